/*
 * Stand-in for the IM SDK (com.alibaba.mobileim), which no registry serves: told of each message
 * that arrives in a tribe while the account is logged in.
 */
package com.alibaba.mobileim;

import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;

public interface IYWTribePushListener {

    /** Called on the main thread, after the message is stored. */
    void onPushMessage(YWTribe tribe, YWMessage message);
}
