/*
 * Sends IM text messages through existing conversations. One method sends to a group conversation
 * fetched by its numeric id and hands the caller's callback through. The other picks the first
 * point-to-point conversation in the logged-in kit's conversation list and only logs the outcome.
 */
package cn.com.welvinor.ifocus.utils.ywutils;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.dh.foundation.utils.DLoggerUtils;

/**
 * Description: 发送IM文本消息
 */
public class YWMessageSendUtil {
    /**
     * 发送文本消息到需求群
     */
    public static void sendTextMessageToTribe(long tribeId, String content, IWxCallback callback) {
        YWConversation conversation = MessageCountUtils.getTribeConversation(tribeId);
        conversation.sendTextMessage(content, callback);
    }

    /**
     * 发送文本消息给客服：单聊只有客服会话，打开客服聊天时建立
     */
    public static void SendTextMessage(final String content) {
        // The scan follows the order of the conversation service's list. If the list holds no P2P
        // conversation, nothing is sent and nothing is logged.
        for (YWConversation conversation : YWLoginUtils.getYWImKit().getConversationService().getConversationList()) {
            if (conversation.getConversationType() == YWConversationType.P2P) {
                conversation.sendTextMessage(content, new IWxCallback() {
                    @Override
                    public void onSuccess(Object... result) {
                        DLoggerUtils.i("发送消息成功=========>" + content);
                    }

                    @Override
                    public void onError(int code, String info) {
                        // A failure is only logged, with the error text. The caller is not told
                        // and the message is not resent.
                        DLoggerUtils.i("发送消息失败=========>" + info);
                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                });
                // Returning here means only the first P2P conversation found gets the message,
                // even if the list holds more than one.
                return;
            }
        }
    }
}
