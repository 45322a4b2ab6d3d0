/*
 * Binds the supplier ListView of CloseDemandActivity by id, failing when the layout lacks it, and
 * clears that field again in unbind.
 */
package cn.com.welvinor.ifocus.modules.personcenter;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.com.welvinor.ifocus.R;

public class CloseDemandActivity$$ViewBinder<T extends CloseDemandActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_supplier, "field 'listSupplier'");
    target.listSupplier = finder.castView(view, R.id.list_supplier, "field 'listSupplier'");
  }

  @Override public void unbind(T target) {
    target.listSupplier = null;
  }
}
