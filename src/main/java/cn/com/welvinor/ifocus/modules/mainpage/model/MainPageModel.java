/*
 * Supplies main-page data from two sources. The two reply counters ask MessageCountUtils for a
 * current value, report it at once, and register a change listener that forwards later counts to
 * the same ModelListener. The published-demand count and the industry list are fetched with
 * BaseModel.post, and each callback turns the server bean into plain values and forwards onFinish
 * as onFinished. The private JsonBean classes mirror the server response bodies.
 */
package cn.com.welvinor.ifocus.modules.mainpage.model;

import cn.com.welvinor.ifocus.base.BaseModel;
import cn.com.welvinor.ifocus.base.BaseRequestParams;
import cn.com.welvinor.ifocus.base.JsonBean;
import cn.com.welvinor.ifocus.base.ModelListener;
import cn.com.welvinor.ifocus.base.RequestFailedResponse;
import cn.com.welvinor.ifocus.base.ReturnData;
import cn.com.welvinor.ifocus.utils.IRSHttpUtils;
import cn.com.welvinor.ifocus.utils.ywutils.MessageCountUtils;

import java.util.ArrayList;
import java.util.List;

public class MainPageModel extends BaseModel implements IMainPageModel {

    /**
     * Paths passed to post for the industry list and the published-demand counter.
     */
    private String moreIndustrySource = "industry/getIndustry";
    private String publishedDemandCountsResource = "userRequire/queryUserRequireNum";

    @Override
    public void getPublishDemandsNewReplyCounts(final ModelListener<Integer, String> listener) {
        // Each count passed to the change listener also goes to onSuccess, so the caller must
        // accept onSuccess calls after the first one, including any that arrive after onFinished.
        int count = MessageCountUtils.getAllDemandNewMessageCount(new MessageCountUtils.OnMessageCountChangeListener() {
            @Override
            public void onChangeListener(int currentCount) {
                listener.onSuccess(currentCount);
            }
        });
        // The returned count is reported synchronously, and onFinished then closes this request.
        listener.onSuccess(count);
        listener.onFinished();
    }

    @Override
    public void getServerNewReplyCounts(final ModelListener<Integer, String> listener) {
        // Same pattern as getPublishDemandsNewReplyCounts, but it uses the server-side new-message
        // count.
        int count = MessageCountUtils.getServerNewMessageCount(new MessageCountUtils.OnMessageCountChangeListener() {
            @Override
            public void onChangeListener(int currentCount) {
                listener.onSuccess(currentCount);
            }
        });
        listener.onSuccess(count);
        listener.onFinished();
    }

    @Override
    public void getMyPublishedDemandsCounts(final ModelListener<Integer, String> listener) {
        // Sends an empty BaseRequestParams, because the count query adds no fields of its own.
        post(publishedDemandCountsResource, new BaseRequestParams(), new IRSHttpUtils.RequestCallback<ReturnData<ServerPublishedDemandsCounter>>() {
            @Override
            public void onSuccessfully(ReturnData<ServerPublishedDemandsCounter> serverPublishedDemandsCounterReturnData) {
                // Only haveRequireNum is reported to the caller.
                listener.onSuccess(serverPublishedDemandsCounterReturnData.getData().haveRequireNum);
            }

            @Override
            public void onFailure(RequestFailedResponse failedResponse) {
                // A failure is reduced to its message string, which matches this listener's String
                // error type.
                listener.onFailed(failedResponse.getFailedMessage());
            }

            @Override
            public void onFinish() {
                listener.onFinished();
            }
        });
    }

    @Override
    public void getMoreIndustrySimpleData(final ModelListener<List<IndustrySimpleData>, RequestFailedResponse> listener) {
        BaseRequestParams baseRequestParams = new BaseRequestParams();
        // Using the largest int as the page size keeps paging from capping how many industries one
        // request asks for.
        baseRequestParams.setPageSize(Integer.MAX_VALUE);
        post(moreIndustrySource, baseRequestParams, new IRSHttpUtils.RequestCallback<ReturnData<ServerIndustrySimpleData.ServerIndustrySimpleDataList>>() {
            @Override
            public void onSuccessfully(ReturnData<ServerIndustrySimpleData.ServerIndustrySimpleDataList> serverIndustrySimpleDataListReturnData) {
                List<IndustrySimpleData> industrySimpleDataList = new ArrayList<>();
                // Each server entry becomes one IndustrySimpleData, in the same order: name stays
                // name, content becomes the simple description, imgUrl becomes the icon URL and
                // industryId becomes the id. providerNum is not copied.
                for (ServerIndustrySimpleData serverIndustrySimpleData : serverIndustrySimpleDataListReturnData.getData().industryList) {
                    IndustrySimpleData industrySimpleData = new IndustrySimpleData();
                    industrySimpleData.setName(serverIndustrySimpleData.name);
                    industrySimpleData.setSimpleDescribe(serverIndustrySimpleData.content);
                    industrySimpleData.setIconUrl(serverIndustrySimpleData.imgUrl);
                    industrySimpleData.setId(serverIndustrySimpleData.industryId);
                    industrySimpleDataList.add(industrySimpleData);
                }
                listener.onSuccess(industrySimpleDataList);
            }

            @Override
            public void onFailure(RequestFailedResponse failedResponse) {
                // Unlike the count methods, this passes the whole RequestFailedResponse on.
                listener.onFailed(failedResponse);
            }

            @Override
            public void onFinish() {
                listener.onFinished();
            }
        });
    }

    /**
     * Body of the published-demand count response.
     */
    private class ServerPublishedDemandsCounter implements JsonBean {
        private int haveRequireNum;
        private int canCreateRequireNum;
    }

    /**
     * One entry of the industry response; its field names match the JSON keys shown in the sample
     * above.
     */
    private class ServerIndustrySimpleData implements JsonBean {
        //content : 涉及计算机互联网及其他互联网相关
        //imgUrl :
        //industryId : 574c441285f0d47499394da4
        //name : 互联网
        //providerNum : 0

        private String content;
        private String imgUrl;
        private String industryId;
        private String name;
        private String providerNum;

        /**
         * Wrapper whose industryList is the data block that getMoreIndustrySimpleData reads.
         */
        private class ServerIndustrySimpleDataList implements JsonBean {
            private List<ServerIndustrySimpleData> industryList;
        }
    }
}
