/*
 * Stand-in for the IM SDK (com.alibaba.mobileim), which no registry serves: the SDK's chat screen.
 */
package com.alibaba.mobileim.kit.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.EServiceContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;
import com.alibaba.mobileim.lib.presenter.conversation.P2PConversation;
import com.alibaba.mobileim.lib.presenter.conversation.TribeConversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows one conversation: the title view, the header view, the messages and a reply bar that
 * sends text, each as the bound customisers (IMChattingPageUI, IMChattingPageOperateion) say. The
 * intent comes from YWIMKit.getChattingActivityIntent or getTribeChattingActivityIntent; the app
 * may add its own extras, which the customisers read. While the screen is resumed its
 * conversation is read: its messages are marked read as they arrive.
 * <p>
 * Views a test may look up by tag: {@link #TAG_MESSAGES}, {@link #TAG_REPLY_BAR},
 * {@link #TAG_REPLY_INPUT}, {@link #TAG_REPLY_SEND}.
 */
public class WxChattingActvity extends AppCompatActivity {
    public static final String EXTRA_USER_ID = "yw_user_id";
    public static final String EXTRA_CONTACT_ID = "yw_contact_id";
    public static final String EXTRA_CONTACT_GROUP_ID = "yw_contact_group_id";
    public static final String EXTRA_TRIBE_ID = "yw_tribe_id";

    public static final String TAG_MESSAGES = "yw_messages";
    public static final String TAG_REPLY_BAR = "yw_reply_bar";
    public static final String TAG_REPLY_INPUT = "yw_reply_input";
    public static final String TAG_REPLY_SEND = "yw_reply_send";

    private static final Pattern URL_PATTERN = Pattern.compile("https?://\\S+");

    /** The conversation of the chat screen that is resumed, or null. */
    private static volatile YWConversation openConversation;

    public static YWConversation getOpenConversation() {
        return openConversation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The customisers' title view takes the place of the action bar.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new ChattingFragment())
                    .commit();
        }
    }

    /**
     * The chat itself; the customisers get it as their Fragment.
     */
    public static class ChattingFragment extends Fragment {
        private final YWContactHeadLoadHelper headLoadHelper = new YWContactHeadLoadHelper();
        private String userId;
        private YWConversation conversation;
        private IMChattingPageUI pageUI;
        private IMChattingPageOperateion pageOperation;
        private ScrollView messageScrollView;
        private LinearLayout messageListView;
        private View replyBar;
        private List<YWMessage> shownMessages = Collections.emptyList();
        private final Runnable conversationChangeListener = new Runnable() {
            @Override
            public void run() {
                if (isResumed()) {
                    conversation.markAllMessagesRead();
                    showMessages();
                }
            }
        };

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Intent intent = getActivity().getIntent();
            userId = intent.getStringExtra(EXTRA_USER_ID);
            YWIMKit kit = YWIMKit.getInstance(getActivity(), userId);
            if (intent.hasExtra(EXTRA_TRIBE_ID)) {
                conversation = kit.getConversationService()
                        .getTribeConversation(intent.getLongExtra(EXTRA_TRIBE_ID, 0));
            } else {
                conversation = kit.getConversationService().getConversation(new EServiceContact(
                        intent.getStringExtra(EXTRA_CONTACT_ID), intent.getIntExtra(EXTRA_CONTACT_GROUP_ID, 0)));
            }
            Context applicationContext = getActivity().getApplicationContext();
            pageUI = AdviceBinder.createAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT,
                    IMChattingPageUI.class, applicationContext);
            pageOperation = AdviceBinder.createAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT,
                    IMChattingPageOperateion.class, applicationContext);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Context context = getActivity();
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);

            View titleView = pageUI.getCustomTitleView(this, context, inflater, conversation);
            if (titleView == null) {
                titleView = createDefaultTitleView(context);
            }
            // The title bar is at least as high as an action bar.
            TypedValue actionBarSize = new TypedValue();
            if (context.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.actionBarSize, actionBarSize, true)) {
                titleView.setMinimumHeight(TypedValue.complexToDimensionPixelSize(actionBarSize.data,
                        getResources().getDisplayMetrics()));
            }
            root.addView(titleView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            Intent intent = getActivity().getIntent();
            if (pageUI.isUseChattingCustomViewAdvice(this, intent)) {
                View headerView = pageUI.getChattingFragmentCustomViewAdvice(this, intent);
                if (headerView != null) {
                    root.addView(headerView, new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }

            messageScrollView = new ScrollView(context);
            int backgroundResId = pageUI.getChattingBackgroundResId();
            if (backgroundResId != 0) {
                messageScrollView.setBackgroundResource(backgroundResId);
            }
            messageListView = new LinearLayout(context);
            messageListView.setOrientation(LinearLayout.VERTICAL);
            messageListView.setTag(TAG_MESSAGES);
            messageScrollView.addView(messageListView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            root.addView(messageScrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

            replyBar = createReplyBar(context);
            root.addView(replyBar, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return root;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            pageUI.onActivityCreated(savedInstanceState, this, conversation);
            replyBar.setVisibility(pageUI.needHideChattingReplyBar() ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onResume() {
            super.onResume();
            openConversation = conversation;
            conversation.addChangeListener(conversationChangeListener);
            conversation.markAllMessagesRead();
            showMessages();
        }

        @Override
        public void onPause() {
            conversation.removeChangeListener(conversationChangeListener);
            if (openConversation == conversation) {
                openConversation = null;
            }
            super.onPause();
        }

        private View createDefaultTitleView(Context context) {
            TextView title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            title.setGravity(Gravity.CENTER);
            title.setPadding(dp(12), dp(12), dp(12), dp(12));
            if (conversation instanceof TribeConversation) {
                title.setText(((TribeConversation) conversation).getCvsName());
            } else {
                title.setText(((P2PConversation) conversation).getContact().getUserId());
            }
            return title;
        }

        private View createReplyBar(Context context) {
            LinearLayout bar = new LinearLayout(context);
            bar.setOrientation(LinearLayout.HORIZONTAL);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            bar.setTag(TAG_REPLY_BAR);
            List<ReplyBarItem> items = pageOperation.getCustomReplyBarItemList(this, conversation,
                    new ArrayList<ReplyBarItem>());
            for (ReplyBarItem item : items) {
                if (!item.isNeedHide()) {
                    Button itemButton = new Button(context);
                    itemButton.setText(item.getLabel());
                    itemButton.setOnClickListener(item.getOnClickListener());
                    bar.addView(itemButton);
                }
            }
            final EditText input = new EditText(context);
            input.setHint("输入消息");
            input.setTag(TAG_REPLY_INPUT);
            bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            Button send = new Button(context);
            send.setText("发送");
            send.setTag(TAG_REPLY_SEND);
            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = input.getText().toString().trim();
                    if (text.isEmpty()) {
                        return;
                    }
                    conversation.sendTextMessage(text, new IWxCallback() {
                        @Override
                        public void onSuccess(Object... result) {
                            input.setText("");
                        }

                        @Override
                        public void onError(int code, String info) {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), info, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onProgress(int progress) {
                        }
                    });
                }
            });
            bar.addView(send);
            return bar;
        }

        /** Shows the conversation's messages, unless they are the ones already shown. */
        private void showMessages() {
            List<YWMessage> messages = conversation.getMessages();
            if (messages.equals(shownMessages)) {
                return;
            }
            shownMessages = messages;
            messageListView.removeAllViews();
            for (YWMessage message : messages) {
                messageListView.addView(createMessageView(message));
            }
            messageScrollView.post(new Runnable() {
                @Override
                public void run() {
                    messageScrollView.fullScroll(View.FOCUS_DOWN);
                }
            });
        }

        private View createMessageView(final YWMessage message) {
            Context context = getActivity();
            int viewType = pageOperation.getCustomViewType(message);
            View content = null;
            if (viewType >= 0 && viewType < pageOperation.getCustomViewTypeCount()) {
                content = pageOperation.getCustomView(this, message, null, viewType, headLoadHelper);
            }
            if (content == null) {
                content = createDefaultContentView(context, message);
            }
            content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return pageOperation.onMessageLongClick(ChattingFragment.this, message);
                }
            });

            boolean mine = message.getAuthorId() != null && message.getAuthorId().equals(userId);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setGravity(mine ? Gravity.END : Gravity.START);
            row.setPadding(dp(8), dp(6), dp(8), dp(6));
            if (!pageOperation.needHideName(viewType)) {
                TextView name = new TextView(context);
                name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                name.setText(message.getAuthorId());
                row.addView(name);
            }
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(LinearLayout.HORIZONTAL);
            ImageView head = null;
            if (!pageOperation.needHideHead(viewType)) {
                head = new ImageView(context);
                headLoadHelper.setHeadView(head, message.getAuthorId());
            }
            if (head != null && !mine) {
                line.addView(head, new LinearLayout.LayoutParams(dp(36), dp(36)));
            }
            line.addView(content);
            if (head != null && mine) {
                line.addView(head, new LinearLayout.LayoutParams(dp(36), dp(36)));
            }
            row.addView(line);
            return row;
        }

        /**
         * The message's text; a message with a URL shows the customiser's URL view when it gives
         * one, and a click on it goes to the customiser, or else opens the URL.
         */
        private View createDefaultContentView(Context context, final YWMessage message) {
            TextView text = new TextView(context);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            text.setPadding(dp(10), dp(8), dp(10), dp(8));
            text.setBackgroundColor(0xFFEDEDED);
            text.setText(message.getContent());
            Matcher matcher = URL_PATTERN.matcher(message.getContent());
            if (!matcher.find()) {
                return text;
            }
            final String url = matcher.group();
            View urlView = pageOperation.getCustomUrlView(this, message, url, conversation);
            View content = urlView != null ? urlView : text;
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!pageOperation.onUrlClick(ChattingFragment.this, message, url, conversation)) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                }
            });
            return content;
        }

        private int dp(int value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    getResources().getDisplayMetrics());
        }
    }
}
