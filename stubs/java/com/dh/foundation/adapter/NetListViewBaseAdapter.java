/*
 * Stand-in for the foundation library's com.dh.foundation.adapter.NetListViewBaseAdapter (no
 * registry serves that library); written from the app's calls.
 */
package com.dh.foundation.adapter;

import android.widget.BaseAdapter;

import com.dh.foundation.utils.GenericTypeUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 分页网络列表(NetListViewCompat)的适配器基类，子类只需实现getView
 *
 * @param <ReturnObj> 一页应答解析成的类型，如ReturnData&lt;XxxList&gt;
 * @param <Item>      列表项类型
 */
public abstract class NetListViewBaseAdapter<ReturnObj, Item> extends BaseAdapter {
    private List<Item> list = new ArrayList<>();

    /**
     * @return 当前显示的所有数据项
     */
    public List<Item> getList() {
        return list;
    }

    /**
     * 替换全部数据项并刷新显示
     *
     * @param list 数据项，null视为空
     */
    public void setList(List<Item> list) {
        this.list = list != null ? list : new ArrayList<Item>();
        notifyDataSetChanged();
    }

    /**
     * @return 子类声明的应答类型(ReturnObj)，NetListViewCompat按此解析每一页
     */
    public Type getReturnObjType() {
        return GenericTypeUtils.resolveTypeArgument(getClass(), NetListViewBaseAdapter.class, 0);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Item getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
