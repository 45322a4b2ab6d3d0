/*
 * Connects AmendEmailActivity to its layout. bind finds the email field and the clear icon by id
 * and casts each into the activity's fields. Taps on the icon are sent to onClick along with the
 * tapped view, and unbind drops both field references.
 */
package cn.com.welvinor.ifocus.modules.personcenter;

import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.welvinor.ifocus.R;

public class AmendEmailActivity$$ViewBinder<T extends AmendEmailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is missing from the inflated layout, findRequiredView fails, and the quoted text
    // names the field in the error.
    view = finder.findRequiredView(source, R.id.et_email, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.et_email, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.iv_clear_email, "field 'ivClearEmail' and method 'onClick'");
    target.ivClearEmail = finder.castView(view, R.id.iv_clear_email, "field 'ivClearEmail'");
    // The debouncing listener filters rapid repeat taps, so a burst of taps reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etEmail = null;
    target.ivClearEmail = null;
  }
}
