/*
 * Stand-in for the IM SDK (com.alibaba.mobileim), which no registry serves: the callback through
 * which the SDK reports the result of a login, a logout, a send or a query.
 */
package com.alibaba.mobileim.channel.event;

/**
 * Result of an IM operation. The stand-in calls it on the main thread.
 */
public interface IWxCallback {

    void onSuccess(Object... result);

    void onError(int code, String info);

    void onProgress(int progress);
}
