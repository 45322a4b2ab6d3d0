/*
 * Stand-in for the IM SDK (com.alibaba.mobileim), which no registry serves: a conversation and
 * its messages, kept in memory.
 */
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.lib.model.conversation.ConversationModel;
import com.alibaba.mobileim.lib.model.message.Message;
import com.alibaba.mobileim.lib.presenter.conversation.ConversationService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One conversation of the logged-in account: a one-to-one chat (P2PConversation) or a tribe
 * (TribeConversation). Its messages live in memory, in arrival order. The state is guarded by the
 * conversation itself, since incoming messages and notifications come from other threads; changes
 * are announced on the main thread.
 */
public abstract class YWConversation {
    /** Error code of a send while the account is not logged in. */
    public static final int ERROR_NOT_LOGGED_IN = 1;

    protected final ConversationService service;
    private final String conversationId;
    private final List<Message> messages = new ArrayList<>();
    private final ConversationModel conversationModel = new ConversationModel(this);
    private final List<Runnable> changeListeners = new CopyOnWriteArrayList<>();
    private final IYWMessageLoader messageLoader = new IYWMessageLoader() {
        @Override
        public void updateMessageTODB(YWMessage message) {
            updateMessage((Message) message, true);
        }

        @Override
        public void deleteMessage(YWMessage message) {
            YWConversation.this.deleteMessage(message);
        }
    };

    protected YWConversation(ConversationService service, String conversationId) {
        this.service = service;
        this.conversationId = conversationId;
    }

    public abstract YWConversationType getConversationType();

    public String getConversationId() {
        return conversationId;
    }

    /** The messages, oldest first (a copy). */
    public synchronized List<YWMessage> getMessages() {
        return new ArrayList<YWMessage>(messages);
    }

    /** The newest message, or null when there is none. */
    public synchronized YWMessage getLastestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public ConversationModel getConversationModel() {
        return conversationModel;
    }

    public IYWMessageLoader getMessageLoader() {
        return messageLoader;
    }

    /**
     * Sends a text as the logged-in account: the message is stored (read) in this conversation
     * and the callback answers on the main thread, with the message on success. It fails while
     * the account is not logged in.
     */
    public void sendTextMessage(String text, final IWxCallback callback) {
        if (!service.getKit().getIMCore().isLogin()) {
            service.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onError(ERROR_NOT_LOGGED_IN, "聊天系统未登录，消息发送失败");
                }
            });
            return;
        }
        final Message message = new Message(service.getKit().getUserId(), text, 0, 1);
        addMessage(message);
        service.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(message);
            }
        });
    }

    /** Marks the message read on the service; the callback answers on the main thread. */
    public void setMsgReadedStatusToServer(YWMessage message, final IWxCallback callback) {
        message.setMsgReadStatus(1);
        service.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    /**
     * Keeps the message's state; with notifyChanged the change is announced, so that open chats
     * show it. A message that is no longer stored is ignored.
     */
    public synchronized void updateMessage(Message message, boolean notifyChanged) {
        if (messages.contains(message) && notifyChanged) {
            notifyChanged();
        }
    }

    /** Removes the message; an unread one no longer counts. */
    public synchronized void deleteMessage(YWMessage message) {
        if (messages.remove(message)) {
            if (message.getMsgReadStatus() == 0) {
                conversationModel.changeTo(Math.max(0, conversationModel.getUnreadCount() - 1));
            }
            notifyChanged();
        }
    }

    /** Stores a message; an unread one adds to the unread count. */
    public synchronized void addMessage(Message message) {
        messages.add(message);
        if (message.getMsgReadStatus() == 0) {
            conversationModel.changeTo(conversationModel.getUnreadCount() + 1);
        }
        notifyChanged();
    }

    /** The chat was read: every message is marked read and the unread count drops to 0. */
    public synchronized void markAllMessagesRead() {
        for (Message message : messages) {
            message.setMsgReadStatus(1);
        }
        conversationModel.changeTo(0);
    }

    /** The listener runs on the main thread after each change of this conversation. */
    public void addChangeListener(Runnable listener) {
        changeListeners.add(listener);
    }

    public void removeChangeListener(Runnable listener) {
        changeListeners.remove(listener);
    }

    /** Announces a change on the main thread: to this conversation's listeners, then the service's. */
    public void notifyChanged() {
        service.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (Runnable listener : changeListeners) {
                    listener.run();
                }
                service.notifyConversationChanged();
            }
        });
    }
}
