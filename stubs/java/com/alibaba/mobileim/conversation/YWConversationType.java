/*
 * Stand-in for the IM SDK (com.alibaba.mobileim), which no registry serves: the kinds of
 * conversation.
 */
package com.alibaba.mobileim.conversation;

public enum YWConversationType {
    /** A one-to-one chat, here always with customer service. */
    P2P,
    /** A group chat (a tribe); the app keeps one per demand. */
    Tribe
}
