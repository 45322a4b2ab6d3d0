/*
 * Declares the one call that loads the screening list for an industry id as an IndustryListParent.
 */
package cn.com.welvinor.ifocus.modules.bigdata.model;

import cn.com.welvinor.ifocus.base.ModelListener;
import cn.com.welvinor.ifocus.modules.bigdata.model.bean.IndustryListParent;

public interface IConditionScreeningModel {
  void RequestConditionScreeningList(int id,ModelListener<IndustryListParent,String> modelListener);
}
