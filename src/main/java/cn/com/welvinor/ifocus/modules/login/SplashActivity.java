/*
 * Launch screen that checks the network and restores the IM login for a user already marked as
 * logged in. After a one-second pause it opens the guide screen on the first start at the current
 * version, otherwise LoginActivity. A KickOutMessage received through EventBus sets a flag that
 * stops that delayed navigation. A failed IM login clears the stored credentials and goes straight
 * to LoginActivity. With no network it shows a toast and stays, since no navigation is scheduled.
 */
package cn.com.welvinor.ifocus.modules.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import cn.com.welvinor.ifocus.R;
import cn.com.welvinor.ifocus.base.BaseActivity;
import cn.com.welvinor.ifocus.common.messages.KickOutMessage;
import cn.com.welvinor.ifocus.manager.SharedPreferenceManager;
import cn.com.welvinor.ifocus.utils.ywutils.IMP2PPushListener;
import cn.com.welvinor.ifocus.utils.ywutils.IMTribePushListener;
import cn.com.welvinor.ifocus.utils.ywutils.YWLoginUtils;

import com.alibaba.mobileim.IYWP2PPushListener;
import com.alibaba.mobileim.IYWTribePushListener;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.dh.foundation.utils.DLoggerUtils;
import com.dh.foundation.utils.NetWorkDetector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SplashActivity extends BaseActivity {
    /**
     * Singleton holding the login flags, token, IM credentials and first-open flag that are read
     * and cleared below.
     */
    private SharedPreferenceManager manager = SharedPreferenceManager.getInstance();
    /**
     * Set by onReceivedKickOutMessage and checked when the delayed runnable fires; once true, that
     * runnable opens nothing.
     */
    private boolean isKickOut = false;
    /**
     * Marks that no navigation was scheduled; onKeyDown then leaves Back to the default handling.
     */
    private boolean isNetUnavailable = false;
    private IYWTribePushListener mTribeListener = new IMTribePushListener();
    private IYWP2PPushListener mP2PListener = new IMP2PPushListener();
    /**
     * Created together with the activity on the main thread, so the delayed runnable runs there.
     */
    private Handler handler = new Handler();

    @Subscribe
    public void onReceivedKickOutMessage(KickOutMessage kickOutMessage) {
        isKickOut = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first so that a KickOutMessage arriving at any time before the delay ends is
        // seen.
        EventBus.getDefault().register(this);
        hiddenActionbar();
        setContentView(R.layout.activity_splash);

        if (!(NetWorkDetector.isNetConnected())) {
            toast("网络不可用,请检查网络");
            isNetUnavailable = true;
        } else if (manager.isLogin()) {
            // The stored flag says logged in, but the IM session may not be; only in that case is
            // an IM login made before moving on.
            if (!YWLoginUtils.isLogin()) {
                YWLoginUtils.login(new YWLoginUtils.LoginListener() {
                    @Override
                    public void initOK() {
                        IYWConversationService conversationService = YWLoginUtils.getYWImKit().getConversationService();
                        // Removing before adding keeps a single registration of each push listener
                        // even if initOK runs more than once.
                        conversationService.removeP2PPushListener(mP2PListener);
                        conversationService.addP2PPushListener(mP2PListener);
                        conversationService.removeTribePushListener(mTribeListener);
                        conversationService.addTribePushListener(mTribeListener);
                    }

                    @Override
                    public void onLoginSuccess() {
                        // On this path, navigation waits until the IM login succeeds.
                        doDelayLogic();
                    }

                    @Override
                    public void onLoginFailed(String error) {
                        toastViewMessage(error);
                        // Clears the stored session first, so on the next launch manager.isLogin()
                        // is false and no IM login is tried.
                        logOut();
                        Intent intent = new Intent();
                        intent.setClass(SplashActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
            } else {
                doDelayLogic();
            }
        } else {
            doDelayLogic();
        }
    }

    private void doDelayLogic() {
        // Runs once, one second later, on the main thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!(isKickOut)) {
                    // The flag is cleared before the guide opens, so the next launch goes to
                    // LoginActivity instead.
                    if (manager.isFirstOpenAppAtCurrentVersion()) {
                        manager.setIsFirstOpenAppAtCurrentVersion(false);
                        Intent intent = new Intent();
                        intent.setClass(SplashActivity.this, UserGuildActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(SplashActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                    // finish is reached only when not kicked out; a kicked-out splash stays on
                    // screen.
                    finish();
                }
            }
        }, 1000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        if (isNetUnavailable) {
            flag = super.onKeyDown(keyCode, event);
        } else {
            // While navigation is pending, a Back event whose repeat count is exactly 1 is
            // swallowed and reported as handled. The first press (repeat 0) and later repeats go
            // to the default handling.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 1)) {

            } else {
                flag = super.onKeyDown(keyCode, event);
            }
        }
        return flag;
    }

    private void logOut() {
        // Empty strings and false flags wipe the stored session so the app starts logged out.
        manager.setAppToken("");
        manager.setIMName("");
        manager.setIMPassword("");
        manager.setIsLogin(false);
        manager.setIsFirstLogin(false);
        // The IM logout is tried only once the IM SDK reports it is initialized. On success both
        // IM flags are reset; an error leaves them unchanged.
        if (YWLoginUtils.isInitOK()) {
            DLoggerUtils.i("start logout!");
            YWLoginUtils.getYWImCore().logout(new IWxCallback() {
                @Override
                public void onSuccess(Object... result) {
                    YWLoginUtils.setIsInitOK(false);
                    YWLoginUtils.setIsLogin(false);
                }

                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onError(int errCode, String description) {
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Left during the delay, the splash opens nothing more.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
