/*
 * Connects a CreateDemandActivity to its layout. bind looks up each required view by id, casts it
 * into the matching field, hooks three click targets to the activity's onClick methods and loads
 * the input-tip string. unbind clears the view fields again. The lookups share one reused view
 * variable, so each click listener must be attached right after its own lookup.
 */
package cn.com.welvinor.ifocus.modules.mainpage;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.welvinor.ifocus.R;

public class CreateDemandActivity$$ViewBinder<T extends CreateDemandActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    // The debouncing listener drops taps that come too quickly after one another, so a double tap
    // reaches onClick once. The tapped view is passed on so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_publish_demand, "field 'addPublishDemand' and method 'onClick'");
    target.addPublishDemand = finder.castView(view, R.id.add_publish_demand, "field 'addPublishDemand'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This area has no field; only its click is wired, and it goes to the no-argument onClick
    // overload.
    view = finder.findRequiredView(source, R.id.rl_geography_position, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.warning = finder.getContext(source).getResources().getString(R.string.activity_publish_demand_input_tips_warn);
  }

  /**
   * Only the six view fields are cleared; the warning string loaded in bind stays set.
   */
  @Override public void unbind(T target) {
    target.tvCityName = null;
    target.edtDemandContent = null;
    target.tvTextCountTips = null;
    target.ckbCheckSelectedCity = null;
    target.tvLetServerHelp = null;
    target.addPublishDemand = null;
  }
}
