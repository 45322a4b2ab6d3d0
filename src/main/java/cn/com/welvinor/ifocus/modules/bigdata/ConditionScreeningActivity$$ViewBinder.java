/*
 * Binds the condition_screening GridView to the activity's field, and nulls it on unbind. The
 * lookup fails if the layout has no view with that id.
 */
package cn.com.welvinor.ifocus.modules.bigdata;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.welvinor.ifocus.R;

public class ConditionScreeningActivity$$ViewBinder<T extends cn.com.welvinor.ifocus.modules.bigdata.ConditionScreeningActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.condition_screening, "field 'conditionScreening'");
    target.conditionScreening = finder.castView(view, R.id.condition_screening, "field 'conditionScreening'");
  }

  @Override public void unbind(T target) {
    target.conditionScreening = null;
  }
}
