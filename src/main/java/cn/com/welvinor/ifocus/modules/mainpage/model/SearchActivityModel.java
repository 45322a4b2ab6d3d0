/*
 * Implements company search: it fixes the resource path, builds the request body and maps server
 * hits to SearchResultItemData. One SearchRequestParams instance is kept and reused, so each
 * makeSearchRequestParams call overwrites the company name in the object that earlier calls
 * returned.
 */
package cn.com.welvinor.ifocus.modules.mainpage.model;

import cn.com.welvinor.ifocus.base.BaseModel;
import cn.com.welvinor.ifocus.base.BaseRequestParams;

import java.util.ArrayList;
import java.util.List;

public class SearchActivityModel extends BaseModel implements ISearchActivityModel {

    private String resource = "company/queryCompany";
    /**
     * Shared by all calls, so a caller holding an earlier result sees its companyName change on
     * the next call.
     */
    private SearchRequestParams searchRequestParams = new SearchRequestParams();

    @Override
    public String getResource() {
        return resource;
    }

    @Override
    public Object makeSearchRequestParams(String searchContent) {
        searchRequestParams.companyName = searchContent;
        return searchRequestParams;
    }

    @Override
    public List<SearchResultItemData> translateData(List<ServerSearchCompanyResult> serverSearchCompanyResults) {
        List<SearchResultItemData> itemDatas = new ArrayList<>();
        // Null and empty input both give a new empty list, never null.
        if (serverSearchCompanyResults == null || serverSearchCompanyResults.isEmpty()) {
            return itemDatas;
        }

        // Produces one item per hit, in input order: companyId to id, logoUrl to icon URL,
        // registerName to company name, industryList to tags, officialWebsite to company URL and
        // similarCompanyNum to similar count.
        for (ServerSearchCompanyResult serverSearchCompanyResult : serverSearchCompanyResults) {
            SearchResultItemData itemData = new SearchResultItemData();
            itemData.setId(serverSearchCompanyResult.getCompanyId());
            itemData.setAddress(serverSearchCompanyResult.getAddress());
            itemData.setCompanyIconUrl(serverSearchCompanyResult.getLogoUrl());
            itemData.setCompanyName(serverSearchCompanyResult.getRegisterName());
            itemData.setTags(serverSearchCompanyResult.getIndustryList());
            itemData.setCompanyUrl(serverSearchCompanyResult.getOfficialWebsite());
            itemData.setSimilarCompanyCount(serverSearchCompanyResult.getSimilarCompanyNum());
            itemDatas.add(itemData);
        }
        return itemDatas;
    }

    /**
     * Request body that adds only the company name to BaseRequestParams.
     */
    private class SearchRequestParams extends BaseRequestParams {
        private String companyName;
    }
}
