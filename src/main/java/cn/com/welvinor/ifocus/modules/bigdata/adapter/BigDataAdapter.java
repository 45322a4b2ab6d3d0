/*
 * Supplies list rows for child industries, reusing a cached ViewHolder per row view and filling
 * each row with the industry name, a supplier-count line built from a resource format string, and
 * the content text.
 */
package cn.com.welvinor.ifocus.modules.bigdata.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import cn.com.welvinor.ifocus.R;
import cn.com.welvinor.ifocus.base.ReturnData;
import cn.com.welvinor.ifocus.modules.bigdata.model.bean.ChildIndustry;
import cn.com.welvinor.ifocus.modules.bigdata.model.bean.IndustryListParent;
import cn.com.welvinor.ifocus.utils.TextUtils;

import com.dh.foundation.adapter.NetListViewBaseAdapter;

public class BigDataAdapter extends NetListViewBaseAdapter<ReturnData<IndustryListParent>, ChildIndustry> {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated and its ButterKnife-bound holder is stored as the tag; recycled
        // rows read that tag back, so every row view carries exactly one holder.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_bigdata_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChildIndustry item = getItem(position);
        holder.tvDataName.setText(item.getName());
        // The holder's format string receives the item's provider number as its single argument.
        String condition = String.format(holder.condition, item.getProviderNum());
        // The formatted text, the literal marker word and the gray rgb(85, 85, 85) go to the
        // project's TextUtils helper for the count view.
        TextUtils.setPartTextColor(holder.businessCount, condition, "供应商", Color.rgb(85, 85, 85));
        // Line breaks are stripped so the content reads as one run; a null content would throw
        // here.
        holder.tvContent.setText(item.getContent().replace("\n", ""));
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_data_name)
        TextView tvDataName;
        @Bind(R.id.business_count)
        TextView businessCount;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @BindString(R.string.activity_Number_of_suppliers)
        String condition;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
