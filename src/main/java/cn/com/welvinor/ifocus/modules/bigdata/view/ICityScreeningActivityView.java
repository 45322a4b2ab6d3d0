/*
 * Contract for the city screening screen: one call fills the hot-city section and another the full
 * list, both with City beans.
 */
package cn.com.welvinor.ifocus.modules.bigdata.view;

import cn.com.welvinor.ifocus.base.IBaseActivityView;
import cn.com.welvinor.ifocus.modules.bigdata.model.bean.City;

import java.util.ArrayList;

public interface ICityScreeningActivityView extends IBaseActivityView{

    void hotCityInit(ArrayList<City> hotCity);

    void setAllCity(ArrayList<City> city);
}
