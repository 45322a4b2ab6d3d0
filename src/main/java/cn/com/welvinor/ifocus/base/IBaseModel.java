package cn.com.welvinor.ifocus.base;

/**
 * model层基础接口
 */
public interface IBaseModel {
    /**
     * 取消本model发起的所有请求
     */
    void cancelAllRequest();
}
