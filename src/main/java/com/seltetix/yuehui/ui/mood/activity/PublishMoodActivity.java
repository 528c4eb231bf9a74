/*
 * Lets the user compose and publish a mood post: either one recorded video (mode 3) or a grid of
 * up to nine images (any other mode), with text and an optional location. In video mode, the
 * publish click asks the presenter for an upload voucher. onVideoVoucherReceived stores the
 * voucher and starts the VOD upload client, and that client's success callback publishes the cover
 * URL and video id. In image mode, the presenter uploads the selected photos first, and
 * onPhotosUploaded then publishes the returned URL string. The recorder, image picker and location
 * screens report back through onActivityResult, which updates videoPath, the adapter or the
 * location fields that both publish calls read.
 */
package com.seltetix.yuehui.ui.mood.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.aliyun.apsaravideo.recorder.AliyunVideoRecorder;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;
import com.aliyun.svideo.sdk.external.struct.snap.AliyunSnapVideoParam;
import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseActivity;
import com.seltetix.yuehui.common.rv.GridSpacingItemDecoration;
import com.seltetix.yuehui.common.util.CityNames;
import com.seltetix.yuehui.common.util.DisplayUtils;
import com.seltetix.yuehui.common.util.ToastUtils;
import com.seltetix.yuehui.common.util.VideoThumbs;
import com.seltetix.yuehui.location.LocationPrefs;
import com.seltetix.yuehui.model.bean.system.VoucherBean;
import com.seltetix.yuehui.presenter.PublishMoodPresenter;
import com.seltetix.yuehui.contract.VoucherSelectContract;
import com.seltetix.yuehui.ui.image.ImagePicker;
import com.seltetix.yuehui.ui.image.ImageSelectorAdapter;
import com.seltetix.yuehui.ui.location.LocationActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;

import java.util.List;

/**
 * Compose screen for a mood post. Mode 3 posts a recorded video, and any other mode posts up to
 * nine images. Both paths end in mPresenter.publishMood, and onMoodPublished then closes the screen.
 */
