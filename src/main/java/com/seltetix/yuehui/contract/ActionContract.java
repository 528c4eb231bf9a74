package com.seltetix.yuehui.contract;

public interface ActionContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter {

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        /**
         * Both teardown steps live on the view, and no order between them is fixed here.
         */
        void detachView();

        void clearDisposables();
    }

}
