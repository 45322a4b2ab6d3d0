/*
 * Binds the activity's views, click handlers and two resource strings from a source object through
 * ButterKnife.Finder, and clears the view fields again in unbind. bind looks up each required id,
 * casts it into the matching field of target, attaches a debouncing click listener where a click
 * method is declared, and then reads the two strings from the resources of the finder's context.
 * unbind nulls only the view fields, so warning and condition keep their strings after it runs.
 */
package cn.com.welvinor.ifocus.modules.bigdata;

import android.content.res.Resources;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.welvinor.ifocus.R;

/**
 * T is bounded by IssueRequirementsActivity, so every field and onClick method written here must
 * be reachable from this package, which is why none of them can be private in the activity.
 */
public class IssueRequirementsActivity$$ViewBinder<T extends IssueRequirementsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from source, and the quoted description names the
   * field or method in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair finds a view and then casts it to the target field's type; a view of the wrong
    // type fails in castView with the same description.
    view = finder.findRequiredView(source, R.id.tv_filtrate_criteria, "field 'tvFiltrateCriteria'");
    target.tvFiltrateCriteria = finder.castView(view, R.id.tv_filtrate_criteria, "field 'tvFiltrateCriteria'");
    view = finder.findRequiredView(source, R.id.geography_position, "field 'geographyPosition'");
    target.geographyPosition = finder.castView(view, R.id.geography_position, "field 'geographyPosition'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.et_demand, "field 'etDemand'");
    target.etDemand = finder.castView(view, R.id.et_demand, "field 'etDemand'");
    view = finder.findRequiredView(source, R.id.tv_text_count_tips, "field 'tvTextCountTips'");
    target.tvTextCountTips = finder.castView(view, R.id.tv_text_count_tips, "field 'tvTextCountTips'");
    view = finder.findRequiredView(source, R.id.cb_Local, "field 'cbLocal'");
    target.cbLocal = finder.castView(view, R.id.cb_Local, "field 'cbLocal'");
    // This view is both stored in a field and given a click handler, so its description names
    // both.
    view = finder.findRequiredView(source, R.id.filtrate_criteria, "field 'filtrateCriteria' and method 'onClick'");
    target.filtrateCriteria = finder.castView(view, R.id.filtrate_criteria, "field 'filtrateCriteria'");
    // DebouncingOnClickListener ignores further clicks until the first one has been processed,
    // which stops a double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // All three listeners forward to the same onClick(View), which switches on the clicked
        // view's id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_geography_position, "field 'tvGeographyPosition' and method 'onClick'");
    target.tvGeographyPosition = finder.castView(view, R.id.tv_geography_position, "field 'tvGeographyPosition'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.data_name, "field 'dataName'");
    target.dataName = finder.castView(view, R.id.data_name, "field 'dataName'");
    view = finder.findRequiredView(source, R.id.business_count, "field 'businessCount'");
    target.businessCount = finder.castView(view, R.id.business_count, "field 'businessCount'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.imageView5, "field 'imageView5'");
    target.imageView5 = finder.castView(view, R.id.imageView5, "field 'imageView5'");
    view = finder.findRequiredView(source, R.id.host, "field 'host'");
    target.host = finder.castView(view, R.id.host, "field 'host'");
    view = finder.findRequiredView(source, R.id.ll_publish_demand, "field 'llPublishDemand' and method 'onClick'");
    target.llPublishDemand = finder.castView(view, R.id.ll_publish_demand, "field 'llPublishDemand'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // This id has no field, only a click method, so the view is used here and then dropped.
    view = finder.findRequiredView(source, R.id.tv_let_server_help, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // This calls the no-argument onClick overload, so the clicked view p0 is not passed on.
        target.onClick();
      }
    });
    // The strings come from the source's context resources, not from any bound view.
    Resources res = finder.getContext(source).getResources();
    target.warning = res.getString(R.string.activity_publish_demand_input_tips_warn);
    target.condition = res.getString(R.string.activity_Number_of_suppliers);
  }

  /**
   * Only the fourteen view fields are cleared. The listeners stay attached to the views, and the
   * two strings are left as they are.
   */
  @Override public void unbind(T target) {
    target.tvFiltrateCriteria = null;
    target.geographyPosition = null;
    target.imageView = null;
    target.etDemand = null;
    target.tvTextCountTips = null;
    target.cbLocal = null;
    target.filtrateCriteria = null;
    target.tvGeographyPosition = null;
    target.dataName = null;
    target.businessCount = null;
    target.content = null;
    target.imageView5 = null;
    target.host = null;
    target.llPublishDemand = null;
  }
}
