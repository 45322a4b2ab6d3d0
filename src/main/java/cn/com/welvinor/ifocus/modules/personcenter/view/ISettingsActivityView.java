/*
 * Declares the settings screen contract, which only receives the server and published-demands
 * new-reply counts.
 */
package cn.com.welvinor.ifocus.modules.personcenter.view;

import cn.com.welvinor.ifocus.base.IBaseActivityView;

public interface ISettingsActivityView extends IBaseActivityView {
    void setServerNewReplyCounts(int counts);

    void setPublishedDemandsNewReplyCounts(int counts);
}
