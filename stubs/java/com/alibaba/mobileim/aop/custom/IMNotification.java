/*
 * Stand-in for the IM SDK (com.alibaba.mobileim), which no registry serves: the notification of
 * an incoming message, which the app may change by binding a subclass to NOTIFICATION_POINTCUT.
 */
package com.alibaba.mobileim.aop.custom;

import android.content.Context;
import android.content.Intent;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

/**
 * The SDK asks these on the notification thread, never on the main thread.
 */
public class IMNotification {
    protected final Pointcut pointcut;

    public IMNotification(Pointcut pointcut) {
        this.pointcut = pointcut;
    }

    public int getNotificationIconResID() {
        return android.R.drawable.stat_notify_chat;
    }

    /** The notification's title; the SDK's is the application's label. */
    public String getAppName() {
        Context context = pointcut.getContext();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public boolean needVibrator(YWConversation conversation, YWMessage message) {
        return true;
    }

    public boolean needSound(YWConversation conversation, YWMessage message) {
        return true;
    }

    /** A raw sound resource; 0 plays the system's notification sound. */
    public int getNotificationSoundResId() {
        return 0;
    }

    /**
     * The intent that the notification opens. The SDK passes the one that opens the message's
     * chat; null posts no notification.
     */
    public Intent getCustomNotificationIntent(Intent intent, YWConversation conversation, YWMessage message,
                                              int totalUnReadCount) {
        return intent;
    }
}
