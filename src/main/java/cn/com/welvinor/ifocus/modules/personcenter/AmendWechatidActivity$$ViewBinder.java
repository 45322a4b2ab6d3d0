/*
 * Binds the WeChat id input field and its clear icon of AmendWechatidActivity by id from the given
 * source, and sends taps on the icon to the activity's onClick. unbind sets both fields back to
 * null so the activity stops holding the views.
 */
package cn.com.welvinor.ifocus.modules.personcenter;

import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.welvinor.ifocus.R;

public class AmendWechatidActivity$$ViewBinder<T extends AmendWechatidActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source; the quoted text only names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.et_wechatid, "field 'etWechatid'");
    target.etWechatid = finder.castView(view, R.id.et_wechatid, "field 'etWechatid'");
    view = finder.findRequiredView(source, R.id.iv_clear_wechatid, "field 'ivClearWechatid' and method 'onClick'");
    target.ivClearWechatid = finder.castView(view, R.id.iv_clear_wechatid, "field 'ivClearWechatid'");
    // The debouncing listener ignores taps that arrive before the previous one has been handled,
    // so a quick double tap clears the field once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.etWechatid = null;
    target.ivClearWechatid = null;
  }
}
