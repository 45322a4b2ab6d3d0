/*
 * Declares the industry banner, banner traffic and industry count calls, each reporting through a
 * ModelListener whose error type is String.
 */
package cn.com.welvinor.ifocus.modules.bigdata.model;

import cn.com.welvinor.ifocus.base.IBaseModel;
import cn.com.welvinor.ifocus.base.ModelListener;
import cn.com.welvinor.ifocus.modules.bigdata.model.bean.IndustryListParent;

/**
 * 商机话题大数据展示
 */
public interface IBigDataModel extends IBaseModel{
  void RequestSliderPic(int id, ModelListener<IndustryListParent, String> modelListener);

  void CommitBannerTraffic(int id, ModelListener<String, String> modelListener);

  void RequestIndustryNum(int id, ModelListener<Integer, String> modelListener);

}
