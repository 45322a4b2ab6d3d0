/*
 * Declares the asynchronous card-collection operations keyed by card id: query the state as a
 * Boolean, add, and cancel, each reporting through a ModelListener.
 */
package cn.com.welvinor.ifocus.modules.ywim.model;

import cn.com.welvinor.ifocus.base.IBaseModel;
import cn.com.welvinor.ifocus.base.ModelListener;

public interface IChattingIMModel extends IBaseModel {
    void getBusinessCardCollectState(long cardId,ModelListener<Boolean,String> listener);

    void addUserBusinessCard(long cardId,ModelListener<String,String> listener);

    void cancelBusinessCard(long cardId,ModelListener<String,String> listener);
}
