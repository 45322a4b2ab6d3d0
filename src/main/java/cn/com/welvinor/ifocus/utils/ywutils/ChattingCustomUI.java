/*
 * Customizes the IM SDK chat page: the title bar, a header card, and whether the reply bar is
 * hidden. The header shows either a demand carried under DATA_TAG or a company search result under
 * COMPANYDATA. State is static and shared across instances: the header method stores the fragment
 * and demand, onActivityCreated recomputes the reply-bar flag from the activity intent, and the
 * SDK reads that flag. The handler registered in the constructor watches for a message about the
 * open demand's tribe while its status is "1". When one arrives, it moves the demand to status "2"
 * and reopens the tribe chat with the reply bar visible.
 */
package cn.com.welvinor.ifocus.utils.ywutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.welvinor.ifocus.R;
import cn.com.welvinor.ifocus.modules.mainpage.model.DemandBean;
import cn.com.welvinor.ifocus.modules.mainpage.model.ISearchActivityModel;
import cn.com.welvinor.ifocus.utils.DensityUtils;
import cn.com.welvinor.ifocus.utils.MaxLengthFilter;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.dh.foundation.manager.FoundationManager;
import com.dh.foundation.utils.ImageNetLoader;
import com.dh.foundation.utils.StringUtils;

/**
 * Description: ChattingFragmentUI自定义代码
 */
public class ChattingCustomUI extends IMChattingPageUI {

	/**
	 * True only while the current demand's status is "1"; needHideChattingReplyBar returns this
	 * value to the SDK.
	 */
	public static  boolean needHiddenReplyBar;
	public static String DATA_TAG = "demandDataTag";
	public static String COMPANYDATA = "CompanyData";
	/**
	 * Always set after chattingFragment (see below), so whenever this is non-null the handler can
	 * also dereference chattingFragment.
	 */
	private static DemandBean demandBean;
	/**
	 * This is the last chatting fragment seen. The message handler uses its activity while the
	 * fragment is still attached (the chat is open).
	 */
	private static Fragment chattingFragment;
	ImageNetLoader imageNetLoader = new ImageNetLoader();


