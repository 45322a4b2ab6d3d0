/*
 * Declares the screen contract for editing a job position: get and set the value, commit it, and
 * show success or failure.
 */
package cn.com.welvinor.ifocus.modules.personcenter.view;

import cn.com.welvinor.ifocus.base.IBaseActivityView;

public interface IAmendPositionActivityView extends IBaseActivityView {
    void showSuccess(String message);

    void showFailedError(String message);

    String getPosition();

    void setPosition(String position);

    void commitPosition();
}
