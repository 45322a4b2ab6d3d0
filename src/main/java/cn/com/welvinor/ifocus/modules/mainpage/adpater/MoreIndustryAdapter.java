/*
 * Fills the home-page industry grid from a list given at construction, reusing recycled cells
 * through a ViewHolder stored as the view tag. Each cell loads the icon from its URL, shows the
 * name and short description, and on tap opens BigDataActivityView with the industry id and name
 * as extras.
 */
package cn.com.welvinor.ifocus.modules.mainpage.adpater;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.welvinor.ifocus.R;
import cn.com.welvinor.ifocus.modules.bigdata.BigDataActivityView;
import cn.com.welvinor.ifocus.modules.mainpage.model.IndustrySimpleData;

import com.dh.foundation.utils.ImageNetLoader;

import java.util.List;

/**
 * 首页行业格子的适配器，点击格子进入该行业的大数据页
 */
public class MoreIndustryAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied; the count and items follow this list, so changes to it need
     * notifyDataSetChanged.
     */
    private List<IndustrySimpleData> industrySimpleDatas;
    private ImageNetLoader imageNetLoader = new ImageNetLoader();

    public MoreIndustryAdapter(List<IndustrySimpleData> industrySimpleDatas) {
        this.industrySimpleDatas = industrySimpleDatas;
    }

    @Override
    public int getCount() {
        return industrySimpleDatas.size();
    }

    @Override
    public IndustrySimpleData getItem(int position) {
        return industrySimpleDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as id, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the item root's layout params are not resolved
            // against the grid.
            convertView = View.inflate(parent.getContext(), R.layout.item_more_industry, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        final IndustrySimpleData simpleData = getItem(position);
        // Every field and the click listener are set again on each bind, because a recycled cell
        // still holds the previous item's values.
        imageNetLoader.loadImage(viewHolder.ivIcon, simpleData.getIconUrl());
        viewHolder.tvTitle.setText(simpleData.getName());
        viewHolder.tvDescribe.setText(simpleData.getSimpleDescribe());
        // A new listener on each bind captures this position's item; simpleData is final for that
        // capture.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same extras as MoreIndustryFragment's cells: the industry id (a numeric string)
                // and its name as the title.
                Intent intent = new Intent(v.getContext(), BigDataActivityView.class);
                intent.putExtra("firstIndustryID", simpleData.getId());
                intent.putExtra("firstIndustryTitle", simpleData.getName());
                v.getContext().startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        ImageView ivIcon;
        TextView tvTitle;
        TextView tvDescribe;

        ViewHolder(View view) {
            ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvDescribe = (TextView) view.findViewById(R.id.tv_describe);
        }
    }
}