	public ChattingCustomUI(Pointcut pointcut) {
		super(pointcut);
		// msg.obj is cast to Long and compared with the demand's tribe id. The checks run in
		// order, so a null demand or a status other than "1" stops evaluation before the cast and
		// the activity lookup.
		FoundationManager.getHandleManager().registerHandler("message", new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				//接收到本需求群的消息且其聊天页面还开着时，变更订单状态为人工服务，改变底部bar显示，跳转至专门的界面
				if (null != demandBean && StringUtils.equals("1", demandBean.getStatus())
						&& demandBean.getTribeId() == (Long) msg.obj && chattingFragment.getActivity() != null) {
					// Switching to "2" makes the reopened page show the reply bar and hide the
					// waiting tip. It also stops later messages from the same tribe from
					// triggering this block again.
					demandBean.setStatus("2");
					needHiddenReplyBar = false;
					chattingFragment.getActivity().finish();
					Intent intent = YWLoginUtils.getYWImKit().getTribeChattingActivityIntent(demandBean.getTribeId());
					intent.putExtra(DATA_TAG, demandBean);
					chattingFragment.getActivity().startActivity(intent);
					//设置打开动画
					chattingFragment.getActivity().overridePendingTransition(R.anim.yw_activity_open, 0);
				}
				// Returning false lets the Handler's own handleMessage run as well.
				return false;
			}
		}));
	}

	@Override
	public int getChattingBackgroundResId() {
		return R.color.text_color_white;
	}

	@Override
	public View getCustomTitleView(final Fragment fragment, final Context context, LayoutInflater inflater,
								   final YWConversation conversation) {
		View view = View.inflate(context, R.layout.actionbar_custom, null);
		TextView title = (TextView) view.findViewById(R.id.tv_title);
		view.setBackgroundColor(context.getResources().getColor(R.color.color_primary));
		// Tribe conversations get one title, and all other conversation types get the other.
		if (conversation.getConversationType() == YWConversationType.Tribe) {
			title.setText("客服");
		} else {
			title.setText("联系小二");
		}
		view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (context instanceof Activity) {
					((Activity) context).finish();
				}
			}
		});
		return view;
	}

	@Override
	public View getChattingFragmentCustomViewAdvice(Fragment fragment, Intent intent) {
		// Stored before the branches so the message handler can reach the current page's activity.
		chattingFragment = fragment;
		LinearLayout view = null;
		if (intent.hasExtra(DATA_TAG)) {
			demandBean =  intent.getParcelableExtra(DATA_TAG);
			if (StringUtils.equals("1", demandBean.getStatus())) {
				needHiddenReplyBar = true;
			} else {
				needHiddenReplyBar = false;
			}
			view = (LinearLayout) fragment.getActivity().getLayoutInflater().inflate(R.layout.chatting_top_demand_detail_layout, null);
			final TextView tv = (TextView) view.findViewById(R.id.tv_demand_content);
			final ImageView arrow = (ImageView) view.findViewById(R.id.iv_arrow);
			tv.setText(demandBean.getName());
			view.setOnClickListener(new View.OnClickListener() {
				// State is per header: each click toggles the text between unlimited lines and two
				// lines and swaps the arrow icon.
				private boolean isLimited = true;

				@Override
				public void onClick(View v) {
					if (isLimited) {
						tv.setMaxLines(Integer.MAX_VALUE);
						isLimited = false;
						arrow.setImageResource(R.drawable.chat_arrow_close);
					} else {
						tv.setMaxLines(2);
						isLimited = true;
						arrow.setImageResource(R.drawable.chat_arrow_open);
					}
				}
			});
			// Runs after a short delay so getLineCount reflects laid-out text. With two lines or
			// fewer, the arrow is made INVISIBLE, which still keeps its space.
			view.postDelayed(new Runnable() {
				@Override
				public void run() {
					int lineCount = tv.getLineCount();
					if (lineCount <= 2) {
						arrow.setVisibility(View.INVISIBLE);

					} else {
						tv.setMaxLines(2);
						arrow.setVisibility(View.VISIBLE);
					}
				}
			}, 30);
			if (needHiddenReplyBar) {
				view.findViewById(R.id.tv_waiting_tips).setVisibility(View.VISIBLE);
			}

		}else if (intent.hasExtra(COMPANYDATA)){
			final  ISearchActivityModel.ServerSearchCompanyResult   companyResult = (ISearchActivityModel.ServerSearchCompanyResult)intent.getSerializableExtra(COMPANYDATA);
			view = (LinearLayout) fragment.getActivity().getLayoutInflater().inflate(R.layout.item_company_result, null);
			ImageView icon_url=(ImageView)view.findViewById(R.id.iv_company_icon_url) ;
			TextView companyname =(TextView)view.findViewById(R.id.tv_company_name);
			TextView companyaddress =(TextView)view.findViewById(R.id.tv_company_address);
			Button sendcompany=(Button)view.findViewById(R.id.send_company);
			LinearLayout ll_tags_container=(LinearLayout)view.findViewById(R.id.ll_tags_container);
			this.imageNetLoader.loadImage(icon_url, companyResult.getLogoUrl());
			companyname.setText(companyResult.getRegisterName());
			companyaddress.setText(companyResult.getAddress());
			// Clears any earlier tags so each industry appears once.
			ll_tags_container.removeAllViews();
			for(String s:companyResult.getIndustryList()){
				TextView tvTag = new TextView(fragment.getActivity());
				tvTag.setBackgroundResource(R.drawable.bg_orange_stroke_tag);

				tvTag.setGravity(Gravity.CENTER);
				tvTag.setTextColor(fragment.getActivity().getResources().getColor(R.color.text_color_remain));
				tvTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				// Horizontal padding is 2dp and vertical padding is half that with integer
				// division; for example, 6px gives 6px on the sides and 3px on top and bottom.
				int horizontalPadding = DensityUtils.dip2px(2);

				tvTag.setPadding(horizontalPadding, horizontalPadding / 2, horizontalPadding, horizontalPadding / 2);
				tvTag.setSingleLine(true);
				tvTag.setEllipsize(TextUtils.TruncateAt.END);
				tvTag.setFilters(new InputFilter[]{new MaxLengthFilter(4)});
				tvTag.setText(s);
				ll_tags_container.addView(tvTag);
				// Layout params exist only after addView assigns LinearLayout defaults, so the
				// margin must be set after adding the tag.
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvTag.getLayoutParams();
				layoutParams.rightMargin = DensityUtils.dip2px(3);
			}

			sendcompany.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Sends the company name and website joined with no separator.
					YWMessageSendUtil.SendTextMessage(companyResult.getRegisterName()+companyResult.getOfficialWebsite());
				}
			});
		}
		// Null when neither extra is present, a case isUseChattingCustomViewAdvice already reports
		// as false.
		return view;
	}

	@Override
	public boolean isUseChattingCustomViewAdvice(Fragment fragment, Intent intent) {
		return intent.hasExtra(DATA_TAG) || intent.hasExtra(COMPANYDATA);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState, Fragment fragment, YWConversation conversation) {
		// Recomputes the flag from the activity intent before the SDK sets up the page. This
		// matters because the static value may be left over from an earlier chat; a chat of no
		// demand shows the reply bar and leaves no earlier demand for the message handler.
		Intent intent = fragment.getActivity().getIntent();
		if (intent.hasExtra(DATA_TAG)) {
			DemandBean demandBean = intent.getParcelableExtra(DATA_TAG);
			if (StringUtils.equals("1", demandBean.getStatus())) {
				needHiddenReplyBar = true;
			} else {
				needHiddenReplyBar = false;
			}
		} else {
			needHiddenReplyBar = false;
			ChattingCustomUI.demandBean = null;
		}
		super.onActivityCreated(savedInstanceState, fragment, conversation);
	}

	@Override
	public boolean needHideChattingReplyBar() {
		return needHiddenReplyBar;
	}

	@Override
	public boolean needHideVoiceView() {
		// The voice and emoji panels are never hidden.
		return false;
	}

	@Override
	public boolean needHideFaceView() {
		return false;
	}
}
