/*
 * Binds the industry container view of MoreIndustryFragment by id and clears that field again on
 * unbind.
 */
package cn.com.welvinor.ifocus.modules.mainpage.fragment;

import android.view.View;

import cn.com.welvinor.ifocus.R;

public class MoreIndustryFragment$$ViewBinder<T extends MoreIndustryFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_industry_container, "field 'llIndustryContainer'");
        target.llIndustryContainer = finder.castView(view, R.id.ll_industry_container, "field 'llIndustryContainer'");
    }

    @Override
    public void unbind(T target) {
        target.llIndustryContainer = null;
    }
}
