/*
 * Lets the user choose a new avatar, preview it and send it for upload. A click on the preview
 * image or on the upload text opens the cropped image picker with request code 1. onActivityResult
 * takes the first returned path and hands it to showAvatarPreview, which enables submit, draws the
 * image with center-crop and rounded corners, and binds submit to upload that path through the
 * injected presenter. The presenter reports back through onAvatarUploaded.
 */
package com.seltetix.yuehui.ui.userinfo.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.library.glide.ImageLoader;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseActivity;
import com.seltetix.yuehui.common.util.DisplayUtils;
import com.seltetix.yuehui.presenter.AvatarUploadPresenter;
import com.seltetix.yuehui.contract.MessageContract;
import com.seltetix.yuehui.ui.image.ImagePicker;
import com.seltetix.yuehui.widget.CenterTitleToolbar;
import com.zhihu.matisse.Matisse;

import java.io.File;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * <p>
 *     头像
 * </p>
 */

public class AvatarActivity extends BaseActivity<AvatarUploadPresenter> implements MessageContract.View2 {

    @BindView(R.id.toolbar)
    CenterTitleToolbar toolbar;
    @BindView(R.id.preview)
    ImageView preview;
    @BindView(R.id.upload)
    TextView upload;
    @BindView(R.id.submit)
    TextView submit;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_avatar;
    }

    @Override
    protected void initEventAndData() {
        toolbar.setNavigationOnClickListener(this::onNavigationClicked);
        RxView.clicks(preview).subscribe(this::onPreviewClicked);
        RxView.clicks(upload).subscribe(this::onUploadClicked);
    }

    private void onNavigationClicked(View v) {
        finish();
    }

    private void onPreviewClicked(Object event) {
        // Uses the same request code 1 as the upload button, so either entry point ends in the
        // same onActivityResult branch.
        ImagePicker.pickCropped(mContext, 1);
    }

    private void onUploadClicked(Object event) {
        ImagePicker.pickCropped(mContext, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a cancelled pick or any other request code leaves the screen
        // unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // Only the first picked path is used; if the result list is empty, firstElement emits
            // nothing and the preview stays as it was.
            io.reactivex.Flowable.fromIterable(Matisse.obtainPathResult(data)).firstElement().subscribe(this::showAvatarPreview);
        }
    }

    private void showAvatarPreview(String path) {
        // Submit becomes usable only once a picture has been chosen, because the path it uploads
        // is known only from here on.
        submit.setEnabled(true);
        preview.setVisibility(View.VISIBLE);
        ImageLoader.with(mContext)
                .load(new File(path))
                .transforms(new Transformation[]{
                        new CenterCrop(),
                        new RoundedCornersTransformation(DisplayUtils.dpToPx(4.0F), 0)
                })
                .into(preview);
        // The lambda captures this path, so a submit click uploads the image picked in this call.
        RxView.clicks(submit).subscribe(event -> uploadAvatar(path, event));
    }

    private void uploadAvatar(String path, Object event) {
        mPresenter.uploadAvatar(path);
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void onAvatarUploaded(String url) {
        // The success text is shown through showError.
        showError("头像上传成功");
    }
}
