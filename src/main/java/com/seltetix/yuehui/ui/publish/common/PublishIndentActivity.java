/*
 * Collects an invitation form (photos, theme, time, place, gender, fee and text) and publishes it
 * in two steps. A publish tap first checks that the text is not empty, then asks the presenter to
 * upload the selected photos. onIndentPublished opens the success screen and closes the form.
 * Pickers for photos, theme, film, place and date are started for result, and onActivityResult
 * routes each reply by request code into the item views and into the fields sex, feeText,
 * timeRange, pickedTime, longitude, latitude and filmId. The type extra decides which title, hint,
 * labels and theme actions apply.
 */
package com.seltetix.yuehui.ui.publish.common;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.services.core.PoiItem;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxRadioGroup;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseActivity;
import com.seltetix.yuehui.common.util.DictLabels;
import com.seltetix.yuehui.model.bean.system.MovieBean;
import com.seltetix.yuehui.presenter.PublishInvitationPresenter;
import com.seltetix.yuehui.contract.InputContract;
import com.seltetix.yuehui.ui.image.ImagePicker;
import com.seltetix.yuehui.ui.image.ImageSelectorAdapter;
import com.seltetix.yuehui.ui.publish.film.activity.SelectFilmActivity;
import com.seltetix.yuehui.ui.publish.sport.activity.SelectThemeActivity;
import com.seltetix.yuehui.widget.PublishTogetherItemLayout;
import com.zhihu.matisse.Matisse;

import io.reactivex.functions.Predicate;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Form for publishing an invitation. "type" selects the title, hint and theme behaviour, and the
 * film and place extras prefill fields. The publish request is sent from onPhotosUploaded, after the
 * photo upload.
 */
