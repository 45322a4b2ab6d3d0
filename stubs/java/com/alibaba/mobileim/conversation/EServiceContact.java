/*
 * Stand-in for the IM SDK (com.alibaba.mobileim), which no registry serves: a customer-service
 * contact, the other side of a one-to-one chat.
 */
package com.alibaba.mobileim.conversation;

public class EServiceContact {
    private final String userId;
    /** The service group that answers; 0 is the contact's own group. */
    private final int groupId;

    public EServiceContact(String userId, int groupId) {
        this.userId = userId;
        this.groupId = groupId;
    }

    public String getUserId() {
        return userId;
    }

    public int getGroupId() {
        return groupId;
    }
}
