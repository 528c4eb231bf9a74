package com.seltetix.yuehui.contract;

public interface SimpleContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter<View> {

        void uploadImages(String value1, String value2);

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        /**
         * Carries no data.
         */
        void onSimpleAction();

    }

    interface View2 extends View {
    }

}
