/*
 * Stand-in for the IM SDK (com.alibaba.mobileim), which no registry serves: one account's session
 * with the IM service (log in, log out, logged in elsewhere).
 */
package com.alibaba.mobileim;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class YWIMCore {
    /** Error code of a login without an account. */
    public static final int ERROR_EMPTY_ACCOUNT = 1;

    private final YWIMKit kit;
    private final List<IYWConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private volatile boolean login;

    YWIMCore(YWIMKit kit) {
        this.kit = kit;
    }

    /**
     * Logs the account in; the callback answers on the main thread. It succeeds for a non-empty
     * account and fails with a message otherwise.
     */
    public void login(final IWxCallback callback) {
        kit.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(kit.getUserId())) {
                    callback.onError(ERROR_EMPTY_ACCOUNT, "聊天账号为空");
                } else {
                    login = true;
                    callback.onSuccess();
                }
            }
        });
    }

    /** Logs the account out; the callback, which may be null, answers on the main thread. */
    public void logout(final IWxCallback callback) {
        login = false;
        if (callback != null) {
            kit.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    public boolean isLogin() {
        return login;
    }

    /** Adding a listener that is already registered does nothing. */
    public void addConnectionListener(IYWConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(IYWConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /** The service ends the session because the account logged in on another device. */
    void loggedInElsewhere() {
        if (!login) {
            return;
        }
        login = false;
        kit.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (IYWConnectionListener listener : connectionListeners) {
                    listener.onLoggedInElsewhere();
                }
            }
        });
    }
}
