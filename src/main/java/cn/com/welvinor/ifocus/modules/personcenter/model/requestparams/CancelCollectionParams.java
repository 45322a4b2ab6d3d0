package cn.com.welvinor.ifocus.modules.personcenter.model.requestparams;

import cn.com.welvinor.ifocus.base.BaseRequestParams;

/**
 * 取消收藏名片需要的请求参数
 */
public class CancelCollectionParams extends BaseRequestParams {
    //名片id
    private int cardId;

    public int getCardId() {
        return cardId;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }
}
