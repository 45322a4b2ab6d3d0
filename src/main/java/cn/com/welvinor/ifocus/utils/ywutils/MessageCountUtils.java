package cn.com.welvinor.ifocus.utils.ywutils;

import com.alibaba.mobileim.conversation.IYWConversationChangeListener;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Description: IM未读消息数，需求（群）和客服（单聊）分开统计
 */
public class MessageCountUtils {
    //每个界面交来的监听都在未读数变化时回调
    private static final List<OnMessageCountChangeListener> demandCountChangeListeners = new CopyOnWriteArrayList<>();
    private static final List<OnMessageCountChangeListener> serverCountChangeListeners = new CopyOnWriteArrayList<>();
    private static int demandCount;
    private static int serverCount;
    //已经监听会话变化的服务
    private static IYWConversationService listenedService;

    private static final IYWConversationChangeListener conversationChangeListener = new IYWConversationChangeListener() {
        @Override
        public void onConversationChanged() {
            int currentDemandCount = countDemandNewMessages();
            if (currentDemandCount != demandCount) {
                demandCount = currentDemandCount;
                for (OnMessageCountChangeListener listener : demandCountChangeListeners) {
                    listener.onChangeListener(demandCount);
                }
            }
            int currentServerCount = countServerNewMessages();
            if (currentServerCount != serverCount) {
                serverCount = currentServerCount;
                for (OnMessageCountChangeListener listener : serverCountChangeListeners) {
                    listener.onChangeListener(serverCount);
                }
            }
        }
    };

    public interface OnMessageCountChangeListener {
        /**
         * 未读数变化时在主线程回调
         */
        void onChangeListener(int currentCount);
    }

    /**
     * 所有需求群的未读消息数，之后变化时回调listener
     */
    public static int getAllDemandNewMessageCount(OnMessageCountChangeListener listener) {
        demandCountChangeListeners.add(listener);
        listenConversations();
        demandCount = countDemandNewMessages();
        return demandCount;
    }

    /**
     * 客服单聊的未读消息数，之后变化时回调listener
     */
    public static int getServerNewMessageCount(OnMessageCountChangeListener listener) {
        serverCountChangeListeners.add(listener);
        listenConversations();
        serverCount = countServerNewMessages();
        return serverCount;
    }

    public static YWConversation getTribeConversation(long tribeId) {
        return YWLoginUtils.getYWImKit().getConversationService().getTribeConversation(tribeId);
    }

    private static void listenConversations() {
        if (!YWLoginUtils.isLogin()) {
            return;
        }
        IYWConversationService conversationService = YWLoginUtils.getYWImKit().getConversationService();
        if (conversationService != listenedService) {
            if (listenedService != null) {
                listenedService.removeConversationChangeListener(conversationChangeListener);
            }
            conversationService.addConversationChangeListener(conversationChangeListener);
            listenedService = conversationService;
        }
    }

    private static int countDemandNewMessages() {
        if (!YWLoginUtils.isLogin()) {
            return 0;
        }
        int count = 0;
        for (YWConversation conversation : YWLoginUtils.getYWImKit().getConversationService().getConversationList()) {
            if (conversation.getConversationType() == YWConversationType.Tribe) {
                count += conversation.getConversationModel().getUnreadCount();
            }
        }
        return count;
    }

    /**
     * 单聊只有客服会话
     */
    private static int countServerNewMessages() {
        if (!YWLoginUtils.isLogin()) {
            return 0;
        }
        int count = 0;
        for (YWConversation conversation : YWLoginUtils.getYWImKit().getConversationService().getConversationList()) {
            if (conversation.getConversationType() == YWConversationType.P2P) {
                count += conversation.getConversationModel().getUnreadCount();
            }
        }
        return count;
    }
}
