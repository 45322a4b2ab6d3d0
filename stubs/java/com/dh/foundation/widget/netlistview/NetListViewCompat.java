/*
 * Stand-in for the foundation library's com.dh.foundation.widget.netlistview.NetListViewCompat (no
 * registry serves that library); written from the app's calls.
 */
package com.dh.foundation.widget.netlistview;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dh.foundation.adapter.NetListViewBaseAdapter;
import com.dh.foundation.utils.AutoPrintHttpNetUtils;
import com.dh.foundation.utils.DLoggerUtils;
import com.dh.foundation.utils.HttpNetUtils;
import com.dh.foundation.utils.RequestParams;
import com.dh.foundation.utils.ToastUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

/**
 * 分页网络列表：POST一页（参数对象中的页码字段从1开始），把应答解析为适配器声明的应答类型，
 * 显示数据项，滚动到底部且LoadMoreAbleListener允许时加载下一页。
 * <p>
 * 无数据视图与加载失败视图：未指定时，在本列表的上层布局中按id名查找
 * include_layout_view_empty（或include_list_view_empty）与include_layout_view_error，
 * 找不到时使用不在界面上的默认视图。
 */
public class NetListViewCompat extends ListView implements NLVCommonInterface {
    private static final String[] EMPTY_VIEW_ID_NAMES = {"include_layout_view_empty", "include_list_view_empty"};
    private static final String[] ERROR_VIEW_ID_NAMES = {"include_layout_view_error"};

    private String baseAddress;
    private RequestParams requestParams;
    private NetListViewBaseAdapter netAdapter;
    private String pageFieldName;

    /**
     * 最后一次成功加载的页码
     */
    private int currentPage;
    private boolean loadMoreAble;
    /**
     * 加载更多失败后，直到用户再次滚动前不自动加载
     */
    private boolean loadMoreBlocked;
    private boolean loadMorePosted;

    private HttpNetUtils.Request currentRequest;
    private boolean currentIsRefresh;

    private boolean isShowProgressDialog = true;
    private boolean loadOkToast = true;
    private ProgressDialog progressDialog;

    private View emptyView;
    private View netErrorView;

    private LoadMoreAbleListener loadMoreAbleListener;
    private OnLoadStartListener onLoadStartListener;
    private OnLoadFinishListener onLoadFinishListener;

    public NetListViewCompat(Context context) {
        super(context);
        init();
    }

