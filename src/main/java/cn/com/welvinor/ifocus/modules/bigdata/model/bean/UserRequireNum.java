package cn.com.welvinor.ifocus.modules.bigdata.model.bean;

/**
 * Holds two request counts; the presenters read only canCreateRequireNum.
 */
public class UserRequireNum {
    private int canCreateRequireNum;

    private int haveRequireNum;

    /**
     * 返回可发布的需求个数
     */
    public int getCanCreateRequireNum() {
        return canCreateRequireNum;
    }

    public void setCanCreateRequireNum(int canCreateRequireNum) {
        this.canCreateRequireNum = canCreateRequireNum;
    }

    /**
     * No caller reads this count.
     */
    public int getHaveRequireNum() {
        return haveRequireNum;
    }

    public void setHaveRequireNum(int haveRequireNum) {
        this.haveRequireNum = haveRequireNum;
    }
}
