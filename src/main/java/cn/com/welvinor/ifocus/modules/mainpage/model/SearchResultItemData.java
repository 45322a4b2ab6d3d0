/*
 * Holds one company search result and makes it Parcelable. Five strings, a tag list and an int are
 * written in a fixed order and read back in that order by the protected constructor, which CREATOR
 * calls. Tags travel as a string list, and the similar-company count as an int.
 */
package cn.com.welvinor.ifocus.modules.mainpage.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司搜索结果的一项，作为Parcelable在界面之间传递
 */
public class SearchResultItemData implements Parcelable {

    /**
     * 公司id
     */
    private String id;

    /**
     * 公司地址
     */
    private String address;

    /**
     * 公司图标地址
     */
    private String companyIconUrl;

    /**
     * 公司名称
     */
    private String companyName;

    /**
     * 公司所属行业标签
     */
    private List<String> tags;

    /**
     * 公司主页地址
     */
    private String companyUrl;

    /**
     * 同类公司数量
     */
    private int similarCompanyCount;

    /**
     * Empty constructor for filling the item through setters.
     */
    public SearchResultItemData() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCompanyIconUrl() {
        return companyIconUrl;
    }

    public void setCompanyIconUrl(String companyIconUrl) {
        this.companyIconUrl = companyIconUrl;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * Returns the stored list itself, so a caller editing it changes this item.
     */
    public List<String> getTags() {
        return tags;
    }

    /**
     * Stores the given list by reference; null is allowed.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getCompanyUrl() {
        return companyUrl;
    }

    public void setCompanyUrl(String companyUrl) {
        this.companyUrl = companyUrl;
    }

    public int getSimilarCompanyCount() {
        return similarCompanyCount;
    }

    public void setSimilarCompanyCount(int similarCompanyCount) {
        this.similarCompanyCount = similarCompanyCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.address);
        dest.writeString(this.companyIconUrl);
        dest.writeString(this.companyName);
        // writeStringList writes the length and then each string, so the read side must call
        // createStringArrayList at exactly this point.
        dest.writeStringList(this.tags);
        dest.writeString(this.companyUrl);
        // The count is written last to match readInt at the end of the constructor; a missing or
        // extra field earlier would shift every later read.
        dest.writeInt(this.similarCompanyCount);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; a null tag list comes back as null.
     */
    protected SearchResultItemData(Parcel in) {
        this.id = in.readString();
        this.address = in.readString();
        this.companyIconUrl = in.readString();
        this.companyName = in.readString();
        // createStringArrayList builds a new ArrayList, so the restored list is mutable whatever
        // list type was written.
        this.tags = in.createStringArrayList();
        this.companyUrl = in.readString();
        this.similarCompanyCount = in.readInt();
    }

    public static final Creator<SearchResultItemData> CREATOR = new Creator<SearchResultItemData>() {
        @Override
        public SearchResultItemData createFromParcel(Parcel source) {
            return new SearchResultItemData(source);
        }

        @Override
        public SearchResultItemData[] newArray(int size) {
            return new SearchResultItemData[size];
        }
    };
}
