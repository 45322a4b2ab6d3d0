/*
 * Stand-in for the IM SDK (com.alibaba.mobileim), which no registry serves: one account's
 * conversations in memory, the push listeners, and the notifications of incoming messages.
 */
package com.alibaba.mobileim.lib.presenter.conversation;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.IYWP2PPushListener;
import com.alibaba.mobileim.IYWTribePushListener;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.IMNotification;
import com.alibaba.mobileim.aop.custom.YWSDKGlobalConfig;
import com.alibaba.mobileim.conversation.EServiceContact;
import com.alibaba.mobileim.conversation.IYWConversationChangeListener;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.kit.chat.WxChattingActvity;
import com.alibaba.mobileim.lib.model.message.Message;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConversationService implements IYWConversationService {
    private static final String NOTIFICATION_CHANNEL_ID = "im_messages";

    private final YWIMKit kit;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, YWConversation> conversations = new LinkedHashMap<>();
    private final List<IYWP2PPushListener> p2pPushListeners = new CopyOnWriteArrayList<>();
    private final List<IYWTribePushListener> tribePushListeners = new CopyOnWriteArrayList<>();
    private final List<IYWConversationChangeListener> changeListeners = new CopyOnWriteArrayList<>();

    public ConversationService(YWIMKit kit) {
        this.kit = kit;
    }

    public YWIMKit getKit() {
        return kit;
    }

    @Override
    public void addP2PPushListener(IYWP2PPushListener listener) {
        if (!p2pPushListeners.contains(listener)) {
            p2pPushListeners.add(listener);
        }
    }

    @Override
    public void removeP2PPushListener(IYWP2PPushListener listener) {
        p2pPushListeners.remove(listener);
    }

    @Override
    public void addTribePushListener(IYWTribePushListener listener) {
        if (!tribePushListeners.contains(listener)) {
            tribePushListeners.add(listener);
        }
    }

    @Override
    public void removeTribePushListener(IYWTribePushListener listener) {
        tribePushListeners.remove(listener);
    }

    @Override
    public void addConversationChangeListener(IYWConversationChangeListener listener) {
        if (!changeListeners.contains(listener)) {
            changeListeners.add(listener);
        }
    }

    @Override
    public void removeConversationChangeListener(IYWConversationChangeListener listener) {
        changeListeners.remove(listener);
    }

    @Override
    public synchronized YWConversation getConversation(EServiceContact contact) {
        String id = P2PConversation.idOf(contact);
        YWConversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = new P2PConversation(this, contact);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    @Override
    public synchronized YWConversation getTribeConversation(long tribeId) {
        String id = TribeConversation.idOf(tribeId);
        YWConversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = new TribeConversation(this, tribeId);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    @Override
    public synchronized List<YWConversation> getConversationList() {
        return new ArrayList<>(conversations.values());
    }

    public void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /** Tells the service's change listeners; called on the main thread. */
    public void notifyConversationChanged() {
        for (IYWConversationChangeListener listener : changeListeners) {
            listener.onConversationChanged();
        }
    }

    /** A one-to-one message from the contact arrives, as the service pushes it (see below). */
    public Thread receive(final EServiceContact from, String content) {
        YWConversation conversation = getConversation(from);
        final Message message = new Message(from.getUserId(), content, 0, 0);
        return receive(conversation, message, new Runnable() {
            @Override
            public void run() {
                for (IYWP2PPushListener listener : p2pPushListeners) {
                    listener.onPushMessage(from, message);
                }
            }
        });
    }

    /**
     * A tribe message arrives, as the service pushes it (see below). The tribe's name, when
     * given, names the conversation.
     */
    public Thread receive(final YWTribe tribe, String fromUserId, String content, int subType) {
        TribeConversation conversation = (TribeConversation) getTribeConversation(tribe.getTribeId());
        if (tribe.getTribeName() != null) {
            conversation.setCvsName(tribe.getTribeName());
        }
        final Message message = new Message(fromUserId, content, subType, 0);
        return receive(conversation, message, new Runnable() {
            @Override
            public void run() {
                for (IYWTribePushListener listener : tribePushListeners) {
                    listener.onPushMessage(tribe, message);
                }
            }
        });
    }

    /**
     * Stores the message (unread). While the account is logged in, the push listeners are then
     * told on the main thread, and a notification thread asks the bound IMNotification customiser
     * for the notification's intent and posts the notification unless it answers null. No
     * notification is made for the chat that is on screen when the global config says so.
     *
     * @return the notification thread (already started), or null when no notification is made
     */
    private Thread receive(final YWConversation conversation, final Message message, Runnable pushToListeners) {
        conversation.addMessage(message);
        if (!kit.getIMCore().isLogin()) {
            return null;
        }
        mainHandler.post(pushToListeners);
        YWSDKGlobalConfig config = AdviceBinder.createAdvice(PointCutEnum.YWSDK_GLOBAL_CONFIG_POINTCUT,
                YWSDKGlobalConfig.class, kit.getContext());
        if (conversation == WxChattingActvity.getOpenConversation() && !config.needNotificationInChatting()) {
            return null;
        }
        Thread notificationThread = new Thread(new Runnable() {
            @Override
            public void run() {
                notifyMessage(conversation, message);
            }
        }, "im-notification");
        notificationThread.start();
        return notificationThread;
    }

    private void notifyMessage(YWConversation conversation, Message message) {
        Context context = kit.getContext();
        IMNotification customizer = AdviceBinder.createAdvice(PointCutEnum.NOTIFICATION_POINTCUT,
                IMNotification.class, context);
        Intent intent;
        if (conversation instanceof TribeConversation) {
            intent = kit.getTribeChattingActivityIntent(((TribeConversation) conversation).getTribeId());
        } else {
            intent = kit.getChattingActivityIntent(((P2PConversation) conversation).getContact());
        }
        int totalUnreadCount = 0;
        for (YWConversation each : getConversationList()) {
            totalUnreadCount += each.getConversationModel().getUnreadCount();
        }
        intent = customizer.getCustomNotificationIntent(intent, conversation, message, totalUnreadCount);
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int notificationId = conversation.getConversationId().hashCode();
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, intent, flags);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    customizer.getAppName(), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, NOTIFICATION_CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(customizer.getNotificationIconResID())
                .setContentTitle(customizer.getAppName())
                .setContentText(message.getContent())
                .setTicker(message.getContent())
                .setNumber(totalUnreadCount)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        int defaults = 0;
        if (customizer.needSound(conversation, message)) {
            int soundResId = customizer.getNotificationSoundResId();
            if (soundResId != 0) {
                builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + soundResId));
            } else {
                defaults |= Notification.DEFAULT_SOUND;
            }
        }
        if (customizer.needVibrator(conversation, message)) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        builder.setDefaults(defaults);
        manager.notify(notificationId, builder.build());
    }
}
