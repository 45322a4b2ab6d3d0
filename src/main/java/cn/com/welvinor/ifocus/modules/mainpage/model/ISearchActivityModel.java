/*
 * Contract for company search, together with the JSON shapes the server returns for it. A caller
 * gets the resource path from getResource and a request body from makeSearchRequestParams.
 * translateData then turns the companyList of a ServerSearchCompanyResultList into display items.
 */
package cn.com.welvinor.ifocus.modules.mainpage.model;

import cn.com.welvinor.ifocus.base.IBaseModel;
import cn.com.welvinor.ifocus.base.JsonBean;

import java.io.Serializable;
import java.util.List;

public interface ISearchActivityModel extends IBaseModel {
    String getResource();

    /**
     * Returns Object, so callers can pass the body on without knowing its fields.
     */
    Object makeSearchRequestParams(String searchContent);

    List<SearchResultItemData> translateData(List<ServerSearchCompanyResult> serverSearchCompanyResult);

    /**
     * Outer wrapper of the search response. companyList stays null unless something fills it,
     * because no setter or constructor assigns it.
     */
    class ServerSearchCompanyResultList implements JsonBean {

        private List<ServerSearchCompanyResult> companyList;

        public List<ServerSearchCompanyResult> getCompanyList() {
            return companyList;
        }
    }

    /**
     * One company hit. It is Serializable as well as a JsonBean, so instances can be passed where
     * Java serialization is used.
     */
    class ServerSearchCompanyResult implements JsonBean, Serializable {
        /**
         * address : 中华人民共和国
         * companyId : 111016969
         * industryList : ["专用设备制造业","通用设备制造业","农副食品加工业","电信、广播电视和卫生传输服务","专用设备制造业","纺织、服装及日用品专门零售","金融业","电力、热力生产和供应业"]
         * similarCompanyNum : 0
         */

        private String address;
        private String companyId;
        /**
         * Industry names that translateData turns into tags; as the sample above shows, a name can
         * appear twice.
         */
        private List<String> industryList;
        private String logoUrl;
        private String officialWebsite;
        private String registerName;
        /**
         * No setters exist on this class, so each field keeps its default (null, or 0 here) unless
         * it is assigned directly.
         */
        private int similarCompanyNum;

        public String getAddress() {
            return address;
        }

        public String getCompanyId() {
            return companyId;
        }

        public List<String> getIndustryList() {
            return industryList;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public String getOfficialWebsite() {
            return officialWebsite;
        }

        public String getRegisterName() {
            return registerName;
        }

        public int getSimilarCompanyNum() {
            return similarCompanyNum;
        }
    }
}
