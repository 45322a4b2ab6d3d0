/*
 * Stand-in for the foundation library's com.dh.foundation.utils.AutoPrintHttpNetUtils (no
 * registry serves that library); written from the app's calls.
 */
package com.dh.foundation.utils;

/**
 * 与HttpNetUtils相同的请求，并把每个请求及其应答写入日志(DLoggerUtils)
 */
public class AutoPrintHttpNetUtils {

    /**
     * POST params到url，结果按listener的类型参数解析后在主线程回调
     *
     * @return 请求，可setTag后用HttpNetUtils.cancelAllRequestByTag取消
     */
    public static <T> HttpNetUtils.Request postData(String url, RequestParams<?> params,
                                                    HttpNetUtils.RequestListener<T> listener) {
        return HttpNetUtils.post(url, params, listener, true);
    }
}
