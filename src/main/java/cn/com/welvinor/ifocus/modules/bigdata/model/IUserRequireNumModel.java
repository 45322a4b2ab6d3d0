/*
 * Declares one query that delivers a UserRequireNum or a String error to the listener.
 */
package cn.com.welvinor.ifocus.modules.bigdata.model;

import cn.com.welvinor.ifocus.base.IBaseModel;
import cn.com.welvinor.ifocus.base.ModelListener;
import cn.com.welvinor.ifocus.modules.bigdata.model.bean.UserRequireNum;

/**
 * 查询用户需求数量
 */
public interface IUserRequireNumModel extends IBaseModel {
  void queryUserRequireNum(ModelListener<UserRequireNum,String> modelListener);
}
