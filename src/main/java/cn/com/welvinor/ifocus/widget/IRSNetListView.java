/*
 * A NetListViewCompat that pages through IRS endpoints. initIRSNetListView prefixes the relative
 * URL with the IRS base address and wraps the parameter object in IRSRequestParams before calling
 * the parent initializer, with "pageNo" as the default page field. The inherited initNetListView
 * overloads throw, so callers have to use the IRS ones. Every constructor installs an
 * IRSDefaultLoadMoreAbleListener, except in the layout editor, and that listener allows another
 * page only when a response holds exactly the configured page size.
 */
package cn.com.welvinor.ifocus.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.com.welvinor.ifocus.base.IInitIRSNetListView;
import cn.com.welvinor.ifocus.base.ReturnData;
import cn.com.welvinor.ifocus.utils.IRSHttpUtils;
import cn.com.welvinor.ifocus.utils.IRSRequestParams;

import com.dh.foundation.adapter.NetListViewBaseAdapter;
import com.dh.foundation.utils.RequestParams;
import com.dh.foundation.widget.netlistview.NLVCommonInterface;
import com.dh.foundation.widget.netlistview.NetListViewCompat;

import java.util.List;

/**
 *
 * NetListViewCompat扩展类，使用IRS的基础地址及请求参数
 */
public class IRSNetListView extends NetListViewCompat implements IInitIRSNetListView{

    public IRSNetListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public IRSNetListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IRSNetListView(Context context) {
        super(context);
        init();
    }

    /**
     * Field initializers run after super() and before the constructor body, so this listener
     * exists by the time init() uses it.
     */
    private IRSDefaultLoadMoreAbleListener irsDefaultLoadMoreAbleListener=new IRSDefaultLoadMoreAbleListener();

    private void init() {
        // The listener is not installed in the layout editor preview.
        if (isInEditMode()==false){
            setLoadMoreAbleListener(irsDefaultLoadMoreAbleListener);
        }
    }

    @Override
    public void initNetListView(String baseAddress, RequestParams params,
                                NetListViewBaseAdapter adapter, String pageFieldName) {
        // Throws because the IRS variants must be used instead.
        throw new UnsupportedOperationException(
                "initNetListView(String baseAddress, RequestParams params, NetListViewBaseAdapter adapter, String pageName) is not supported in IRSNetListView");
    }

    @Override
    public void initNetListView(String baseAddress, RequestParams params,
                                NetListViewBaseAdapter adapter, String pageFieldName,
                                View emptyView) {
        throw new UnsupportedOperationException(
                "initNetListView(String baseAddress, RequestParams params, NetListViewBaseAdapter adapter, String pageName, View emptyView) is not supported in IRSNetListView");
    }

    /**
     * 设置一页的条数
     * @param size 一页的条数
     */
    public void setSize(int size) {
        // This should match the page size the server returns: if the server sends 10 items while
        // size is 20, loading stops after the first page.
        irsDefaultLoadMoreAbleListener.setSize(size);
    }

    public IRSDefaultLoadMoreAbleListener getIrsDefaultLoadMoreAbleListener() {
        return irsDefaultLoadMoreAbleListener;
    }

    public void initIRSNetListView(String moreUrl,
                                   Object param,
                                   NetListViewBaseAdapter adapter, String pageFieldName) {
        // moreUrl is appended as is, with no separator added between it and the base address.
        String baseAddress=IRSHttpUtils.getBaseAddress() + moreUrl;
        RequestParams params=new IRSRequestParams<>(param);

        // Calls the parent method through super because this class's own overload throws.
        super.initNetListView(baseAddress, params, adapter, pageFieldName);
    }

    @Override
    public void initIRSNetListView(String moreUrl,
                                   Object param,
                                   NetListViewBaseAdapter adapter){
        initIRSNetListView(moreUrl, param, adapter, "pageNo");
    }

    public static class IRSDefaultLoadMoreAbleListener implements NLVCommonInterface.LoadMoreAbleListener<ReturnData<List<Object>>>{
        /**
         * Page size used until setSize is called.
         */
        private static final int DEFAULT_LOAD_SIZE=10;
        private int size=DEFAULT_LOAD_SIZE;

        /**
         * 根据返回的实体数据判断是否还能加载更多
         *
         * 返回了一页的数据数量时才能加载更多
         * @param returnObj 返回的实体数据
         * @param allListData 已加载的所有数据
         * @return 是否还能加载更多
         */
        @Override
        public boolean isLoadMoreAble(ReturnData<List<Object>> returnObj, List<?> allListData) {
            List<Object> datas=returnObj.getData();
            // With size 10, a page of 10 allows more loading, while 7 or null stops it; a last
            // page of exactly 10 costs one further request before paging ends.
            return (datas!=null&&datas.size()==size);
        }

        @Override
        public List<?> getLoadedData(ReturnData<List<Object>> returnObj) {
            // Returns the page's list as the response holds it, which may be null.
            return returnObj.getData();
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }
    }

}
