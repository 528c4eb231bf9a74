package com.seltetix.yuehui.contract;

public interface MessageContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter {

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        /**
         * Only a single String is passed.
         */
        void showMessage(String msg);

    }

}
