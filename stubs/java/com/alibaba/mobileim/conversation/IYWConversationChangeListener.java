/*
 * Stand-in for the IM SDK (com.alibaba.mobileim), which no registry serves: told when the
 * conversations change (a message stored or removed, an unread count changed).
 */
package com.alibaba.mobileim.conversation;

public interface IYWConversationChangeListener {

    /** Called on the main thread. */
    void onConversationChanged();
}
