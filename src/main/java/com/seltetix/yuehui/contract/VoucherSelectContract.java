package com.seltetix.yuehui.contract;

import com.seltetix.yuehui.model.bean.system.VoucherBean;

public interface VoucherSelectContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter {

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        void showVoucherCode(String voucherCode);

        /**
         * Teardown is declared on the view, between the code and the selection callbacks.
         */
        void detachView();

        void showSelectedVoucher(VoucherBean selectedVoucher);

    }

}
