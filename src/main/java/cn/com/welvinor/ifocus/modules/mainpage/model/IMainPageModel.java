/*
 * Contract for main-page data: three counters reported as Integer with a String error, and an
 * industry list whose failures carry the whole RequestFailedResponse.
 */
package cn.com.welvinor.ifocus.modules.mainpage.model;

import cn.com.welvinor.ifocus.base.IBaseModel;
import cn.com.welvinor.ifocus.base.ModelListener;
import cn.com.welvinor.ifocus.base.RequestFailedResponse;

import java.util.List;

public interface IMainPageModel extends IBaseModel {

    void getServerNewReplyCounts(ModelListener<Integer, String> listener);

    void getMyPublishedDemandsCounts(ModelListener<Integer, String> listener);

    void getMoreIndustrySimpleData(ModelListener<List<IndustrySimpleData>, RequestFailedResponse> listener);

    void getPublishDemandsNewReplyCounts(ModelListener<Integer, String> listener);
}
