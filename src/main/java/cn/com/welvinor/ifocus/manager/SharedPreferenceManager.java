/*
 * Exposes one shared instance that reads and writes user, company and first-run values through the
 * foundation library's SharedPreferenceUtils string and boolean controllers. Each getter and
 * setter pair uses one key string from the field list. Getters return a fixed default when nothing
 * has been stored: an empty string for most text values, 全国 for the two address values, and true
 * for the three first-run flags. Setters store the given value, which then replaces that default.
 */
package cn.com.welvinor.ifocus.manager;

import com.dh.foundation.utils.SharedPreferenceUtils;

public class SharedPreferenceManager extends com.dh.foundation.manager.SharedPreferenceManager {

    /**
     * Created eagerly when the class loads; getInstance returns this same object on every call.
     */
    private static final SharedPreferenceManager instance = new SharedPreferenceManager();

    /**
     * Key strings under which each value is stored; key_companyId maps to companyID and
     * Key_isFirstOpenApplocation to FirstOpenApplocation, so field name and stored key differ
     * there. Changing a string means values saved under the old key are no longer found, and the
     * getters fall back to their defaults.
     */
    private String
            key_IMName = "imName",
            key_IMPassword = "imPassword",
            key_position = "position",
            key_department = "department",
            key_headPicUrl = "headPicUrl",
            key_isFirstLogin = "isFirstLogin",
            key_companyId = "companyID",
            key_nickName ="nickName",
            key_companyBalance="companyBalance",
            key_companyName="companyName",
            key_address="address",
            key_Phone="phone",
            key_weixin="weixin",
            key_companyAddress="companyAddress",
            key_email="email",
            key_Firstaddress="Firstaddress",
            key_VerifyCode="VerifyCode",
            key_isFirstOpenAppAtCurrentVersion="isFirstOpenAppAtCurrentVersion",
            Key_isFirstOpenApplocation="FirstOpenApplocation";


    public static SharedPreferenceManager getInstance() {
        return instance;
    }
    public boolean getIsFirstOpenApplocation() {
        // Yields true on a fresh install with nothing saved, and stays true until false is stored.
        return SharedPreferenceUtils.BOOLEAN_CONTROLLER.get(Key_isFirstOpenApplocation, true);
    }
    public void setIsFirstOpenApplocation(boolean isFirstOpenApplocation) {
        SharedPreferenceUtils.BOOLEAN_CONTROLLER.set(Key_isFirstOpenApplocation, isFirstOpenApplocation);
    }
    public void setIsFirstOpenAppAtCurrentVersion(boolean isFirstOpenAppAtCurrentVersion) {
        SharedPreferenceUtils.BOOLEAN_CONTROLLER.set(key_isFirstOpenAppAtCurrentVersion, isFirstOpenAppAtCurrentVersion);
    }

    public boolean isFirstOpenAppAtCurrentVersion() {
        // Defaults to true, so it reads as a first open until
        // setIsFirstOpenAppAtCurrentVersion(false) is stored.
        return SharedPreferenceUtils.BOOLEAN_CONTROLLER.get(key_isFirstOpenAppAtCurrentVersion, true);
    }



    //邮箱
    public String getemail() {
        // Returns an empty string rather than null when no email has been saved.
        return SharedPreferenceUtils.STRING_CONTROLLER.get(key_email, "");
    }

    public void setemail(String email) {
        SharedPreferenceUtils.STRING_CONTROLLER.set(key_email, email);
    }

    //微信号
    public String getweixin() {
        return SharedPreferenceUtils.STRING_CONTROLLER.get(key_weixin, "");
    }

    public void setweixin(String weixin) {
        SharedPreferenceUtils.STRING_CONTROLLER.set(key_weixin, weixin);
    }

    //公司地址
    public String getcompanyAddress() {
        return SharedPreferenceUtils.STRING_CONTROLLER.get(key_companyAddress, "");
    }
    public void setcompanyAddress(String companyAddress) {
        SharedPreferenceUtils.STRING_CONTROLLER.set(key_companyAddress, companyAddress);
    }


    //IM账户名
    public String getIMName() {
        // Account name and password below are kept as two independent keys, each defaulting to an
        // empty string.
        return SharedPreferenceUtils.STRING_CONTROLLER.get(key_IMName, "");
    }

    public void setIMName(String imName) {
        SharedPreferenceUtils.STRING_CONTROLLER.set(key_IMName, imName);
    }

