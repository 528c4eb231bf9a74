/*
 * Contract for a one-to-one chat screen. The presenter works with friend IM ids, invitation
 * (indent) ids and NIM IMMessage objects. The view receives invitation join info, the user's
 * money, message lists, NIM user info and call eligibility as an AvChatBean.
 */
package com.seltetix.yuehui.contract;

import com.seltetix.yuehui.model.bean.indent.IndentJoinInfo;
import com.seltetix.yuehui.model.bean.session.AvChatBean;
import com.seltetix.yuehui.model.bean.user.MoneyBean;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

/**
 * @desc 聊天模块契约接口
 */
public interface ChatContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter<View> {

        void loadUserInfo(String friendImId);

        void loadIndentJoinInfo(String indentId, String friendImId);

        void updateIndentJoinStatus(String indentJoinId, String status);

        void loadUserMoney();

        void loadIndentMessages(IMMessage message, String indentId);

        void checkAvChat(String friendImId);

        void reduceFreeMessages(IMMessage message);

        /**
         * Takes no channel id, unlike AvChatContract's sendGift, and sendGiftSuccess echoes only
         * the gift id.
         */
        void sendGift(String friendImId, String giftId);

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        void showIndent(IndentJoinInfo indentJoinInfo);

        void canAvChat(AvChatBean screenInfo);

        void showMoney(MoneyBean money);

        void showMessages(List<IMMessage> imMessages);

        void sendGiftSuccess(String giftId);

        void showNimUser(NimUserInfo nimUserInfo);

        /**
         * Carries no data, so the view has to know which request it answers.
         */
        void showResult();

    }

}
