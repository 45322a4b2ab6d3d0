/*
 * Data holder for one city, carrying only its display name.
 */
package cn.com.welvinor.ifocus.modules.bigdata.model.bean;

/**
 * 城市对象
 */
public class City {
    //城市名称
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
