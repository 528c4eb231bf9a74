/*
 * Declares an empty raw Presenter and a view for password reset and SMS code callbacks; View2
 * extends ResetPasswordContract.View instead of the View declared here.
 */
package com.seltetix.yuehui.contract;

import com.seltetix.yuehui.presenter.contract.ResetPasswordContract;

public interface ToggleContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter {

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        /**
         * Both callbacks carry no data.
         */
        void onPasswordReset();

        void onSmsCodeSent();
    }

    interface View2 extends ResetPasswordContract.View {
    }

}