    public NetListViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NetListViewCompat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState != SCROLL_STATE_IDLE) {
                    loadMoreBlocked = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && canLoadMore()
                        && !loadMorePosted) {
                    // started outside the layout pass that reports the scroll
                    loadMorePosted = true;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            loadMorePosted = false;
                            if (canLoadMore()) {
                                load(false);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void initNetListView(String baseAddress, RequestParams params, NetListViewBaseAdapter adapter, String pageFieldName) {
        setUpNetListView(baseAddress, params, adapter, pageFieldName, null);
    }

    @Override
    public void initNetListView(String baseAddress, RequestParams params, NetListViewBaseAdapter adapter, String pageFieldName,
                                View emptyView) {
        setUpNetListView(baseAddress, params, adapter, pageFieldName, emptyView);
    }

    private void setUpNetListView(String baseAddress, RequestParams params, NetListViewBaseAdapter adapter, String pageFieldName,
                                  View emptyView) {
        this.baseAddress = baseAddress;
        this.requestParams = params;
        this.netAdapter = adapter;
        this.pageFieldName = pageFieldName;
        this.currentPage = 0;
        this.loadMoreAble = false;
        this.emptyView = emptyView != null ? emptyView : findLayoutView(EMPTY_VIEW_ID_NAMES, "暂无数据");
        this.netErrorView = findLayoutView(ERROR_VIEW_ID_NAMES, "加载失败，点击重试");
        OnClickListener reload = new OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        };
        this.emptyView.setOnClickListener(reload);
        this.netErrorView.setOnClickListener(reload);
        this.emptyView.setVisibility(GONE);
        this.netErrorView.setVisibility(GONE);
        setAdapter(adapter);
        load(true);
    }

    @Override
    public void refreshData() {
        if (baseAddress != null) {
            load(true);
        }
    }

    @Override
    public void setIsShowProgressDialog(boolean isShowProgressDialog) {
        this.isShowProgressDialog = isShowProgressDialog;
    }

    @Override
    public void setLoadOkToast(boolean loadOkToast) {
        this.loadOkToast = loadOkToast;
    }

    @Override
    public void setOnLoadStartListener(OnLoadStartListener onLoadStartListener) {
        this.onLoadStartListener = onLoadStartListener;
    }

    @Override
    public void setOnLoadFinishListener(OnLoadFinishListener<?> onLoadFinishListener) {
        this.onLoadFinishListener = onLoadFinishListener;
    }

    @Override
    public void setLoadMoreAbleListener(LoadMoreAbleListener<?> loadMoreAbleListener) {
        this.loadMoreAbleListener = loadMoreAbleListener;
    }

    @Override
    public View getEmptyView() {
        return emptyView;
    }

    @Override
    public View getNetErrorView() {
        return netErrorView;
    }

    private boolean canLoadMore() {
        return baseAddress != null && currentRequest == null && loadMoreAble && !loadMoreBlocked;
    }

    /**
     * 加载第一页(isRefresh)或下一页；进行中的加载被取消，并以失败(CancellationException)结束
     */
    private void load(final boolean isRefresh) {
        if (currentRequest != null) {
            currentRequest.cancel();
            currentRequest = null;
            dismissProgressDialog();
            notifyLoadFinished(currentIsRefresh, false, null, new CancellationException("replaced by a new load"));
        }
        final int page = isRefresh ? 1 : currentPage + 1;
        setPageField(page);
        currentIsRefresh = isRefresh;
        if (isRefresh) {
            netErrorView.setVisibility(GONE);
        }
        if (onLoadStartListener != null) {
            onLoadStartListener.onLoadStart(isRefresh);
        }
        if (isShowProgressDialog) {
            showProgressDialog();
        }
        currentRequest = AutoPrintHttpNetUtils.postData(baseAddress, requestParams,
                new HttpNetUtils.RequestListener<Object>(netAdapter.getReturnObjType()) {
                    @Override
                    public void onSuccess(Object returnObj) {
                        onPageLoaded(isRefresh, page, returnObj);
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        onPageFailed(isRefresh, throwable);
                    }

                    @Override
                    public void onFinished() {
                    }
                });
        currentRequest.setTag(this);
    }

    @SuppressWarnings("unchecked")
    private void onPageLoaded(boolean isRefresh, int page, Object returnObj) {
        List<?> loadedData;
        try {
            loadedData = loadMoreAbleListener != null ? loadMoreAbleListener.getLoadedData(returnObj)
                    : (returnObj instanceof List ? (List<?>) returnObj : null);
        } catch (RuntimeException e) {
            // an answer that the listener cannot read counts as a failed load
            onPageFailed(isRefresh, e);
            return;
        }
        if (loadedData == null) {
            loadedData = new ArrayList<>();
        }
        List<Object> all = new ArrayList<>();
        if (!isRefresh) {
            all.addAll(netAdapter.getList());
        }
        all.addAll(loadedData);
        netAdapter.setList(all);
        boolean more;
        try {
            more = loadMoreAbleListener != null ? loadMoreAbleListener.isLoadMoreAble(returnObj, loadedData)
                    : !loadedData.isEmpty();
        } catch (RuntimeException e) {
            DLoggerUtils.e(e);
            more = false;
        }
        currentRequest = null;
        dismissProgressDialog();
        currentPage = page;
        loadMoreAble = more;
        loadMoreBlocked = false;
        boolean isEmpty = netAdapter.getList().isEmpty();
        emptyView.setVisibility(isEmpty ? VISIBLE : GONE);
        netErrorView.setVisibility(GONE);
        if (loadOkToast) {
            if (isEmpty) {
                ToastUtils.toast("暂无数据");
            } else if (!isRefresh && !more) {
                ToastUtils.toast("数据已全部加载");
            }
        }
        notifyLoadFinished(isRefresh, true, returnObj, null);
    }

    private void onPageFailed(boolean isRefresh, Throwable throwable) {
        DLoggerUtils.e(throwable);
        currentRequest = null;
        dismissProgressDialog();
        if (!isRefresh) {
            loadMoreBlocked = true;
        }
        if (netAdapter.getList().isEmpty()) {
            emptyView.setVisibility(GONE);
            netErrorView.setVisibility(VISIBLE);
        }
        ToastUtils.toast("加载失败，请稍后重试");
        notifyLoadFinished(isRefresh, false, null, throwable);
    }

    @SuppressWarnings("unchecked")
    private void notifyLoadFinished(boolean isRefresh, boolean isLoadSuccess, Object returnObj, Throwable throwable) {
        if (onLoadFinishListener != null) {
            onLoadFinishListener.onLoadFinished(isRefresh, isLoadSuccess, returnObj, throwable);
        }
    }

    /**
     * 把参数对象中名为pageFieldName的字段设为page
     */
    private void setPageField(int page) {
        Object paramsObj = requestParams == null ? null : requestParams.getParamsObj();
        if (paramsObj == null || pageFieldName == null) {
            return;
        }
        for (Class<?> c = paramsObj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(pageFieldName);
                field.setAccessible(true);
                if (field.getType() == long.class || field.getType() == Long.class) {
                    field.set(paramsObj, (long) page);
                } else if (field.getType() == String.class) {
                    field.set(paramsObj, String.valueOf(page));
                } else {
                    field.set(paramsObj, page);
                }
                return;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        DLoggerUtils.i("NetListViewCompat: no field '" + pageFieldName + "' in " + paramsObj.getClass().getName());
    }

    /**
     * 在上层布局中按id名查找视图，找不到时返回不在界面上的文字视图
     */
    private View findLayoutView(String[] idNames, String defaultText) {
        for (String idName : idNames) {
            int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
            if (id == 0) {
                continue;
            }
            for (ViewParent parent = getParent(); parent instanceof ViewGroup; parent = parent.getParent()) {
                View view = ((ViewGroup) parent).findViewById(id);
                if (view != null) {
                    return view;
                }
            }
        }
        TextView textView = new TextView(getContext());
        textView.setText(defaultText);
        return textView;
    }

    private void showProgressDialog() {
        Activity activity = findActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("加载中...");
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                DLoggerUtils.e(e);
            }
        }
    }

    private Activity findActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    protected void onDetachedFromWindow() {
        // the screen is gone: its load delivers nothing more
        if (currentRequest != null) {
            currentRequest.cancel();
            currentRequest = null;
        }
        dismissProgressDialog();
        super.onDetachedFromWindow();
    }
}
