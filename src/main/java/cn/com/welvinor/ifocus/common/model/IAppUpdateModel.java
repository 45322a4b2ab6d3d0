/*
 * Declares one call that reports an UpdateStateBean, or a String failure message, to a
 * ModelListener.
 */
package cn.com.welvinor.ifocus.common.model;

import cn.com.welvinor.ifocus.base.IBaseModel;
import cn.com.welvinor.ifocus.base.ModelListener;
import cn.com.welvinor.ifocus.common.model.bean.UpdateStateBean;

public interface IAppUpdateModel extends IBaseModel {
    void getUpdateState(ModelListener<UpdateStateBean, String> listener);
}
