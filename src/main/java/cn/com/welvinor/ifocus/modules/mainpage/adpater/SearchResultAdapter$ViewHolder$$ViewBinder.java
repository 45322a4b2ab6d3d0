/*
 * Binds the four views of a search result row into a SearchResultAdapter.ViewHolder, then releases
 * them again. Each view is looked up by its id, must be present, and is cast to the field's type
 * before being stored.
 */
package cn.com.welvinor.ifocus.modules.mainpage.adpater;

import android.view.View;

import cn.com.welvinor.ifocus.R;

public class SearchResultAdapter$ViewHolder$$ViewBinder<T extends SearchResultAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_company_icon_url, "field 'ivCompanyIconUrl'");
        target.ivCompanyIconUrl = finder.castView(view, R.id.iv_company_icon_url, "field 'ivCompanyIconUrl'");
        view = finder.findRequiredView(source, R.id.tv_company_name, "field 'tvCompanyName'");
        target.tvCompanyName = finder.castView(view, R.id.tv_company_name, "field 'tvCompanyName'");
        view = finder.findRequiredView(source, R.id.ll_tags_container, "field 'llTagsContainer'");
        target.llTagsContainer = finder.castView(view, R.id.ll_tags_container, "field 'llTagsContainer'");
        view = finder.findRequiredView(source, R.id.tv_company_address, "field 'tvCompanyAddress'");
        target.tvCompanyAddress = finder.castView(view, R.id.tv_company_address, "field 'tvCompanyAddress'");
    }

    @Override
    public void unbind(T target) {
        target.ivCompanyIconUrl = null;
        target.tvCompanyName = null;
        target.llTagsContainer = null;
        target.tvCompanyAddress = null;
    }
}
