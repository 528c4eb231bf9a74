/*
 * Collects the fields of a travel invitation and publishes them in two stages through the injected
 * presenter. Tapping an item opens either a bottom sheet or another screen started with a request
 * code. onActivityResult writes each returned value into the matching item, or into hidden fields
 * such as sense, hope, sex and payType. Publish first checks the content box, and submit then asks
 * the presenter to upload the selected photos. Once onPhotosUploaded receives the photo URLs, it
 * sends every field with them, and onIndentPublished opens the success screen and closes this
 * form.
 */
package com.seltetix.yuehui.ui.publish.travel.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseActivity;
import com.seltetix.yuehui.presenter.PublishInvitationPresenter;
import com.seltetix.yuehui.contract.InputContract;
import com.seltetix.yuehui.ui.image.ImagePicker;
import com.seltetix.yuehui.ui.image.ImageSelectorAdapter;
import com.seltetix.yuehui.ui.publish.common.PublishSuccessActivity;
import com.seltetix.yuehui.ui.publish.common.SelectDateActivity;
import com.seltetix.yuehui.widget.PublishTogetherItemLayout;
import com.zhihu.matisse.Matisse;

/**
 * 发起-行
 */
public class PublishTravelActivity extends BaseActivity<PublishInvitationPresenter> implements InputContract.View2 {
    @BindView(R.id.tv_travel_cancel)
    TextView mCancel;
    @BindView(R.id.tv_travel_publish)
    TextView mPublish;
    @BindView(R.id.ptl_travel_destination)
    PublishTogetherItemLayout mDestination;
    @BindView(R.id.ptl_travel_label)
    PublishTogetherItemLayout mLabel;
    @BindView(R.id.ptl_travel_partner)
    PublishTogetherItemLayout mPartner;
    @BindView(R.id.ptl_travel_departure_time)
    PublishTogetherItemLayout mDepartureTime;
    @BindView(R.id.ptl_travel_estimated_time)
    PublishTogetherItemLayout mEstimatedTime;
    @BindView(R.id.ptl_travel_mode)
    PublishTogetherItemLayout mMode;
    @BindView(R.id.ptl_travel_fee)
    PublishTogetherItemLayout mFee;
    @BindView(R.id.sc_travel_notify)
    SwitchCompat mNotify;
    @BindView(R.id.til_travel_content)
    TextInputLayout mContent;
    @BindView(R.id.rv_select_images)
    RecyclerView mRecyclerView;
    /**
     * Holds the picked photo paths plus an "add" placeholder item, which openImagePicker checks
     * for by its text.
     */
    private ImageSelectorAdapter imageAdapter;
    /**
     * Index of the photo being replaced. It is set before the picker opens with code 1001 and read
     * when that result returns.
     */
    private int position;

    /**
     * One dialog shared by the estimated-time and departure-time sheets; each opening replaces its
     * content view.
     */
    private BottomSheetDialog sheetDialog;
    /**
     * Layout of the sheet most recently shown. The option handlers read their text from it, so it
     * must be the sheet currently on screen.
     */
    private View sheetView;

    private double fee = 0.00;
    private double cost = 0.00;
    /**
     * payType, sense and hope stay null until their screens return a result; sex starts as an
     * empty string instead.
     */
    private String payType;         // 支付方式
    private String sense;           // 感觉
    private String hope;            // 期待
    private String sex = "";        // 性别要求
    /**
     * Holds the departure item's text only when that text came from the date screen (code 117).
     * submit compares the two to tell a date from a preset.
     */
    private String selectedDate;    // 所选出发日期
    private String departureTime;   // 出发时间

    /**
     * The content goes in the "destination" extra; initEventAndData copies it into the destination
     * item only when it is non-empty.
     */
    public static void start(Context context, String content) {
        context.startActivity(new Intent(context, PublishTravelActivity.class).putExtra("destination", content));
    }

    @Override
    public void onIndentPublished(String id) {
        PublishSuccessActivity.start(mContext, id);
        finish();
    }

