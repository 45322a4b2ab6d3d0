/*
 * Connects the activity's layout views to its fields and click handlers. bind looks up each
 * required view by id in source, casts it into the matching field on target, and attaches
 * debouncing click listeners that forward to one of the activity's two onClick overloads. It also
 * loads the warning format string from resources. unbind clears the view fields again, so the
 * activity must not use those fields after it runs.
 */
package cn.com.welvinor.ifocus.modules.mainpage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.welvinor.ifocus.R;

public class PublishDemandActivity$$ViewBinder<T extends PublishDemandActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails for an id that is absent from source, and the description string
    // names the field in its message, so every id here must exist in the layout.
    view = finder.findRequiredView(source, R.id.tv_city_name, "field 'tvCityName'");
    target.tvCityName = finder.castView(view, R.id.tv_city_name, "field 'tvCityName'");
    view = finder.findRequiredView(source, R.id.edt_demand_content, "field 'edtDemandContent'");
    target.edtDemandContent = finder.castView(view, R.id.edt_demand_content, "field 'edtDemandContent'");
    view = finder.findRequiredView(source, R.id.tv_text_count_tips, "field 'tvTextCountTips'");
    target.tvTextCountTips = finder.castView(view, R.id.tv_text_count_tips, "field 'tvTextCountTips'");
    view = finder.findRequiredView(source, R.id.ckb_check_selected_city, "field 'ckbCheckSelectedCity'");
    target.ckbCheckSelectedCity = finder.castView(view, R.id.ckb_check_selected_city, "field 'ckbCheckSelectedCity'");
    view = finder.findRequiredView(source, R.id.tv_let_server_help, "field 'tvLetServerHelp' and method 'onClick'");
    target.tvLetServerHelp = finder.castView(view, R.id.tv_let_server_help, "field 'tvLetServerHelp'");
    // DebouncingOnClickListener drops rapid repeat clicks; this listener and the one below both
    // call onClick(View), which tells the two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_publish_demand, "field 'tvPublishDemand'");
    target.tvPublishDemand = finder.castView(view, R.id.tv_publish_demand, "field 'tvPublishDemand'");
    view = finder.findRequiredView(source, R.id.add_publish_demand, "field 'addPublishDemand' and method 'onClick'");
    target.addPublishDemand = finder.castView(view, R.id.add_publish_demand, "field 'addPublishDemand'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view gets no field, only a listener that calls the no-argument onClick.
    view = finder.findRequiredView(source, R.id.rl_geography_position, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // warning is a resource string rather than a view, so unbind leaves it in place.
    target.warning = finder.getContext(source).getResources().getString(R.string.activity_publish_demand_input_tips_warn);
  }

  @Override
  public void unbind(T target) {
    target.tvCityName = null;
    target.edtDemandContent = null;
    target.tvTextCountTips = null;
    target.ckbCheckSelectedCity = null;
    target.tvLetServerHelp = null;
    target.tvPublishDemand = null;
    target.addPublishDemand = null;
  }
}
