/*
 * Connects the twelve view fields of a business-card view holder to the views inside an inflated
 * card layout, and releases them again. bind looks up each id in the source through the finder,
 * which fails when the view is missing, and then casts it to the field's type. unbind sets the
 * same fields back to null so the holder no longer keeps the views. ButterKnife finds this binder
 * by its class name when the holder's constructor calls ButterKnife.bind, so the field names and
 * ids here must match the holder's @Bind annotations.
 */
package cn.com.welvinor.ifocus.utils.ywutils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.welvinor.ifocus.R;

public class ChattingOperationCustomizer$BusinessCardViewHolder$$ViewBinder<T extends ChattingOperationCustomizer.BusinessCardViewHolder> implements ButterKnife.ViewBinder<T>
 {

  /**
   * The description passed with each id, such as "field 'companyName'", only appears in the error
   * raised when a view is absent or of the wrong type. A layout lacking any of these ids therefore
   * makes bind throw instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.company_name, "field 'companyName'");
    target.companyName = finder.castView(view, R.id.company_name, "field 'companyName'");
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = finder.castView(view, R.id.username, "field 'username'");
    view = finder.findRequiredView(source, R.id.icon_phone, "field 'iconPhone'");
    target.iconPhone = finder.castView(view, R.id.icon_phone, "field 'iconPhone'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.icon_email, "field 'iconEmail'");
    target.iconEmail = finder.castView(view, R.id.icon_email, "field 'iconEmail'");
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = finder.castView(view, R.id.email, "field 'email'");
    view = finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'");
    target.tvEmail = finder.castView(view, R.id.tv_email, "field 'tvEmail'");
    view = finder.findRequiredView(source, R.id.icon_address, "field 'iconAddress'");
    target.iconAddress = finder.castView(view, R.id.icon_address, "field 'iconAddress'");
    view = finder.findRequiredView(source, R.id.company_address, "field 'companyAddress'");
    target.companyAddress = finder.castView(view, R.id.company_address, "field 'companyAddress'");
    view = finder.findRequiredView(source, R.id.tv_company_address, "field 'tvCompanyAddress'");
    target.tvCompanyAddress = finder.castView(view, R.id.tv_company_address, "field 'tvCompanyAddress'");
    view = finder.findRequiredView(source, R.id.tv_collect_business_card, "field 'tvCollectBusinessCard'");
    target.tvCollectBusinessCard = finder.castView(view, R.id.tv_collect_business_card, "field 'tvCollectBusinessCard'");
  }

  /**
   * Clears exactly the fields set in bind, so a field added to bind must also be nulled here or
   * the holder keeps a view alive.
   */
  @Override public void unbind(T target) {
    target.companyName = null;
    target.username = null;
    target.iconPhone = null;
    target.phone = null;
    target.tvPhone = null;
    target.iconEmail = null;
    target.email = null;
    target.tvEmail = null;
    target.iconAddress = null;
    target.companyAddress = null;
    target.tvCompanyAddress = null;
    target.tvCollectBusinessCard = null;
  }
}
