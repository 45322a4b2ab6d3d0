/*
 * Defines the demand-publishing screen. It supplies the demand text, the place-service check and
 * the chosen city, then can open the success screen and take reply counts.
 */
package cn.com.welvinor.ifocus.modules.mainpage.view;

import cn.com.welvinor.ifocus.base.IBaseActivityView;

public interface IPublishDemandActivityView extends IBaseActivityView {

    String getDemandContent();

    boolean isCheckedFindSelectedPlaceService();

    String getSelectedCity();

    void startPublishSuccessActivity();

    void setServerNewReplyCounts(int count);

    void setPublishedDemandsNewReplyCounts(int count);

}
