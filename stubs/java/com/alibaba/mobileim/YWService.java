/*
 * Stand-in for the IM SDK (com.alibaba.mobileim), which no registry serves: the IM service's side,
 * i.e. what the service would push to this device (incoming messages, the end of a session).
 */
package com.alibaba.mobileim;

import com.alibaba.mobileim.conversation.EServiceContact;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.lib.presenter.conversation.ConversationService;

/**
 * Each call acts for the service, on the account's kit. An incoming message is stored, unread, in
 * its conversation; while the account is logged in the push listeners are then told on the main
 * thread and a notification is made on a thread of its own.
 */
public final class YWService {

    private YWService() {
    }

    /**
     * A one-to-one message from a customer-service contact (a reply, a business card...) arrives
     * for the account.
     *
     * @return the notification thread, already started, or null when no notification is made
     */
    public static Thread deliver(String toUserId, EServiceContact from, String content) {
        return conversationsOf(toUserId).receive(from, content);
    }

    /**
     * A message arrives in a tribe of the account: subType 0 for an ordinary message (a reply, a
     * supplier's business card...), -1 for a tribe notice.
     *
     * @return the notification thread, already started, or null when no notification is made
     */
    public static Thread deliver(String toUserId, YWTribe tribe, String fromUserId, String content, int subType) {
        return conversationsOf(toUserId).receive(tribe, fromUserId, content, subType);
    }

    /**
     * The service starts afresh: every account's messages and session are gone, as for a new
     * process (the app's own static state is the caller's to reset).
     */
    public static void reset() {
        YWIMKit.clearAll();
    }

    private static ConversationService conversationsOf(String userId) {
        return (ConversationService) YWIMKit.getInstance(userId).getConversationService();
    }

    /** The account logged in on another device: its session here ends. */
    public static void reportLoggedInElsewhere(String userId) {
        YWIMKit.getInstance(userId).getIMCore().loggedInElsewhere();
    }
}
