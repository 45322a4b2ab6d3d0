/*
 * Base listener that toasts a failure when it is a String and does nothing on finish, leaving
 * onSuccess to subclasses.
 */
package cn.com.welvinor.ifocus.base;

import com.dh.foundation.utils.ToastUtils;

/**
 * 通用的简单网络请求结果处理抽象类
 */
public abstract class SimpleModelListener<T, E> implements ModelListener<T, E> {
    @Override
    public void onFailed(E e) {
        if (e instanceof String) {
            ToastUtils.toast((String) e);
        }
    }

    @Override
    public void onFinished() {

    }
}
