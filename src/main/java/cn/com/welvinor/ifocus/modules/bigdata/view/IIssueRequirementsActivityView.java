/*
 * Contract for the screen where a demand is posted. It takes new-reply counts; exposes the
 * industry ids, criteria ids, city, demand text and place checkbox state; and opens the success
 * screen.
 */
package cn.com.welvinor.ifocus.modules.bigdata.view;

import cn.com.welvinor.ifocus.base.IBaseActivityView;

import java.util.ArrayList;

public interface IIssueRequirementsActivityView extends IBaseActivityView {

    void setServerNewReplyCounts(int counts);

    void setPublishedDemandsNewReplyCounts(int counts);

    int getsecondIndustryID();

    int getfirstIndustryID();

    ArrayList<Integer> getCriteriaId();

    String getSelectedCity();

    String getDemandContent();

    boolean isCheckedFindSelectedPlace();

    void startIssueSucceedActivity();


}
