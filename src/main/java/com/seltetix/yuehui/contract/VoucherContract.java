package com.seltetix.yuehui.contract;

import com.seltetix.yuehui.model.bean.system.VoucherBean;

/**
 * @desc 代金券模块契约接口
 */
public interface VoucherContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter<View2> {

        void loadVoucher(String videoId);

        void submitVideo(String video);

        void loadVideoStatus();

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        void showVoucher(VoucherBean voucherBean);

        /**
         * Reports only a boolean outcome, and no message is passed.
         */
        void showVoucherStatus(boolean result);

        void resetVoucher();
    }

    interface View2 extends View {
    }

}
