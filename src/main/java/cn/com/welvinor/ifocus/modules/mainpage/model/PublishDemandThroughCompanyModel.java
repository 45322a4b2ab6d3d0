/*
 * Sends a demand to a chosen company in up to three chained asynchronous steps. First it creates
 * the demand if it has no id yet, then it posts the company link to the server, then it sends a
 * text message to the demand's tribe. Each step starts only in the success callback of the step
 * before it. The caller's listener gets onSuccess and onFinished only after the tribe message is
 * sent, or onFailed and onFinished from whichever step fails. getDemands separately fetches the
 * user's demand list and maps it to DemandBean.
 */
package cn.com.welvinor.ifocus.modules.mainpage.model;

import cn.com.welvinor.ifocus.base.BaseModel;
import cn.com.welvinor.ifocus.base.BaseRequestParams;
import cn.com.welvinor.ifocus.base.ModelListener;
import cn.com.welvinor.ifocus.base.RequestFailedResponse;
import cn.com.welvinor.ifocus.base.ReturnData;
import cn.com.welvinor.ifocus.base.SimpleModelListener;
import cn.com.welvinor.ifocus.modules.bigdata.model.IIssueRequirementsModel;
import cn.com.welvinor.ifocus.modules.bigdata.model.IssueRequirementsModel;
import cn.com.welvinor.ifocus.utils.IRSHttpUtils;
import cn.com.welvinor.ifocus.utils.ywutils.YWMessageSendUtil;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.dh.foundation.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PublishDemandThroughCompanyModel extends BaseModel implements IPublishDemandThroughCompanyModel {

    IIssueRequirementsModel issueRequirementsModel = new IssueRequirementsModel();
    /**
     * Resource path for the user's demand list.
     */
    private final String source = "userRequire/queryUserRequire";
    /**
     * Resource path that pushPublishMessageToServer posts PushMessageParams to.
     */
    private final String pushPublishMessageContentSource = "userRequireAddInformation/createUserRequireAddInformation";
    /**
     * Templates for the tribe message. %1$s takes the company name, and in the first template %2$s
     * takes the number of similar companies; for example, name X with 5 gives 请求发布给X及相似的5家公司.
     */
    private String publishMessageWithSimilar = "请求发布给%1$s及相似的%2$s家公司";
    private String publishMessageNoSimilar = "请求发布给%1$s公司";

    /**
     * Copies id, received card count, creation time, content (as name), status and tribe id;
     * cityName, queryNearCity and ischecked keep their defaults. The output keeps the input order.
     * The list must not be null, because the for-each loop would throw NullPointerException.
     */
    public static List<DemandBean> translateServerDemandBeanList(List<ServerDemandBean> serverDemandBeanList) {
        List<DemandBean> demandBeanList = new ArrayList<>();
        for (ServerDemandBean serverDemandBean : serverDemandBeanList) {
            DemandBean demandBean = new DemandBean();
            demandBean.setId(serverDemandBean.getRequireId());
            demandBean.setBusinessCardNum(serverDemandBean.getReceiveCardNum());
            demandBean.setCreateTime(serverDemandBean.getCreateTimeStr());
            demandBean.setName(serverDemandBean.getContent());
            demandBean.setStatus(serverDemandBean.getStatus());
            demandBean.setTribeId(serverDemandBean.getTribeId());
            demandBeanList.add(demandBean);
        }

        return demandBeanList;
    }

    @Override
    public void publishDemand(final String companyId, final String companyName, final DemandBean demandBean, final boolean publishToSimilarCompanies, final int companyNum, final ModelListener<String, String> listener) {
        String publishMessage;
        // publishToSimilarCompanies chooses the template; companyNum appears only in the
        // similar-companies message.
        if (publishToSimilarCompanies) {
            publishMessage = String.format(publishMessageWithSimilar, companyName, companyNum);
        } else {
            publishMessage = String.format(publishMessageNoSimilar, companyName);
        }
        // When StringUtils.isEmpty reports the id empty, the demand first goes through
        // IssueRequirements with its cityName, its name and its near-city flag (true gives 1). The
        // returned requireId and tribeId then feed the push.
        if (StringUtils.isEmpty(demandBean.getId())) {
            issueRequirementsModel.IssueRequirements(demandBean.getCityName(), demandBean.getName(), 0, demandBean.isQueryNearCity() ? 1 : 0, 0, null, new SimpleModelListener<IIssueRequirementsModel.IdContainer, String>() {

                @Override
                public void onSuccess(IIssueRequirementsModel.IdContainer idContainer) {
                    // companyId must be a decimal string such as "42"; otherwise Long.parseLong
                    // throws NumberFormatException, and here it does so inside this success
                    // callback.
                    pushPublishMessageToServer(idContainer.getTribeId(), Long.parseLong(companyId), idContainer.getRequireId(), publishMessage, publishToSimilarCompanies
, companyNum, listener);
                }

                @Override
                public void onFailed(String failureMessage) {
                    // Creation failed, so neither the push nor the tribe message runs. onFinished
                    // is called here because no later step will call it.
                    listener.onFailed(failureMessage);
                    listener.onFinished();
                }
            });
        } else {
            // For an existing demand, its id must parse as a long, and its int tribeId is widened
            // to long.
            pushPublishMessageToServer(demandBean.getTribeId(), Long.parseLong(companyId), Long.valueOf(demandBean.getId()), publishMessage, publishToSimilarCompanies, companyNum, listener);
        }
    }

    /**
     * Chains the server push with the tribe message. When the push succeeds the message is sent,
     * and the caller's final result comes from sendTextMessageToTribe.
     */
    private void pushPublishMessageToServer(final long tribeId, final long companyId, long demandId, final String publishMessage, boolean publishToSimilarCompanies, int companyNum, final ModelListener<String, String> listener) {
        pushPublishMessageToServer(companyId, publishToSimilarCompanies, companyNum, demandId, new SimpleModelListener<String, String>() {

            @Override
            public void onSuccess(String result) {
                sendTextMessageToTribe(tribeId, publishMessage, listener);
            }

            @Override
            public void onFailed(String failureMessage) {
                // A push failure ends the chain. onFinished has to be called here because the
                // outer listener was not handed to the push request, whose onFinish reaches only
                // this wrapper.
                listener.onFailed(failureMessage);
                listener.onFinished();
            }
        });
    }

    /**
     * Both the success and the error callback end the caller's request with onFinished. On error,
     * the code and description are replaced by a fixed message.
     */
    private void sendTextMessageToTribe(long tribeId, String content, final ModelListener<String, String> listener) {
        YWMessageSendUtil.sendTextMessageToTribe(tribeId, content, new IWxCallback() {
            @Override
            public void onSuccess(Object... objects) {
                listener.onSuccess("发布成功！");
                listener.onFinished();
            }

            @Override
            public void onError(int code, String description) {
                listener.onFailed("发布消息失败");
                listener.onFinished();
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    /**
     * Failures pass the whole RequestFailedResponse through, and onFinished comes from the
     * request's onFinish.
     */
    @Override
    public void getDemands(final ModelListener<List<DemandBean>, RequestFailedResponse> demandListListener) {
        post(source, new BaseRequestParams(), new IRSHttpUtils.RequestCallback<ReturnData<ServerDemandBeanList>>() {
            @Override
            public void onSuccessfully(ReturnData<ServerDemandBeanList> serverDemandBeanListReturnData) {
                ServerDemandBeanList data = serverDemandBeanListReturnData.getData();
                // A missing data block or list (a user with no demand yet) is reported as a
                // success with an empty list, not as a failure.
                if (data == null || data.getUserRequireList() == null) {
                    demandListListener.onSuccess(new ArrayList<DemandBean>());
                } else {
                    demandListListener.onSuccess(translateServerDemandBeanList(data.getUserRequireList()));
                }
            }

            @Override
            public void onFailure(RequestFailedResponse failedResponse) {
                demandListListener.onFailed(failedResponse);
            }

            @Override
            public void onFinish() {
                demandListListener.onFinished();
            }
        });
    }

    /**
     * Builds the request from the ids and flags, sending sendSimilarCompany as 1 for true and 0
     * for false. On success the server's resMsg text is the result, and on failure only the
     * failure message is passed on.
     */
    @Override
    public void pushPublishMessageToServer(final long companyId, final boolean sendSimilarCompany, final int similarCompanyNum, final long userRequireId, final ModelListener<String, String> listener) {
        PushMessageParams params = new PushMessageParams();
        params.companyId = companyId;
        params.sendSimilarCompany = sendSimilarCompany ? 1 : 0;
        params.similarCompanyNum = similarCompanyNum;
        params.userRequireId = userRequireId;
        post(pushPublishMessageContentSource, params, new IRSHttpUtils.RequestCallback<ReturnData<String>>() {
            @Override
            public void onSuccessfully(ReturnData<String> stringReturnData) {
                listener.onSuccess(stringReturnData.getResMsg());
            }

            @Override
            public void onFailure(RequestFailedResponse failedResponse) {
                listener.onFailed(failedResponse.getFailedMessage());
            }

            @Override
            public void onFinish() {
                listener.onFinished();
            }
        });
    }

    /**
     * Request body for the push: BaseRequestParams plus the company id, the similar-company
     * settings and the demand id.
     */
    private class PushMessageParams extends BaseRequestParams {
        long companyId;
        int similarCompanyNum;
        int sendSimilarCompany;
        long userRequireId;
    }
}
