/*
 * Base model that sends posts through IRSHttpUtils and records a tag for each one, so that a later
 * cancelAllRequest can cancel them by tag.
 */
package cn.com.welvinor.ifocus.base;

import cn.com.welvinor.ifocus.utils.IRSHttpUtils;

import com.dh.foundation.utils.HttpNetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * model层基类，记录本model发起的请求以便取消
 */
public class BaseModel implements IBaseModel {
    private final List<String> requestTags = new ArrayList<>();

    protected <T> void post(String resource, Object params, IRSHttpUtils.RequestCallback<T> callback) {
        // The tag comes from the same resource and params the request is sent with. Tags are never
        // removed when a request completes, so the list grows until cancelAllRequest clears it.
        requestTags.add(IRSHttpUtils.getTag(resource, params));
        IRSHttpUtils.post(resource, params, callback);
    }

    @Override
    public void cancelAllRequest() {
        for (String tag : requestTags) {
            HttpNetUtils.cancelAllRequestByTag(tag);
        }
        requestTags.clear();
    }
}
