package com.seltetix.yuehui.model.bean.system;

/**
 * Upload voucher for one video (vod/getUpdateVoucher): the video id and the opaque auth and
 * address the video upload client takes.
 */
public class VoucherBean {
    private String videoId;
    private String uploadAuth;
    private String uploadAddress;

    public String getVideoId() {
        return videoId;
    }

    public String getUploadAuth() {
        return uploadAuth;
    }

    public String getUploadAddress() {
        return uploadAddress;
    }
}
