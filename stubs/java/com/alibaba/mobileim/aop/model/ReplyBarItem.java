/*
 * Stand-in for the IM SDK (com.alibaba.mobileim), which no registry serves: an extra button of
 * the chat screen's reply bar.
 */
package com.alibaba.mobileim.aop.model;

import android.view.View;

public class ReplyBarItem {
    private final int itemId;
    private final String label;
    private boolean needHide;
    private View.OnClickListener onClickListener;

    public ReplyBarItem(int itemId, String label) {
        this.itemId = itemId;
        this.label = label;
    }

    public int getItemId() {
        return itemId;
    }

    public String getLabel() {
        return label;
    }

    public boolean isNeedHide() {
        return needHide;
    }

    public void setNeedHide(boolean needHide) {
        this.needHide = needHide;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClicklistener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
