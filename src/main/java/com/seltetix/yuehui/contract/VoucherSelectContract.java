package com.seltetix.yuehui.contract;

import com.seltetix.yuehui.model.bean.system.VoucherBean;

import java.util.List;

public interface VoucherSelectContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter<View2> {

        void showVoucherCode(String voucherId);

        void uploadPhotos(List<String> filePaths);

        void publishMood(String content, String photo, String location, String videoId, String lat,
                String lon);

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        void showVoucherCode(String voucherCode);

        /**
         * A result callback despite its name: the mood was published.
         */
        void detachView();

        void showSelectedVoucher(VoucherBean selectedVoucher);

    }

    interface View2 extends View {
    }

}
