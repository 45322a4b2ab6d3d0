/*
 * Wraps a parameter object in the foundation library's request params with REST style turned on; a
 * null object leaves the params object unset.
 */
package cn.com.welvinor.ifocus.utils;

import com.dh.foundation.utils.RequestParams;

public class IRSRequestParams<ParamsObj> extends RequestParams<ParamsObj> {
    public IRSRequestParams() {
        setIsRestStyle(true);
    }

    public IRSRequestParams(ParamsObj o) {
        setIsRestStyle(true);
        if (o != null) {
            setParamsObj(o);
        }
    }
}
