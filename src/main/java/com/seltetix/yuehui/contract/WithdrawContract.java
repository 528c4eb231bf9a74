package com.seltetix.yuehui.contract;

import com.seltetix.yuehui.model.bean.money.WithdrawBean;

/**
 * @desc 提现模块契约接口
 */
public interface WithdrawContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter<View2> {

        void requestSmsCode();

        void loadFetchAccount();

        void requestWithdraw(String accountName, String accountId, String money, String code);

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        void showWithdraw(WithdrawBean withdrawBean);

        /**
         * onWithdrawDone and onSmsCodeSent carry no data, and only showWithdraw passes a bean.
         */
        void onWithdrawDone();

        void onSmsCodeSent();
    }

    interface View2 extends View {
    }

}
