/*
 * Wires CompleteSubscriberDataActivity to its layout. Each step looks up a required view by id and
 * casts it into the matching field. The head picture and the commit button also get a click
 * listener that forwards to the activity's onClick. unbind nulls the three fields so the activity
 * no longer holds its views.
 */
package cn.com.welvinor.ifocus.modules.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.welvinor.ifocus.R;

public class CompleteSubscriberDataActivity$$ViewBinder<T extends cn.com.welvinor.ifocus.modules.login.CompleteSubscriberDataActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout; the quoted text names the
    // field and method in that failure message.
    view = finder.findRequiredView(source, R.id.iv_head_pic, "field 'ivHeadPic' and method 'onClick'");
    target.ivHeadPic = finder.castView(view, R.id.iv_head_pic, "field 'ivHeadPic'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.edit_nickName, "field 'editNickName'");
    target.editNickName = finder.castView(view, R.id.edit_nickName, "field 'editNickName'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.ivHeadPic = null;
    target.editNickName = null;
    target.btnCommit = null;
  }
}
