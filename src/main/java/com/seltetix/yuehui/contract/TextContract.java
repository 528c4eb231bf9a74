package com.seltetix.yuehui.contract;

public interface TextContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter<View2> {

        void loadWebUrl(String type);

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        /**
         * A single String callback with no other state.
         */
        void showText(String text);

    }

    interface View2 extends View {
    }

}