public class PublishIndentActivity extends BaseActivity<PublishInvitationPresenter>
        implements InputContract.View2 {

    @BindView(R.id.tv_publish_indent_cancel)     TextView             mCancel;
    @BindView(R.id.tv_publish_indent_title)      TextView             mTitle;
    @BindView(R.id.tv_indent_publish)            TextView             mPublish;
    @BindView(R.id.rv_indent_images)             RecyclerView         mRecyclerView;
    @BindView(R.id.ptl_indent_theme)             PublishTogetherItemLayout mTheme;
    @BindView(R.id.ptl_indent_time)              PublishTogetherItemLayout mTime;
    @BindView(R.id.ptl_indent_place)             PublishTogetherItemLayout mPlace;
    @BindView(R.id.et_indent_content)          TextInputEditText mContent;
    @BindView(R.id.til_indent_content)     TextInputLayout mTilContent;
    @BindView(R.id.cb_indent_partner)            CheckBox             mPartner;
    @BindView(R.id.cb_indent_way)                CheckBox             mWay;

    @BindView(R.id.rb_indent_female)             RadioButton          mRbFemale;
    @BindView(R.id.rb_indent_male)               RadioButton          mRbMale;
    @BindView(R.id.rb_indent_both)               RadioButton          mRbBoth;
    @BindView(R.id.rg_indent_sex)                RadioGroup           mRgSex;
    @BindView(R.id.rb_indent_fee1)               RadioButton          mFee1;
    @BindView(R.id.rb_indent_fee2)               RadioButton          mFee2;
    @BindView(R.id.rg_indent_fee)                RadioGroup           mRgFee;

    private BottomSheetDialog         bottomSheet;
    private ImageSelectorAdapter      adapter;
    /**
     * Index of the photo being replaced. pickImage saves it because the replacement path arrives
     * later, in onActivityResult under request code 1001, which does not carry the index back.
     */
    private int                       position;

    /**
     * Coordinates of the chosen place. They stay 0 until one of three things sets them: a place
     * start extra, a place pick (118) or a film-and-cinema pick (115). The rough-place pick (114)
     * changes only the label, not these.
     */
    private double                    longitude = 0;
    private double                    latitude  = 0;
    /**
     * Gender code sent with the invitation, set in onSexChanged: "2" for female, "1" for male and
     * "0" for any other checked id.
     */
    private String                    sex       = "";
    /**
     * Label of the checked fee button, turned into a code by DictLabels.getCostSharingCode when
     * publishing.
     */
    private String                    feeText   = "";
    /**
     * timeRange holds a preset from the time sheet and pickedTime holds a date from
     * SelectDateActivity. Each is set on its own path, and both are sent.
     */
    private String                    timeRange = "";
    private String                    pickedTime= "";
    /**
     * Activity-type code from the start extra. The film starter always sets it to "3".
     */
    private String                    type;

    /**
     * Film id as a string. It is null unless a film came with the start extras or from the film
     * picker.
     */
    private String                    filmId;

    /**
     * 启动普通约会页面
     */
    public static void start(Context context, String type){
        Intent intent = new Intent(context, PublishIndentActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * 启动普通约会页面,带上已选地点
     */
    public static void start(Context context, String type, PoiItem place){
        Intent intent = new Intent(context, PublishIndentActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("place", place);
        context.startActivity(intent);
    }

    /**
     * 启动电影活动，带上影片与地点
     */
    public static void start(Context context, MovieBean bean, PoiItem place){
        // Film invitations are fixed to type "3", which switches the theme row to its film labels
        // and hint in initEventAndData.
        Intent intent = new Intent(context, PublishIndentActivity.class);
        intent.putExtra("type", "3");
        intent.putExtra("film", bean);
        intent.putExtra("place", place);
        context.startActivity(intent);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_publish_indent;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void onPhotosUploaded(String photoUrls) {
        // The two check boxes are packed as 1 or 0 under the keys "js" and "xd". For example, way
        // ticked and partner unticked gives a JSON string such as {"js":1,"xd":0}.
        Map<String, Integer> map = new HashMap<>(2);
        map.put("js", mWay.isChecked() ? 1 : 0);
        map.put("xd", mPartner.isChecked() ? 1 : 0);
        // Arguments go in the presenter's fixed order, and the null arguments are left empty by
        // this form. latitude and longitude are sent even when still 0 because no place was
        // chosen.
        mPresenter.publishInvitation(type, mPlace.getInfoString(),
                DictLabels.getGenderLabel(sex),
                sex,
                DictLabels.getCostSharingCode(feeText),
                timeRange, pickedTime,
                null, null,
                mContent.getText().toString(),
                photoUrls,
                new JSONObject(map).toString(),
                mTheme.getInfoString(),
                null,
                null,
                latitude,
                longitude,
                filmId);
    }

    @Override
    public void onIndentPublished(String indentId) {
        // The new id is handed to the success screen, and finish closes this form so the user does
        // not return to it.
        PublishSuccessActivity.start(mContext, indentId);
        finish();
    }

    @Override
    protected void initEventAndData() {
        setStatusBar(R.color.colorPageBg, true);

        // Kept in a field because onPhotosUploaded and openPlaceDetail send it later.
        type = getIntent().getStringExtra("type");

        boolean hasInitialPlace = getIntent().hasExtra("place");
        // Precondition: the place extra holds a PoiItem with a LatLonPoint, as the start methods
        // put it. It prefills both the label and the coordinates.
        if (hasInitialPlace) {
            PoiItem place = getIntent().getParcelableExtra("place");
            mPlace.setInfo(place.getTitle());
            longitude = place.getLatLonPoint().getLongitude();
            latitude = place.getLatLonPoint().getLatitude();
        }

        boolean hasFilm = getIntent().hasExtra("film");
        // A film extra prefills filmId and the theme label with the film's name.
        if (hasFilm) {
            MovieBean movie = getIntent().getParcelableExtra("film");
            filmId = String.valueOf(movie.getId());
            mTheme.setInfo(movie.getNm());
        }

        // A tap on any grid cell goes to pickImage with that cell's position, and the adapter
        // holds at most three photos.
        adapter = new ImageSelectorAdapter(mContext)
                .setOnItemClickListener(this::pickImage)
                .setMaxCount(3);

        // Lays the cells five to a row, with vertical scrolling turned off for the grid itself.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);

        // One dialog serves both the place sheet and the time sheet, and each show replaces its
        // content view.
        bottomSheet = new BottomSheetDialog(mContext);

        RxView.clicks(mCancel).subscribe(this::onCancelButtonClicked);
        RxView.clicks(mTheme.getInfoView()).subscribe(this::onThemeClicked);
        // RxBinding's checkedChanges emits the currently checked id on subscribe, so sex and
        // feeText get start values here before any tap. With nothing checked the id is -1, and the
        // default branches apply.
        RxRadioGroup.checkedChanges(mRgSex).subscribe(this::onSexChanged);
        RxRadioGroup.checkedChanges(mRgFee).subscribe(this::onFeeChanged);

        // Type "6" hides the whole fee block.
        if (TextUtils.equals(type, "6")) {
            findViewById(R.id.view_fee).setVisibility(View.GONE);
        }

        RxView.clicks(mCancel).subscribe(this::onCancelClicked);
        RxView.clicks(mTime).subscribe(this::onTimeClicked);
        RxView.clicks(mPlace).subscribe(this::onPlaceClicked);
        // Each publish tap is mapped to whether the text is empty and then handled by
        // handleValidation. No upload starts while the text is empty.
        RxView.clicks(mPublish)
                .map(this::isContentEmpty)
                .subscribe(this::handleValidation);
        // Runs at once on this thread and sets up the parts that depend on type: theme row
        // visibility, title, content hint, and alternate labels for "3" and "4". The title set
        // here is what onThemeClicked later switches on.
        io.reactivex.Flowable.just(getIntent().getStringExtra("type"))
                .subscribe(type -> {
                    RxView.visibility(mTheme).accept(
                            DictLabels.isTrustedCode(type));
                    mTitle.setText(DictLabels.getActivityTypeName(type));
                    mTilContent.setHint(DictLabels.getActivityHint(type));
                    if ("3".equals(type)) {
                        mTheme.setTitle("影片");
                        mTheme.getInfoView().setHint("选择影片");
                    }
                    if ("4".equals(type)) {
                        mPartner.setText("对方可携带三两好友");
                    }
                });

    }

    private void onCancelButtonClicked(Object o){
        finish();
    }

    private void onThemeClicked(Object o){
        // The switch matches the title text that DictLabels.getActivityTypeName produced, so a
        // title with no action case does nothing. The replies arrive in onActivityResult under 119
        // (theme) and 115 (film).
        String name = mTitle.getText().toString();
        switch (name) {
            case "运动":
                SelectThemeActivity.start(mContext, 119, "运动");
                break;
            case "旅行":
                break;
            case "吃饭":
                break;
            case "唱歌":
                break;
            case "其他":
                SelectThemeActivity.start(mContext, 119, "其他");
                break;
            case "电影":
                SelectFilmActivity.startForResult(mContext, 115);
                break;
            default:
                break;
        }
    }

    private void onSexChanged(Integer id){
        // The second fee label follows the group's checked button: with male checked, fee2 reads
        // "当然你买单", otherwise "我买单". feeText is refreshed only in onFeeChanged.
        mFee2.setText(mRgSex.getCheckedRadioButtonId() == R.id.rb_indent_male ? "当然你买单" : "我买单");
        // The partner box can be ticked only while female is checked, and the male and default
        // branches below also untick it.
        mPartner.setEnabled(mRgSex.getCheckedRadioButtonId()
                == R.id.rb_indent_female);

        // For example, checking male sets sex to "1" and unticks the partner box, and checking
        // both (or nothing, id -1) sets "0".
        switch (id) {
            case R.id.rb_indent_female:
                sex = "2";
                break;
            case R.id.rb_indent_male:
                sex = "1";
                mPartner.setChecked(false);
                break;
            default:
                sex = "0";
                mPartner.setChecked(false);
                break;
        }
    }


    private void onFeeChanged(Integer id){
        // The default branch, reached with no fee checked (id -1), still records the first fee
        // label. So feeText holds a button label from the first emission on.
        switch (id) {
            case R.id.rb_indent_fee1:
                feeText = mFee1.getText().toString();
                break;
            case R.id.rb_indent_fee2:
                feeText = mFee2.getText().toString();
                break;
            default:
                feeText = mFee1.getText().toString();
                break;
        }
    }

    private void onCancelClicked(Object o){
        finish();
    }

    private void onTimeClicked(Object o){
        showTimePicker();
    }

    private void onPlaceClicked(Object o){
        showPlacePicker();
    }

    /**
     * Returns a Boolean for the map step of the publish chain. TextUtils.isEmpty only checks for
     * zero length, so text of spaces counts as not empty.
     */
    private Boolean isContentEmpty(Object o){
        return TextUtils.isEmpty(mContent.getText());
    }

    private void handleValidation(Boolean contentIsEmpty){
        // On empty text nothing is uploaded: focus moves to the field and showError reports the
        // problem. Otherwise only the adapter's selected photos go to the presenter.
        if (contentIsEmpty) {
            mContent.requestFocus();
            showError("内容不能为空");
        } else {
            mPresenter.uploadPhotos(mContext, adapter.getSelectedPhotos());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves every field as it was. Each request code below matches a
        // starter in this class.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 1001 replaces the photo at the saved position with the first returned path,
                // since that picker was limited to one image.
                case 1001:
                    adapter.replacePhoto(position, Matisse
                            .obtainPathResult(data)
                            .get(0));
                    break;
                // 1002 appends all returned paths. The picker was capped at
                // adapter.getRemainingCount() when it was started.
                case 1002:
                    adapter.addPhotos(Matisse.obtainPathResult(data));
                    break;
                // 114 sets only the place label; longitude and latitude keep their earlier values.
                case 114:
                    String name = data.getStringExtra("probably");
                    mPlace.setInfo(name);
                    break;
                // 117 sets the time label first, then reads pickedTime back from the item view, so
                // pickedTime holds the text as the view reports it.
                case 117:
                    String time = data.getStringExtra("time");
                    mTime.setInfo(time);
                    pickedTime = mTime.getInfoString();
                    break;
                // Maybe.fromCallable completes empty when the extra is null, and the filter drops
                // anything that is not a PoiItem. So only a real place changes the label and
                // coordinates.
                case 118:
                    io.reactivex.Maybe.fromCallable(() -> data.getParcelableExtra("place"))
                            .filter((Predicate<Object>) o -> o instanceof PoiItem)
                            .map(o -> (PoiItem) o)
                            .subscribe(place -> {
                                mPlace.setInfo(place.getTitle());
                                longitude = place.getLatLonPoint().getLongitude();
                                latitude = place.getLatLonPoint().getLatitude();
                            });
                    break;

                case 115:
                    // The film picker hands back the film and its cinema, set as the start extras are
                    MovieBean movie = data.getParcelableExtra("film");
                    filmId = String.valueOf(movie.getId());
                    mTheme.setInfo(movie.getNm());
                    // Precondition: both the film and cinema extras are present. The cinema sets
                    // the place label and coordinates just as a place pick does.
                    PoiItem cinema = data.getParcelableExtra("cinema");
                    mPlace.setInfo(cinema.getTitle());
                    longitude = cinema.getLatLonPoint().getLongitude();
                    latitude = cinema.getLatLonPoint().getLatitude();
                    break;
                // 119 carries the theme name chosen in SelectThemeActivity.
                case 119:
                    String theme = data.getStringExtra("theme");
                    mTheme.setInfo(theme);
                    break;
                default:
                    break;
            }
        }
    }

    private void pickImage(int position){
        // The adapter's photo list holds an "add" entry. Tapping it picks new photos for 1002, and
        // tapping a photo picks one replacement for 1001.
        boolean isAddImage = "add".equals(adapter.getPhotos().get(position));
        if (isAddImage) {
            ImagePicker.pickFromActivity(mContext, adapter.getRemainingCount(), 1002);
        } else {
            this.position = position;
            ImagePicker.pickFromActivity(mContext, 1, 1001);
        }
    }

    private void showPlacePicker() {
        // A fresh sheet view is inflated on each open, so its click bindings are made again each
        // time for the new views.
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.bottom_sheet_place, null);
        TextView detail = view.findViewById(R.id.tv_place_detail);
        detail.setText("选择地点");
        // The detail row opens the full place search for 118, passing the type and the current
        // theme text. The probably row opens the rough-place screen for 114.
        RxView.clicks(view.findViewById(R.id.tv_place_detail))
                .subscribe(this::openPlaceDetail);
        RxView.clicks(view.findViewById(R.id.tv_place_probably))
                .subscribe(this::openProbablyPlace);
        RxView.clicks(view.findViewById(R.id.tv_place_cancel))
                .subscribe(this::dismissPlaceSheet);
        bottomSheet.setContentView(view);
        bottomSheet.show();
    }

    private void openPlaceDetail(Object o){
        SelectPlaceActivity.startForResult(mContext, 118, type, mTheme.getInfoString());
        bottomSheet.dismiss();
    }

    private void openProbablyPlace(Object o){
        ProbablyPlaceActivity.start(mContext, 114);
        bottomSheet.dismiss();
    }

    private void dismissPlaceSheet(Object o){
        bottomSheet.dismiss();
    }


    /**
     * Follows the same pattern as the place sheet: a fresh view for each open, placed into the
     * shared dialog.
     */
    private void showTimePicker() {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.bottom_sheet_time, null);
        RxView.clicks(view.findViewById(R.id.tv_time_casual)).subscribe(this::setTimeUnlimited);
        RxView.clicks(view.findViewById(R.id.tv_time_weekend)).subscribe(this::setTimeWeekend);
        RxView.clicks(view.findViewById(R.id.tv_time_custom)).subscribe(this::openCustomTime);
        RxView.clicks(view.findViewById(R.id.tv_time_cancel)).subscribe(this::dismissTimeSheet);
        bottomSheet.setContentView(view);
        bottomSheet.show();
    }

    /**
     * Preset options write the label and copy it into timeRange; pickedTime is left as it was.
     */
    private void setTimeUnlimited(Object o){
        bottomSheet.dismiss();
        mTime.setInfo("不限时间");
        timeRange = mTime.getInfoString();
    }

    private void setTimeWeekend(Object o){
        bottomSheet.dismiss();
        mTime.setInfo("平时周末");
        timeRange = mTime.getInfoString();
    }

    /**
     * Passes the current time label so SelectDateActivity can preselect it. The reply comes back
     * under request code 117.
     */
    private void openCustomTime(Object o){
        SelectDateActivity.start(mContext, 117, mTime.getInfoString());
        bottomSheet.dismiss();
    }

    private void dismissTimeSheet(Object o){
        bottomSheet.dismiss();
    }
}