public class PublishMoodActivity extends BaseActivity<PublishMoodPresenter> implements
    VoucherSelectContract.View2 {

  @BindView(R.id.rv_select_images) RecyclerView mRecyclerView;
  @BindView(R.id.iv_publish_mood_video) ImageView video;
  @BindView(R.id.iv_publish_mood_play) ImageView play;
  @BindView(R.id.tv_publish_mood_publish) TextView mTvPublishMoodPublish;
  @BindView(R.id.tv_publish_mood_cancel) TextView mTvPublishMoodCancel;
  @BindView(R.id.tv_publish_mood_location) TextView mTvPublishMoodLocation;
  @BindView(R.id.et_publish_mood_content) TextInputEditText content;
  @BindView(R.id.til_publish_mood_content) TextInputLayout mTilPublishMoodContent;
  /**
   * Created only when mode is not 3. The image click handler and the 1001/1002 results use it, and
   * those are only reached from its grid.
   */
  private ImageSelectorAdapter imageAdapter;
  // publish type from the intent; 3 publishes a video, anything else images
  private int mode;

  /**
   * Built in initEventAndData for every mode. Video files are queued on it with addFile and sent
   * once onVideoVoucherReceived calls start.
   */
  private com.alibaba.sdk.android.vod.upload.VODUploadClient videoUploader;
  /**
   * Local video file to post. It comes from the launching intent's videoPath extra or from the
   * recorder result, and is also handed to the preview screen.
   */
  private String videoPath;

  /**
   * Taken from the voucher and sent as the video id when the upload succeeds.
   */
  private String videoId;
  /**
   * latitude, longitude and locationName stay null until a request-121 result arrives, and the
   * hide choice resets them to null. Both publish paths pass them on as they are.
   */
  private String latitude;
  private String longitude;
  private String locationName;

  private String uploadAuth;
  private String uploadAddress;
  /**
   * Grid position whose photo is being replaced. It is set before the single-image pick (request
   * 1001) and read when that result returns.
   */
  private int selectedImageIndex;

  /**
   * Passes mode in the "type" extra, which initEventAndData reads back with 1 as the default.
   */
  public static void start(Context context, int mode) {
    Intent intent = new Intent(context, PublishMoodActivity.class);
    intent.putExtra("type", mode);
    context.startActivity(intent);
  }

  @Override protected int initLayoutId() {
    return R.layout.activity_publish_mood;
  }

  @Override protected void initInject() {
    getActivityComponent().inject(this);
  }

  @Override protected void initEventAndData() {
    setStatusBar(R.color.colorPageBg, true);
    // The client is created and given its listener before anything is queued, because both the
    // intent path below and the recorder result call addFile on it.
    videoUploader = new com.alibaba.sdk.android.vod.upload.VODUploadClientImpl(getApplicationContext());

    com.alibaba.sdk.android.vod.upload.VODUploadCallback listener = new com.alibaba.sdk.android.vod.upload.VODUploadCallback() {
      @Override public void onUploadStarted(com.alibaba.sdk.android.vod.upload.model.UploadFileInfo info) {
        // uploadAuth and uploadAddress are only assigned in onVideoVoucherReceived, before it calls
        // videoUploader.start(). This callback reads them, so that order has to stay.
        videoUploader.setUploadAuthAndAddress(info, uploadAuth, uploadAddress);
        Log.d("aaa", "onUploadStarted");
      }

      @Override
      public void onUploadProgress(com.alibaba.sdk.android.vod.upload.model.UploadFileInfo info, long total, long uploaded) {
        Log.d("aaa", total + "-----" + uploaded);
      }

      @Override public void onUploadSucceed(com.alibaba.sdk.android.vod.upload.model.UploadFileInfo info) {
        // Text and location are read when the upload finishes, not when publish was pressed. The
        // cover URL comes from the uploaded file's VOD info, and the video id comes from the
        // voucher.
        mPresenter.publishMood(
                content.getText().toString(),
                info.getVodInfo().getCoverUrl(),
                locationName,
                videoId,
                latitude,
                longitude
        );
      }

      @Override
      public void onUploadFailed(com.alibaba.sdk.android.vod.upload.model.UploadFileInfo info, String s, String s1) {
        ToastUtils.show("上传视频失败:" + s);
      }

      @Override public void onUploadTokenExpired() {

      }
    };
    videoUploader.init(listener);

    // The location click first requests coarse location permission and passes only the granted
    // flag on.
    RxView.clicks(mTvPublishMoodCancel).subscribe(this::showDiscardDialog);
    RxView.clicks(mTvPublishMoodPublish).subscribe(this::onPublishClicked);
    RxView.clicks(mTvPublishMoodLocation)
        .compose(new RxPermissions(mContext).ensure(Manifest.permission.ACCESS_COARSE_LOCATION))
        .subscribe(this::onLocationPermission);

    // A missing extra gives 1, which means image mode.
    mode = getIntent().getIntExtra("type", 1);
    if (mode == 3) {
      mRecyclerView.setVisibility(View.GONE);
      video.setVisibility(View.VISIBLE);
      play.setVisibility(View.VISIBLE);

      // A video path passed in the intent is queued for upload at once and shown as a 90 dp square
      // thumbnail.
      if (getIntent().hasExtra("videoPath")) {
        videoPath = getIntent().getStringExtra("videoPath");
        com.alibaba.sdk.android.vod.upload.model.VodInfo extraConfig =
                new com.alibaba.sdk.android.vod.upload.model.VodInfo();
        extraConfig.setTitle("");
        extraConfig.setDesc("");
        videoUploader.addFile(videoPath, extraConfig);
        video.setImageBitmap(VideoThumbs.extractThumbnail(videoPath,
                DisplayUtils.dpToPx(90.0F), DisplayUtils.dpToPx(90.0F)));
      }

      // These recorder settings are shared by the immediate start below and by later thumbnail
      // clicks.
      AliyunSnapVideoParam mRecordConfig = new AliyunSnapVideoParam.Builder()
          .setResolutionMode(2)// 视频拍摄分辨率
          .setRatioMode(2)//视频拍摄比例
          .setRecordMode(2)//录制模式
          .setBeautyLevel(80)//默认美颜等级
          .setBeautyStatus(true)//美颜状态
          .setCameraType(CameraType.FRONT)//前后置摄像头类型
          .setFlashType(FlashType.ON)//闪光灯类型
          .setNeedClip(true)//设置是否需要支持视频片段编辑功能
          .setGop(5)//关键帧间隔
          .setSortMode(0)
          .build();

      // Opens the recorder as soon as video mode starts. Its result returns to onActivityResult as
      // request 1000.
      AliyunVideoRecorder.startRecordForResult(mContext, 1000, mRecordConfig, true);

      RxView.clicks(play).subscribe(this::onPlayClicked);
      // The value passed on is whether videoPath is empty. With no video yet, a click reopens the
      // recorder; once there is one, the click opens the preview.
      RxView.clicks(video)
              .map(this::isVideoPathEmpty)
              .subscribe(r -> onRecordPermissionResult(mRecordConfig, r));
    } else {
      // Image mode uses a five-column grid capped at nine photos, with vertical scrolling turned
      // off.
      imageAdapter = new ImageSelectorAdapter(mContext)
              .setOnItemClickListener(this::onImageClicked)
              .setMaxCount(9)
              .setSpanCount(5);
      mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 5){
        @Override
        public boolean canScrollVertically() {
          return false;
        }
      });
      mRecyclerView.addItemDecoration(
              new GridSpacingItemDecoration(5, DisplayUtils.dpToPx(2.0F), false));
      mRecyclerView.setAdapter(imageAdapter);
    }
  }

  @Override
  public void onVideoVoucherReceived(VoucherBean bean) {
    // Reached after loadVideoVoucher from the publish click. Storing these fields and then
    // starting the client leads to onUploadSucceed and publishMood.
    videoId = bean.getVideoId();
    uploadAuth = bean.getUploadAuth();
    uploadAddress = bean.getUploadAddress();
    videoUploader.start();
  }

  @Override
  public void onPhotosUploaded(String photoUrls) {
    // Presenter callback after uploadPhotos. The URL string goes in the media slot and null goes
    // in the video id slot.
    mPresenter.publishMood(
            content.getText().toString(),
            photoUrls,
            locationName,
            null,
            latitude,
            longitude
    );
  }

  @Override
  public void onMoodPublished() {
    // Final step of both paths: shows a message through showError, then closes the screen.
    showError("发布成功");
    finish();
  }

  /**
   * The positive button only dismisses the dialog. The negative button goes to onDiscardConfirmed.
   */
  private void showDiscardDialog(Object o) {
    new AlertDialog.Builder(mContext)
        .setMessage("是否确定退出此次编辑？")
        .setPositiveButton("继续编辑", PublishMoodActivity::keepEditing)
        .setNegativeButton("退出", this::onDiscardConfirmed)
        .show();
  }

  private static void keepEditing(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

  private void onDiscardConfirmed(DialogInterface dialog, int which) {
    dialog.dismiss();
    // Stops the upload client before closing the screen.
    if (videoUploader != null) {
      videoUploader.stop();
    }
    finish();
  }

  private void onPublishClicked(Object o) {
    // Image mode uploads the adapter's selected photos. Video mode requests a voucher with a null
    // argument, and the flow continues in onVideoVoucherReceived.
    if (mode != 3) {
      mPresenter.uploadPhotos(imageAdapter.getSelectedPhotos());
    } else {
      mPresenter.loadVideoVoucher(null);
    }
  }

  private void onLocationPermission(Boolean granted) {
    // If granted, opens the location picker, which answers as request 121. If denied, shows the
    // stored province and city on the label but leaves locationName and the coordinates untouched.
    if (granted) {
      LocationActivity.start(this);
    } else {
      mTvPublishMoodLocation.setText(CityNames.formatCityPair(LocationPrefs.getProvince(),
              LocationPrefs.getCity()));
      showError("定位权限被拒绝，将使用默认位置");
    }
  }

  private void onPlayClicked(Object o) {
    VideoPreviewActivity.start(mContext, videoPath, null, null);
  }

  /**
   * Used as a click mapper, so the Object argument is ignored.
   */
  private Boolean isVideoPathEmpty(Object o) {
    return TextUtils.isEmpty(videoPath);
  }

  private void onRecordPermissionResult(AliyunSnapVideoParam mRecordConfig, Boolean granted) {
    // granted holds the result of isVideoPathEmpty. True reopens the recorder with the same
    // config; false previews videoPath with an empty title.
    if (granted) {
      AliyunVideoRecorder.startRecordForResult(mContext, 1000, mRecordConfig, true);
    } else {
      VideoPreviewActivity.start(mContext, videoPath, null, "");
    }
  }

  private void onImageClicked(int position) {
    // The adapter's "add" cell allows picking up to the remaining count (request 1002). Any other
    // cell picks one image to replace that position (request 1001).
    if ("add".equals(imageAdapter.getPhotos().get(position))) {
      ImagePicker.pickFromActivity(mContext, imageAdapter.getRemainingCount(), 1002);
    } else {
      selectedImageIndex = position;
      ImagePicker.pickFromActivity(mContext, 1, 1001);
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results that are not RESULT_OK are ignored, so earlier state is kept.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case 1000:
          // When result_type is 4001 the path is read from crop_path; otherwise it is read from
          // output_path.
          if (data.getIntExtra("result_type", 0) == 4001) {
            videoPath = data.getStringExtra("crop_path");
          } else {
            videoPath = data.getStringExtra("output_path");
          }
          com.alibaba.sdk.android.vod.upload.model.VodInfo config =
                  new com.alibaba.sdk.android.vod.upload.model.VodInfo();
          config.setTitle("");
          config.setDesc("");
          // The new recording is queued on the upload client, and its thumbnail replaces the one
          // shown.
          videoUploader.addFile(videoPath, config);
          video.setImageBitmap(VideoThumbs.extractThumbnail(videoPath,
                  DisplayUtils.dpToPx(90.0F), DisplayUtils.dpToPx(90.0F)));
          break;
        case 121:
          locationName = data.getStringExtra("location");
          // Choosing "隐藏位置" clears locationName and any earlier coordinates, and shows that
          // choice on the label.
          if (TextUtils.equals("隐藏位置", locationName)) {
            mTvPublishMoodLocation.setText(locationName);
            locationName = null;
            latitude = null;
            longitude = null;
          } else {
            mTvPublishMoodLocation.setText(locationName);
            // Missing lat/lon extras default to 0, which gives the string "0.0".
            latitude = String.valueOf(data.getDoubleExtra("lat", 0));
            longitude = String.valueOf(data.getDoubleExtra("lon", 0));
          }
          break;
        case 1002:
          List<String> paths = Matisse.obtainPathResult(data);
          // The chosen paths are appended after the photos already in the grid.
          imageAdapter.addPhotos(paths);
          break;
        case 1001:
          List<String> list = Matisse.obtainPathResult(data);
          // Only the first returned path is used, because this pick was opened for a single image.
          imageAdapter.replacePhoto(selectedImageIndex, list.get(0));
          break;
      }
    }
  }
}
