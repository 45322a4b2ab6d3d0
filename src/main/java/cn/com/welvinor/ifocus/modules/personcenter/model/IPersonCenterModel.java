/*
 * Contract for the person centre screen: load the profile, then read back the user name and head
 * picture URL.
 */
package cn.com.welvinor.ifocus.modules.personcenter.model;

import cn.com.welvinor.ifocus.base.IBaseModel;
import cn.com.welvinor.ifocus.base.ModelListener;
import cn.com.welvinor.ifocus.modules.personcenter.model.bean.MyPersonInfoReturnBean;

public interface IPersonCenterModel extends IBaseModel {

    void requestData(final ModelListener<MyPersonInfoReturnBean, String> listener);
    String getUserName();
    String getHeadPicUrl();
}
