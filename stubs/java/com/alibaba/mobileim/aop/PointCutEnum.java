/*
 * Stand-in for the IM SDK (com.alibaba.mobileim), which no registry serves: the places where the
 * app can plug its own customisers into the SDK.
 */
package com.alibaba.mobileim.aop;

public enum PointCutEnum {
    /** SDK-wide settings: a YWSDKGlobalConfig. */
    YWSDK_GLOBAL_CONFIG_POINTCUT,
    /** The chat screen's looks: an IMChattingPageUI. */
    CHATTING_FRAGMENT_UI_POINTCUT,
    /** The chat screen's messages and actions: an IMChattingPageOperateion. */
    CHATTING_FRAGMENT_OPERATION_POINTCUT,
    /** The notifications of incoming messages: an IMNotification. */
    NOTIFICATION_POINTCUT
}
