/*
 * Records a selfie video and submits it for verification in three chained steps. Tapping the
 * picture asks for camera, audio and storage permissions, then opens the recorder, or previews the
 * video once videoPath is set. onActivityResult stores the path, queues the file on the VOD
 * uploader and enables submit. Submit asks the presenter for a voucher; showVoucher stores its id,
 * auth and address and starts the uploader, and a finished upload files videoId, after which
 * onVideoSubmitted closes the screen with RESULT_OK. Any error shown through showError hides the
 * spinner and gives submit back if a video exists.
 */
package com.seltetix.yuehui.ui.verify.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.aliyun.apsaravideo.recorder.AliyunVideoRecorder;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;
import com.aliyun.svideo.sdk.external.struct.snap.AliyunSnapVideoParam;
import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseActivity;
import com.seltetix.yuehui.common.util.DisplayUtils;
import com.seltetix.yuehui.common.util.VideoThumbs;
import com.seltetix.yuehui.contract.VoucherContract;
import com.seltetix.yuehui.model.bean.system.VoucherBean;
import com.seltetix.yuehui.presenter.VideoPresenter;
import com.seltetix.yuehui.ui.mood.activity.VideoPreviewActivity;
import com.seltetix.yuehui.widget.CenterTitleToolbar;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.concurrent.TimeUnit;

/**
 * 视频认证: record a selfie video (tap the picture; tap again to watch it), then submit: an upload
 * voucher, the VOD upload, and the video id filed for review.
 */
public class VerifyVideoActivity extends BaseActivity<VideoPresenter> implements VoucherContract.View2 {

    /**
     * The request code the callers' onActivityResult checks.
     */
    private static final int REQUEST_VERIFY_VIDEO = 10004;
    /**
     * The code the recorder is started with, so that onActivityResult can pick out its result.
     */
    private static final int REQUEST_RECORD = 1000;

    private ImageView image;
    private ContentLoadingProgressBar loading;
    private TextView status;
    private TextView submit;

