/*
 * Gift panel contract, with the presenter typed on GiftView. Gifts are attached to an invitation,
 * a mood or a user by their id plus a gift id. Each target has its own view callback, alongside
 * callbacks for the gift list and the user's balance.
 */
package com.seltetix.yuehui.contract;

import com.seltetix.yuehui.model.bean.system.GiftBean;
import com.seltetix.yuehui.model.bean.user.MoneyBean;
import com.seltetix.yuehui.presenter.contract.gift.GiftView;

import java.util.List;

/**
 * @desc 礼物列表模块契约接口
 */
public interface GiftContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter<GiftView> {

        void loadMoney();

        void loadGifts();

        void addInterest(String indentId, String giftId);

        void addGiftToIndent(String indentId, String giftId);

        void sendMoodGift(String moodId, String giftId);

        /**
         * Its callback, onGiftGiven, echoes the gift id rather than the user id.
         */
        void giveGift(String userId, String giftId);

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        void showGifts(List<GiftBean> dataList);

        void onGiftAddedToIndent();

        /**
         * Called once a mood gift is sent, with the IM account of the mood's author.
         */
        void onMoodGiftSent(String authorImId);

        void onInterestAdded(String indentId);

        void onGiftGiven(String giftId);

        void showMoney(MoneyBean moneyBean);
    }

    interface View2 extends GiftView {
    }

}
