package cn.com.welvinor.ifocus.modules.bigdata.view;

/**
 * View contract for the screen shown after a demand is posted; unlike the other screens it does
 * not extend IBaseActivityView.
 */
public interface IIssueSucceedActivityView {
    void setServerNewReplyCounts(int i);

    void setPublishedDemandsNewReplyCounts(int i);
}