    @Override
    public void onPhotosUploaded(String photoUrls) {
        // Second stage of publishing: the uploaded photoUrls go out together with the date and
        // time pair prepared by submit, of which at most one holds a value.
        mPresenter.publishInvitation(
                mDestination.getInfoString(),// 目的地
                sense,                                  // 升华感觉
                hope,                                   // 升华期待
                sex,                                    // 性别要求
                mPartner.getInfoString(),               // 同行人数
                departureTime,                          // 出发时间
                selectedDate,                           // 出发日期
                mEstimatedTime.getInfoString(),         // 预计时间
                mMode.getInfoString(),                  // 出行方式
                payType,                                // 支付方式
                mNotify.isChecked(),                    // 是否通知关注人
                mContent.getEditText().getText().toString(),    // 邀约内容
                photoUrls);
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int initLayoutId() {
        return com.seltetix.yuehui.R.layout.activity_publish_travel;
    }

    @Override
    protected void initEventAndData() {
        setStatusBar(R.color.colorPageBg, true);
        String destination = getIntent().getStringExtra("destination");
        if (!TextUtils.isEmpty(destination)) {
            mDestination.setInfo(destination);
        }

        // At most 3 photos can be picked; a tap passes the tapped index to openImagePicker.
        imageAdapter = new ImageSelectorAdapter(mContext).setMaxCount(3)
                .setOnItemClickListener(position -> openImagePicker(position));
        // Four columns with vertical scrolling turned off, so the grid itself never scrolls.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRecyclerView.setAdapter(imageAdapter);
        sheetDialog = new BottomSheetDialog(mContext);

        bindEvents();
    }

    private void openImagePicker(int position) {
        this.position = position;

        // The "add" placeholder starts a multi-pick limited to the remaining slots (code 1002).
        // Any real photo starts a single pick (code 1001) that replaces the photo at the stored
        // position.
        if ("add".equals(imageAdapter.getPhotos().get(position))) {
            // 选择照片
            ImagePicker.pickFromActivity(mContext, imageAdapter.getRemainingCount(), 1002);
        } else {
            // 替换照片
            this.position = position;
            ImagePicker.pickFromActivity(mContext, 1, 1001);
        }
    }

    private void bindEvents() {
        com.jakewharton.rxbinding2.view.RxView.clicks(mCancel).subscribe(this::onCancelClick);
        com.jakewharton.rxbinding2.view.RxView.clicks(mDestination.getInfoView()).subscribe(this::onDestinationClick);
        com.jakewharton.rxbinding2.view.RxView.clicks(mLabel.getInfoView()).subscribe(this::onLabelClick);
        com.jakewharton.rxbinding2.view.RxView.clicks(mPartner.getInfoView()).subscribe(this::onPartnerClick);
        com.jakewharton.rxbinding2.view.RxView.clicks(mDepartureTime.getInfoView()).subscribe(this::onDepartureTimeClick);
        com.jakewharton.rxbinding2.view.RxView.clicks(mEstimatedTime.getInfoView()).subscribe(this::onEstimatedTimeClick);
        com.jakewharton.rxbinding2.view.RxView.clicks(mMode.getInfoView()).subscribe(this::onModeClick);
        com.jakewharton.rxbinding2.view.RxView.clicks(mFee.getInfoView()).subscribe(this::onFeeClick);
        com.jakewharton.rxbinding2.widget.RxCompoundButton.checkedChanges(mNotify).skipInitialValue().subscribe();
        // Each Publish tap is turned into the emptiness flag of the content box, and submit acts
        // on that flag.
        com.jakewharton.rxbinding2.view.RxView.clicks(mPublish).map(this::checkContentEmpty).subscribe(this::submit);
    }

    private void onCancelClick(Object unit) {
        // 取消
        finish();
    }

    private void onDestinationClick(Object unit) {
        // 目的地
        TravelDestinationActivity.startForResult(mContext, 109);
    }

    private void onLabelClick(Object unit) {
        // 升华
        TravelLabelActivity.start(mContext, 110, mLabel.getInfoString());
    }

    private void onPartnerClick(Object unit) {
        // 同行人数
        TravelPartnerActivity.start(mContext, 112, mPartner.getInfoString());
    }

    private void onDepartureTimeClick(Object unit) {
        // 出发时间
        showDepartureTimeSheet();
    }

    private void onEstimatedTimeClick(Object unit) {
        // 预计时间
        showEstimatedTimeSheet();
    }

    private void onModeClick(Object unit) {
        // 出行方式
        ModeAndFeeActivity.start(mContext, 111, mMode.getInfoString(), mFee.getInfoString());
    }

    /**
     * Mode and fee open the same screen with the same request code 111, which returns both values
     * plus payType.
     */
    private void onFeeClick(Object unit) {
        // 费用
        ModeAndFeeActivity.start(mContext, 111, mMode.getInfoString(), mFee.getInfoString());
    }

    private Boolean checkContentEmpty(Object unit) {
        return TextUtils.isEmpty(mContent.getEditText().getText());
    }

    private void submit(Boolean isEmpty) {
        if (isEmpty) {
            // 邀约内容为空
            mContent.getEditText().requestFocus();
            showError("内容不能为空");
        } else {
            // 出发时间和出发日期二者只要一个有值，另一个置为空字符串
            if (!TextUtils.equals(selectedDate, mDepartureTime.getInfoString())) {
                selectedDate = null;
            }
            departureTime = TextUtils.isEmpty(selectedDate) ? mDepartureTime.getInfoString() : "";
            // Publishing continues in onPhotosUploaded, so the payload fields must all be settled
            // before this call.
            mPresenter.uploadPhotos(mContext, imageAdapter.getSelectedPhotos());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so every item keeps its previous value.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 109:
                    mDestination.setInfo(data.getStringExtra("destination"));
                    break;
                case 110:
                    // sense and hope are kept only in fields and sent on publish, while the item
                    // shows the returned label text.
                    sense = data.getStringExtra("sense");
                    hope = data.getStringExtra("hope");
                    mLabel.setInfo(data.getStringExtra("label"));
                    break;
                case 112:
                    mPartner.setInfo(data.getStringExtra("partner"));
                    sex = data.getStringExtra("sex");
                    break;
                case 111:
                    mMode.setInfo(data.getStringExtra("mode"));
                    mFee.setInfo(data.getStringExtra("fee"));
                    payType = data.getStringExtra("payType");
                    break;
                case 1001:
                    // Only the first returned path is used, because the replace pick asks for a
                    // single image.
                    imageAdapter.replacePhoto(position, Matisse.obtainPathResult(data).get(0));
                    break;
                case 1002:
                    imageAdapter.addPhotos(Matisse.obtainPathResult(data));
                    break;
                case 117:
                    mDepartureTime.setInfo(data.getStringExtra("time"));
                    // Records the item text as a chosen date, so that submit sends it as the
                    // departure date rather than as a time.
                    selectedDate = mDepartureTime.getInfoString();
                    break;
            }
        }
    }

