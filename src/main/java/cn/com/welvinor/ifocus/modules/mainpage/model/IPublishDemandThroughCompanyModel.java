/*
 * Contract for sending a demand to a company: publishing it, optionally to similar companies as
 * well, listing the user's demands, and posting the company link for a demand id.
 */
package cn.com.welvinor.ifocus.modules.mainpage.model;

import cn.com.welvinor.ifocus.base.IBaseModel;
import cn.com.welvinor.ifocus.base.ModelListener;
import cn.com.welvinor.ifocus.base.RequestFailedResponse;

import java.util.List;

public interface IPublishDemandThroughCompanyModel extends IBaseModel {

    void publishDemand(String companyId, String companyName, DemandBean demandBean, boolean publishToSimilarCompanies, int companyNum, ModelListener<String, String> listener);

    void getDemands(ModelListener<List<DemandBean>, RequestFailedResponse> demandListListener);

    /**
     * Takes numeric ids, unlike publishDemand, whose company id is a String.
     */
    void pushPublishMessageToServer(long companyId, boolean sendSimilarCompany, int similarCompanyNum, long requireId, ModelListener<String, String> listener);
}
