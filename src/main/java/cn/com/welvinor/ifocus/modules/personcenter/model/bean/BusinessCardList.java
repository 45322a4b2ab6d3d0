/*
 * Plain bean that carries a list of business card beans through one getter and setter pair, with
 * no checks or copying.
 */
package cn.com.welvinor.ifocus.modules.personcenter.model.bean;

import java.util.List;

public class BusinessCardList {
    private List<BusinessCardBean> cardList;

    public List<BusinessCardBean> getCardList() {
        return cardList;
    }

    public void setCardList(List<BusinessCardBean> cardList) {
        this.cardList = cardList;
    }
}
