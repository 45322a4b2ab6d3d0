/*
 * Binds CompanyResultAdapter.ViewHolder's logo image, name text, tag container and address text by
 * finding each required id in the source view and casting it to the field's type, passing the
 * field name as the description used if the lookup fails.
 */
package cn.com.welvinor.ifocus.modules.bigdata.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.welvinor.ifocus.R;

public class CompanyResultAdapter$ViewHolder$$ViewBinder<T extends CompanyResultAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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

  /**
   * Nulls every view field so the holder stops referencing the row's views; the order matches bind
   * but nothing depends on it.
   */
  @Override public void unbind(T target) {
    target.ivCompanyIconUrl = null;
    target.tvCompanyName = null;
    target.llTagsContainer = null;
    target.tvCompanyAddress = null;
  }
}
