/*
 * Binds the three TextView fields of BigDataAdapter.ViewHolder by finding each required id in the
 * source view and casting it to the field's type, and loads the supplier-count format string from
 * resources; unbind clears only the view fields.
 */
package cn.com.welvinor.ifocus.modules.bigdata.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.welvinor.ifocus.R;

public class BigDataAdapter$ViewHolder$$ViewBinder<T extends BigDataAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_data_name, "field 'tvDataName'");
    target.tvDataName = finder.castView(view, R.id.tv_data_name, "field 'tvDataName'");
    view = finder.findRequiredView(source, R.id.business_count, "field 'businessCount'");
    target.businessCount = finder.castView(view, R.id.business_count, "field 'businessCount'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    // The format string comes from the source's context resources rather than from a view, so
    // unbind has nothing to clear for it.
    target.condition = finder.getContext(source).getResources().getString(R.string.activity_Number_of_suppliers);
  }

  @Override public void unbind(T target) {
    target.tvDataName = null;
    target.businessCount = null;
    target.tvContent = null;
  }
}
