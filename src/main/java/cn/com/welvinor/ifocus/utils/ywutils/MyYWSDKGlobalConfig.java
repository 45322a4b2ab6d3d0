package cn.com.welvinor.ifocus.utils.ywutils;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.YWSDKGlobalConfig;

/**
 * Description: IM SDK全局配置
 */
public class MyYWSDKGlobalConfig extends YWSDKGlobalConfig {

    public MyYWSDKGlobalConfig(Pointcut pointcut) {
        super(pointcut);
    }

    /**
     * 正在聊天的会话收到新消息时不弹通知，聊天页面已经显示了它
     */
    @Override
    public boolean needNotificationInChatting() {
        return false;
    }
}
