/*
 * Declares the screen contract for editing a company address: read and set the entered value,
 * commit it, and show success or failure messages.
 */
package cn.com.welvinor.ifocus.modules.personcenter.view;

import cn.com.welvinor.ifocus.base.IBaseActivityView;

public interface IAmendCompanyAddressActivityView extends IBaseActivityView {
    void showSuccess(String message);

    void showFailedError(String message);

    String getCompanyAddress();

    void setCompanyAddress(String companyAddress);

    void commitCompanyAddress();
}
