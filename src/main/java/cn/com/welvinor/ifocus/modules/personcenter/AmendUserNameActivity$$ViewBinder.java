/*
 * Connects AmendUserNameActivity to its layout. bind looks up the name field and its clear icon by
 * id and casts each into the activity's fields. Taps on the icon go to the no-argument onClick,
 * and unbind clears both references.
 */
package cn.com.welvinor.ifocus.modules.personcenter;

import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.welvinor.ifocus.R;

public class AmendUserNameActivity$$ViewBinder<T extends AmendUserNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is absent from the layout, findRequiredView fails, and the quoted text names the
    // field in the error.
    view = finder.findRequiredView(source, R.id.et_user_name, "field 'etUserName'");
    target.etUserName = finder.castView(view, R.id.et_user_name, "field 'etUserName'");
    view = finder.findRequiredView(source, R.id.iv_clear_username, "field 'ivClearUsername' and method 'onClick'");
    target.ivClearUsername = finder.castView(view, R.id.iv_clear_username, "field 'ivClearUsername'");
    // Rapid repeat taps are filtered by the debouncing listener, so a burst clears once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.etUserName = null;
    target.ivClearUsername = null;
  }
}
