/*
 * Defines the screen that sends a demand to one company. The presenter reads the company id, the
 * selected demand and whether to copy it to similar companies, and writes back the company's name,
 * address, tags and added demands.
 */
package cn.com.welvinor.ifocus.modules.mainpage.view;

import cn.com.welvinor.ifocus.base.IBaseActivityView;
import cn.com.welvinor.ifocus.modules.mainpage.model.DemandBean;

import java.util.List;

public interface IPublishDemandThroughCompanyActivityView extends IBaseActivityView {

    String getCompanyName();

    String getCompanyId();

    String getSelectedDemandID();

    boolean isSendTOSimilarCompany();

    /**
     * Read together with isSendTOSimilarCompany to decide how many similar companies also receive
     * the demand.
     */
    int getSimilarCompanyCount();

    DemandBean getSelectedDemand();

    void setCompanyName(String companyName);

    void setCompanyAddress(String companyAddress);

    void setCompanyTags(List<String> tags);

    void startCompleteActivity();

    void setServerNewReplyCounts(int count);

    void setPublishedDemandsNewReplyCounts(int count);

    void addDemand(DemandBean demandBean);
}
