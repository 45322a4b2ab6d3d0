/*
 * Connects a ViewDialogFragment to its inflated layout. bind looks up each view by id, casts it to
 * the field's type and stores it on the target, and unbind clears the same eight fields. Both
 * buttons get a debouncing click listener that forwards to the fragment's onClick, so rapid
 * repeated taps are collapsed.
 */
package cn.com.welvinor.ifocus.base;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.welvinor.ifocus.R;

public class ViewDialogFragment$$ViewBinder<T extends ViewDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required; ButterKnife fails the bind with an error naming the field if the id
    // is not found in the source.
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
    view = finder.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onClick'");
    target.btnLeft = finder.castView(view, R.id.btn_left, "field 'btnLeft'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClick'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.spacer, "field 'spacer'");
    // The spacer is kept as a plain View, so no cast is needed.
    target.spacer = view;
    view = finder.findRequiredView(source, R.id.ll_btn_layout, "field 'llBtnLayout'");
    target.llBtnLayout = finder.castView(view, R.id.ll_btn_layout, "field 'llBtnLayout'");
    view = finder.findRequiredView(source, R.id.line_bt_btn, "field 'line'");
    target.line = finder.castView(view, R.id.line_bt_btn, "field 'line'");
    view = finder.findRequiredView(source, R.id.fl_tips, "field 'flTips'");
    target.flTips = finder.castView(view, R.id.fl_tips, "field 'flTips'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references lets the old view tree be released once the fragment's view is
    // destroyed.
    target.tvTips = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.listView = null;
    target.spacer = null;
    target.llBtnLayout = null;
    target.line = null;
    target.flTips = null;
  }
}
