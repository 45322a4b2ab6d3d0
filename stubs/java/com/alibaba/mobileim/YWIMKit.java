/*
 * Stand-in for the IM SDK (com.alibaba.mobileim), which no registry serves: the entry to one
 * account's IM (session, conversations, tribes, chat screen).
 */
package com.alibaba.mobileim;

import android.content.Context;
import android.content.Intent;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.EServiceContact;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.kit.chat.WxChattingActvity;
import com.alibaba.mobileim.lib.presenter.conversation.ConversationService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YWIMKit {
    /** One kit per account, for the life of the process (the service keeps the account's chats). */
    private static final Map<String, YWIMKit> KITS = new HashMap<>();
    private static Context applicationContext;

    private final String userId;
    private final YWIMCore imCore = new YWIMCore(this);
    private final ConversationService conversationService = new ConversationService(this);
    private final IYWTribeService tribeService = new IYWTribeService() {
        @Override
        public void getMembers(final IWxCallback callback, long tribeId) {
            final List<String> members = new ArrayList<>();
            members.add(userId);
            for (YWMessage message : conversationService.getTribeConversation(tribeId).getMessages()) {
                if (!members.contains(message.getAuthorId())) {
                    members.add(message.getAuthorId());
                }
            }
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(members);
                }
            });
        }
    };

    private YWIMKit(String userId) {
        this.userId = userId;
    }

    /** The kit of the account (made on first use). */
    public static synchronized YWIMKit getInstance(Context context, String userId) {
        applicationContext = context.getApplicationContext();
        return getInstance(userId);
    }

    /** The kit of the account, for the service's side; a kit must have been made with a context. */
    static synchronized YWIMKit getInstance(String userId) {
        if (applicationContext == null) {
            throw new IllegalStateException("no IM kit has been made yet");
        }
        YWIMKit kit = KITS.get(userId);
        if (kit == null) {
            kit = new YWIMKit(userId);
            KITS.put(userId, kit);
        }
        return kit;
    }

    /** The service forgets every account: the next getInstance makes a new, empty kit. */
    static synchronized void clearAll() {
        KITS.clear();
        applicationContext = null;
    }

    public String getUserId() {
        return userId;
    }

    public Context getContext() {
        return applicationContext;
    }

    public YWIMCore getIMCore() {
        return imCore;
    }

    public IYWConversationService getConversationService() {
        return conversationService;
    }

    public IYWTribeService getTribeService() {
        return tribeService;
    }

    /** Opens the chat with the customer-service contact. */
    public Intent getChattingActivityIntent(EServiceContact contact) {
        Intent intent = new Intent(applicationContext, WxChattingActvity.class);
        intent.putExtra(WxChattingActvity.EXTRA_USER_ID, userId);
        intent.putExtra(WxChattingActvity.EXTRA_CONTACT_ID, contact.getUserId());
        intent.putExtra(WxChattingActvity.EXTRA_CONTACT_GROUP_ID, contact.getGroupId());
        return intent;
    }

    /** Opens the tribe's chat. */
    public Intent getTribeChattingActivityIntent(long tribeId) {
        Intent intent = new Intent(applicationContext, WxChattingActvity.class);
        intent.putExtra(WxChattingActvity.EXTRA_USER_ID, userId);
        intent.putExtra(WxChattingActvity.EXTRA_TRIBE_ID, tribeId);
        return intent;
    }

    void runOnMainThread(Runnable runnable) {
        conversationService.runOnMainThread(runnable);
    }
}