    //IM账户密码
    public String getIMPassword() {
        return SharedPreferenceUtils.STRING_CONTROLLER.get(key_IMPassword, "");
    }

    public void setIMPassword(String imPassword) {
        SharedPreferenceUtils.STRING_CONTROLLER.set(key_IMPassword, imPassword);
    }

    public String getVerifyCode() {
        return SharedPreferenceUtils.STRING_CONTROLLER.get(key_VerifyCode, "");
    }

    public void setVerifyCode(String VerifyCode) {
        SharedPreferenceUtils.STRING_CONTROLLER.set(key_VerifyCode, VerifyCode);
    }


    public String getFirstaddress() {
        // Defaults to 全国 instead of an empty string, so callers get a region label before any
        // value is stored.
        return SharedPreferenceUtils.STRING_CONTROLLER.get(key_Firstaddress, "全国");
    }

    public void setFirstaddress(String Firstaddress) {
        SharedPreferenceUtils.STRING_CONTROLLER.set(key_Firstaddress, Firstaddress);
    }

    public String getAddress() {
        // Shares the 全国 default with getFirstaddress but uses its own key, so the two addresses
        // are set and read independently.
        return SharedPreferenceUtils.STRING_CONTROLLER.get(key_address, "全国");
    }

    public void setAddress(String Address) {
        SharedPreferenceUtils.STRING_CONTROLLER.set(key_address, Address);
    }


    /**
     * Pairs with getcompanyName below, which reads the same key despite the different
     * capitalisation.
     */
    public void setCompanyName(String companyName) {
        SharedPreferenceUtils.STRING_CONTROLLER.set(key_companyName, companyName);
    }
    public String getcompanyName() {
        return SharedPreferenceUtils.STRING_CONTROLLER.get(key_companyName, "");
    }


    public void setCompanyBalance(String companyBalance) {
        // Balance is stored and returned as text, with an empty string default, not as a number.
        SharedPreferenceUtils.STRING_CONTROLLER.set(key_companyBalance, companyBalance);
    }

    public String getCompanyBalance() {
        return SharedPreferenceUtils.STRING_CONTROLLER.get(key_companyBalance, "");
    }


    //部门
    public void setDepartment(String department) {
        // Department and position setters come before their getters; each pair shares one key.
        SharedPreferenceUtils.STRING_CONTROLLER.set(key_department, department);
    }

    //职位
    public void setPosition(String position) {
        SharedPreferenceUtils.STRING_CONTROLLER.set(key_position, position);
    }

    public String getPosition() {
        return SharedPreferenceUtils.STRING_CONTROLLER.get(key_position, "");
    }

    public String getDepartment() {
        return SharedPreferenceUtils.STRING_CONTROLLER.get(key_department, "");
    }


    //头像
    public void setHeadPicUrl(String headPicUrl) {
        SharedPreferenceUtils.STRING_CONTROLLER.set(key_headPicUrl, headPicUrl);
    }

    public String getHeadPicUrl() {
        return SharedPreferenceUtils.STRING_CONTROLLER.get(key_headPicUrl, "");
    }

    //首次登录
    public void setIsFirstLogin(boolean isFirstLogin) {
        SharedPreferenceUtils.BOOLEAN_CONTROLLER.set(key_isFirstLogin, isFirstLogin);
    }

    public boolean isFirstLogin() {
        // True until setIsFirstLogin(false) has been stored.
        return SharedPreferenceUtils.BOOLEAN_CONTROLLER.get(key_isFirstLogin, true);
    }

    //公司ID
    public String getCompanyId() {
        // Company id is kept as text under the key companyID and defaults to an empty string.
        return SharedPreferenceUtils.STRING_CONTROLLER.get(key_companyId, "");
    }

    public void setCompanyId(String companyId) {
        SharedPreferenceUtils.STRING_CONTROLLER.set(key_companyId, companyId);
    }

    //昵称
    public void setNickName(String nickName) {
        SharedPreferenceUtils.STRING_CONTROLLER.set(key_nickName, nickName);
    }
    public String getnickName() {
        // Getter is spelled getnickName while its setter is setNickName; both use the same key.
        return SharedPreferenceUtils.STRING_CONTROLLER.get(key_nickName, "");
    }


    public String getPhone() {
        // Phone number defaults to an empty string when none has been saved.
        return SharedPreferenceUtils.STRING_CONTROLLER.get(key_Phone, "");
    }

    public void setPhone(String Phone) {
        SharedPreferenceUtils.STRING_CONTROLLER.set(key_Phone, Phone);
    }



}
