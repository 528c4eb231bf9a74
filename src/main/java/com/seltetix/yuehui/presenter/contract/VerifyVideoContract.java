package com.seltetix.yuehui.presenter.contract;

import com.seltetix.yuehui.model.bean.system.VoucherBean;

/**
 * @desc 视频认证模块契约接口
 */
public interface VerifyVideoContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter<View> {

        void requestVoucher(String videoId);

        void submitVideo(String videoId);

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        /**
         * Upload voucher (video id, auth, address) for the recorded video.
         */
        void onVoucherReceived(VoucherBean voucherBean);

        void onUploadSuccess();

    }

}
