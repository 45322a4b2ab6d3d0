/*
 * Stand-in for the IM SDK (com.alibaba.mobileim), which no registry serves: told of each message
 * that arrives in a one-to-one chat while the account is logged in.
 */
package com.alibaba.mobileim;

import com.alibaba.mobileim.conversation.EServiceContact;
import com.alibaba.mobileim.conversation.YWMessage;

public interface IYWP2PPushListener {

    /** Called on the main thread, after the message is stored. */
    void onPushMessage(EServiceContact contact, YWMessage message);
}
