/*
 * Binds collected business cards into list rows; NetListViewBaseAdapter supplies loading and item
 * storage, with ReturnData<BusinessCardList> as the network result type. Each row shows company,
 * contact, phone, email and address. Its cancel text opens a confirm dialog, and the dialog's
 * right button asks the presenter to remove that card by its card id.
 */
package cn.com.welvinor.ifocus.modules.personcenter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.welvinor.ifocus.R;
import cn.com.welvinor.ifocus.base.ReturnData;
import cn.com.welvinor.ifocus.base.ViewDialogFragment;
import cn.com.welvinor.ifocus.modules.personcenter.BusinessCardCollectionActivity;
import cn.com.welvinor.ifocus.modules.personcenter.model.bean.BusinessCardBean;
import cn.com.welvinor.ifocus.modules.personcenter.model.bean.BusinessCardList;
import cn.com.welvinor.ifocus.modules.personcenter.presenter.BusinessCardCollectionPresenter;

import com.dh.foundation.adapter.NetListViewBaseAdapter;

/**
 * 收藏的名片列表：公司、联系人、电话、邮箱、地址，每张名片可取消收藏
 */
public class BusinessCardAdapter extends NetListViewBaseAdapter<ReturnData<BusinessCardList>, BusinessCardBean> {

    /**
     * The activity is the context for inflating rows and building dialogs, and the view handed to
     * the presenter.
     */
    private BusinessCardCollectionActivity activity;
    //取消收藏由名片收藏的Presenter处理，成功后列表刷新
    private BusinessCardCollectionPresenter businessCardCollectionPresenter;

    public BusinessCardAdapter(BusinessCardCollectionActivity activity) {
        this.activity = activity;
        // Built here from the activity, so each adapter instance has its own presenter.
        this.businessCardCollectionPresenter = new BusinessCardCollectionPresenter(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against parent with attachToRoot false, so the row gets its layout params
            // without being added to the list twice.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_business_card, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        // getItem comes from the base adapter; the item is final so the click listeners below can
        // capture it.
        final BusinessCardBean businessCardBean = getItem(position);
        viewHolder.tvCardCompanyName.setText(businessCardBean.getCompanyName());
        viewHolder.tvCardName.setText(businessCardBean.getName());
        viewHolder.tvCardPhone.setText(businessCardBean.getPhone());
        viewHolder.tvCardEmail.setText(businessCardBean.getEmail());
        viewHolder.tvCardAddress.setText(businessCardBean.getAddress());
        // Replaced on every bind, so a recycled row cancels the card it now shows, not the one it
        // showed before.
        viewHolder.tvCancelCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewDialogFragment.Builder builder = new ViewDialogFragment.Builder(activity);
                builder.setTips("确认取消收藏吗？");
                // No listener is set for the left button; only the right one triggers
                // cancellation.
                builder.setLeftBtnContent("取消");
                builder.setRightBtnContent("确认");
                builder.setBtnRightListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the card id, not the row position, so the request names the right
                        // card even if rows shift before confirmation.
                        businessCardCollectionPresenter.Cancelcollection(businessCardBean.getCardId());
                    }
                });
                builder.show();
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView tvCardCompanyName;
        TextView tvCardName;
        TextView tvCardPhone;
        TextView tvCardEmail;
        TextView tvCardAddress;
        TextView tvCancelCollection;

        ViewHolder(View view) {
            tvCardCompanyName = (TextView) view.findViewById(R.id.tv_card_company_name);
            tvCardName = (TextView) view.findViewById(R.id.tv_card_name);
            tvCardPhone = (TextView) view.findViewById(R.id.tv_card_phone);
            tvCardEmail = (TextView) view.findViewById(R.id.tv_card_email);
            tvCardAddress = (TextView) view.findViewById(R.id.tv_card_address);
            tvCancelCollection = (TextView) view.findViewById(R.id.tv_cancel_collection);
        }
    }
}
