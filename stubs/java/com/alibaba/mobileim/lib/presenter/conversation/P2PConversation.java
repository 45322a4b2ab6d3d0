/*
 * Stand-in for the IM SDK (com.alibaba.mobileim), which no registry serves: a one-to-one chat
 * with a customer-service contact.
 */
package com.alibaba.mobileim.lib.presenter.conversation;

import com.alibaba.mobileim.conversation.EServiceContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;

public class P2PConversation extends YWConversation {
    private final EServiceContact contact;

    public P2PConversation(ConversationService service, EServiceContact contact) {
        super(service, idOf(contact));
        this.contact = contact;
    }

    static String idOf(EServiceContact contact) {
        return "p2p:" + contact.getUserId() + "#" + contact.getGroupId();
    }

    public EServiceContact getContact() {
        return contact;
    }

    @Override
    public YWConversationType getConversationType() {
        return YWConversationType.P2P;
    }
}
