/*
 * Runs the video step of verification: the user records a clip or previews one already chosen,
 * then uploads it and asks the presenter to submit it. A media-selection event stores the clip's
 * path, hands it to the uploader, shows a thumbnail and enables the submit button. Submit shows a
 * progress bar and asks the presenter for a voucher. The presenter then calls onVoucherReceived,
 * which stores the video id, upload auth and upload address before starting the uploader. The
 * uploader's listener reads those fields, and its one-argument a callback passes videoId to
 * presenter.submitVideo, whose result comes back through onUploadSuccess.
 */
package com.seltetix.yuehui.ui.verify.fragment;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.sdk.android.b.a.c_2;
import com.aliyun.demo.recorder.AliyunVideoRecorder;
import com.aliyun.struct.common.VideoQuality;
import com.aliyun.struct.recorder.CameraType;
import com.aliyun.struct.recorder.FlashType;
import com.aliyun.struct.snap.AliyunSnapVideoParam;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.app.App;
import com.seltetix.yuehui.common.base.BaseMvpFragment;
import com.seltetix.yuehui.common.util.BitmapUtils;
import com.seltetix.yuehui.common.util.ToastUtils;
import com.seltetix.yuehui.event.MediaSelectEvent;
import com.seltetix.yuehui.presenter.VerifyVideoPresenter;
import com.seltetix.yuehui.presenter.contract.VerifyVideoContract;
import com.seltetix.yuehui.model.bean.system.VoucherBean;
import com.seltetix.yuehui.ui.mood.activity.VideoPreviewActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class VideoFragment extends BaseMvpFragment<VerifyVideoPresenter> implements VerifyVideoContract.View {

    @BindView(R.id.iv_verify_video)
    ImageView     image;
    @BindView(R.id.pb_verify_video_loading)
    ContentLoadingProgressBar mBar;
    @BindView(R.id.tv_verify_video_submit)
    TextView         submit;
    /**
     * Filled from the voucher and read by the uploader listener, so these three fields are set
     * only after onVoucherReceived runs.
     */
    private String videoId;
    private String uploadAuth;
    private String uploadAddress;
    /**
     * Stays empty until a media-selection event arrives; the image click checks it to choose
     * between recording and previewing.
     */
    String             videoPath;
    com.alibaba.sdk.android.b.a.b_2 uploader;
    private Disposable mediaSelectDisposable;

    public VideoFragment() {
    }

    public static VideoFragment newInstance() {
        Bundle args = new Bundle();
        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_verify_video;
    }

    @Override
    protected void injectComponent() {
        getFragmentComponent().a(this);
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void initListeners() {
        // Disposing any earlier subscription keeps repeated calls from stacking several listeners
        // on the same event stream.
        if (mediaSelectDisposable != null) {
            mediaSelectDisposable.dispose();
        }
        // The lambda dereferences uploader, which is assigned further down in this method; it runs
        // only when an event is emitted.
        mediaSelectDisposable = cn.finalteam.rxgalleryfinal.e.a_2.a().a(MediaSelectEvent.class)
                .subscribe(mediaSelectEvent -> {
                    videoPath = mediaSelectEvent.getPath();
                    com.alibaba.sdk.android.b.a.d.c info = new com.alibaba.sdk.android.b.a.d.c();
                    info.a("");
                    info.b("");
                    uploader.a(videoPath, info);
                    image.setImageBitmap(BitmapUtils.createVideoThumbnail(videoPath, image.getMeasuredWidth(), image.getMeasuredHeight()));
                    // Submit becomes usable only once a path has been chosen.
                    submit.setEnabled(true);
                });
        // 创建上传器
        uploader = new c_2(App.getInstance());
        uploader.a(new com.alibaba.sdk.android.b.a.a_2() {
            @Override
            public void a() {

            }

            @Override
            public void a(com.alibaba.sdk.android.b.a.d.b_2 uploadFileInfo) {
                // Uses the videoId taken from the voucher, so this depends on onVoucherReceived
                // having run before the upload started.
                presenter.submitVideo(videoId);
            }

            @Override
            public void a(com.alibaba.sdk.android.b.a.d.b_2 uploadFileInfo, String s, String s1) {
                // Hides the bar shown on submit, so the user can try again after the toast.
                mBar.hide();
                ToastUtils.show("\u4e0a\u4f20\u89c6\u9891\u5931\u8d25:"+s);
            }

            @Override
            public void a(com.alibaba.sdk.android.b.a.d.b_2 uploadFileInfo, long l, long l1) {

            }

            @Override
            public void b() {

            }

            /**
             * 为待上传文件设置上传凭证和地址
             */
            @Override
            public void b(com.alibaba.sdk.android.b.a.d.b_2 uploadFileInfo) {
                // Passes in the credentials copied from the voucher; if they have not been set
                // yet, null values are passed.
                uploader.a(uploadFileInfo, uploadAuth, uploadAddress);
            }

            @Override
            public void a(String s, String s1) {

            }


        });

        AliyunSnapVideoParam recordParam = new AliyunSnapVideoParam.Builder()
                //分辨率模式
                .setResolutionMode(2)
                //比例模式
                .setRatioMode(2)
                //拍摄模式
                .setRecordMode(2)
                //美颜程度
                .setBeautyLevel(80)
                //美颜开关
                .setBeautyStatus(true)
                //前置摄像头
                .setCameraType(CameraType.FRONT)
                //闪光灯模式
                .setFlashType(FlashType.ON)
                //设置是否需要裁剪
                .setNeedClip(true)
                //设置拍摄最大时长
                .setMaxDuration(10 * 1000)
                //设置拍摄最小时长
                .setMinDuration(10 * 1000)
                //视频质量
                .setVideoQuality(VideoQuality.LD)
                //视频关键帧间隔
                .setGop(5)
                //视频目标码率
                .setVideoBitrate(2000)
                //视频排序模式
                .setSortMode(0)

                .build();
        // Clicks on the image are gated by the RxPermissions ensure transformer, which emits true
        // only when all four permissions are granted.
        com.jakewharton.rxbinding2.b.a_2.a(image)
                .compose(new RxPermissions(context)
                        .ensure(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE))
                .subscribe(granted -> {
                    if (granted) {
                        if (TextUtils.isEmpty(videoPath)) {
                            // 1000 is the request code handed to the recorder for this launch.
                            AliyunVideoRecorder.a(context, 1000, recordParam);
                        } else {
                            // Once a clip exists, tapping the image previews it instead of
                            // recording again.
                            VideoPreviewActivity.start(activity, videoPath, "", "");
                        }
                    } else {
                        ToastUtils.show("\u65e0\u6cd5\u83b7\u53d6\u5f55\u5236\u89c6\u9891\u5fc5\u8981\u6743\u9650\uff0c\u8bf7\u5230\u8bbe\u7f6e\u4e2d\u5fc3\u6388\u4e88\u300a\u804a\u8da3\u7ea6\u300b\u76f8\u5173\u6743\u9650");
                    }
                });
        com.jakewharton.rxbinding2.b.a_2.a(submit)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    mBar.show();
                    presenter.requestVoucher(null);
                });
    }

    @Override
    public void onDestroyView() {
        // Setting the field to null after disposing lets a later initListeners skip the dispose
        // step.
        if (mediaSelectDisposable != null) {
            mediaSelectDisposable.dispose();
            mediaSelectDisposable = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onUploadSuccess() {
        // Ends the flow started on submit by hiding the bar shown there.
        mBar.hide();
        showToast("\u89c6\u9891\u4e0a\u4f20\u6210\u529f\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85\u5ba1\u6838\u7ed3\u679c");
    }

    @Override
    public void onVoucherReceived(VoucherBean voucherBean) {
        // All three fields are assigned before uploader.start(), because the listener reads them
        // during the upload.
        videoId = voucherBean.getVideoId();
        uploadAuth = voucherBean.getUploadAuth();
        uploadAddress = voucherBean.getUploadAddress();
        uploader.start();
    }
}
