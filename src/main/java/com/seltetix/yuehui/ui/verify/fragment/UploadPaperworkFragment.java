/*
 * Runs a two-step car verification upload screen: it shows the car passed in its arguments with
 * its diamond price, compares that price with a balance string, then lets the user pick a licence
 * photo and two person-with-car photos. The submit button's label holds the state: 充值 opens the
 * account screen, 下一步 swaps the licence panel for the photo panel, and 提交 confirms and starts the
 * uploads. Picker results return through onActivityResult, sorted into slots by pickIndex.
 * showPhone stores a path and uploads the two photos, showAddress passes on to checkCar, and
 * clearInput ends the activity.
 */
package com.seltetix.yuehui.ui.verify.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.seltetix.library.glide.ImageLoader;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseFragment;
import com.seltetix.yuehui.common.util.ImageUrls;
import com.seltetix.yuehui.model.bean.system.CarInfoBean;
import com.seltetix.yuehui.presenter.CarVerifyPresenter;
import com.seltetix.yuehui.contract.ModifyInfoContract;
import com.seltetix.yuehui.ui.account.activity.AccountActivity;
import com.seltetix.yuehui.ui.image.ImagePicker;
import com.seltetix.yuehui.ui.verify.activity.VerifyCarActivity;
import com.zhihu.matisse.Matisse;

import io.reactivex.Flowable;

import java.io.File;

/**
 * Description: 车辆认证
 */

public class UploadPaperworkFragment extends BaseFragment<CarVerifyPresenter> implements ModifyInfoContract.View2{

    @BindView(R.id.tv_paperwork_price) TextView mPrice;
    @BindView(R.id.iv_paperwork_logo) ImageView mLogo;
    @BindView(R.id.tv_paperwork_name) TextView mName;
    @BindView(R.id.tv_paperwork_step) TextView mStep;
    @BindView(R.id.view_paperwork_licence) LinearLayout mLicenceView;
    @BindView(R.id.iv_paperwork_license) ImageView mLicense;
    @BindView(R.id.view_paperwork_images) ConstraintLayout mImagesView;
    @BindView(R.id.iv_paperwork_in) ImageView mImageIn;
    @BindView(R.id.iv_paperwork_out) ImageView mImageOut;
    @BindView(R.id.tv_paperwork_skill) TextView mSkill;
    @BindView(R.id.tv_paperwork_submit) TextView mSubmit;
    @BindView(R.id.tv_paperwork_no_image) TextView mNoImage;


    private boolean isPrivacy = false; //是否要求隐私车辆
    /**
     * Set only by showCarInfo; showName and showAddress read it, so both need the arguments to
     * have carried a car.
     */
    private CarInfoBean carInfo;

    /**
     * Slot for the next picker result: 0 licence, 1 inside photo, 2 outside photo.
     */
    private int pickIndex;
    /**
     * Starts as the picked licence file, later overwritten by showPhone with the string passed to
     * it.
     */
    private String licensePath;
    private String inImagePath;
    private String outImagePath;


    @Override
    protected int initLayoutId() {
        return R.layout.fragment_upload_paperwork;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ((VerifyCarActivity)mActivity).setToolbarTitle("上传图片");
    }

