/*
 * Stand-in for the IM SDK (com.alibaba.mobileim), which no registry serves: the chat screen's
 * messages and actions, which the app may change by binding a subclass to
 * CHATTING_FRAGMENT_OPERATION_POINTCUT.
 */
package com.alibaba.mobileim.aop.custom;

import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;

import java.util.List;

/**
 * The chat screen creates one for each chat it opens and asks it on the main thread, for each
 * message it shows and each click on a message.
 */
public class IMChattingPageOperateion {
    /** getCustomViewType's answer for a message shown the SDK's way. */
    public static final int DEFAULT_VIEW_TYPE = -1;

    protected final Pointcut pointcut;

    public IMChattingPageOperateion(Pointcut pointcut) {
        this.pointcut = pointcut;
    }

    /** true when the long click was handled; the stand-in has no menu of its own. */
    public boolean onMessageLongClick(Fragment fragment, YWMessage message) {
        return false;
    }

    /** true when the click on the URL was handled; otherwise the SDK opens it in a browser. */
    public boolean onUrlClick(Fragment fragment, YWMessage message, String url, YWConversation conversation) {
        return false;
    }

    /** A view shown for a message with a URL in place of its text; null keeps the text. */
    public View getCustomUrlView(Fragment fragment, YWMessage message, String url, YWConversation conversation) {
        return null;
    }

    /** How many view types getCustomViewType can answer: they are 0 to this count - 1. */
    public int getCustomViewTypeCount() {
        return 0;
    }

    /** The message's custom view type, or DEFAULT_VIEW_TYPE for the SDK's view. */
    public int getCustomViewType(YWMessage message) {
        return DEFAULT_VIEW_TYPE;
    }

    /**
     * The view of a message of a custom view type; convertView is null or an earlier view of the
     * same type. null shows the SDK's view.
     */
    public View getCustomView(Fragment fragment, YWMessage message, View convertView, int viewType,
                              YWContactHeadLoadHelper headLoadHelper) {
        return null;
    }

    public boolean needHideHead(int viewType) {
        return false;
    }

    public boolean needHideName(int viewType) {
        return false;
    }

    /** The reply bar's extra buttons, given the SDK's; the stand-in's bar has none of its own. */
    public List<ReplyBarItem> getCustomReplyBarItemList(Fragment fragment, YWConversation conversation,
                                                        List<ReplyBarItem> replyBarItems) {
        return replyBarItems;
    }
}
