package cn.com.welvinor.ifocus.modules.bigdata.presenter;

import android.content.Context;

import cn.com.welvinor.ifocus.base.IBasePresenter;
import cn.com.welvinor.ifocus.base.ModelListener;
import cn.com.welvinor.ifocus.modules.bigdata.model.CityModel;
import cn.com.welvinor.ifocus.modules.bigdata.model.ICityModel;
import cn.com.welvinor.ifocus.modules.bigdata.model.bean.CityList;
import cn.com.welvinor.ifocus.modules.bigdata.view.ICityScreeningActivityView;

/**
 * CityScreeningActivity 的Presenter  用户通过model 请求数据
 */
public class CityPresenter implements IBasePresenter {
    //view接口
    private ICityScreeningActivityView cityScreeningActivityView;
    //model接口
    private ICityModel cityModel = new CityModel();

    /**
     * The context is held for the whole life of the presenter, so the presenter should not outlive
     * it.
     */
    private Context context;

    public CityPresenter(ICityScreeningActivityView cityScreeningActivityView, Context context) {
        this.cityScreeningActivityView = cityScreeningActivityView;
        this.context = context;
    }

    /**
     * 获取城市数据列表
     */
    public void RequestAllCityData() {
        // No progress indicator is shown here, unlike RequestHotCity, so the two requests can run
        // side by side.
        cityModel.RequestAllCity(new ModelListener<CityList, String>() {
            @Override
            public void onSuccess(CityList cityList) {
                // The view gets the same list instance without a copy. A null list throws on the
                // next line.
                cityScreeningActivityView.setAllCity(cityList.getPositionList());
                for (int i = 0; i < cityList.getPositionList().size(); i++) {

                }

            }

            @Override
            public void onFailed(String message) {
                cityScreeningActivityView.toastViewMessage(message);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 获取热门城市列表
     */
    public void RequestHotCity() {
        cityScreeningActivityView.showWaitingProgress();
        // The progress indicator is balanced by onFinished. A failure only hides it and shows no
        // message.
        cityModel.RequestHotCity(new ModelListener<CityList, String>() {
            @Override
            public void onSuccess(CityList cityList) {
                cityScreeningActivityView.hotCityInit(cityList.getPositionList());
            }

            @Override
            public void onFailed(String message) {

            }

            @Override
            public void onFinished() {
                cityScreeningActivityView.hideWaitingProgress();
            }
        });
    }

    @Override
    public void initPage() {

    }

    @Override
    public void finishPage() {

    }

}
