/*
 * Stand-in for the IM SDK (com.alibaba.mobileim), which no registry serves: a conversation's
 * stored state, here its unread count.
 */
package com.alibaba.mobileim.lib.model.conversation;

import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

/**
 * The unread count of one conversation. It rises by one for each unread message that arrives,
 * falls when an unread message is deleted, and drops to 0 when the chat is read. Marking a single
 * message read does not change it; setUnReadCount does, but never below the number of stored
 * messages that are still unread.
 */
public class ConversationModel {
    private final YWConversation conversation;
    private int unreadCount;

    public ConversationModel(YWConversation conversation) {
        this.conversation = conversation;
    }

    public int getUnreadCount() {
        synchronized (conversation) {
            return unreadCount;
        }
    }

    public void setUnReadCount(int count) {
        synchronized (conversation) {
            int stillUnread = 0;
            for (YWMessage message : conversation.getMessages()) {
                if (message.getMsgReadStatus() == 0) {
                    stillUnread++;
                }
            }
            changeTo(Math.max(count, stillUnread));
        }
    }

    /** Called by the conversation (holding its lock) when its messages change the count. */
    public void changeTo(int count) {
        synchronized (conversation) {
            if (count != unreadCount) {
                unreadCount = count;
                conversation.notifyChanged();
            }
        }
    }
}