    /**
     * 预计时间Sheet
     */
    private void showEstimatedTimeSheet() {
        // A fresh view is inflated and subscribed on every opening. Each option handler below
        // dismisses the dialog, then copies that option's text into the estimated-time item.
        sheetView = LayoutInflater.from(mContext).inflate(R.layout.bottom_sheet_travel_estimated_time, null);

        com.jakewharton.rxbinding2.view.RxView.clicks(sheetView.findViewById(R.id.tv_duration_1)).subscribe(this::onDuration1Click);
        com.jakewharton.rxbinding2.view.RxView.clicks(sheetView.findViewById(R.id.tv_duration_2)).subscribe(this::onDuration2Click);
        com.jakewharton.rxbinding2.view.RxView.clicks(sheetView.findViewById(R.id.tv_duration_3)).subscribe(this::onDuration3Click);
        com.jakewharton.rxbinding2.view.RxView.clicks(sheetView.findViewById(R.id.tv_duration_4)).subscribe(this::onDuration4Click);
        com.jakewharton.rxbinding2.view.RxView.clicks(sheetView.findViewById(R.id.tv_duration_5)).subscribe(this::onDuration5Click);
        com.jakewharton.rxbinding2.view.RxView.clicks(sheetView.findViewById(R.id.tv_duration_6)).subscribe(this::onDuration6Click);
        com.jakewharton.rxbinding2.view.RxView.clicks(sheetView.findViewById(R.id.tv_duration_cancel)).subscribe(this::onDurationCancelClick);

        sheetDialog.setContentView(sheetView);
        sheetDialog.show();
    }

