/*
 * Stand-in for the IM SDK (com.alibaba.mobileim), which no registry serves: the conversation of a
 * tribe (group chat).
 */
package com.alibaba.mobileim.lib.presenter.conversation;

import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;

public class TribeConversation extends YWConversation {
    private final long tribeId;
    private volatile String cvsName;

    public TribeConversation(ConversationService service, long tribeId) {
        super(service, idOf(tribeId));
        this.tribeId = tribeId;
    }

    static String idOf(long tribeId) {
        return "tribe:" + tribeId;
    }

    public long getTribeId() {
        return tribeId;
    }

    /** The tribe's name as the service last gave it; null until a message named it. */
    public String getCvsName() {
        return cvsName;
    }

    void setCvsName(String cvsName) {
        this.cvsName = cvsName;
    }

    @Override
    public YWConversationType getConversationType() {
        return YWConversationType.Tribe;
    }
}
