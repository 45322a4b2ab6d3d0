/*
 * Contract for the two requirement-closing requests: looking up the linked companies, then closing
 * with a chosen company.
 */
package cn.com.welvinor.ifocus.modules.personcenter.model;

import cn.com.welvinor.ifocus.base.IBaseModel;
import cn.com.welvinor.ifocus.base.ModelListener;
import cn.com.welvinor.ifocus.modules.personcenter.model.bean.CompanyList;

public interface ICloseDemandModel extends IBaseModel{

    void RequestQueryRequireCompany(int requireId, final ModelListener<CompanyList, String> modelListener);
    void RequestCloseDemand(int companyId, int requireId, final ModelListener<String, String> modelListener);

}
