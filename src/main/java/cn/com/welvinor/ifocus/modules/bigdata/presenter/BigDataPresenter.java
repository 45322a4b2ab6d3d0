package cn.com.welvinor.ifocus.modules.bigdata.presenter;

import cn.com.welvinor.ifocus.base.BasePresenter;
import cn.com.welvinor.ifocus.base.IBasePresenter;
import cn.com.welvinor.ifocus.base.ModelListener;
import cn.com.welvinor.ifocus.base.SimpleModelListener;
import cn.com.welvinor.ifocus.modules.bigdata.model.BigDataModel;
import cn.com.welvinor.ifocus.modules.bigdata.model.IBigDataModel;
import cn.com.welvinor.ifocus.modules.bigdata.model.IUserRequireNumModel;
import cn.com.welvinor.ifocus.modules.bigdata.model.UserRequireNumModel;
import cn.com.welvinor.ifocus.modules.bigdata.model.bean.IndustryBanner;
import cn.com.welvinor.ifocus.modules.bigdata.model.bean.IndustryListParent;
import cn.com.welvinor.ifocus.modules.bigdata.view.IBigDataActivityView;
import cn.com.welvinor.ifocus.modules.mainpage.model.IMainPageModel;
import cn.com.welvinor.ifocus.modules.mainpage.model.MainPageModel;

import java.util.List;

/**
 * 大数据一级下 顶部的轮播图 Presenter 用户通过model请求数据
 */
public class BigDataPresenter extends BasePresenter implements IBasePresenter {
    //大数据  一级 的下的 view接口
    private IBigDataActivityView bigDataActivityView;
    //大数据  一级 的下 的model接口
    private IBigDataModel bigDataModel = new BigDataModel();
    //轮播图实体类
    private List<IndustryBanner> banners;
    //首页的接口
    private IMainPageModel mainPageModel = new MainPageModel();
    //获取可用需求的数量的model接口
    private IUserRequireNumModel userRequireNumModel = new UserRequireNumModel();

    public BigDataPresenter(IBigDataActivityView bigDataActivityView) {
        super(bigDataActivityView);
        this.bigDataActivityView = bigDataActivityView;
    }

    /**
     * 获取轮播图图片的URL地址信息的数据
     */
    public void RequestBigDataBanner() {
        int firstIndustryID = bigDataActivityView.getFirstIndustryID();
        // No progress indicator is shown and failures are silent, so if this request fails the
        // carousel just stays empty.
        bigDataModel.RequestSliderPic(firstIndustryID, new ModelListener<IndustryListParent, String>() {
            @Override
            public void onSuccess(IndustryListParent industryListParent) {
                //拿到轮播图的数据信息
                banners = industryListParent.getIndustryBannerList();
                bigDataActivityView.showCarouselSlider(banners);
            }

            @Override
            public void onFailed(String message) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * This records a banner click without waiting for the result; the outcome is ignored on
     * success and on failure alike.
     */
    public void CommitBannerTraffic(int industryBannerId) {
        bigDataModel.CommitBannerTraffic(industryBannerId, new ModelListener<String, String>() {
            @Override
            public void onSuccess(String message) {
            }

            @Override
            public void onFailed(String message) {
            }

            @Override
            public void onFinished() {
            }
        });
    }



    /**
     * 获取服务埋头中，是否有新消息
     */
    public void getServerNewReplyCounts() {
        mainPageModel.getServerNewReplyCounts(new SimpleModelListener<Integer, String>() {
            @Override
            public void onSuccess(Integer unreadMessageCount) {
                bigDataActivityView.setServerNewReplyCounts(unreadMessageCount);
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 获取我发布的需求是否有新消息数量
     */
    public void getPublishedDemandNewReplyCounts() {
        mainPageModel.getPublishDemandsNewReplyCounts(new SimpleModelListener<Integer, String>() {
            @Override
            public void onSuccess(Integer unreadMessageCount) {
                bigDataActivityView.setPublishedDemandsNewReplyCounts(unreadMessageCount);
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Banners are not loaded here; RequestBigDataBanner must be called separately.
     */
    @Override
    public void initPage() {
        //获取服务埋头中，是否有新消息
        getServerNewReplyCounts();
        //获取我发布的需求是否有新消息数量
        getPublishedDemandNewReplyCounts();
    }

    @Override
    public void finishPage() {

    }
}
