/*
 * Contract that presenters call for messages, waiting dialogs, the title and confirm dialogs.
 * BaseActivity implements it, routing both toast methods to one helper and the shorter showDialog
 * forms to the six-argument one.
 */
package cn.com.welvinor.ifocus.base;

import android.view.View;

/**
 * 界面基础视图接口
 */
public interface IBaseActivityView {
    void toast(String message);

    void toastViewMessage(String message);

    void showWaitingProgress();

    void showWaitingProgress(String message);

    void hideWaitingProgress();

    void setActionBarTitle(String title);

    void showDialog(String message);

    void showDialog(String message, String leftBtnContent, String rightBtnContent,
                    View.OnClickListener leftListener, View.OnClickListener rightListener);

    void showDialog(String message, String leftBtnContent, String rightBtnContent,
                    View.OnClickListener leftListener, View.OnClickListener rightListener, boolean cancelAble);
}
