/*
 * Declares a voucher flow: the presenter loads a voucher by video id, submits a video String and
 * checks the video status. The view gets the VoucherBean, a can-submit flag and a submitted
 * notice.
 */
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
         * Whether a video may be submitted, from the review status.
         */
        void showCanSubmitVideo(boolean canSubmit);

        void onVideoSubmitted();
    }

    interface View2 extends View {
    }

}
