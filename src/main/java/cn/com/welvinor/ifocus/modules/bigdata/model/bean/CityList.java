package cn.com.welvinor.ifocus.modules.bigdata.model.bean;

import java.util.ArrayList;

/**
 * 城市列表对象
 */
public class CityList {
    //城市列表
    private ArrayList<City> positionList;

    /**
     * The list is handed over as is; callers such as CityPresenter read it directly and do not
     * check for null, so a response without positionList fails there.
     */
    public ArrayList<City> getPositionList() {
        return positionList;
    }

    public void setPositionList(ArrayList<City> positionList) {
        this.positionList = positionList;
    }
}
