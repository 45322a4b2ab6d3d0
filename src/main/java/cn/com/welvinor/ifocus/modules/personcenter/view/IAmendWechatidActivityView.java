/*
 * Declares the screen contract for editing a WeChat ID: read and set the value, commit it, and
 * show success or failure.
 */
package cn.com.welvinor.ifocus.modules.personcenter.view;

import cn.com.welvinor.ifocus.base.IBaseActivityView;

public interface IAmendWechatidActivityView extends IBaseActivityView {
    void showSuccess(String message);

    void showFailedError(String message);

    String getWechatID();

    void setWechatID(String wechatid);

    void commitWechatid();
}
