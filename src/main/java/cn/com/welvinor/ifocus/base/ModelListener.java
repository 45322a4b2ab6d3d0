package cn.com.welvinor.ifocus.base;

/**
 * model层相应接口（可用于activity层后网络请求状态处理）
 */
public interface ModelListener<Model, Error> {

    /**
     * 请求成功
     *
     * @param t model层返回数据
     */
    void onSuccess(Model t);

    /**
     * 请求失败
     *
     * @param error model层返回失败数据
     */
    void onFailed(Error error);

    /**
     * 请求完成
     */
    void onFinished();
}
