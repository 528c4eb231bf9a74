package com.seltetix.yuehui.contract;

public interface TextContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter {

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        /**
         * A single String callback with no other state.
         */
        void showText(String text);

    }

}
