/*
 * Backs the collected business cards screen. It cancels a card's collection through its own model
 * and fetches two unread reply counts through the main page model, pushing each result into the
 * view. initPage starts both count requests without waiting on either, and each count is set on
 * the view on its own when it arrives. finishPage cancels outstanding requests on the card
 * collection model.
 */
package cn.com.welvinor.ifocus.modules.personcenter.presenter;

import cn.com.welvinor.ifocus.base.IBasePresenter;
import cn.com.welvinor.ifocus.base.ModelListener;
import cn.com.welvinor.ifocus.base.SimpleModelListener;
import cn.com.welvinor.ifocus.modules.mainpage.model.IMainPageModel;
import cn.com.welvinor.ifocus.modules.mainpage.model.MainPageModel;
import cn.com.welvinor.ifocus.modules.personcenter.model.BusinessCardCollectionModel;
import cn.com.welvinor.ifocus.modules.personcenter.model.IBusinessCardCollectionModel;
import cn.com.welvinor.ifocus.modules.personcenter.view.IBusinessCardCollectionActivityView;

public class BusinessCardCollectionPresenter implements IBasePresenter {
    private IMainPageModel mainPageModel;
    private IBusinessCardCollectionModel cardCollectionModel;
    private IBusinessCardCollectionActivityView businessCardView;

    public BusinessCardCollectionPresenter(IBusinessCardCollectionActivityView businessCardView){
        this.mainPageModel = new MainPageModel();
        this.cardCollectionModel = new BusinessCardCollectionModel();
        this.businessCardView = businessCardView;

    }
    /**
     * On success the server message is toasted and the view is asked to refresh its data; on
     * failure only the message is toasted.
     */
    public void Cancelcollection(int cardId){
        cardCollectionModel.RequestCancelCollection(cardId, new ModelListener<String, String>() {
                    @Override
                    public void onSuccess(String s) {
                        businessCardView.toastViewMessage(s);
                        businessCardView.refreshData();
                    }
                    @Override
                    public void onFailed(String s) {
                        businessCardView.toastViewMessage(s);
                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }
    /**
     * Uses SimpleModelListener, so only the success and finish callbacks are supplied here; the
     * count is passed straight to the view.
     */
    public void getServerNewReplyCounts() {
        mainPageModel.getServerNewReplyCounts(new SimpleModelListener<Integer, String>() {
            @Override
            public void onSuccess(Integer unreadMessageCount) {
                businessCardView.setServerNewReplyCounts(unreadMessageCount);
            }
            @Override
            public void onFinished() {

            }
        });
    }
    /**
     * Same pattern for the new-reply count of the user's published demands, sent to its own setter
     * on the view.
     */
    public void getPublishedDemandNewReplyCounts(){
        mainPageModel.getPublishDemandsNewReplyCounts(new SimpleModelListener<Integer, String>() {
            @Override
            public void onSuccess(Integer unreadMessageCount) {
                businessCardView.setPublishedDemandsNewReplyCounts(unreadMessageCount);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void initPage() {
        getServerNewReplyCounts();//获取问答服务最新回复数量
        getPublishedDemandNewReplyCounts();//获取已发布需求新回复数量
    }

    @Override
    public void finishPage() {
        cardCollectionModel.cancelAllRequest();
    }
}
