/*
 * Binds the tv_menu view of a menu row to the holder's tvMenu field, using findRequiredView so a
 * layout without that id fails at bind time, and clears the field again on unbind.
 */
package cn.com.welvinor.ifocus.base.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.welvinor.ifocus.R;

public class MenuListAdapter$ViewHolder$$ViewBinder<T extends MenuListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_menu, "field 'tvMenu'");
        target.tvMenu = finder.castView(view, R.id.tv_menu, "field 'tvMenu'");
    }

    @Override
    public void unbind(T target) {
        target.tvMenu = null;
    }
}
