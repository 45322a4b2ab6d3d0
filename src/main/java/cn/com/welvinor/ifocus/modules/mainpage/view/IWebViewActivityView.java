/*
 * Defines the web-view screen, which receives a required-user count and two reply counts.
 */
package cn.com.welvinor.ifocus.modules.mainpage.view;

import cn.com.welvinor.ifocus.base.IBaseActivityView;

public interface IWebViewActivityView extends IBaseActivityView {
    void setQueryUserRequireNum(int num);

    void setServerNewReplyCounts(int count);

    void setPublishedDemandsNewReplyCounts(int count);
}
