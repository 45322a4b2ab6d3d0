package cn.com.welvinor.ifocus.modules.login.view;

import android.graphics.Bitmap;

import cn.com.welvinor.ifocus.base.IBaseActivityView;

/**
 * @项目名称: iFocus
 * 完成用户资料界面视图
 */
public interface ICompleteSubscriberDataActivityView extends IBaseActivityView{


    /**
     * Returns the nickname currently entered on the screen.
     */
    String getNickName();

    void setNickName(String nickName);

    /**
     * Called once the entered profile data is saved: opens the main screen.
     */
    void commitinfo();

    void showChangeHeadPicDialog();

    /**
     * Overload for a locally produced image; the String overload takes an image URL instead.
     */
    void setHeadImagePic(Bitmap bitmap);

    void setHeadImagePic(String imageUrl);
}
