/*
 * Contract for wiring a network list view to a url, a param object and an adapter.
 */
package cn.com.welvinor.ifocus.base;

import com.dh.foundation.adapter.NetListViewBaseAdapter;

/**
 * 初始化NetListView接口定义
 */
public interface IInitIRSNetListView {
    void initIRSNetListView(String url, Object param, NetListViewBaseAdapter netListViewBaseAdapter);
}
