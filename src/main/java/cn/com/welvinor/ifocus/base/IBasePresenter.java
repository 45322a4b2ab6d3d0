package cn.com.welvinor.ifocus.base;

/**
 * presenter层基础接口
 */
public interface IBasePresenter {
    /**
     * 初始化页面数据
     */
    void initPage();

    /**
     * 页面结束时释放资源
     */
    void finishPage();
}
