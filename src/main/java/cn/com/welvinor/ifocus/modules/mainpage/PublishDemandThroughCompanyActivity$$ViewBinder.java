package cn.com.welvinor.ifocus.modules.mainpage;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.welvinor.ifocus.R;

/**
 * Binds the annotated views and the string, and routes the three clickable ids to target.onClick.
 */
public class PublishDemandThroughCompanyActivity$$ViewBinder<T extends PublishDemandThroughCompanyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout. Every bound view must exist in
    // activity_publish_demand_throught_company.
    view = finder.findRequiredView(source, R.id.iv_company_icon_url, "field 'ivCompanyIconUrl'");
    target.ivCompanyIconUrl = finder.castView(view, R.id.iv_company_icon_url, "field 'ivCompanyIconUrl'");
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'tvCompanyName'");
    target.tvCompanyName = finder.castView(view, R.id.tv_company_name, "field 'tvCompanyName'");
    view = finder.findRequiredView(source, R.id.ll_tags_container, "field 'llTagsContainer'");
    target.llTagsContainer = finder.castView(view, R.id.ll_tags_container, "field 'llTagsContainer'");
    view = finder.findRequiredView(source, R.id.tv_company_address, "field 'tvCompanyAddress'");
    target.tvCompanyAddress = finder.castView(view, R.id.tv_company_address, "field 'tvCompanyAddress'");
    view = finder.findRequiredView(source, R.id.ll_demand_container, "field 'llDemandContainer'");
    target.llDemandContainer = finder.castView(view, R.id.ll_demand_container, "field 'llDemandContainer'");
    view = finder.findRequiredView(source, R.id.switch_publish_to_similar_company, "field 'switchPublishToSimilarCompany'");
    target.switchPublishToSimilarCompany = finder.castView(view, R.id.switch_publish_to_similar_company, "field 'switchPublishToSimilarCompany'");
    view = finder.findRequiredView(source, R.id.ly_company_info, "field 'lyCompanyInfo' and method 'onClick'");
    target.lyCompanyInfo = finder.castView(view, R.id.ly_company_info, "field 'lyCompanyInfo'");
    // DebouncingOnClickListener drops clicks that follow too soon after one another, so a double
    // tap cannot publish or open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_publish_demand, "field 'llPublishDemand' and method 'onClick'");
    target.llPublishDemand = finder.castView(view, R.id.ll_publish_demand, "field 'llPublishDemand'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // fl_btn_container has a click binding but no field, so only its id reaches the switch in
    // onClick.
    view = finder.findRequiredView(source, R.id.fl_btn_container, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    Context context = finder.getContext(source);
    // The format string is read once at bind time and later filled with the similar-company count.
    target.publishToSimilarCompanyCount = context.getResources().getString(R.string.activity_publish_demand_through_company_publish_to_similar_company_count);
  }

  /**
   * Clears view references but not the string, and calls to the target after unbind would hit null
   * fields.
   */
  @Override public void unbind(T target) {
    target.ivCompanyIconUrl = null;
    target.tvCompanyName = null;
    target.llTagsContainer = null;
    target.tvCompanyAddress = null;
    target.llDemandContainer = null;
    target.switchPublishToSimilarCompany = null;
    target.lyCompanyInfo = null;
    target.llPublishDemand = null;
  }
}
