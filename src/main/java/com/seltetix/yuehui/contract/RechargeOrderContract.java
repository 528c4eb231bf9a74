package com.seltetix.yuehui.contract;

import com.seltetix.yuehui.model.bean.money.PayWayBean;
import com.seltetix.yuehui.model.bean.money.RechargeBean;
import com.seltetix.yuehui.model.bean.money.RechargeListBean;

import java.util.List;

/**
 * @desc 充值列表模块契约接口
 */
public interface RechargeOrderContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter {

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        void showRechargeResult(RechargeBean rechargeResult);

        /**
         * The second argument is one PayWayBean, not a list.
         */
        void showRechargeList(List<RechargeListBean> rechargeList, PayWayBean payWayList);

        /**
         * The order id and the order info arrive as two separate strings.
         */
        void showOrderInfo(String orderId, String orderInfo);
    }

}
