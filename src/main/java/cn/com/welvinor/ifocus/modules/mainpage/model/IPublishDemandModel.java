/*
 * Contract for publishing free-text demand content. It reads the chosen city name and id, then
 * publishes the content with a native-company flag and a city id, and answers with the new ids or
 * an error string.
 */
package cn.com.welvinor.ifocus.modules.mainpage.model;

import cn.com.welvinor.ifocus.base.IBaseModel;
import cn.com.welvinor.ifocus.base.ModelListener;
import cn.com.welvinor.ifocus.modules.bigdata.model.IIssueRequirementsModel;

public interface IPublishDemandModel extends IBaseModel {

    String getSelectedCityName();

    String getSelectedCityId();

    void publishDemand(String demandContent, boolean queryNativeCompany, String cityId, ModelListener<IIssueRequirementsModel.IdContainer, String> listener);
}
