/*
 * Connects SearchActivity's views to its fields and click handling through ButterKnife. bind looks
 * up each view by id in source, casts it to the field's type and stores it on target. The ivClear
 * and iv_back views also get a debounced listener that passes the click to target.onClick. unbind
 * only nulls the stored fields, so the listeners stay on the views.
 */
package cn.com.welvinor.ifocus.modules.mainpage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.welvinor.ifocus.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup is required. findRequiredView fails with the given description if the
        // layout lacks the id, so each id here must exist in activity_search.
        view = finder.findRequiredView(source, R.id.edt_search_content, "field 'edtSearchContent'");
        target.edtSearchContent = finder.castView(view, R.id.edt_search_content, "field 'edtSearchContent'");
        view = finder.findRequiredView(source, R.id.lv_search_result, "field 'lvSearchResult'");
        target.lvSearchResult = finder.castView(view, R.id.lv_search_result, "field 'lvSearchResult'");
        view = finder.findRequiredView(source, R.id.ll_title_container, "field 'llTitleContainer'");
        target.llTitleContainer = finder.castView(view, R.id.ll_title_container, "field 'llTitleContainer'");
        view = finder.findRequiredView(source, R.id.iv_empty_pic, "field 'ivEmptyPic'");
        target.ivEmptyPic = finder.castView(view, R.id.iv_empty_pic, "field 'ivEmptyPic'");
        view = finder.findRequiredView(source, R.id.tv_empty_tips, "field 'tvEmptyTips'");
        target.tvEmptyTips = finder.castView(view, R.id.tv_empty_tips, "field 'tvEmptyTips'");
        // One lookup serves both the ivClear field and its click listener, so the description
        // names both uses.
        view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClick'");
        target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
        // DebouncingOnClickListener ignores clicks that follow too closely on one already handled.
        // It then passes the view to onClick, which tells clear from back by the view id.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.include_list_view_empty, "field 'includeListViewEmpty'");
        target.includeListViewEmpty = finder.castView(view, R.id.include_list_view_empty, "field 'includeListViewEmpty'");
        view = finder.findRequiredView(source, R.id.iv_error_pic, "field 'ivErrorPic'");
        target.ivErrorPic = finder.castView(view, R.id.iv_error_pic, "field 'ivErrorPic'");
        view = finder.findRequiredView(source, R.id.include_layout_view_error, "field 'includeLayoutViewError'");
        target.includeLayoutViewError = finder.castView(view, R.id.include_layout_view_error, "field 'includeLayoutViewError'");
        // iv_back gets only a listener and no field, so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields stops the activity from holding its views after unbinding. Any use of
        // them after this call would meet null.
        target.edtSearchContent = null;
        target.lvSearchResult = null;
        target.llTitleContainer = null;
        target.ivEmptyPic = null;
        target.tvEmptyTips = null;
        target.ivClear = null;
        target.includeListViewEmpty = null;
        target.ivErrorPic = null;
        target.includeLayoutViewError = null;
    }
}
