/*
 * Declares mood publishing with a video voucher: photos are uploaded from paths, and publishMood
 * takes a photo String, location, video id and coordinates, with lat and lon as Strings here.
 */
package com.seltetix.yuehui.contract;

import com.seltetix.yuehui.model.bean.system.VoucherBean;

import java.util.List;

public interface VoucherSelectContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter<View2> {

        void loadVideoVoucher(String videoId);

        void uploadPhotos(List<String> filePaths);

        void publishMood(String content, String photo, String location, String videoId, String lat,
                String lon);

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        void onPhotosUploaded(String photoUrls);

        void onMoodPublished();

        void onVideoVoucherReceived(VoucherBean voucher);

    }

    interface View2 extends View {
    }

}
