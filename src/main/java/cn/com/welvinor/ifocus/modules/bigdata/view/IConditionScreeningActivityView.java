/*
 * Contract for a screen that lays out a grid from the ChildIndustry list it is handed.
 */
package cn.com.welvinor.ifocus.modules.bigdata.view;

import cn.com.welvinor.ifocus.base.IBaseActivityView;
import cn.com.welvinor.ifocus.modules.bigdata.model.bean.ChildIndustry;

import java.util.List;

public interface IConditionScreeningActivityView extends IBaseActivityView{

    void initGridView(List<ChildIndustry> childIndustries);
}
