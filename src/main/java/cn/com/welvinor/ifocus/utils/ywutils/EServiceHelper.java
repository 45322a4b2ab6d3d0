/*
 * Opens the IM kit's chat page with a fixed customer-service contact. It first sets the shared
 * static ChattingCustomUI.needHiddenReplyBar to false before the intent is built from the kit
 * returned by YWLoginUtils and started from the given context.
 */
package cn.com.welvinor.ifocus.utils.ywutils;

import android.content.Context;
import android.content.Intent;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.conversation.EServiceContact;

public class EServiceHelper {
    /**
     * 打开客服聊天页面
     */
    public static void openXiaoErChatting(Context context) {
        ChattingCustomUI.needHiddenReplyBar = false;
        EServiceContact eServiceContact = new EServiceContact("艾咨询", 0);
        YWIMKit ywimKit = YWLoginUtils.getYWImKit();
        Intent intent = ywimKit.getChattingActivityIntent(eServiceContact);
        context.startActivity(intent);
    }
}
