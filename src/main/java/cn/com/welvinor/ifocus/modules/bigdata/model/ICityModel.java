/*
 * Declares the city queries for hot cities, search results and all cities, each delivering a
 * CityList or a String error.
 */
package cn.com.welvinor.ifocus.modules.bigdata.model;

import cn.com.welvinor.ifocus.base.ModelListener;
import cn.com.welvinor.ifocus.modules.bigdata.model.bean.CityList;

public interface ICityModel {
  void RequestHotCity(ModelListener<CityList,String> modelListener);
  void RequestResultCity(String search,ModelListener<CityList,String> modelListener);
  void RequestAllCity(ModelListener<CityList,String> modelListener);
}
