/*
 * Collects photos of both sides of an ID card and submits them through ImageUploadPresenter.
 * Tapping either image opens the picker with request code 1001 and records in pickIndex which side
 * was asked for; onActivityResult stores the returned path, hides that side's camera icon, shows a
 * rounded preview and enables submit once both paths exist. Submitting disables the button and
 * uploads both paths; onSimpleAction then shows a message and closes the activity.
 */
package com.seltetix.yuehui.ui.verify.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.library.glide.ImageLoader;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseFragment;
import com.seltetix.yuehui.common.util.DisplayUtils;
import com.seltetix.yuehui.presenter.ImageUploadPresenter;
import com.seltetix.yuehui.contract.SimpleContract;
import com.seltetix.yuehui.ui.image.ImagePicker;
import com.zhihu.matisse.Matisse;

import java.io.File;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class RealNameFragment extends BaseFragment<ImageUploadPresenter> implements SimpleContract.View2 {

    @BindView(R.id.iv_id_card_1) ImageView imageView1;
    @BindView(R.id.iv_id_card_2) ImageView imageView2;
    @BindView(R.id.iv_camera_card_1)
    ImageView icon1;
    @BindView(R.id.iv_camera_card_2)
    ImageView icon2;
    @BindView(R.id.tv_real_name_submit)
    TextView submit;


    /**
     * 1 means the front slot and 2 the back; onActivityResult treats any value other than 1 as the
     * back.
     */
    private int pickIndex = 1;
    private String frontImagePath;
    private String backImagePath;

    public static RealNameFragment newInstance() {
        Bundle args = new Bundle();
        RealNameFragment fragment = new RealNameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_verify_real_name;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    protected void initView() {
        RxView.clicks(imageView1).subscribe(o -> onFrontClick(o));
        RxView.clicks(imageView2).subscribe(o -> onBackClick(o));
        RxView.clicks(submit).subscribe(o -> onSubmitClick(o));
    }

    private void onFrontClick(Object o) {
        pickIndex = 1;
        // The request code 1001 must match the check in onActivityResult.
        ImagePicker.pickFromFragment(this, 1, 1001);
    }

    private void onBackClick(Object o) {
        pickIndex = 2;
        ImagePicker.pickFromFragment(this, 1, 1001);
    }

    private void onSubmitClick(Object o) {
        // Disabled so repeated taps start no further uploads; only a later pick with both paths
        // set re-enables it.
        submit.setEnabled(false);
        mPresenter.uploadImages(frontImagePath, backImagePath);
    }

    @Override
    public void onSimpleAction() {
        // showError serves here to display the success message before the host activity finishes.
        showError("提交成功，请耐心等待审核结果！");
        mActivity.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001) {
                if (pickIndex == 1) {
                    icon1.setVisibility(View.GONE);
                    // Only the first returned path is used.
                    frontImagePath = Matisse.obtainPathResult(data).get(0);
                } else {
                    icon2.setVisibility(View.GONE);
                    backImagePath = Matisse.obtainPathResult(data).get(0);
                }
                ImageLoader.with(mContext).load(new File(Matisse.obtainPathResult(data).get(0)))
                        .transform(new RoundedCornersTransformation(
                                DisplayUtils.dpToPx(4.0F), 0))
                        .dontAnimate()
                        .into(pickIndex == 1 ? imageView1 : imageView2);
                // After picking only the front, backImagePath is still null and submit stays as it
                // was.
                if (!TextUtils.isEmpty(frontImagePath) && !TextUtils.isEmpty(backImagePath))
                    submit.setEnabled(true);
            }
        }
    }
}
