/*
 * Holds one demand record (id, name text, creation time, received card count, status, city,
 * nearby-city flag, tribe number and a checked flag) as a mutable bean that can travel through an
 * Android Parcel. writeToParcel and the Parcel constructor handle the same nine fields in the same
 * order. CREATOR hands that constructor to the framework so it can rebuild single instances and
 * arrays.
 */
package cn.com.welvinor.ifocus.modules.mainpage.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DemandBean implements Parcelable {

    /**
     * id
     */
    private String id;

    /**
     * 名称
     */
    private String name;

    /**
     * 需求发布时间
     */
    private String createTime;

    /**
     * 收到的个人名片数量
     */
    private int businessCardNum;

    /**
     * 状态
     */
    private String status;

    /**
     * 指定城市
     */
    private String cityName;

    private boolean queryNearCity; //是否邻域搜索

    private int tribeId;  //部落编号

    /**
     * Selection flag that no other field depends on; it is parceled like the rest, so it survives
     * a round trip.
     */
    private boolean ischecked;

    public boolean getIschecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }

    /**
     * Used when fields are filled one at a time through the setters, as
     * translateServerDemandBeanList does.
     */
    public DemandBean() {
    }

    /**
     * Leaves cityName null, queryNearCity and ischecked false, and tribeId 0.
     */
    public DemandBean(String id, String name, String createTime, int businessCardNum, String status) {
        this.id = id;
        this.name = name;
        this.createTime = createTime;
        this.businessCardNum = businessCardNum;
        this.status = status;
    }

    public int getTribeId() {
        return tribeId;
    }

    public void setTribeId(int tribeId) {
        this.tribeId = tribeId;
    }

    public boolean isQueryNearCity() {
        return queryNearCity;
    }

    public void setQueryNearCity(boolean queryNearCity) {
        this.queryNearCity = queryNearCity;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getBusinessCardNum() {
        return businessCardNum;
    }

    public void setBusinessCardNum(int businessCardNum) {
        this.businessCardNum = businessCardNum;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.createTime);
        dest.writeInt(this.businessCardNum);
        dest.writeString(this.status);
        dest.writeString(this.cityName);
        // Each boolean goes out as one byte, 1 or 0, because the constructor reads it back with
        // readByte.
        dest.writeByte(this.queryNearCity ? (byte) 1 : (byte) 0);
        dest.writeInt(this.tribeId);
        dest.writeByte(this.ischecked ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Any nonzero byte becomes
     * true, so a written 1 reads back as true and 0 as false.
     */
    protected DemandBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.createTime = in.readString();
        this.businessCardNum = in.readInt();
        this.status = in.readString();
        this.cityName = in.readString();
        this.queryNearCity = in.readByte() != 0;
        this.tribeId = in.readInt();
        this.ischecked = in.readByte() != 0;
    }

    /**
     * The framework uses this to unparcel. createFromParcel delegates to the Parcel constructor,
     * and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<DemandBean> CREATOR = new Creator<DemandBean>() {
        @Override
        public DemandBean createFromParcel(Parcel source) {
            return new DemandBean(source);
        }

        @Override
        public DemandBean[] newArray(int size) {
            return new DemandBean[size];
        }
    };
}
