/*
 * Stand-in for the IM SDK (com.alibaba.mobileim), which no registry serves: the store of one
 * conversation's messages.
 */
package com.alibaba.mobileim.conversation;

public interface IYWMessageLoader {

    /** Keeps the message's current state (e.g. its read status) in the store. */
    void updateMessageTODB(YWMessage message);

    /** Removes the message from the store; a message that is no longer there is ignored. */
    void deleteMessage(YWMessage message);
}
