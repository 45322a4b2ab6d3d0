package cn.com.welvinor.ifocus.utils.ywutils;

import android.os.Handler;
import android.os.Looper;

import cn.com.welvinor.ifocus.common.messages.KickOutMessage;
import cn.com.welvinor.ifocus.manager.SharedPreferenceManager;

import com.alibaba.mobileim.IYWConnectionListener;
import com.alibaba.mobileim.IYWP2PPushListener;
import com.alibaba.mobileim.IYWTribePushListener;
import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.dh.foundation.manager.FoundationManager;
import com.dh.foundation.utils.DLoggerUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: IM登录，使用登录时保存在SharedPreferenceManager中的IM账号
 */
public class YWLoginUtils {
    private static boolean isLogin = false;
    private static boolean isInitOK = false;
    //最近一次登录的IM账号；退出登录时保存的账号已经清空，仍要退出这个账号
    private static String imAccount;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    //每次登录都注册的推送监听
    private static final IYWP2PPushListener p2pPushListener = new IMP2PPushListener();
    private static final IYWTribePushListener tribePushListener = new IMTribePushListener();
    //账号在其他设备登录时通知界面
    private static final IYWConnectionListener connectionListener = new IYWConnectionListener() {
        @Override
        public void onLoggedInElsewhere() {
            DLoggerUtils.i("IM账号在其他设备登录");
            setIsLogin(false);
            EventBus.getDefault().post(new KickOutMessage());
        }
    };

    public interface LoginListener {
        /**
         * IM初始化完成，可以注册监听
         */
        void initOK();

        void onLoginSuccess();

        void onLoginFailed(String errorMsg);
    }

    public static boolean isLogin() {
        return isLogin;
    }

    public static void setIsLogin(boolean isLogin) {
        YWLoginUtils.isLogin = isLogin;
    }

    public static boolean isInitOK() {
        return isInitOK;
    }

    public static void setIsInitOK(boolean isInitOK) {
        YWLoginUtils.isInitOK = isInitOK;
    }

    /**
     * 登录IM，回调都在主线程
     */
    public static void login(final LoginListener loginListener) {
        imAccount = SharedPreferenceManager.getInstance().getIMName();
        YWIMKit ywimKit = getYWImKit();
        setIsInitOK(true);
        IYWConversationService conversationService = ywimKit.getConversationService();
        conversationService.removeP2PPushListener(p2pPushListener);
        conversationService.addP2PPushListener(p2pPushListener);
        conversationService.removeTribePushListener(tribePushListener);
        conversationService.addTribePushListener(tribePushListener);
        ywimKit.getIMCore().removeConnectionListener(connectionListener);
        ywimKit.getIMCore().addConnectionListener(connectionListener);
        loginListener.initOK();
        ywimKit.getIMCore().login(new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setIsLogin(true);
                        loginListener.onLoginSuccess();
                    }
                });
            }

            @Override
            public void onError(int code, final String info) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        loginListener.onLoginFailed(info);
                    }
                });
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    /**
     * 最近一次登录的IM账号的实例，还没有登录过时用保存的IM账号
     */
    public static YWIMKit getYWImKit() {
        if (imAccount == null) {
            imAccount = SharedPreferenceManager.getInstance().getIMName();
        }
        return YWIMKit.getInstance(FoundationManager.getContext(), imAccount);
    }

    public static YWIMCore getYWImCore() {
        return getYWImKit().getIMCore();
    }
}
