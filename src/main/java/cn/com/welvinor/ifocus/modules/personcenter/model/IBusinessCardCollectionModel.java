/*
 * Contract for removing a collected business card by its integer card id.
 */
package cn.com.welvinor.ifocus.modules.personcenter.model;

import cn.com.welvinor.ifocus.base.IBaseModel;
import cn.com.welvinor.ifocus.base.ModelListener;

public interface IBusinessCardCollectionModel extends IBaseModel {

    void RequestCancelCollection(int cardid, final ModelListener<String, String> modelListener);
}
