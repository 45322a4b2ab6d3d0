/*
 * Declares the close-demand screen contract: it supplies the requirement and company ids, receives
 * a list of CompanyBean to display, and can open the published-demands screen.
 */
package cn.com.welvinor.ifocus.modules.personcenter.view;

import cn.com.welvinor.ifocus.base.IBaseActivityView;
import cn.com.welvinor.ifocus.modules.personcenter.model.bean.CompanyBean;

import java.util.List;

public interface ICloseDemandActivityView extends IBaseActivityView {
    int getRequireId();

    int getCompanyId();

    void setCloseDemandList(List<CompanyBean> companyBeanList);

    void startMyPublishedDemandsActivity();
}
