/*
 * Declares the personal-info screen contract: setters for each profile field and for two new-reply
 * counts, plus a dialog for changing the head picture. The head image can be pushed to the view
 * either as a Bitmap through setHeadImagePic or as a String through setImagePic.
 */
package cn.com.welvinor.ifocus.modules.personcenter.view;

import android.graphics.Bitmap;

import cn.com.welvinor.ifocus.base.IBaseActivityView;

public interface IMyPersonInfoActivityView extends IBaseActivityView{
    void setHeadImagePic(Bitmap bitmap);

    void setServerNewReplyCounts(int counts);

    void setPublishedDemandsNewReplyCounts(int counts);

    void setUserName(String userName);

    void setPhone(String phone);

    void setWechatid(String wechatid);

    void setEmail(String email);

    void setCompanyName(String companyName);

    void setCompanyAddress(String companyAddress);

    void setPosition(String position);

    void setImagePic(String imagePic);

    void showChangeHeadPicDialog();
}