    private VODUploadClient uploader;
    /**
     * Empty until a recording comes back. While it is empty, a tap on the picture records;
     * afterwards a tap previews, and showError re-enables submit only when it is set.
     */
    private String videoPath;
    /**
     * Set from the voucher in showVoucher and read in onUploadSucceed, so the id that is filed is
     * the one this upload was authorised for.
     */
    private String videoId;
    private String uploadAuth;
    private String uploadAddress;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, VerifyVideoActivity.class));
    }

    public static void startForResult(Activity activity) {
        activity.startActivityForResult(new Intent(activity, VerifyVideoActivity.class), REQUEST_VERIFY_VIDEO);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_verify_video;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        setStatusBar(R.color.colorPageBg, true);
        CenterTitleToolbar toolbar = findViewById(R.id.toolbar_verify_video);
        image = findViewById(R.id.iv_verify_video);
        loading = findViewById(R.id.pb_verify_video_loading);
        status = findViewById(R.id.tv_verify_video_status);
        submit = findViewById(R.id.tv_verify_video_submit);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setTitle("视频认证");
        toolbar.setNavigationOnClickListener(v -> finish());

        // Built once per screen and stopped in onDestroy. Files are added in onActivityResult, and
        // the queue starts only in showVoucher.
        uploader = new VODUploadClientImpl(getApplicationContext());
        uploader.init(new VODUploadCallback() {
            @Override
            public void onUploadStarted(UploadFileInfo info) {
                // The voucher arrived before start(), so its auth and address are set by now.
                uploader.setUploadAuthAndAddress(info, uploadAuth, uploadAddress);
            }

            @Override
            public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {

            }

            @Override
            public void onUploadSucceed(UploadFileInfo info) {
                mPresenter.submitVideo(videoId);
            }

            @Override
            public void onUploadFailed(UploadFileInfo info, String code, String message) {
                // Goes through this class's showError, so the spinner hides and submit comes back
                // for another try.
                showError("上传视频失败:" + code);
            }

            @Override
            public void onUploadTokenExpired() {

            }
        });

        // Recorded only once a video is there.
        submit.setEnabled(false);
        status.setText("点击上方图片录制一段自拍视频");

        // Settings for the recorder opened on the first tap: front camera, flash on, beauty at
        // level 80, and clipping offered after recording.
        AliyunSnapVideoParam recordParam = new AliyunSnapVideoParam.Builder()
                .setResolutionMode(2)
                .setRatioMode(2)
                .setRecordMode(2)
                .setBeautyLevel(80)
                .setBeautyStatus(true)
                .setCameraType(CameraType.FRONT)
                .setFlashType(FlashType.ON)
                .setNeedClip(true)
                .setGop(5)
                .setSortMode(0)
                .build();
        RxView.clicks(image)
                .compose(new RxPermissions(mContext).ensure(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE))
                .subscribe(granted -> {
                    if (!granted) {
                        showError("没有录制视频所需的权限，请在系统设置中开启");
                    } else if (TextUtils.isEmpty(videoPath)) {
                        AliyunVideoRecorder.startRecordForResult(mContext, REQUEST_RECORD, recordParam, true);
                    } else {
                        VideoPreviewActivity.start(mContext, videoPath, "", "");
                    }
                });
        // A double tap asks for one voucher only.
        RxView.clicks(submit)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Stays off until showError or the end of the screen, so no second voucher is
                    // asked for while one is pending.
                    submit.setEnabled(false);
                    loading.show();
                    mPresenter.loadVoucher(null);
                });

        mPresenter.loadVideoStatus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled recording changes nothing: there is no path, no queued file, and submit
        // stays off.
        if (resultCode == RESULT_OK && requestCode == REQUEST_RECORD) {
            // When result_type is 4001, crop_path is taken; otherwise output_path is taken.
            videoPath = data.getIntExtra("result_type", 0) == 4001
                    ? data.getStringExtra("crop_path") : data.getStringExtra("output_path");
            VodInfo info = new VodInfo();
            info.setTitle("");
            info.setDesc("");
            // Only queued here; nothing is sent before showVoucher calls start().
            uploader.addFile(videoPath, info);
            // Replaces the prompt picture with a thumbnail of the video that fits 240 by 240 dp.
            image.setImageBitmap(VideoThumbs.extractThumbnail(videoPath,
                    DisplayUtils.dpToPx(240.0F), DisplayUtils.dpToPx(240.0F)));
            status.setText("点击图片可预览视频");
            submit.setEnabled(true);
        }
    }

    @Override
    public void showVoucher(VoucherBean voucherBean) {
        // All three must be set before start(), because onUploadStarted reads uploadAuth and
        // uploadAddress.
        videoId = voucherBean.getVideoId();
        uploadAuth = voucherBean.getUploadAuth();
        uploadAddress = voucherBean.getUploadAddress();
        uploader.start();
    }

    /**
     * The video was filed for review.
     */
    @Override
    public void onVideoSubmitted() {
        loading.hide();
        showError("认证视频已提交，审核结果会通知您");
        // Lets a caller that used startForResult, with REQUEST_VERIFY_VIDEO, know that the video
        // went in.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * True when no video of mine is under review or approved yet; otherwise there is nothing to
     * submit again.
     */
    @Override
    public void showCanSubmitVideo(boolean canSubmit) {
        // When submitting is allowed nothing changes, so the first prompt and the disabled submit
        // button stay as they are.
        if (!canSubmit) {
            status.setText("您的认证视频已提交");
            image.setEnabled(false);
            submit.setEnabled(false);
        }
    }

    /**
     * A failed voucher, upload or submit gives the submit button back.
     */
    @Override
    public void showError(String msg) {
        super.showError(msg);
        // loading is null if showError comes before initEventAndData has found the views; in that
        // case only the message is shown.
        if (loading != null) {
            loading.hide();
            submit.setEnabled(!TextUtils.isEmpty(videoPath));
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the uploader this screen owns before the screen goes away.
        uploader.stop();
        super.onDestroy();
    }
}
