/*
 * Declares the screen contract for editing a user name: show success or failure, read and set the
 * name, and commit it.
 */
package cn.com.welvinor.ifocus.modules.personcenter.view;

import cn.com.welvinor.ifocus.base.IBaseActivityView;

public interface IAmendUserNameActivityView extends IBaseActivityView {
    void showSuccess(String message);
    void showFailedError(String message);
    String getUserName();
    void setUserName(String name);
    void commitUserName();
}
