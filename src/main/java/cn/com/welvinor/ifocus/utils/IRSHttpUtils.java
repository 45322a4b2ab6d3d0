/*
 * Sends REST-style POST requests to a server chosen by the app's environment setting and adapts
 * the library's listener callbacks to a success, failure and finish contract that checks the
 * server's result code. post builds the URL from a base address fixed at class load. It fails at
 * once through the callback when no network is connected, and tags each request with the resource
 * plus its JSON-serialized params. RequestCallback makes the library hooks final, so subclasses
 * implement only the CompatListener methods.
 */
package cn.com.welvinor.ifocus.utils;

import android.accounts.NetworkErrorException;
import android.support.annotation.NonNull;

import cn.com.welvinor.ifocus.AppConfig;
import cn.com.welvinor.ifocus.base.RequestFailedResponse;
import cn.com.welvinor.ifocus.base.ReturnData;

import com.dh.foundation.utils.AutoPrintHttpNetUtils;
import com.dh.foundation.utils.HttpNetUtils;
import com.dh.foundation.utils.NetWorkDetector;
import com.dh.foundation.utils.StringUtils;
import com.google.gson.Gson;

/**
 * HTTP请求方法工具类
 */
public class IRSHttpUtils {
    private static final String OFFICIAL_SERVER_ADDRESS = "http://api.example:8888/services/";
    private static final String TEST_SERVER_ADDRESS = "http://203.0.113.175:8096/services/";

    @NonNull
    public static String getBaseAddress() {
        // Environment 0 selects the test server; any other value selects the official one.
        return AppConfig.getServerEnvironment() == 0 ? TEST_SERVER_ADDRESS : OFFICIAL_SERVER_ADDRESS;
    }

    private static Gson gson = new Gson();

    /**
     * Computed once when the class initializes, so a later change to the server environment does
     * not affect post.
     */
    private static final String BASE_ADDRESS = getBaseAddress();

    public static <T> void post(String resource, Object requestParams, RequestCallback<T> callback) {
        String url = BASE_ADDRESS + resource;
        // When offline, the callback has already received onFailed and then onFinished, and no
        // request is sent.
        if (!isNetStateUnavailable(callback)) {
            // The tag joins the resource and the params JSON; for resource x and an object whose
            // only field is cardId = 5, the tag is x{"cardId":5}.
            AutoPrintHttpNetUtils.postData(url, new IRSRequestParams(requestParams), callback).setTag(getTag(resource, requestParams));
        }
    }

    public static String getTag(String resource, Object requestParams) {
        return resource + gson.toJson(requestParams);
    }

    /**
     * 检查网络是否可用
     *
     * @param requestListener    网络请求结果监听器
     * @param <T>                网络请求结果监听器数据类型
     * @return                   当网络可用时返回false
     */
    @SuppressWarnings("SameParameterValue")
    private static <T> boolean isNetStateUnavailable(final HttpNetUtils.RequestListener<T> requestListener) {
        // A null listener still stops the request; only the notification is skipped.
        if (!NetWorkDetector.isNetConnected()) {
            if (requestListener != null) {
                // For a RequestCallback this goes through its final onFailed, which wraps the
                // exception in a RequestFailedResponse for onFailure.
                requestListener.onFailed(new NetworkErrorException("无可用网络请检查网络设置"));
                requestListener.onFinished();
            }
            return true;
        }
        return false;
    }

    /**
     * Callbacks that subclasses of RequestCallback implement in place of the library's listener
     * methods.
     */
    interface CompatListener<T> {
        void onSuccessfully(T data);

        void onFailure(RequestFailedResponse failedResponse);

        void onFinish();
    }

    /**
     * Routes the library's onSuccess, onFailed and onFinished into the CompatListener methods, so
     * a ReturnData payload with a non-success code reaches onFailure and not onSuccessfully.
     */
    public static abstract class RequestCallback<T> extends HttpNetUtils.RequestListener<T> implements CompatListener<T> {
        @Override
        public final void onSuccess(T data) {
            // Only ReturnData payloads are checked: a result code equal to the success code goes
            // to onSuccessfully, any other code becomes a failure built from the returned data,
            // and other payload types pass straight through.
            if (data instanceof ReturnData) {
                if (StringUtils.equals(ResCode.SUCCESS.getCode(), ((ReturnData) data).getResCode())) {
                    onSuccessfully(data);
                } else {
                    onFailure(new RequestFailedResponse((ReturnData) data));
                }
            } else {
                onSuccessfully(data);
            }
        }

        /**
         * 请求失败回调
         *
         * @param throwable 详细错误信息
         */
        @Override
        public final void onFailed(Throwable throwable) {
            // Wraps the library error, such as the no-network exception, in the same failure type
            // the result-code check uses.
            onFailure(new RequestFailedResponse(throwable));
        }

        /**
         * 请求结束回调(不分请求成功或失败)
         */
        @Override
        public final void onFinished() {
            // Forwarded to onFinish, so listeners can release state after either outcome.
            onFinish();
        }
    }
}
