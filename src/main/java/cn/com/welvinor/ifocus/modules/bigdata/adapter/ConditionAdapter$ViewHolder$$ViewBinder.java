/*
 * Binds ConditionAdapter.ViewHolder's name text, count text and item container by finding each
 * required id in the source view and casting it, and reads the filter-condition format string from
 * the source's resources.
 */
package cn.com.welvinor.ifocus.modules.bigdata.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.welvinor.ifocus.R;

public class ConditionAdapter$ViewHolder$$ViewBinder<T extends ConditionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_data_name, "field 'tvDataName'");
    target.tvDataName = finder.castView(view, R.id.tv_data_name, "field 'tvDataName'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.item_mian, "field 'itemMian'");
    target.itemMian = finder.castView(view, R.id.item_mian, "field 'itemMian'");
    target.condition = finder.getContext(source).getResources().getString(R.string.activity_release_demand_number_filter_condition);
  }

  /**
   * Only the three views are cleared; the string field keeps its value.
   */
  @Override public void unbind(T target) {
    target.tvDataName = null;
    target.tvCount = null;
    target.itemMian = null;
  }
}
