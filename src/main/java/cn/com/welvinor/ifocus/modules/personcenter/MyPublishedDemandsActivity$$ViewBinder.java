/*
 * Looks up six required views by id in the given source and casts each one to the type of the
 * matching field on the activity. unbind clears the same six fields. The text passed with each
 * lookup names the field in the failure message.
 */
package cn.com.welvinor.ifocus.modules.personcenter;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.welvinor.ifocus.R;

public class MyPublishedDemandsActivity$$ViewBinder<T extends cn.com.welvinor.ifocus.modules.personcenter.MyPublishedDemandsActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // One variable is reused for every lookup, and each lookup overwrites it before its cast.
        View view;
        // A required lookup fails rather than returning null when the id is not in the source, so
        // every field below is non-null after bind returns.
        view = finder.findRequiredView(source, R.id.lv_my_demands, "field 'lvMyDemands'");
        target.lvMyDemands = finder.castView(view, R.id.lv_my_demands, "field 'lvMyDemands'");
        view = finder.findRequiredView(source, R.id.swipe_ly, "field 'swipeLy'");
        target.swipeLy = finder.castView(view, R.id.swipe_ly, "field 'swipeLy'");
        view = finder.findRequiredView(source, R.id.tv_empty_tips, "field 'tvEmptyTips'");
        target.tvEmptyTips = finder.castView(view, R.id.tv_empty_tips, "field 'tvEmptyTips'");
        view = finder.findRequiredView(source, R.id.include_layout_view_empty, "field 'includeLayoutViewEmpty'");
        target.includeLayoutViewEmpty = finder.castView(view, R.id.include_layout_view_empty, "field 'includeLayoutViewEmpty'");
        view = finder.findRequiredView(source, R.id.iv_error_pic, "field 'ivErrorPic'");
        target.ivErrorPic = finder.castView(view, R.id.iv_error_pic, "field 'ivErrorPic'");
        view = finder.findRequiredView(source, R.id.include_layout_view_error, "field 'includeLayoutViewError'");
        target.includeLayoutViewError = finder.castView(view, R.id.include_layout_view_error, "field 'includeLayoutViewError'");
    }

    @Override
    public void unbind(T target) {
        // This drops the activity's references to the bound views. bind must run again before any
        // of these fields are used.
        target.lvMyDemands = null;
        target.swipeLy = null;
        target.tvEmptyTips = null;
        target.includeLayoutViewEmpty = null;
        target.ivErrorPic = null;
        target.includeLayoutViewError = null;
    }
}
