/*
 * Publishes a free-text demand by delegating to an IssueRequirementsModel, and reads the city
 * choice from SharedPreferenceManager. publishDemand passes fixed zeros and null for the other
 * IssueRequirements arguments. cancelAllRequest cancels through the delegate, because the delegate
 * is the one that makes the request.
 */
package cn.com.welvinor.ifocus.modules.mainpage.model;

import cn.com.welvinor.ifocus.base.BaseModel;
import cn.com.welvinor.ifocus.base.ModelListener;
import cn.com.welvinor.ifocus.manager.SharedPreferenceManager;
import cn.com.welvinor.ifocus.modules.bigdata.model.IIssueRequirementsModel;
import cn.com.welvinor.ifocus.modules.bigdata.model.IssueRequirementsModel;

public class PublishDemandModel extends BaseModel implements IPublishDemandModel {

    IIssueRequirementsModel issueRequirementsModel = new IssueRequirementsModel();

    private final SharedPreferenceManager manager = SharedPreferenceManager.getInstance();

    @Override
    public String getSelectedCityName() {
        return manager.getAddress();
    }

    @Override
    public String getSelectedCityId() {
        return manager.getAddress();
    }

    @Override
    public void publishDemand(String demandContent, boolean queryNativeCompany, String cityId, ModelListener<IIssueRequirementsModel.IdContainer, String> listener) {
        // queryNativeCompany is sent as 1 when true and 0 when false.
        issueRequirementsModel.IssueRequirements(cityId, demandContent, 0, queryNativeCompany ? 1 : 0, 0, null, listener);
    }

    @Override
    public void cancelAllRequest() {
        issueRequirementsModel.cancelAllRequest();
    }
}
