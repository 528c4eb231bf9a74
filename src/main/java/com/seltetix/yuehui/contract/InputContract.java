package com.seltetix.yuehui.contract;

public interface InputContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter {

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        /**
         * Both callbacks take a single String parameter named type.
         */
        void showInputError(String type);

        void showInputResult(String type);
    }

}