    private void onDuration1Click(Object unit) {
        sheetDialog.dismiss();
        mEstimatedTime.setInfo(((TextView) sheetView.findViewById(R.id.tv_duration_1)).getText().toString());
    }

    private void onDuration2Click(Object unit) {
        sheetDialog.dismiss();
        mEstimatedTime.setInfo(((TextView) sheetView.findViewById(R.id.tv_duration_2)).getText().toString());
    }

    private void onDuration3Click(Object unit) {
        sheetDialog.dismiss();
        mEstimatedTime.setInfo(((TextView) sheetView.findViewById(R.id.tv_duration_3)).getText().toString());
    }

    private void onDuration4Click(Object unit) {
        sheetDialog.dismiss();
        mEstimatedTime.setInfo(((TextView) sheetView.findViewById(R.id.tv_duration_4)).getText().toString());
    }

    private void onDuration5Click(Object unit) {
        sheetDialog.dismiss();
        mEstimatedTime.setInfo(((TextView) sheetView.findViewById(R.id.tv_duration_5)).getText().toString());
    }

    private void onDuration6Click(Object unit) {
        sheetDialog.dismiss();
        mEstimatedTime.setInfo(((TextView) sheetView.findViewById(R.id.tv_duration_6)).getText().toString());
    }

    private void onDurationCancelClick(Object unit) {
        // Cancel only dismisses, leaving the estimated time unchanged.
        sheetDialog.dismiss();
    }

    /**
     * 出发时间Sheet
     */
    private void showDepartureTimeSheet() {
        // Options 1 to 4 copy their own text into the departure item; option 5 opens the date
        // screen instead.
        sheetView = LayoutInflater.from(mContext).inflate(R.layout.bottom_sheet_travel_departure_time, null);

        com.jakewharton.rxbinding2.view.RxView.clicks(sheetView.findViewById(R.id.tv_departure_1)).subscribe(this::onDeparture1Click);
        com.jakewharton.rxbinding2.view.RxView.clicks(sheetView.findViewById(R.id.tv_departure_2)).subscribe(this::onDeparture2Click);
        com.jakewharton.rxbinding2.view.RxView.clicks(sheetView.findViewById(R.id.tv_departure_3)).subscribe(this::onDeparture3Click);
        com.jakewharton.rxbinding2.view.RxView.clicks(sheetView.findViewById(R.id.tv_departure_4)).subscribe(this::onDeparture4Click);
        com.jakewharton.rxbinding2.view.RxView.clicks(sheetView.findViewById(R.id.tv_departure_5)).subscribe(this::onDeparture5Click);
        com.jakewharton.rxbinding2.view.RxView.clicks(sheetView.findViewById(R.id.tv_departure_cancel)).subscribe(this::onDepartureCancelClick);

        sheetDialog.setContentView(sheetView);
        sheetDialog.show();
    }

    private void onDeparture1Click(Object unit) {
        sheetDialog.dismiss();
        // A preset replaces the item text but leaves selectedDate unchanged; submit detects the
        // resulting mismatch.
        mDepartureTime.setInfo(((TextView) sheetView.findViewById(R.id.tv_departure_1)).getText().toString());
    }

    private void onDeparture2Click(Object unit) {
        sheetDialog.dismiss();
        mDepartureTime.setInfo(((TextView) sheetView.findViewById(R.id.tv_departure_2)).getText().toString());
    }

    private void onDeparture3Click(Object unit) {
        sheetDialog.dismiss();
        mDepartureTime.setInfo(((TextView) sheetView.findViewById(R.id.tv_departure_3)).getText().toString());
    }

    private void onDeparture4Click(Object unit) {
        sheetDialog.dismiss();
        mDepartureTime.setInfo(((TextView) sheetView.findViewById(R.id.tv_departure_4)).getText().toString());
    }

    private void onDeparture5Click(Object unit) {
        sheetDialog.dismiss();
        // Passes the current item text to the date screen, whose chosen date returns under code
        // 117.
        SelectDateActivity.start(mContext, 117, mDepartureTime.getInfoString());
    }

    private void onDepartureCancelClick(Object unit) {
        sheetDialog.dismiss();
    }
}
