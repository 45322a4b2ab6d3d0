/*
 * Fills company search result rows: each row shows a network-loaded logo, the registered name, the
 * address and a row of tag views, one per industry name, rebuilt on every bind. Row views are
 * recycled through a ViewHolder stored in the view's tag, and one image loader instance serves all
 * rows.
 */
package cn.com.welvinor.ifocus.modules.bigdata.adapter;

import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.welvinor.ifocus.R;
import cn.com.welvinor.ifocus.base.ReturnData;
import cn.com.welvinor.ifocus.modules.mainpage.model.ISearchActivityModel;
import cn.com.welvinor.ifocus.utils.DensityUtils;
import cn.com.welvinor.ifocus.utils.MaxLengthFilter;

import com.dh.foundation.adapter.NetListViewBaseAdapter;
import com.dh.foundation.utils.ImageNetLoader;

public class CompanyResultAdapter extends NetListViewBaseAdapter<ReturnData<ISearchActivityModel.ServerSearchCompanyResultList>, ISearchActivityModel.ServerSearchCompanyResult> {
    /**
     * Shared by every row for the adapter's lifetime.
     */
    ImageNetLoader imageNetLoader=new ImageNetLoader();
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_search_result, null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        ISearchActivityModel.ServerSearchCompanyResult item = getItem(position);
        imageNetLoader.loadImage(holder.ivCompanyIconUrl,item.getLogoUrl());
        holder.tvCompanyName.setText(item.getRegisterName());
        holder.tvCompanyAddress.setText(item.getAddress());
        // Recycled rows still hold the previous item's tags, so the container is emptied before
        // the new ones are added.
        holder.llTagsContainer.removeAllViews();
        // A null industry list would throw here; an empty one leaves the row with no tags.
        for (String industryName :item.getIndustryList()) {
            TextView  tagView = new TextView(parent.getContext());
            tagView.setBackgroundResource(R.drawable.bg_orange_stroke_tag);
            tagView.setGravity(Gravity.CENTER);
            tagView.setTextColor(parent.getResources().getColor(R.color.text_color_remain));
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
            // Horizontal padding is the full dip2px(2) value and vertical padding half of it by
            // integer division, so a value of 3 gives 1 on top and bottom.
            int padding = DensityUtils.dip2px(2);
            tagView.setPadding(padding,padding/2, padding, padding/2);
            tagView.setSingleLine(true);
            tagView.setEllipsize(TextUtils.TruncateAt.END);
            // tags are cut to four characters
            tagView.setFilters(new InputFilter[]{new MaxLengthFilter(4)});
            tagView.setText(industryName);
            // The margin is set after addView because LinearLayout assigns the child its
            // LinearLayout.LayoutParams while adding it; before that, getLayoutParams returns
            // null.
            holder.llTagsContainer.addView(tagView);
            ((LinearLayout.LayoutParams) tagView.getLayoutParams()).rightMargin = DensityUtils.dip2px(3);
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_company_icon_url)
        ImageView ivCompanyIconUrl;
        @Bind(R.id.tv_company_name)
        TextView tvCompanyName;
        @Bind(R.id.ll_tags_container)
        LinearLayout llTagsContainer;
        @Bind(R.id.tv_company_address)
        TextView tvCompanyAddress;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
