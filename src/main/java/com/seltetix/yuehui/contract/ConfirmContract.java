package com.seltetix.yuehui.contract;

public interface ConfirmContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter {

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        /**
         * Detaching is declared on the view here, not on the presenter.
         */
        void detachView();

    }

}
