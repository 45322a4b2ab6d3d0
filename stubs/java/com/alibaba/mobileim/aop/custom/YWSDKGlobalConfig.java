/*
 * Stand-in for the IM SDK (com.alibaba.mobileim), which no registry serves: SDK-wide settings that
 * the app may change by binding a subclass to YWSDK_GLOBAL_CONFIG_POINTCUT.
 */
package com.alibaba.mobileim.aop.custom;

import com.alibaba.mobileim.aop.Pointcut;

public class YWSDKGlobalConfig {
    protected final Pointcut pointcut;

    public YWSDKGlobalConfig(Pointcut pointcut) {
        this.pointcut = pointcut;
    }

    /**
     * Whether a message that arrives in the chat that is on screen is also posted as a
     * notification. The SDK's answer is yes.
     */
    public boolean needNotificationInChatting() {
        return true;
    }
}
