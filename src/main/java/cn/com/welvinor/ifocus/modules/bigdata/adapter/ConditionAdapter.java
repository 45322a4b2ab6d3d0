/*
 * Grid adapter over a caller-supplied list of child industries: each cell shows the industry name
 * and a formatted supplier count. The cell's checked state in the owning GridView is copied from
 * the item's selected flag, and checked cells get a pressed background.
 */
package cn.com.welvinor.ifocus.modules.bigdata.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import cn.com.welvinor.ifocus.R;
import cn.com.welvinor.ifocus.modules.bigdata.model.bean.ChildIndustry;

import java.util.List;

public class ConditionAdapter extends BaseAdapter {
    public List<ChildIndustry> industryList;
    private GridView gridView;

    /**
     * The list reference is kept as given, so the caller's later changes show after
     * notifyDataSetChanged; a null list fails in getCount.
     */
    public ConditionAdapter(List<ChildIndustry> industryList, GridView gridView) {
        this.industryList = industryList;
        this.gridView=gridView;
    }

    @Override
    public int getCount() {

        return industryList.size();
    }

    @Override
    public Object getItem(int i) {
        return industryList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so they change whenever items shift.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call inflates a new cell and binds a new holder; convertView is not reused, so the
        // tag set here is never read back.
        View contentView = View.inflate(parent.getContext(), R.layout.item_condition_list, null);
        ViewHolder holder = new ViewHolder(contentView);
        contentView.setTag(holder);
        ChildIndustry item = industryList.get(position);
        holder.tvDataName.setText(item.getName());
        holder.tvCount.setText(String.format(holder.condition, item.getProviderNum()));
        // Selection lives in the items, and each draw pushes it into the grid before the
        // background is chosen; unchecked cells keep the layout's default background.
        gridView.setItemChecked(position,item.getSelected());
        if (gridView.isItemChecked(position)){
            holder.itemMian.setBackgroundResource(R.drawable.bg_btn_condition_press);
        }
        return contentView;
    }

    class ViewHolder {
        @Bind(R.id.tv_data_name)
        TextView tvDataName;
        @Bind(R.id.tv_count)
        TextView tvCount;
        @Bind(R.id.item_mian)
        LinearLayout itemMian;
        @BindString(R.string.activity_release_demand_number_filter_condition)
        String condition;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
