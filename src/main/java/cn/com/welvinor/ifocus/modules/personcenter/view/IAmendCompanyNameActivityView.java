/*
 * Declares the screen contract for editing a company name: read and set the value, commit it, and
 * report success or failure text.
 */
package cn.com.welvinor.ifocus.modules.personcenter.view;

import cn.com.welvinor.ifocus.base.IBaseActivityView;

public interface IAmendCompanyNameActivityView extends IBaseActivityView {
    void showSuccess(String message);

    void showFailedError(String message);

    String getCompanyName();

    void setCompanyName(String companyName);

    void commitCompanyName();
}
