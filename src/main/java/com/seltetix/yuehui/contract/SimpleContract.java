package com.seltetix.yuehui.contract;

public interface SimpleContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter {

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        /**
         * Carries no data.
         */
        void onSimpleAction();

    }

}
