/*
 * Customizes the chat page of the Alibaba mobile IM kit. Links to .png or .jpg files are drawn as
 * inline images, other links open an in-app web page, and messages whose JSON content carries a
 * business-card payload are drawn with a custom card layout. getCustomViewType recognises the card
 * payload, getCustomView fills a recycled BusinessCardViewHolder from the same JSON, and
 * needHideHead and needHideName hide the sender's avatar and name for that view type. Each bound
 * card asks the chatting model for its collect state and then toggles between collecting and
 * cancelling. Asynchronous replies are applied only while the row's tag still holds the same card
 * id, because rows are reused while scrolling.
 */
package cn.com.welvinor.ifocus.utils.ywutils;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.welvinor.ifocus.R;
import cn.com.welvinor.ifocus.base.JsonBean;
import cn.com.welvinor.ifocus.base.SimpleModelListener;
import cn.com.welvinor.ifocus.base.ViewDialogFragment;
import cn.com.welvinor.ifocus.modules.mainpage.WebViewActivity;
import cn.com.welvinor.ifocus.modules.mainpage.model.SearchResultItemData;
import cn.com.welvinor.ifocus.modules.personcenter.model.bean.BusinessCardBean;
import cn.com.welvinor.ifocus.modules.ywim.model.ChattingIMModel;
import cn.com.welvinor.ifocus.modules.ywim.model.IChattingIMModel;
import cn.com.welvinor.ifocus.utils.DensityUtils;
import cn.com.welvinor.ifocus.utils.DevUtils;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;
import com.dh.foundation.utils.DLoggerUtils;
import com.dh.foundation.utils.ImageNetLoader;
import com.dh.foundation.utils.StringUtils;
import com.dh.foundation.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChattingOperationCustomizer extends IMChattingPageOperateion {
    /**
     * A card message's content is JSON whose "customize" value is itself a JSON string, for
     * example {"customize":"{\"customizeMessageType\":\"businessCard\",\"cardId\":7,...}"}. That
     * is why it is parsed twice here and in getCustomView.
     */
    private static final String CUSTOMIZE_MESSAGE_TYPE_KEY = "customizeMessageType";
    private static final String CUSTOMIZE_MESSAGE_CONTENT_KEY = "customize";
    private static final String CUSTOMIZE_MESSAGE_TYPE_BUSINESS_CARD = "businessCard";
    /**
     * One model instance serves every card row for the collect-state query and for the add and
     * cancel calls.
     */
    private IChattingIMModel chattingIMModel=new ChattingIMModel();
    public ChattingOperationCustomizer(Pointcut pointcut) {
        super(pointcut);
    }
    /**
     * 长按消息事件回调
     */
    @Override
    public boolean onMessageLongClick(Fragment fragment, YWMessage ywMessage) {
        return super.onMessageLongClick(fragment, ywMessage);
    }

    /**
     * 该方法返回值表示是否拦截了click事件,true表示拦截
     * 设为true时则不会执行默认的URL点击操作
     */
    @Override
    public boolean onUrlClick(Fragment fragment, YWMessage ywMessage, String url, YWConversation  conversation) {
        // Any URL containing .png or .jpg anywhere, including in a query string, is not opened,
        // because getCustomUrlView already shows it as an image. Returning true in every case
        // stops the kit's default URL action, for images as well as pages.
        if (!(url.contains(".png") || url.contains(".jpg"))) {
            WebViewActivity.invoke(fragment.getActivity(), url, "公司详情");
        }
        return true;
    }

    /**
     * 可以获取一个自定义的View，用于显示Url
     * 如果返回null，则显示默认的View。
     */
    @Override
    public View getCustomUrlView(Fragment fragment, YWMessage ywMessage, String url, YWConversation ywConversation) {
        LinearLayout view = null;
        // Uses the same substring test as onUrlClick, so the two stay consistent. For any other
        // URL view stays null and the kit draws its default link view.
        if (url.contains(".png") || url.contains(".jpg")) {
            view = (LinearLayout) LayoutInflater.from(fragment.getContext()).inflate(R.layout.yw_custom_image_layout, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_custom);
            new ImageNetLoader().loadImage(imageView, url);
        }

        return view;
    }

    /**
     * #######################
     * #######以下是自定义View的方法##############
     * #######################
     */
    /**
     * 返回自定义View的种类的个数
     */
    @Override
    public int getCustomViewTypeCount() {
            // Only one custom type exists, the business card, whose index is type_business_card.
            return 1;
    }

    /**
     * 根据消息内容返回对应的view类型，名片消息使用自定义的view
     */
    @Override
    public int getCustomViewType(YWMessage ywMessage) {
        // Any parse failure, either in the outer content or in the inner "customize" string, is
        // logged and falls through to the superclass type. A message whose inner
        // customizeMessageType is anything but "businessCard" also gets the default type.
        try {
            String contentJsonString = ywMessage.getContent();
            JSONObject contentJsonObject = new JSONObject(contentJsonString);
            String customizeMessage = contentJsonObject.optString(CUSTOMIZE_MESSAGE_CONTENT_KEY);
            JSONObject customizeMessageJson = new JSONObject(customizeMessage);
            String customizeMessageType = customizeMessageJson.optString(CUSTOMIZE_MESSAGE_TYPE_KEY);
            if (StringUtils.equals(customizeMessageType, CUSTOMIZE_MESSAGE_TYPE_BUSINESS_CARD)) {
                return type_business_card;//名片消息，显示自定义的view
            }
        } catch (JSONException e) {
            DLoggerUtils.e(e);
        }
        return super.getCustomViewType(ywMessage);
    }
    /**
     * Value 0 is the single custom type index. It is returned by getCustomViewType and compared in
     * getCustomView, needHideHead and needHideName, so changing it changes all four at once.
     */
    private int type_business_card = 0;

    /**
     * 返回该消息类型对应的自定义View
     *
     * @param view                        该ConvertView可以为空需要判断
     */
    @Override
    public View getCustomView(Fragment fragment, YWMessage ywMessage, View view, int i, final YWContactHeadLoadHelper ywContactHeadLoadHelper) {
        // i is the type the kit resolved for this message through getCustomViewType. Other types
        // are left to the superclass.
        if (type_business_card == i) {//如果是定制消息类型
            // A card layout is inflated only when no view is offered for reuse. Its container
            // width is the screen width minus two 10dp margins converted by DensityUtils.dip2px.
            // For example, if dip2px gives 30 on a 1080-pixel-wide screen, the width is 1080 - 60
            // = 1020.
            if (view == null) {
                view = LayoutInflater.from(fragment.getContext()).inflate(R.layout.yw_business_card, null);
                LinearLayout v=(LinearLayout)view.findViewById(R.id.ll_container_all);
                Rect rect=DevUtils.getDevScreenRect();
                int margin=DensityUtils.dip2px(10);
                int width_card=rect.width()-2*margin;
                DLoggerUtils.i("card width====>"+width_card);
                v.setMinimumWidth(width_card);
                v.getLayoutParams().width=width_card;
                // The holder is stored in the view's tag so that a recycled view handed back later
                // is read back at the next step instead of being bound again.
                view.setTag(new BusinessCardViewHolder(view));
            }
            final BusinessCardViewHolder viewHolder = (BusinessCardViewHolder) view.getTag();
            String msgContent = ywMessage.getContent();
            // If the content is not JSON, jsonObject stays null and the view is returned without
            // its fields being touched.
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(msgContent);
            } catch (JSONException e) {
                DLoggerUtils.e(e);
            }
            if (jsonObject != null) {
                final String customizeMessage = jsonObject.optString(CUSTOMIZE_MESSAGE_CONTENT_KEY);
                final BusinessCardBean businessCardBean = new BusinessCardBean();
                // Each field is read with opt*, so a missing key does not throw; a parse failure
                // of the inner string is logged and the bean is still written to the views.
                try {
                    JSONObject customizeMessageJson = new JSONObject(customizeMessage);
                    businessCardBean.setCustomizeMessageType(customizeMessageJson.optString("customizeMessageType"));
                    businessCardBean.setCompanyName(customizeMessageJson.optString("companyName"));
                    businessCardBean.setCardId(customizeMessageJson.optInt("cardId"));
                    businessCardBean.setAddress(customizeMessageJson.optString("address"));
                    businessCardBean.setPhone(customizeMessageJson.optString("phone"));
                    businessCardBean.setName(customizeMessageJson.optString("name"));
                    businessCardBean.setCompanyDetail(customizeMessageJson.optString("companyDetail"));
                    businessCardBean.setEmail(customizeMessageJson.optString("email"));
                } catch (JSONException e) {
                    DLoggerUtils.e(e);
                }
                viewHolder.companyName.setText(businessCardBean.getCompanyName());
                // The listener is replaced on every bind, so a recycled row opens the company of
                // the card it currently shows. The card's companyDetail value is passed on as the
                // page URL.
                viewHolder.companyName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SearchResultItemData searchResultItemData = new SearchResultItemData();
                        searchResultItemData.setCompanyUrl(businessCardBean.getCompanyDetail());
                        searchResultItemData.setCompanyName(businessCardBean.getCompanyName());
                        WebViewActivity.invoke(v.getContext(), searchResultItemData, false);
                    }
                });
                viewHolder.tvCompanyAddress.setText(businessCardBean.getAddress());
                viewHolder.tvEmail.setText(businessCardBean.getEmail());
                viewHolder.tvPhone.setText(businessCardBean.getPhone());
                viewHolder.username.setText(businessCardBean.getName());
                initCollectBusinessCardState(viewHolder,businessCardBean);

            }
            return view;//返回自定义的view
        } else {
            return super.getCustomView(fragment, ywMessage, view, i, ywContactHeadLoadHelper); //返回默认样式的view
        }
    }

    /**
     * Clearing the listener first makes the collect button inert until this card's state arrives,
     * so a recycled row cannot act on the previous card. The tag records the card id; every
     * callback below compares it again. For example, a row bound to card 7 and rebound to card 12
     * before the reply for 7 arrives has tag 12, so equals(7) is false and the late reply is
     * dropped. The int id is boxed to Integer in both places, so equals compares by value.
     */
    private void initCollectBusinessCardState(final BusinessCardViewHolder businessCardViewHolder,final BusinessCardBean businessCardBean) {
        businessCardViewHolder.tvCollectBusinessCard.setOnClickListener(null);
        businessCardViewHolder.tvCollectBusinessCard.setTag(businessCardBean.getCardId());
        chattingIMModel.getBusinessCardCollectState(businessCardBean.getCardId(), new SimpleModelListener<Boolean, String>() {
            @Override
            public void onSuccess(final Boolean aBoolean) {
                if (businessCardViewHolder.tvCollectBusinessCard.getTag().equals(businessCardBean.getCardId())){
                    // The text names the action a click will take: cancel when already collected,
                    // collect otherwise.
                    businessCardViewHolder.tvCollectBusinessCard.setText(aBoolean ? "取消收藏" : "收藏名片");
                    businessCardViewHolder.tvCollectBusinessCard.setOnClickListener(new View.OnClickListener() {
                        // Starts from the server's answer and is flipped by the success callbacks
                        // below. Later clicks on the same row therefore pick the right action
                        // without querying again.
                        boolean isCollected = aBoolean;

                        @Override
                        public void onClick(final View v) {
                            // Cancelling asks for confirmation first; the left button's listener
                            // does nothing, and only the right button calls cancelBusinessCard.
                            if (isCollected) {
                                ViewDialogFragment.Builder builder = new ViewDialogFragment.Builder((Activity) v.getContext());
                                builder.setTips("确认取消收藏吗？");
                                builder.setLeftBtnContent("取消");
                                builder.setRightBtnContent("确认");
                                builder.setBtnLeftListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                                builder.setBtnRightListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        chattingIMModel.cancelBusinessCard(businessCardBean.getCardId(), new SimpleModelListener<String, String>() {
                                            @Override
                                            public void onSuccess(String s) {
                                                // Only a successful cancel is handled. The text and
                                                // flag change only while the row still shows this
                                                // card.
                                                if (businessCardViewHolder.tvCollectBusinessCard.getTag().equals(businessCardBean.getCardId())) {
                                                    ToastUtils.toast(s);
                                                    businessCardViewHolder.tvCollectBusinessCard.setText("收藏名片");
                                                    isCollected = false;
                                                }
                                            }
                                        });
                                    }
                                });
                                builder.show();
                            } else {
                                // Collecting happens at once without a dialog. On failure the
                                // message is toasted and neither the text nor isCollected changes,
                                // so the next click tries to collect again.
                                chattingIMModel.addUserBusinessCard(businessCardBean.getCardId(), new SimpleModelListener<String, String>() {
                                    @Override
                                    public void onSuccess(String s) {
                                        if (businessCardViewHolder.tvCollectBusinessCard.getTag().equals(businessCardBean.getCardId())){
                                            ToastUtils.toast(s);
                                            businessCardViewHolder.tvCollectBusinessCard.setText("取消收藏");
                                            isCollected=true;
                                        }
                                    }

                                    @Override
                                    public void onFailed(String s) {
                                        ToastUtils.toast(s);
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 根据viewType判断是否隐藏头像
     */
    @Override
    public boolean needHideHead(int viewType) {
        // Card rows never show the sender's avatar; every other type keeps the superclass
        // decision.
        return viewType == type_business_card ? true : super.needHideHead(viewType);
    }

    /**
     * 根据viewType判断是否隐藏用户id
     */
    @Override
    public boolean needHideName(int viewType) {
        // Card rows likewise hide the sender's name; other types defer to the superclass.
        return viewType == type_business_card ? true : super.needHideName(viewType);
    }

    @Override
    public List<ReplyBarItem> getCustomReplyBarItemList(Fragment fragment, YWConversation conversation, List<ReplyBarItem> list) {
        // Items with id 6001 or 6002 are made visible and lose their click listener. The items are
        // changed in place in the passed list, and then every item, changed or not, is copied in
        // its original order into a new list that is returned.
        List<ReplyBarItem> replyBarItems = new ArrayList<>();
        for (ReplyBarItem replyBarItem : list) {
            if (replyBarItem.getItemId() == 6001) {
                replyBarItem.setNeedHide(false);
                replyBarItem.setOnClicklistener(null);
                continue;
            }
            if (replyBarItem.getItemId() == 6002) {
                replyBarItem.setNeedHide(false);
                replyBarItem.setOnClicklistener(null);
            }
        }
        replyBarItems.addAll(list);
        return replyBarItems;
    }

    private class CustomizeBusinessCardMessage implements JsonBean {
        private String customizeMessageType;
        private BusinessCardBean businessCardBean;
    }

    /**
     * Holds the views of one card row. The constructor binds them from the inflated card layout
     * via ButterKnife, so each annotated id must exist in that layout.
     */
    static class BusinessCardViewHolder {
        @Bind(R.id.company_name)
        TextView companyName;
        @Bind(R.id.username)
        TextView username;
        @Bind(R.id.icon_phone)
        ImageView iconPhone;
        @Bind(R.id.phone)
        TextView phone;
        @Bind(R.id.tv_phone)
        TextView tvPhone;
        @Bind(R.id.icon_email)
        ImageView iconEmail;
        @Bind(R.id.email)
        TextView email;
        @Bind(R.id.tv_email)
        TextView tvEmail;
        @Bind(R.id.icon_address)
        ImageView iconAddress;
        @Bind(R.id.company_address)
        TextView companyAddress;
        @Bind(R.id.tv_company_address)
        TextView tvCompanyAddress;
        @Bind(R.id.tv_collect_business_card)
        TextView tvCollectBusinessCard;

        BusinessCardViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