    @Override
    protected void initView() {
        // The clickable range is the last four characters: the text has 11, so the span runs 7 to
        // 11, covering exactly 拍摄技巧.
        SpannableString span = new SpannableString("详细步骤请参考拍摄技巧");
        span.setSpan(new ClickableSpan(){
            @Override
            public void onClick(@NonNull View view) {
                //弹出拍摄技巧弹窗
                new AlertDialog.Builder(mContext)
                        .setView(R.layout.dialog_paperwork)
                        .show();

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Removes the default link underline and recolours the span.
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#007AFF"));
            }
        }, span.length() - 4, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSkill.setText(span);
        // Without LinkMovementMethod the TextView ignores taps on the ClickableSpan.
        mSkill.setMovementMethod(LinkMovementMethod.getInstance());


        if(getArguments() != null) {
            isPrivacy = getArguments().getBoolean("isPrivacy", false);
            // With no scheduler given, this chain runs synchronously, so the car is shown before
            // the click streams below are wired.
            Flowable.just(getArguments())
                    .map(UploadPaperworkFragment::extractCarInfo)
                    .subscribe(this::showCarInfo);
        }

        com.jakewharton.rxbinding2.view.RxView.clicks(mLicense).subscribe(this::onLicenseClick);
        com.jakewharton.rxbinding2.view.RxView.clicks(mImageIn).subscribe(this::onImageInClick);
        com.jakewharton.rxbinding2.view.RxView.clicks(mImageOut).subscribe(this::onImageOutClick);
        // The label is read at click time and picks the action, so changing the text changes what
        // the button does.
        com.jakewharton.rxbinding2.view.RxView.clicks(mSubmit)
                .map(this::getSubmitText)
                .subscribe(this::handleSubmit);
    }

    private static CarInfoBean extractCarInfo(Bundle args) {
        return args.getParcelable("carInfo");
    }

    private void showCarInfo(final CarInfoBean bean) {
        this.carInfo = bean;
        ImageLoader.with(mContext)
                .load(ImageUrls.carBrandLogoUrl(bean.getBrandId()))
                .into(mLogo);
        mName.setText(bean.getName());
        // Example: a priceAvg of 100 renders the sentence with 100 highlighted; showName later
        // appends the balance to this same text.
        mPrice.setText(Html.fromHtml(String.format("认证此车需支付<font color='#CC490B'>%s</font>个钻石", bean.getPriceAvg())));
    }

    private void onLicenseClick(Object v) {
        pickImage(0);
    }

    private void onImageInClick(Object o) {
        pickImage(1);
    }

    private void onImageOutClick(Object o) {
        pickImage(2);
    }

    private CharSequence getSubmitText(Object o) {
        return mSubmit.getText();
    }

    /**
     * 下一步 opens the photo step, 提交 asks for confirmation first, and any other label, such as 充值 or
     * the layout's initial text, opens AccountActivity.
     */
    private void handleSubmit(CharSequence text) {
        if(TextUtils.equals("下一步", text)) {
            showImageStep();
        } else if(TextUtils.equals("提交", text)) {
            new AlertDialog.Builder(mContext)
                    .setCancelable(true)
                    .setMessage("请确认您已按示例标准上传\n且证件姓名一致，车辆与\n认证车型匹配")
                    .setPositiveButton("确定", this::onConfirm)
                    .setNegativeButton("取消", UploadPaperworkFragment::dismissDialog)
                    .show();
        } else {
            startActivity(new Intent(mContext, AccountActivity.class));
        }
    }

    private void onConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Disabling blocks repeat submits until a new successful pick re-enables the button in
        // onActivityResult.
        mSubmit.setEnabled(false);
        // Only the licence path is uploaded here; the two photos follow in showPhone.
        mPresenter.uploadImage(licensePath);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void pickImage(int index) {
        // Setting pickIndex after launching is still in time, because the result arrives later in
        // onActivityResult.
        ImagePicker.pickFromFragment(this, 1, 1001);
        pickIndex = index;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1001 matches pickImage; a cancelled pick leaves paths and previews
        // unchanged.
        if(requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            if(!mSubmit.isEnabled()) {
                mSubmit.setEnabled(true);
            }
            if(pickIndex == 0) {
                licensePath = Matisse.obtainPathResult(data).get(0);
                ImageLoader.with(mContext).load(new File(licensePath)).into(mLicense);
            } else if(1 == pickIndex) {
                inImagePath = Matisse.obtainPathResult(data).get(0);
                ImageLoader.with(mContext).load(new File(inImagePath)).into(mImageIn);
            } else {
                outImagePath = Matisse.obtainPathResult(data).get(0);
                ImageLoader.with(mContext).load(new File(outImagePath)).into(mImageOut);
            }
        }
    }

    @Override
    protected void initEventAndData() {
        mPresenter.showBalance();
    }

    @Override
    public void showName(String s) {
        // Example: balance 120 against priceAvg 100 gives 下一步, while 80 gives 充值. Both strings
        // must parse as numbers, and carInfo must already be set.
        mPrice.append(",您当前账户有" + s + "个钻石");
        if(Double.parseDouble(s) >= Double.parseDouble(carInfo.getPriceAvg())) {
            mSubmit.setText("下一步");
        } else {
            mSubmit.setText("充值");
        }
    }

    @Override
    public void showPhone(String phone) {
        licensePath = phone;
        // The in and out paths hold the last picks for those slots, or null if a slot was never
        // picked.
        mPresenter.uploadImages(inImagePath, outImagePath);
    }

    @Override
    public void showAddress(String address) {
        // Privacy goes as 1 or 0 and the brand id as a string; licensePath is the value showPhone
        // stored.
        mPresenter.checkCar(licensePath, address, String.valueOf(carInfo.getBrandId()), carInfo.getId(), isPrivacy ? "1" : "0");
    }

    @Override
    public void clearInput() {
        showError("资料提交成功，请等待工作人员审核");
        mActivity.finish();
    }

    /**
     * Moves to the photo step: hides the licence panel, shows the photo panel and the no-image
     * option, and relabels the button so the next click asks for confirmation.
     */
    public void showImageStep() {
        mStep.setText("第二步：上传人车合影照片");
        mSubmit.setText("提交");
        mNoImage.setVisibility(View.VISIBLE);
        mLicenceView.setVisibility(View.GONE);
        mImagesView.setVisibility(View.VISIBLE);

        // Tapping mNoImage uploads the licence alone, without the confirmation dialog and without
        // disabling the button.
        com.jakewharton.rxbinding2.view.RxView.clicks(mNoImage)
                .subscribe(this::verifyLicense);
    }

    private void verifyLicense(Object o) {
        mPresenter.uploadImage(licensePath);
    }

    /**
     * Writes the two argument keys that initView reads back; the key strings must match in both
     * places.
     */
    public static UploadPaperworkFragment newInstance(boolean isPrivacy, CarInfoBean bean) {
        Bundle args = new Bundle();
        args.putBoolean("isPrivacy", isPrivacy);
        args.putParcelable("carInfo", bean);
        UploadPaperworkFragment fragment = new UploadPaperworkFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
