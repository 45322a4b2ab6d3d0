/*
 * Plain holder for one industry cell (id, name, description, icon URL) that is Parcelable:
 * writeToParcel writes the four strings, the Parcel constructor reads them back in the same order,
 * and CREATOR builds instances for Android.
 */
package cn.com.welvinor.ifocus.modules.mainpage.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页行业格子的数据，作为Parcelable在分页fragment之间传递
 */
public class IndustrySimpleData implements Parcelable {

    /**
     * 一级行业id（数字字符串）
     */
    private String id;

    /**
     * 行业名称
     */
    private String name;

    /**
     * 行业简介
     */
    private String simpleDescribe;

    /**
     * 行业图标地址
     */
    private String iconUrl;

    /**
     * No-arg constructor for building an instance field by field through the setters.
     */
    public IndustrySimpleData() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSimpleDescribe() {
        return simpleDescribe;
    }

    public void setSimpleDescribe(String simpleDescribe) {
        this.simpleDescribe = simpleDescribe;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor exactly; since all four are strings,
        // swapping two writes would silently swap fields, for example name into id.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.simpleDescribe);
        dest.writeString(this.iconUrl);
    }

    protected IndustrySimpleData(Parcel in) {
        // readString returns null for a null written by writeString, so unset fields survive the
        // round trip as null.
        this.id = in.readString();
        this.name = in.readString();
        this.simpleDescribe = in.readString();
        this.iconUrl = in.readString();
    }

    public static final Creator<IndustrySimpleData> CREATOR = new Creator<IndustrySimpleData>() {
        @Override
        public IndustrySimpleData createFromParcel(Parcel source) {
            return new IndustrySimpleData(source);
        }

        @Override
        public IndustrySimpleData[] newArray(int size) {
            return new IndustrySimpleData[size];
        }
    };
}
