/*
 * Stand-in for the IM SDK (com.alibaba.mobileim), which no registry serves: a chat message as the
 * app sees it.
 */
package com.alibaba.mobileim.conversation;

public interface YWMessage {

    /** The message text; a customised message (e.g. a business card) carries JSON here. */
    String getContent();

    /** The account that wrote the message. */
    String getAuthorId();

    /** 0 for an ordinary message, -1 for a tribe notice. */
    int getSubType();

    /** 0 unread, 1 read. */
    int getMsgReadStatus();

    /**
     * Marks the message read (1) or unread (0). The conversation's unread count does not follow;
     * it is kept by the ConversationModel.
     */
    void setMsgReadStatus(int status);
}
