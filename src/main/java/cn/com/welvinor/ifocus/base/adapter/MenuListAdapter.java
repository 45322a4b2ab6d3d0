/*
 * Adapts a list of menu labels for a list view and appends one extra last row that always shows
 * the cancel text 取消. Menu rows reuse convertView through a tagged ViewHolder, while the cancel
 * row uses its own layout and looks up its text view on every call.
 */
package cn.com.welvinor.ifocus.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.welvinor.ifocus.R;

import java.util.List;

public class MenuListAdapter extends BaseAdapter {

    private List<String> menus;

    private int type_cancel = 0, type_normal = 1;

    public MenuListAdapter(List<String> menus) {
        this.menus = menus;
    }

    @Override
    public int getCount() {
        // One more than the menu count, so an empty list still yields the cancel row; with 3
        // menus, positions 0 to 2 are menus and 3 is cancel.
        return menus.size() + 1;
    }

    @Override
    public String getItem(int position) {
        return position == getCount() - 1 ? "取消" : menus.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values from getItemViewType so a recycled view only comes back to a
        // row of the same type; a cancel view carries no ViewHolder tag.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == getCount() - 1 ? type_cancel : type_normal;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        if (getItemViewType(position) == type_normal) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bottom_dialog_menu_item, null);
                convertView.setTag(new ViewHolder(convertView));
            }
            MenuListAdapter.ViewHolder viewHolder = (MenuListAdapter.ViewHolder) convertView.getTag();
            viewHolder.tvMenu.setText(getItem(position));
        } else if (getItemViewType(position) == type_cancel) {

            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bottom_dialog_cancel_item, null);
            }
            // The cancel layout must also hold a view with id tv_menu, since it is cast to
            // TextView here.
            TextView textView = (TextView) convertView.findViewById(R.id.tv_menu);
            textView.setText(getItem(position));

        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_menu)
        TextView tvMenu;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
