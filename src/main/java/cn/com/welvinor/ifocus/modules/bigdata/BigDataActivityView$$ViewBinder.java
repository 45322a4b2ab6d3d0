/*
 * Binds the eight views that BigDataActivityView declares to its package-visible fields by
 * resource id, and clears them again on unbind. bind finds each view with findRequiredView and
 * then casts it with castView to the field's declared type. The target's layout must already be
 * set before bind runs, which onCreate does by calling ButterKnife.bind after setContentView.
 * unbind nulls the same fields, so the activity stops holding those views.
 */
package cn.com.welvinor.ifocus.modules.bigdata;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.welvinor.ifocus.R;

public class BigDataActivityView$$ViewBinder<T extends cn.com.welvinor.ifocus.modules.bigdata.BigDataActivityView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the target field, so a view that is absent or of the wrong type
    // is reported against that field.
    view = finder.findRequiredView(source, R.id.datalist, "field 'datalist'");
    target.datalist = finder.castView(view, R.id.datalist, "field 'datalist'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
    view = finder.findRequiredView(source, R.id.tv_error_tips, "field 'tvErrorTips'");
    target.tvErrorTips = finder.castView(view, R.id.tv_error_tips, "field 'tvErrorTips'");
    view = finder.findRequiredView(source, R.id.iv_error_pic, "field 'ivErrorPic'");
    target.ivErrorPic = finder.castView(view, R.id.iv_error_pic, "field 'ivErrorPic'");
    view = finder.findRequiredView(source, R.id.include_layout_view_error, "field 'includeLayoutViewError'");
    target.includeLayoutViewError = finder.castView(view, R.id.include_layout_view_error, "field 'includeLayoutViewError'");
    view = finder.findRequiredView(source, R.id.tv_empty_tips, "field 'tvEmptyTips'");
    target.tvEmptyTips = finder.castView(view, R.id.tv_empty_tips, "field 'tvEmptyTips'");
    view = finder.findRequiredView(source, R.id.include_layout_view_empty, "field 'includeLayoutViewEmpty'");
    target.includeLayoutViewEmpty = finder.castView(view, R.id.include_layout_view_empty, "field 'includeLayoutViewEmpty'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
  }

  /**
   * Clears exactly the fields that bind assigns; any binding added to bind needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.datalist = null;
    target.swipeLayout = null;
    target.tvErrorTips = null;
    target.ivErrorPic = null;
    target.includeLayoutViewError = null;
    target.tvEmptyTips = null;
    target.includeLayoutViewEmpty = null;
    target.tvEmpty = null;
  }
}
