/*
 * Handles group push messages from the IM kit. A notification, subtype -1, is marked read on the
 * message, on the conversation's latest message and in the conversation's unread count, reported
 * as read to the server, then written back to storage and deleted from the message loader. Any
 * other message only posts a TribeChangeMessage on the EventBus so listeners can refresh. In both
 * cases, one exact greeting text also sends the tribe id to the handler registered under
 * "message", when that handler exists.
 */
package cn.com.welvinor.ifocus.utils.ywutils;

import android.os.Handler;

import cn.com.welvinor.ifocus.common.messages.TribeChangeMessage;

import com.alibaba.mobileim.IYWTribePushListener;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.lib.model.conversation.ConversationModel;
import com.alibaba.mobileim.lib.presenter.conversation.TribeConversation;
import com.dh.foundation.manager.FoundationManager;
import com.dh.foundation.utils.DLoggerUtils;

import org.greenrobot.eventbus.EventBus;

public class IMTribePushListener implements IYWTribePushListener {
    /**
     * 接收群消息推送
     * {@link com.alibaba.mobileim.lib.model.message.TribeMessage}
     * 此TribeMessage中有除了普通文本消息外，还有都群通知的消息，若不想收到推送那么需要设置：TribeMessage.setSubType()，通知为-1，普通消息为0
     * (若有多个用户同时登录，且需要同步状态的，需要发送给服务端，周知其他终端)
     *
     * @param yTribe  推送所属的群
     * @param message 推送的消息
     */
    @Override
    public void onPushMessage(YWTribe yTribe, final YWMessage message) {
        if (message.getSubType() == -1) {//群通知 通知为-1，普通消息为0
            //因为聊天页面设置已读时，操作的是YWConversation的未读数，然后底层最终通过此方法设置内部表未读数
            //这里更新内存中的未读数(若是直接调setMsgReadStatus方法，未读数没相应的改变，所以在聊天页面需要先设置)
            message.setMsgReadStatus(1);
            TribeConversation tribeConversation = (TribeConversation) MessageCountUtils.getTribeConversation(yTribe.getTribeId());
            tribeConversation.getLastestMessage().setMsgReadStatus(1);
            ConversationModel tribeConversationModel = tribeConversation.getConversationModel();
            // The count drops by exactly one for this single notification, for example from 3 to
            // 2. The server call below is asynchronous, and its result is only logged.
            tribeConversationModel.setUnReadCount(tribeConversationModel.getUnreadCount() - 1);
            tribeConversation.setMsgReadedStatusToServer(message, new IWxCallback() {
                @Override
                public void onSuccess(Object... result) {
                    DLoggerUtils.i("设置服务器该条消息已经读成功！！=========>" + message.getContent());
                }

                @Override
                public void onError(int code, String info) {
                    DLoggerUtils.i("设置服务器该条消息已经读失败！！============>" + message.getContent());
                }

                @Override
                public void onProgress(int progress) {

                }
            });
            // The message is first written back with its read status and then deleted through the
            // conversation's message loader.
            tribeConversation.getMessageLoader().updateMessageTODB(message);
            tribeConversation.getMessageLoader().deleteMessage(message);
        } else {
            DLoggerUtils.i("push=======>TribeChangeMessage");
            EventBus.getDefault().post(new TribeChangeMessage());
        }
        // The check runs for both branches and needs exact string equality, so any change to the
        // greeting's wording stops the handler call.
        if (message.getContent().equals("您好！艾聚合客服正在分析您的需求，请耐心等待。")) {
            //还没有打开过聊天页面时没有登记Handler；带上群号，只切换此需求的聊天页面
            Handler handler = FoundationManager.getHandleManager().getHandler("message");
            if (handler != null) {
                // Sends what=0 with the tribe id as obj, so the receiving page can tell which
                // group the greeting belongs to.
                handler.obtainMessage(0, yTribe.getTribeId()).sendToTarget();
            }
        }
    }
}
