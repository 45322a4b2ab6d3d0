/*
 * Stand-in for the foundation library's com.dh.foundation.utils.RequestParams (no registry serves
 * that library); written from the app's calls.
 */
package com.dh.foundation.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 请求参数：参数对象在每次请求时重新序列化，因此发送的是请求时字段的当前值。
 * rest风格时以JSON作为POST请求体，否则以表单（参数对象的顶层字段）提交
 *
 * @param <ParamsObj> 参数对象类型
 */
public class RequestParams<ParamsObj> {
    private static final Gson gson = new Gson();

    private boolean isRestStyle;
    private ParamsObj paramsObj;

    public void setIsRestStyle(boolean isRestStyle) {
        this.isRestStyle = isRestStyle;
    }

    public boolean isRestStyle() {
        return isRestStyle;
    }

    public void setParamsObj(ParamsObj paramsObj) {
        this.paramsObj = paramsObj;
    }

    public ParamsObj getParamsObj() {
        return paramsObj;
    }

    /**
     * @return 请求体的Content-Type
     */
    String getContentType() {
        return isRestStyle ? "application/json; charset=UTF-8" : "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /**
     * 以参数对象的当前值生成请求体
     */
    String buildBody() {
        if (isRestStyle) {
            return paramsObj == null ? "{}" : gson.toJson(paramsObj);
        }
        StringBuilder body = new StringBuilder();
        JsonElement tree = gson.toJsonTree(paramsObj);
        if (tree instanceof JsonObject) {
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) tree).entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                JsonElement value = entry.getValue();
                body.append(encode(entry.getKey())).append('=')
                        .append(encode(value.isJsonPrimitive() ? value.getAsString() : value.toString()));
            }
        }
        return body.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
