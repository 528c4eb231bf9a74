/*
 * Declares a recharge order flow. The presenter loads money and, in a single call, the recharge
 * options with payment ways, which the view receives together in showRechargeList. showOrderInfo
 * takes an order id together with its order info string.
 */
package com.seltetix.yuehui.contract;

import com.seltetix.yuehui.model.bean.money.PayWayBean;
import com.seltetix.yuehui.model.bean.money.RechargeBean;
import com.seltetix.yuehui.model.bean.money.RechargeListBean;

import java.util.List;

/**
 * @desc 充值列表模块契约接口
 */
public interface RechargeOrderContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter<View2> {

        void loadUserMoney();

        void loadRechargeAndPayWays();

        void requestRechargePayInfo(String money, String payTypeId, String type);

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        void showRechargeResult(RechargeBean rechargeResult);

        void showRechargeList(List<RechargeListBean> rechargeList, PayWayBean payWayList);

        void showOrderInfo(String orderId, String orderInfo);
    }

    interface View2 extends View {
    }

}
