/*
 * Binds AmendCompanyNameActivity's annotated fields to its layout. bind finds the name field and
 * the clear icon by id, stores them on the target, and forwards icon clicks to target.onClick
 * through ButterKnife's debouncing listener. Both lookups are required, and the quoted text names
 * the field or method in the error if a view is missing. unbind nulls both fields.
 */
package cn.com.welvinor.ifocus.modules.personcenter;

import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.welvinor.ifocus.R;

public class AmendCompanyNameActivity$$ViewBinder<T extends AmendCompanyNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_company_name, "field 'etCompanyName'");
    target.etCompanyName = finder.castView(view, R.id.et_company_name, "field 'etCompanyName'");
    view = finder.findRequiredView(source, R.id.iv_clear_company_name, "field 'ivClearCompanyName' and method 'onClick'");
    target.ivClearCompanyName = finder.castView(view, R.id.iv_clear_company_name, "field 'ivClearCompanyName'");
    // Attached to the view just found for the clear icon, so it depends on the lookup before it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.etCompanyName = null;
    target.ivClearCompanyName = null;
  }
}
