/*
 * Lists company search results, one row per item, on top of a network-backed list adapter. Each
 * row shows the company icon, name and address and a horizontal strip of small tag labels. Rows
 * are recycled: the first time, a view is inflated and a ViewHolder caches its child views in the
 * view's tag. Later calls only refill those cached views, so every visible value must be reset
 * each time.
 */
package cn.com.welvinor.ifocus.modules.mainpage.adpater;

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
import cn.com.welvinor.ifocus.modules.mainpage.model.SearchResultItemData;
import cn.com.welvinor.ifocus.utils.DensityUtils;
import cn.com.welvinor.ifocus.utils.MaxLengthFilter;

import com.dh.foundation.adapter.NetListViewBaseAdapter;
import com.dh.foundation.utils.ImageNetLoader;

public class SearchResultAdapter extends NetListViewBaseAdapter<ReturnData<ISearchActivityModel.ServerSearchCompanyResultList>, SearchResultItemData> {
    ImageNetLoader imageNetLoader = new ImageNetLoader();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is no recycled view; otherwise the holder stored in
        // its tag is reused.
        if(convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_search_result, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        SearchResultItemData item = getItem(position);
        imageNetLoader.loadImage(viewHolder.ivCompanyIconUrl,item.getCompanyIconUrl());
        viewHolder.tvCompanyName.setText(item.getCompanyName());
        viewHolder.tvCompanyAddress.setText(item.getAddress());
        // A recycled row still holds the previous item's tag labels, so they are cleared before
        // the current tags are added.
        viewHolder.llTagsContainer.removeAllViews();
        for (String tag:item.getTags()) {
            TextView textView = new TextView(parent.getContext());
            textView.setBackgroundResource(R.drawable.bg_orange_stroke_tag);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(parent.getResources().getColor(R.color.text_color_remain));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            // Horizontal padding is 2dp and vertical padding is half of that, about 1dp.
            int paddingDp = DensityUtils.dip2px(2);
            textView.setPadding(paddingDp,paddingDp/2,paddingDp,paddingDp/2);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setFilters(new InputFilter[]{new MaxLengthFilter(4)});
            textView.setText(tag);
            viewHolder.llTagsContainer.addView(textView);
            // The layout params exist only after addView, because the container assigns its own
            // LinearLayout params; the right margin of 3dp spaces one tag from the next.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
            params.rightMargin = DensityUtils.dip2px(3);
        }
        return convertView;
    }

    /**
     * Caches the row's child views so recycled rows skip the lookups.
     */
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
            ButterKnife.bind(this,view);
        }
        }
    }
