package com.seltetix.yuehui.presenter.contract;

import com.seltetix.yuehui.contract.ToggleContract;

/**
 * @desc 修改密码模块契约接口
 */
public interface ResetPasswordContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter<View> {

        void sendSmsCode();

        void resetPassword(String smsCode, String password);

    }

    /**
     * onSmsCodeSent: the SMS code was sent; onPasswordReset: the password was reset.
     */
    interface View extends ToggleContract.View {
    }

}
