/*
 * Contract for single-field profile updates. Each call takes one new value and a listener that
 * receives a message string on success and a failure message string on error.
 */
package cn.com.welvinor.ifocus.modules.personcenter.model;

import cn.com.welvinor.ifocus.base.IBaseModel;
import cn.com.welvinor.ifocus.base.ModelListener;

public interface IAmendPersonInfoModel extends IBaseModel {

    /**
     * Every method follows this shape: a value plus a String/String listener.
     */
    void RequestAmendCompanyName(String CompanyName, final ModelListener<String, String> modelListener);
    void RequestAmendPosition(String position, final ModelListener<String, String> modelListener);
    void RequestAmendWechatid(String wechatid,  final ModelListener<String, String> modelListener);
    void RequestAmendEmail(String email, final ModelListener<String, String> modelListener);
    void RequestAmendCompanyAddress(String address,  final ModelListener<String, String> modelListener);
    void RequestAmendUserName(String username,final ModelListener<String, String> modelListener);

}
