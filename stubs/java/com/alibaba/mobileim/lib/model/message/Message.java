/*
 * Stand-in for the IM SDK (com.alibaba.mobileim), which no registry serves: a stored chat message.
 */
package com.alibaba.mobileim.lib.model.message;

import com.alibaba.mobileim.conversation.YWMessage;

public class Message implements YWMessage {
    private final String authorId;
    private final String content;
    private final int subType;
    private volatile int msgReadStatus;

    public Message(String authorId, String content, int subType, int msgReadStatus) {
        this.authorId = authorId;
        this.content = content;
        this.subType = subType;
        this.msgReadStatus = msgReadStatus;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String getAuthorId() {
        return authorId;
    }

    @Override
    public int getSubType() {
        return subType;
    }

    @Override
    public int getMsgReadStatus() {
        return msgReadStatus;
    }

    @Override
    public void setMsgReadStatus(int status) {
        msgReadStatus = status;
    }
}
