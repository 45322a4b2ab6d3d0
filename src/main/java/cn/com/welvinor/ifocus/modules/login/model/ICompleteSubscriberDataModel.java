/*
 * Contract for the profile-completion step: upload a head image, keep its returned address on the
 * model, then commit nickname and that address, each outcome arriving through ModelListener.
 */
package cn.com.welvinor.ifocus.modules.login.model;

import cn.com.welvinor.ifocus.base.IBaseModel;
import cn.com.welvinor.ifocus.base.ModelListener;

import java.io.File;

/**
 * 完善用户资料业务接口：上传头像，提交昵称及头像地址
 */
public interface ICompleteSubscriberDataModel extends IBaseModel {

    /**
     * 上传头像图片，成功时返回图片地址
     */
    void uploadHeadPic(File imageFile, ModelListener<String, String> modelListener);

    /**
     * 提交昵称及头像地址（头像地址为null时不修改头像）
     */
    void commitInfo(String nickName, String headImageUrl, ModelListener<String, String> modelListener);

    void setHeadImageUrl(String headImageUrl);

    String getHeadImageUrl();
}
