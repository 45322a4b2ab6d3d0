package cn.com.welvinor.ifocus.utils.ywutils;

import com.alibaba.mobileim.IYWP2PPushListener;
import com.alibaba.mobileim.conversation.EServiceContact;
import com.alibaba.mobileim.conversation.YWMessage;
import com.dh.foundation.utils.DLoggerUtils;

/**
 * 接收单聊（客服）消息推送；未读数由MessageCountUtils监听会话变化更新
 */
public class IMP2PPushListener implements IYWP2PPushListener {

    @Override
    public void onPushMessage(EServiceContact contact, YWMessage message) {
        DLoggerUtils.i("push=======>" + contact.getUserId() + ": " + message.getContent());
    }
}
