/*
 * Contract for the profile screen: load profile data, read the cached fields, upload a head
 * picture file, and commit a head picture URL.
 */
package cn.com.welvinor.ifocus.modules.personcenter.model;

import cn.com.welvinor.ifocus.base.IBaseModel;
import cn.com.welvinor.ifocus.base.ModelListener;
import cn.com.welvinor.ifocus.modules.personcenter.model.bean.MyPersonInfoReturnBean;

import java.io.File;

public interface IMyPersonInfoModel extends IBaseModel {

    void requestData(final ModelListener<MyPersonInfoReturnBean, String> listener);

    /**
     * These getters read values cached by requestData; the implementation keeps no other source
     * for them.
     */
    String getHeadPic();
    String getUserName();
    String getCompanyName();
    String getPosition();
    String getPhone();
    String getWechatid();
    String getEmail();
    String getCompanyAddress();

    void commitHeadPic(String imageUrl, final ModelListener<String, String> listener);

    void uploadHeadPic(File imageFile, ModelListener<String, String> modelListener);

    /**
     * A standalone URL holder, kept apart from the cached profile fields.
     */
    void setHeadImageUrl(String headImageUrl);
    String getHeadImageUrl();
}
