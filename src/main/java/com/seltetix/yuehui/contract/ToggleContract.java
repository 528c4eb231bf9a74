package com.seltetix.yuehui.contract;

import com.seltetix.yuehui.presenter.contract.ResetPasswordContract;

public interface ToggleContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter {

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        /**
         * Off and on are separate argument-free callbacks.
         */
        void onToggleOff();

        void onToggleOn();
    }

    interface View2 extends ResetPasswordContract.View {
    }

}
