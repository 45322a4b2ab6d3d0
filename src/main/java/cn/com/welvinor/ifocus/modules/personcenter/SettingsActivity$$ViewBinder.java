package cn.com.welvinor.ifocus.modules.personcenter;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.welvinor.ifocus.R;

/**
 * Binds SettingsActivity's views and wires clear-cache and exit through debounced listeners.
 */
public class SettingsActivity$$ViewBinder<T extends SettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // cache_count is display-only, so it gets no click listener.
    view = finder.findRequiredView(source, R.id.cache_count, "field 'cacheCount'");
    target.cacheCount = finder.castView(view, R.id.cache_count, "field 'cacheCount'");
    view = finder.findRequiredView(source, R.id.tv_clear_cache, "field 'tvClearCache' and method 'onClick'");
    target.tvClearCache = finder.castView(view, R.id.tv_clear_cache, "field 'tvClearCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_exit, "field 'btnExit' and method 'onClick'");
    target.btnExit = finder.castView(view, R.id.btn_exit, "field 'btnExit'");
    // Debouncing keeps a quick double tap from opening two logout dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every field that bind assigned.
   */
  @Override
  public void unbind(T target) {
    target.cacheCount = null;
    target.tvClearCache = null;
    target.btnExit = null;
  }
}
