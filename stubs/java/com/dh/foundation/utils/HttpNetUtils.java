/*
 * Stand-in for the foundation library's com.dh.foundation.utils.HttpNetUtils (no registry serves
 * that library); written from the app's calls.
 */
package com.dh.foundation.utils;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * HTTP请求：在后台线程以HttpURLConnection发送，应答(UTF-8)用Gson解析为监听器的类型参数，
 * 在主线程回调onSuccess或onFailed，之后总是回调onFinished。
 * 被取消的请求不再有任何回调。
 */
public class HttpNetUtils {
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    private static final Gson gson = new Gson();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Set<Request> runningRequests = ConcurrentHashMap.newKeySet();
    private static final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "HttpNetUtils");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * 请求结果监听器，结果类型T由子类（通常是匿名类）的泛型参数决定
     *
     * @param <T> 应答解析成的类型；为String时直接给出应答文本
     */
    public static abstract class RequestListener<T> {
        private final Type type;

        /**
         * 从子类的泛型声明中求出结果类型
         */
        protected RequestListener() {
            type = GenericTypeUtils.resolveTypeArgument(getClass(), RequestListener.class, 0);
        }

        /**
         * @param type 明确指定的结果类型（运行时才知道类型时使用）
         */
        protected RequestListener(Type type) {
            this.type = type;
        }

        public Type getType() {
            return type;
        }

        public abstract void onSuccess(T data);

        public abstract void onFailed(Throwable throwable);

        /**
         * 成功或失败之后都会回调
         */
        public abstract void onFinished();
    }

    /**
     * 发出的请求，可设置标签以便按标签取消
     */
    public static class Request {
        private volatile Object tag;
        private volatile boolean cancelled;
        private volatile HttpURLConnection connection;

        public Request setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Object getTag() {
            return tag;
        }

        /**
         * 取消请求，之后不会再有回调
         */
        public void cancel() {
            cancelled = true;
            runningRequests.remove(this);
            HttpURLConnection c = connection;
            if (c != null) {
                c.disconnect();
            }
        }

        public boolean isCancelled() {
            return cancelled;
        }
    }

    /**
     * 取消标签与tag相等(equals)的所有未完成请求
     */
    public static void cancelAllRequestByTag(Object tag) {
        for (Request request : runningRequests) {
            Object requestTag = request.getTag();
            if (requestTag == null ? tag == null : requestTag.equals(tag)) {
                request.cancel();
            }
        }
    }

    /**
     * 以POST发送params（在调用时序列化）到url
     *
     * @param printLog 是否把请求和应答写入日志
     */
    static <T> Request post(final String url, RequestParams<?> params, final RequestListener<T> listener, final boolean printLog) {
        final String body = params == null ? "" : params.buildBody();
        final String contentType = params == null ? "application/json; charset=UTF-8" : params.getContentType();
        final Request request = new Request();
        runningRequests.add(request);
        if (printLog) {
            DLoggerUtils.i("request ==> " + url + " " + body);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Object result = null;
                Throwable error = null;
                try {
                    String answer = execute(request, url, contentType, body);
                    if (printLog) {
                        DLoggerUtils.i("answer <== " + url + " " + answer);
                    }
                    Type type = listener == null ? String.class : listener.getType();
                    result = type == String.class ? answer : gson.fromJson(answer, type);
                    if (result == null) {
                        throw new IOException("empty answer from " + url);
                    }
                } catch (Exception e) {
                    error = e;
                    if (printLog && !request.isCancelled()) {
                        DLoggerUtils.e(e);
                    }
                }
                deliver(request, listener, result, error);
            }
        });
        return request;
    }

    private static String execute(Request request, String url, String contentType, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        request.connection = connection;
        try {
            if (request.isCancelled()) {
                throw new IOException("cancelled");
            }
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            connection.setRequestProperty("Accept", "application/json");
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            connection.setFixedLengthStreamingMode(bytes.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " " + connection.getResponseMessage() + " for " + url);
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, n);
                }
                return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
            request.connection = null;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(final Request request, final RequestListener<T> listener,
                                    final Object result, final Throwable error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // checked on the main thread, where requests are cancelled
                if (request.isCancelled()) {
                    return;
                }
                runningRequests.remove(request);
                if (listener == null) {
                    return;
                }
                try {
                    if (error == null) {
                        listener.onSuccess((T) result);
                    } else {
                        listener.onFailed(error);
                    }
                } finally {
                    listener.onFinished();
                }
            }
        });
    }
}
