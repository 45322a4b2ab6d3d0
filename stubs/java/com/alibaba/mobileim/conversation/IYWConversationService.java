/*
 * Stand-in for the IM SDK (com.alibaba.mobileim), which no registry serves: the logged-in
 * account's conversations and the listeners told about them.
 */
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.IYWP2PPushListener;
import com.alibaba.mobileim.IYWTribePushListener;

import java.util.List;

public interface IYWConversationService {

    /** Adding a listener that is already registered does nothing. */
    void addP2PPushListener(IYWP2PPushListener listener);

    void removeP2PPushListener(IYWP2PPushListener listener);

    void addTribePushListener(IYWTribePushListener listener);

    void removeTribePushListener(IYWTribePushListener listener);

    void addConversationChangeListener(IYWConversationChangeListener listener);

    void removeConversationChangeListener(IYWConversationChangeListener listener);

    /** The chat with the contact, made (empty) when there is none yet. */
    YWConversation getConversation(EServiceContact contact);

    /** The tribe's conversation, made (empty) when there is none yet. */
    YWConversation getTribeConversation(long tribeId);

    /** All conversations, oldest first (a copy). */
    List<YWConversation> getConversationList();
}
