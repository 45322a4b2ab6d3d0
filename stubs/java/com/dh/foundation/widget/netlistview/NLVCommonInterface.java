/*
 * Stand-in for the foundation library's com.dh.foundation.widget.netlistview.NLVCommonInterface
 * (no registry serves that library); written from the app's calls.
 */
package com.dh.foundation.widget.netlistview;

import android.view.View;

import com.dh.foundation.adapter.NetListViewBaseAdapter;
import com.dh.foundation.utils.RequestParams;

import java.util.List;

/**
 * 分页网络列表的公共接口及其监听器
 */
public interface NLVCommonInterface {

    /**
     * 绑定接口地址、参数及适配器，并加载第一页
     *
     * @param baseAddress   接口完整地址
     * @param params        请求参数，其参数对象中名为pageFieldName的int字段被设为页码（从1开始）
     * @param adapter       适配器，其第一个类型参数是应答类型
     * @param pageFieldName 页码字段名
     */
    void initNetListView(String baseAddress, RequestParams params, NetListViewBaseAdapter adapter, String pageFieldName);

    /**
     * 同上，并指定无数据时显示的视图
     */
    void initNetListView(String baseAddress, RequestParams params, NetListViewBaseAdapter adapter, String pageFieldName,
                         View emptyView);

    /**
     * 从第一页重新加载（参数对象按当前值发送）
     */
    void refreshData();

    /**
     * 加载时是否显示等待对话框，默认显示
     */
    void setIsShowProgressDialog(boolean isShowProgressDialog);

    /**
     * 成功加载后是否提示（无数据时"暂无数据"，加载更多到最后一页时"数据已全部加载"），默认提示；
     * 加载失败总是提示
     */
    void setLoadOkToast(boolean loadOkToast);

    void setOnLoadStartListener(OnLoadStartListener onLoadStartListener);

    void setOnLoadFinishListener(OnLoadFinishListener<?> onLoadFinishListener);

    void setLoadMoreAbleListener(LoadMoreAbleListener<?> loadMoreAbleListener);

    /**
     * @return 无数据时显示的视图，默认点击重新加载
     */
    View getEmptyView();

    /**
     * @return 加载失败且没有数据时显示的视图，默认点击重新加载
     */
    View getNetErrorView();

    /**
     * 由应答求出本页数据，并判断能否继续加载
     *
     * @param <T> 应答类型
     */
    interface LoadMoreAbleListener<T> {
        /**
         * @param returnObj  本页应答
         * @param loadedData 本页数据（getLoadedData的结果，为null时是空列表）
         * @return 还能加载下一页时返回true
         */
        boolean isLoadMoreAble(T returnObj, List<?> loadedData);

        /**
         * @return 本页的数据项，追加到适配器中
         */
        List<?> getLoadedData(T returnObj);
    }

    /**
     * 每次加载开始时回调
     */
    interface OnLoadStartListener {
        /**
         * @param isRefresh 加载第一页（初始化或刷新）时为true，加载更多时为false
         */
        void onLoadStart(boolean isRefresh);
    }

    /**
     * 每次加载结束时回调，与onLoadStart一一对应
     *
     * @param <T> 应答类型
     */
    interface OnLoadFinishListener<T> {
        /**
         * @param isRefresh     是否加载第一页
         * @param isLoadSuccess 是否成功
         * @param returnObj     成功时为应答，失败时为null
         * @param throwable     失败原因，成功时为null
         */
        void onLoadFinished(boolean isRefresh, boolean isLoadSuccess, T returnObj, Throwable throwable);
    }
}
