/*
 * Stand-in for LBaseAdapter of the com.allure.lbanners carousel library, which no package registry
 * serves. Written from the app's callers (UrlImgAdapter): it supplies the page view for one data item.
 */
package com.allure.lbanners.adapter;

import android.content.Context;
import android.view.View;

import com.allure.lbanners.LMBanners;

/**
 * Makes the page that an LMBanners shows for one item of the list it was given.
 *
 * @param <T> the type of the items shown as pages
 */
public interface LBaseAdapter<T> {

    /**
     * @param lBanners the carousel asking for the page
     * @param context  the carousel's context
     * @param position index of the item in the list
     * @param data     the item itself
     * @return the view shown as the page for this item
     */
    View getView(LMBanners lBanners, Context context, int position, T data);
}
