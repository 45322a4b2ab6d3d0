/*
 * Binds BigData2Activity's views after its layout is set. bind looks up each required view by id
 * and casts it into the matching field. It routes taps on the publish-demand row to the activity's
 * onClick and loads the supplier-count format string. unbind clears the view fields again.
 */
package cn.com.welvinor.ifocus.modules.bigdata;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.welvinor.ifocus.R;

public class BigData2Activity$$ViewBinder<T extends BigData2Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error naming the field if the id is missing from the inflated
    // layout, so every id here must exist in that layout.
    view = finder.findRequiredView(source, R.id.company_data_list, "field 'companyDataList'");
    target.companyDataList = finder.castView(view, R.id.company_data_list, "field 'companyDataList'");
    view = finder.findRequiredView(source, R.id.swipe_ly, "field 'swipeLy'");
    target.swipeLy = finder.castView(view, R.id.swipe_ly, "field 'swipeLy'");
    view = finder.findRequiredView(source, R.id.tv_empty_tips, "field 'tvEmptyTips'");
    target.tvEmptyTips = finder.castView(view, R.id.tv_empty_tips, "field 'tvEmptyTips'");
    view = finder.findRequiredView(source, R.id.iv_error_pic, "field 'ivErrorPic'");
    target.ivErrorPic = finder.castView(view, R.id.iv_error_pic, "field 'ivErrorPic'");
    view = finder.findRequiredView(source, R.id.ll_publish_demand, "field 'llPublishDemand' and method 'onClick'");
    target.llPublishDemand = finder.castView(view, R.id.ll_publish_demand, "field 'llPublishDemand'");
    // The debouncing listener drops rapid repeat taps, so one burst of taps starts at most one
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.condition = finder.getContext(source).getResources().getString(R.string.activity_Number_of_suppliers);
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are cleared; the string in condition stays set.
    target.companyDataList = null;
    target.swipeLy = null;
    target.tvEmptyTips = null;
    target.ivErrorPic = null;
    target.llPublishDemand = null;
  }
}
