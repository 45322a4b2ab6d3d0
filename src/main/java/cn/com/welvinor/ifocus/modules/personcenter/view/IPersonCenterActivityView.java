/*
 * Declares the person-center screen contract: set the head picture from a String or a Bitmap, set
 * two new-reply counts and the user name, and open the head-picture dialog.
 */
package cn.com.welvinor.ifocus.modules.personcenter.view;

import android.graphics.Bitmap;

import cn.com.welvinor.ifocus.base.IBaseActivityView;

public interface IPersonCenterActivityView extends IBaseActivityView {
    void setHeadPic(String headPic);

    void setServerNewReplyCounts(int counts);

    void setPublishedDemandsNewReplyCounts(int counts);

    void setUserName(String userName);

    void showChangeHeadPicDialog();

    void setHeadImagePic(Bitmap bitmap);
}
