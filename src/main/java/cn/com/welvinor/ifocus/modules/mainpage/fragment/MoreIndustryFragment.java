/*
 * Shows one pager page of industries as a grid two cells wide. getInstance stores the items in the
 * arguments, onCreate reads them back, and onCreateView lays them out row by row. Cells are
 * separated by divider layouts, and a row with only one item is padded with a blank cell so both
 * halves keep equal width. Tapping a cell opens BigDataActivityView for that industry.
 */
package cn.com.welvinor.ifocus.modules.mainpage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.welvinor.ifocus.R;
import cn.com.welvinor.ifocus.base.BaseFragment;
import cn.com.welvinor.ifocus.modules.bigdata.BigDataActivityView;
import cn.com.welvinor.ifocus.modules.mainpage.model.IndustrySimpleData;

import com.dh.foundation.utils.ImageNetLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多行业分页fragment
 */
public class MoreIndustryFragment extends BaseFragment {

    private List<IndustrySimpleData> industrySimpleDatas;

    @Bind(R.id.ll_industry_container)
    LinearLayout llIndustryContainer;

    /**
     * The list goes into the arguments bundle, which the framework restores when it recreates the
     * fragment, so the data survives recreation.
     */
    public static MoreIndustryFragment getInstance(ArrayList<IndustrySimpleData> industrySimpleDatas) {
        MoreIndustryFragment moreIndustryFragment = new MoreIndustryFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(DATA_TAG,industrySimpleDatas);
        moreIndustryFragment.setArguments(bundle);
        return moreIndustryFragment;
    }

    private static final String DATA_TAG = "dataTag";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The items are read before super.onCreate, so they are available to any code the base
        // class runs there.
        industrySimpleDatas = getArguments().getParcelableArrayList(DATA_TAG);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more_industry_page,container,false);
        ButterKnife.bind(this,view);
        // Holds the current row; each even index replaces it, and the odd index that follows adds
        // to that same row.
        LinearLayoutCompat linearLayoutCompat = null;
        for (int i = 0; i < industrySimpleDatas.size(); i++) {
            // An even index starts a new row. The horizontal divider is inflated straight into the
            // container after the row, so the container reads row, line, row, line.
            if(i%2==0) {
                linearLayoutCompat = new LinearLayoutCompat(getActivity());
                linearLayoutCompat.setOrientation(LinearLayoutCompat.HORIZONTAL);
                llIndustryContainer.addView(linearLayoutCompat);
                inflater.inflate(R.layout.include_line_horizontal,llIndustryContainer);
            } else {
                // The second cell of a row is preceded by a vertical divider.
                inflater.inflate(R.layout.include_line_vertical,linearLayoutCompat);
            }
            addItem(linearLayoutCompat,inflater,industrySimpleDatas.get(i));

            // With an odd count the last row has one item. With 3 items, row two gets item 2, then
            // a divider and a blank filler cell.
            if(industrySimpleDatas.size()%2==1&&i==industrySimpleDatas.size()-1) {
                inflater.inflate(R.layout.include_line_vertical,linearLayoutCompat);
                addItem(linearLayoutCompat, inflater, null);
            }
        }
        return view;
    }

    /**
     * A null item adds an empty TextView as a filler cell. Every cell gets width 0 and weight 1,
     * so the cells in a row share its width equally.
     */
    private void addItem(LinearLayoutCompat linearLayoutCompat, LayoutInflater inflater, final IndustrySimpleData simpleData) {
        if(simpleData == null) {
            TextView textView = new TextView(getActivity());
            linearLayoutCompat.addView(textView);
            LinearLayoutCompat.LayoutParams layoutParams = (LinearLayoutCompat.LayoutParams) textView.getLayoutParams();
            layoutParams.width = 0;
            layoutParams.weight = 1;
            textView.setLayoutParams(layoutParams);
        } else {
            // The item is inflated without a parent, so its layout params come from the row when
            // it is added, which makes the cast below valid.
            View view = inflater.inflate(R.layout.item_more_industry, null);
            ViewHolder viewHolder = new ViewHolder(view);
            // The image loader is created lazily on first use and then reused for later cells.
            if (imageNetLoader == null) {
                imageNetLoader = new ImageNetLoader();
            }
            imageNetLoader.loadImage(viewHolder.ivIcon, simpleData.getIconUrl());
            viewHolder.tvTitle.setText(simpleData.getName());
            viewHolder.tvDescribe.setText(simpleData.getSimpleDescribe());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), BigDataActivityView.class);
                    // The extras pass the industry's id and name to the activity that is started.
                    intent.putExtra("firstIndustryID", simpleData.getId());
                    intent.putExtra("firstIndustryTitle", simpleData.getName());
                    startActivity(intent);
                }
            });
            linearLayoutCompat.addView(view);
            LinearLayoutCompat.LayoutParams layoutParams = (LinearLayoutCompat.LayoutParams) view.getLayoutParams();
            layoutParams.width = 0;
            layoutParams.weight = 1;
            view.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the view is destroyed clears the bound container field.
        ButterKnife.unbind(this);
    }

    static class ViewHolder {
        @Bind(R.id.iv_icon)
        ImageView ivIcon;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_describe)
        TextView tvDescribe;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
        }
}
