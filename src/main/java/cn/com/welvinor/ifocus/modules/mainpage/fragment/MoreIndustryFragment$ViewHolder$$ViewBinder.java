/*
 * Binds the icon, title and description views of one industry cell into a
 * MoreIndustryFragment.ViewHolder. Each view is required and cast to its field type, and unbind
 * clears all three fields.
 */
package cn.com.welvinor.ifocus.modules.mainpage.fragment;

import android.view.View;

import cn.com.welvinor.ifocus.R;

public class MoreIndustryFragment$ViewHolder$$ViewBinder<T extends MoreIndustryFragment.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
        target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_describe, "field 'tvDescribe'");
        target.tvDescribe = finder.castView(view, R.id.tv_describe, "field 'tvDescribe'");
    }

    @Override
    public void unbind(T target) {
        target.ivIcon = null;
        target.tvTitle = null;
        target.tvDescribe = null;
    }
}
