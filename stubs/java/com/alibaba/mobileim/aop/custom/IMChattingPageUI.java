/*
 * Stand-in for the IM SDK (com.alibaba.mobileim), which no registry serves: the chat screen's
 * looks, which the app may change by binding a subclass to CHATTING_FRAGMENT_UI_POINTCUT.
 */
package com.alibaba.mobileim.aop.custom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;

/**
 * The chat screen creates one for each chat it opens and asks it on the main thread: the title
 * view and the header view while it builds its views, then onActivityCreated, then whether to
 * hide the reply bar.
 */
public class IMChattingPageUI {
    protected final Pointcut pointcut;

    public IMChattingPageUI(Pointcut pointcut) {
        this.pointcut = pointcut;
    }

    /** A drawable or colour resource behind the messages; 0 keeps the SDK's. */
    public int getChattingBackgroundResId() {
        return 0;
    }

    /** The title bar; null keeps the SDK's (the conversation's name). */
    public View getCustomTitleView(Fragment fragment, Context context, LayoutInflater inflater,
                                   YWConversation conversation) {
        return null;
    }

    /** A header shown between the title and the messages, when isUseChattingCustomViewAdvice. */
    public View getChattingFragmentCustomViewAdvice(Fragment fragment, Intent intent) {
        return null;
    }

    public boolean isUseChattingCustomViewAdvice(Fragment fragment, Intent intent) {
        return false;
    }

    /** Called when the chat's activity is created, before the reply bar is set up. */
    public void onActivityCreated(Bundle savedInstanceState, Fragment fragment, YWConversation conversation) {
    }

    public boolean needHideChattingReplyBar() {
        return false;
    }

    /** The stand-in's reply bar has text input only, so there is no voice view to hide. */
    public boolean needHideVoiceView() {
        return false;
    }

    /** The stand-in's reply bar has text input only, so there is no face view to hide. */
    public boolean needHideFaceView() {
        return false;
    }
}
