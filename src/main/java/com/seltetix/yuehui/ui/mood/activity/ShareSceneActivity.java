/*
 * Lets the user share text and up to nine images about an indent passed in the launching intent,
 * with an optional location. The indent's friend nickname and theme fill the header. The image
 * grid and the location results behave as in PublishMoodActivity, through request codes 1001, 1002
 * and 121 in onActivityResult. Publishing requires non-empty text: the presenter uploads the
 * selected photos, then onPhotosUploaded calls publishMood with the returned URLs and an empty
 * video id. The video voucher callback does nothing here.
 */
package com.seltetix.yuehui.ui.mood.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseActivity;
import com.seltetix.yuehui.common.rv.GridSpacingItemDecoration;
import com.seltetix.yuehui.common.util.DisplayUtils;
import com.seltetix.yuehui.model.bean.indent.MyIndentBean;
import com.seltetix.yuehui.model.bean.system.VoucherBean;
import com.seltetix.yuehui.presenter.PublishMoodPresenter;
import com.seltetix.yuehui.contract.VoucherSelectContract;
import com.seltetix.yuehui.ui.image.ImagePicker;
import com.seltetix.yuehui.ui.image.ImageSelectorAdapter;
import com.seltetix.yuehui.ui.location.LocationActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;

import io.reactivex.Flowable;

import java.util.List;

public class ShareSceneActivity extends BaseActivity<PublishMoodPresenter> implements
        VoucherSelectContract.View2 {
  @BindView(R.id.tv_share_scene_nickname) TextView indentNickname;
  @BindView(R.id.tv_share_scene_theme) TextView indentTheme;
  @BindView(R.id.til_share_scene) TextInputLayout inputView;
  @BindView(R.id.et_share_scene_content) TextInputEditText content;
  @BindView(R.id.rv_share_scene) RecyclerView mRecyclerView;
  @BindView(R.id.tv_share_scene_location) TextView location;
  @BindView(R.id.tv_share_scene_cancel) TextView cancel;
  @BindView(R.id.tv_share_scene_publish) TextView publish;
  /**
   * Nine-photo, five-column selector built in initEventAndData. Its "add" cell opens the picker.
   */
  private ImageSelectorAdapter imageAdapter;
  /**
   * Grid position being replaced by a single-image pick (request 1001), read back when that result
   * returns.
   */
  private int selectedImageIndex;
  /**
   * These location fields stay null until a request-121 result arrives, and the hide choice resets
   * them to null.
   */
  private String locationName;
  private String latitude;
  private String longitude;

  /**
   * The indent is sent as a parcelable "indent" extra and read back in initEventAndData.
   */
  public static void start(Context context, MyIndentBean indentBean) {
    Intent intent = new Intent(context, ShareSceneActivity.class);
    intent.putExtra("indent", indentBean);
    context.startActivity(intent);
  }

  @Override
  protected int initLayoutId() {
    return R.layout.activity_share_scene;
  }

  @Override
  protected void initEventAndData() {
    setStatusBar(R.color.colorPageBg, true);
    // RxJava 2 rejects a null item in just(), so the "indent" extra must be present when this
    // screen starts.
    Flowable.just(getIntent().getParcelableExtra("indent"))
            .map(o -> (MyIndentBean) o)
            .subscribe(this::showIndentInfo);

    imageAdapter = new ImageSelectorAdapter(mContext)
            .setOnItemClickListener(this::onImageClicked)
            .setMaxCount(9)
            .setSpanCount(5);
    mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 5) {
      @Override
      public boolean canScrollVertically() {
        return false;
      }
    });
    mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(5, DisplayUtils.dpToPx(2.0F), false));
    mRecyclerView.setAdapter(imageAdapter);
    RxView.clicks(cancel).subscribe(this::onCancelClicked);
    RxView.clicks(location)
            .compose(new RxPermissions(mContext).ensure(Manifest.permission.ACCESS_COARSE_LOCATION))
            .subscribe(this::onLocationPermission);

    // The filter lets a click through only when the text is non-empty. An empty click shows a
    // message and is dropped.
    RxView.clicks(publish)
            .filter(this::isContentValid)
            .subscribe(this::onPublishClicked);
  }

  private void showIndentInfo(MyIndentBean bean) {
    // The nickname is inserted into a format string, and the theme is shown as given.
    indentNickname.setText(String.format("与%s", bean.getFriendNickname()));
    indentTheme.setText(bean.getTheme());
  }

  private void onImageClicked(int position) {
    if ("add".equals(imageAdapter.getPhotos().get(position))) {
      ImagePicker.pickFromActivity(mContext, imageAdapter.getRemainingCount(), 1002);
    } else {
      selectedImageIndex = position;
      ImagePicker.pickFromActivity(mContext, 1, 1001);
    }
  }

  private void onCancelClicked(Object o) {
    finish();
  }

  private void onLocationPermission(Boolean granted) {
    // If denied, only a message is shown. Unlike the mood screen, no default location is filled
    // in.
    if (granted) {
      LocationActivity.start(this);
    } else {
      showError("定位权限被拒绝,该功能不可用");
    }
  }

  private boolean isContentValid(Object o) {
    // The text is read twice, once to decide on the message and once for the returned result. Both
    // checks give the same answer.
    if (TextUtils.isEmpty(content.getText().toString())) {
      showError("内容不能为空");
    }
    return !TextUtils.isEmpty(content.getText().toString());
  }

  private void onPublishClicked(Object o) {
    // Starts the photo upload, and the presenter reports back through onPhotosUploaded.
    mPresenter.uploadPhotos(imageAdapter.getSelectedPhotos());
  }

  @Override
  public void onPhotosUploaded(String photoUrls) {
    // Passes an empty string as the video id.
    mPresenter.publishMood(
            content.getText().toString(),
            photoUrls,
            locationName,
            "",
            latitude,
            longitude
    );
  }

  @Override
  public void onVideoVoucherReceived(VoucherBean voucherBean) {

  }

  @Override
  public void onMoodPublished() {
    // Shows a message only; this screen does not call finish here.
    showError("发布成功");
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case 121:
          locationName = data.getStringExtra("location");
          // Choosing "隐藏位置" clears locationName and any earlier coordinates, and shows that
          // choice on the label.
          if (TextUtils.equals("隐藏位置", locationName)) {
            location.setText(locationName);
            locationName = null;
            latitude = null;
            longitude = null;
          } else {
            location.setText(locationName);
            // Missing coordinates default to 0, which gives "0.0".
            latitude = String.valueOf(data.getDoubleExtra("lat", 0));
            longitude = String.valueOf(data.getDoubleExtra("lon", 0));
          }
          break;
        case 1002:
          List<String> paths = Matisse.obtainPathResult(data);
          imageAdapter.addPhotos(paths);
          break;
        case 1001:
          List<String> list = Matisse.obtainPathResult(data);
          imageAdapter.replacePhoto(selectedImageIndex, list.get(0));
          break;
      }
    }
  }

  @Override
  protected void initInject() {
    getActivityComponent().inject(this);
  }
}
