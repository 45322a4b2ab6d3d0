/*
 * Connects AmendPositionActivity to its layout. bind finds the position field and its clear icon
 * by id and casts each into the activity's fields. Taps on the icon go to the no-argument onClick,
 * and unbind clears both references.
 */
package cn.com.welvinor.ifocus.modules.personcenter;

import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.welvinor.ifocus.R;

public class AmendPositionActivity$$ViewBinder<T extends AmendPositionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the layout, and the quoted text names the field
    // in that error.
    view = finder.findRequiredView(source, R.id.et_position, "field 'et_Position'");
    target.et_Position = finder.castView(view, R.id.et_position, "field 'et_Position'");
    view = finder.findRequiredView(source, R.id.iv_clear_position, "field 'ivClearPosition' and method 'onClick'");
    target.ivClearPosition = finder.castView(view, R.id.iv_clear_position, "field 'ivClearPosition'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The target's onClick takes no argument, so the tapped view p0 is not passed on.
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.et_Position = null;
    target.ivClearPosition = null;
  }
}
