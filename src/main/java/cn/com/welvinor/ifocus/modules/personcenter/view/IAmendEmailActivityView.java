/*
 * Declares the screen contract for editing an email: check an address with matcherEmail, read and
 * set it, commit it, and show result messages.
 */
package cn.com.welvinor.ifocus.modules.personcenter.view;

import cn.com.welvinor.ifocus.base.IBaseActivityView;

public interface IAmendEmailActivityView extends IBaseActivityView {
    void showSuccess(String message);

    void showFailedError(String message);

    boolean matcherEmail(String email);

    void commitEmail();

    String getEmail();

    void setEmail(String email);
}
