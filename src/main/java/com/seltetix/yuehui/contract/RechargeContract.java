/*
 * Recharge screen contract: the presenter loads VIP options, payment ways and the user, and
 * requests payment info from money, pay type id and type Strings. The view shows each result and,
 * by extending OnItemClickListener, also handles list item clicks.
 */
package com.seltetix.yuehui.contract;

import com.seltetix.yuehui.common.rv.OnItemClickListener;
import com.seltetix.yuehui.model.bean.money.PayWayBean;
import com.seltetix.yuehui.model.bean.money.RechargeBean;
import com.seltetix.yuehui.model.bean.system.VipBean;
import com.seltetix.yuehui.model.bean.user.UserBean;

/**
 * @desc 充值模块契约接口
 */
public interface RechargeContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter<View2> {

        void loadVipList();

        void loadPayWays();

        void loadUser();

        void requestRechargePayInfo(String money, String payTypeId, String type);

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView, OnItemClickListener {

        void showRecharge(RechargeBean rechargeBean);

        void showVip(VipBean vipBean);

        void showRechargeUser(UserBean user);

        void showPayWay(PayWayBean payWayBean);
    }

    interface View2 extends View {
    }

}
