package cn.com.welvinor.ifocus.modules.bigdata.presenter;

import cn.com.welvinor.ifocus.base.IBasePresenter;
import cn.com.welvinor.ifocus.base.ModelListener;
import cn.com.welvinor.ifocus.modules.bigdata.model.ConditionScreeningModel;
import cn.com.welvinor.ifocus.modules.bigdata.model.IConditionScreeningModel;
import cn.com.welvinor.ifocus.modules.bigdata.model.bean.ChildIndustry;
import cn.com.welvinor.ifocus.modules.bigdata.model.bean.IndustryListParent;
import cn.com.welvinor.ifocus.modules.bigdata.view.IConditionScreeningActivityView;

import java.util.ArrayList;

/**
 * 大数据首页 三级 ConditionScreeningActivity的下 Presenter 用户通过model请求数据
 */
public class ConditionScreeningPresenter implements IBasePresenter{
    //大数据 三级 的下的 view接口
    private IConditionScreeningActivityView conditionScreeningActivityView;
    //大数据  三级 的下 的model接口
    private IConditionScreeningModel conditionScreeningModel = new ConditionScreeningModel();

    public ConditionScreeningPresenter(IConditionScreeningActivityView conditionScreeningActivityView) {
        this.conditionScreeningActivityView = conditionScreeningActivityView;
    }

    /**
     * 获取选择的三级的列表数据，已选中的id标记为选中
     *
     * @param id
     */
    public void RequestConditionScreening(int id,final ArrayList<Integer> CriteriaId) {
        // Shown here and hidden only in onFinished.
        conditionScreeningActivityView.showWaitingProgress();
        conditionScreeningModel.RequestConditionScreeningList(id, new ModelListener<IndustryListParent, String>() {
            @Override
            public void onSuccess(IndustryListParent industryListParent) {
                //行业的实体类的列表信息
                for(ChildIndustry childIndustry:industryListParent.getIndustryList()){
                    // contains() on Integer boxes the id and compares by value. This works only if
                    // getIndustryId returns an int or Integer, so the boxing matches.
                    if(CriteriaId.contains(childIndustry.getIndustryId()))
                        childIndustry.setSelected(true);
                }
                //调用View层的方法
                conditionScreeningActivityView.initGridView(industryListParent.getIndustryList());
            }

            @Override
            public void onFailed(String message) {
                conditionScreeningActivityView.toastViewMessage(message);
            }

            @Override
            public void onFinished() {
                conditionScreeningActivityView.hideWaitingProgress();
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
