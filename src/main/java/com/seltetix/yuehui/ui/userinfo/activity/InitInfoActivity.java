/*
 * Runs the first-run profile form that a user must complete: avatar, nickname, sex and birthday.
 * bindEvents wires each control with RxBinding, and a combined stream over the nickname and
 * birthday texts keeps the done button enabled only while those two and the avatar path are
 * non-empty. Done sends the form together with the stored location to the presenter. When showUser
 * receives the resulting user, the session is saved, a login event is posted and a reward dialog
 * offers either the profile editor or the main screen. Back is blocked; quit clears the stored
 * user instead.
 */
package com.seltetix.yuehui.ui.userinfo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.TimePickerView;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxRadioGroup;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.seltetix.library.glide.ImageLoader;
import com.seltetix.library.util.DateUtils;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseActivity;
import com.seltetix.yuehui.common.rx.RxBus;
import com.seltetix.yuehui.common.util.CityNames;
import com.seltetix.yuehui.common.util.DisplayUtils;
import com.seltetix.yuehui.location.LocationPrefs;
import com.seltetix.yuehui.model.bean.user.UserBean;
import com.seltetix.yuehui.model.event.LoginEvent;
import com.seltetix.yuehui.model.preferences.UserPreferences;
import com.seltetix.yuehui.presenter.ProfilePresenter;
import com.seltetix.yuehui.contract.UserContract;
import com.seltetix.yuehui.ui.image.ImagePicker;
import com.seltetix.yuehui.ui.main.activity.MainActivity;
import com.zhihu.matisse.Matisse;

import io.reactivex.Observable;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

/**
 * <p>
 *     初始化资料
 * </p>
 */

public class InitInfoActivity extends BaseActivity<ProfilePresenter> implements UserContract.View2 {

    @BindView(R.id.iv_init_avatar)
    ImageView mAvatar;
    @BindView(R.id.et_init_nick)
    EditText mEtNick;
    @BindView(R.id.rg_init_sex)
    RadioGroup mRgSex;
    @BindView(R.id.rb_init_male)
    RadioButton mRbMale;
    @BindView(R.id.rb_init_female)
    RadioButton mRbFemale;
    @BindView(R.id.tv_init_birthday)
    TextView mTvBirthday;
    @BindView(R.id.btn_init_done)
    Button mBtnDone;
    @BindView(R.id.btn_init_quit)
    TextView quit;

    /**
     * Created in showUser and dismissed by either of its buttons; it stays null until showUser has
     * run.
     */
    private AlertDialog rewardDialog;

    //资料
    private String avatarPath, nick, birthday, sex;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_init_info;
    }

    @Override
    protected void initEventAndData() {
        setStatusBar(R.color.transparent, true);
        bindEvents();
    }

    @Override
    public void onBackPressedSupport() {
        // super is not called, so back never leaves this screen; only quit or a completed form
        // does.
        showError("基础资料必须填写");
    }

    private void bindEvents() {
        // RxBinding emits the currently checked id on subscribe, so sex is set even without a tap;
        // any id other than the male button, including -1 when nothing is checked, becomes "2".
        RxRadioGroup.checkedChanges(mRgSex).subscribe(this::onSexChanged);
        RxView.clicks(mAvatar).subscribe(this::onAvatarClicked);
        RxView.clicks(mTvBirthday).subscribe(this::onBirthdayClicked);
        RxView.clicks(mBtnDone).subscribe(this::onDoneClicked);
        // Both text streams emit their current text on subscribe, so the button state is computed
        // at once. avatarPath is read as a field and is not one of the streams, so picking an
        // avatar alone does not re-run this check; onActivityResult enables the button itself.
        Observable.combineLatest(
                RxTextView.textChanges(mEtNick),
                RxTextView.textChanges(mTvBirthday),
                this::isFormValid
        ).subscribe(this::setDoneEnabled);
        RxView.clicks(quit).subscribe(this::onQuitClicked);
    }

    /**
     * 选择性别
     *
     * @param sexId 性别id 男或女
     */
    private void onSexChanged(Integer sexId) {
        sex = sexId.intValue() == R.id.rb_init_male ? "1" : "2";
    }

    /**
     * 更改头像
     *
     * @param event 点击事件
     */
    private void onAvatarClicked(Object event) {
        // Request code 1001 must match the check in onActivityResult.
        ImagePicker.pickCropped(mContext, 1001);
    }

    /**
     * 选择生日
     *
     * @param event 点击事件
     */
    private void onBirthdayClicked(Object event) {
        // Takes focus off the nickname field before the picker is shown over it.
        if (mEtNick.hasFocus()) {
            mEtNick.clearFocus();
        }
        showBirthdayPicker();
    }

    /**
     * 完成保存
     *
     * @param event 点击事件
     */
    private void onDoneClicked(Object event) {
        // Values are read at click time; sex is whatever the last radio change set, and avatarPath
        // is the last picked image.
        nick = mEtNick.getText().toString();
        birthday = mTvBirthday.getText().toString();
        mPresenter.uploadAvatarAndUpdate(nick, birthday, sex, avatarPath,
                LocationPrefs.getLatitude(), LocationPrefs.getLongitude(),
                CityNames.formatCityPair(LocationPrefs.getProvince(), LocationPrefs.getCity()));
    }

    private Boolean isFormValid(CharSequence nick, CharSequence birthday) {
        // Example: nickname "a", a birthday set and no avatar picked yet gives false, because
        // avatarPath is still null.
        return !TextUtils.isEmpty(nick) && !TextUtils.isEmpty(birthday) && !TextUtils.isEmpty(avatarPath);
    }

    private void setDoneEnabled(Boolean isValid) throws Exception {
        // RxView.enabled returns a consumer that sets the button's enabled state to the given
        // value.
        RxView.enabled(mBtnDone).accept(isValid);
    }

    private void onQuitClicked(Object event) {
        // Clears the stored user data and goes back to the one main screen (singleTask), which closes
        // this one.
        UserPreferences.clearUserInfo();
        startActivity(new Intent(mContext, MainActivity.class));
    }

    /**
     * 展示生日选择框
     */
    private void showBirthdayPicker() {
        // The three calendars hold the earliest allowed date, the latest allowed date and the date
        // shown first.
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        Calendar selectedCalendar = Calendar.getInstance();

        //起止日期，截止日期为18年前的今天
        Date start = DateUtils.parse("1900-1-1", "yyyy-MM-dd");
        // Today is formatted as yyyy-MM-dd and split into year, month and day strings.
        String[] today = DateUtils.format(endCalendar.getTimeInMillis(), "yyyy-MM-dd").split("-");
        // The year is parsed and lowered by 18 before any string joining, since the subtraction is
        // evaluated left to right ahead of + "-". Month and day stay as they are, so the latest
        // allowed date is today 18 years back.
        Date end = DateUtils.parse(Integer.valueOf(today[0]).intValue() - 18 + "-" + today[1] + "-" + today[2],
                "yyyy-MM-dd");
        startCalendar.setTime(start);
        // The picker opens on the latest allowed date, which is the youngest permitted age.
        selectedCalendar.setTime(end);
        endCalendar.setTime(end);

        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(this, this::onBirthdaySelected)
                .setLabel("年", "月", "日", "", "", "")
                .setOutSideCancelable(true)
                .setRangDate(startCalendar, endCalendar) //设置起止日期
                //年月日时分秒的显示与否
                .setType(new boolean[]{true, true, true, false, false, false})
                .build();
        pvTime.setDate(selectedCalendar);
        pvTime.show();
    }

    /**
     * 生日选择回调
     *
     * @param date  日期
     * @param event 事件
     */
    private void onBirthdaySelected(Date date, View event) {
        // Setting the text fires the birthday textChanges stream, so the done button's state is
        // checked again.
        mTvBirthday.setText(DateUtils.format(date, "yyyy-MM-dd"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            // The avatar is not part of the combined check, so the button is enabled here when the
            // other two fields are already filled.
            if (!TextUtils.isEmpty(mEtNick.getText()) && !TextUtils.isEmpty(mTvBirthday.getText())) {
                mBtnDone.setEnabled(true);
            }
            // Only the first returned path is kept; get(0) throws if the result list is empty.
            avatarPath = Matisse.obtainPathResult(data).get(0);
            ImageLoader.with(mContext)
                    .load(new File(avatarPath))
                    .circleCrop()
                    .into(mAvatar);
        }
    }

    /**
     * 奖励弹窗
     */
    @Override
    public void showUser(UserBean userBean) {
        // Session values are stored before the dialog is shown, so either dialog button leaves the
        // user logged in; the one main screen (singleTask) then loads the user, as after a login.
        UserPreferences.saveSex(userBean.getSex());
        UserPreferences.saveUserId(userBean.getUserId());
        UserPreferences.saveUserToken(userBean.getUserToken());
        UserPreferences.saveIMId(userBean.getImId());
        UserPreferences.saveIMToken(userBean.getImToken());
        // Announces the successful login to RxBus subscribers after the session values are stored.
        RxBus.getInstance().post(new LoginEvent(true));
        // The dialog content depends on userBean.isMale(): image, title, title size, info text and
        // alignment differ between the two cases.
        rewardDialog = new AlertDialog.Builder(mContext).create();
        View content = LayoutInflater.from(mContext).inflate(R.layout.dialog_reward, null);
        ((ImageView) content.findViewById(R.id.iv_reward_img)).setImageResource(userBean.isMale() ? R.mipmap.ic_reward_img : R.mipmap.ic_reward_img_female);
        ((TextView) content.findViewById(R.id.tv_reward_title)).setText(userBean.isMale() ? "完善资料领礼包" : "领30钻石+白银VIP年卡");
        ((TextView) content.findViewById(R.id.tv_reward_title)).setTextSize(userBean.isMale() ? 24 : 22);
        ((TextView) content.findViewById(R.id.tv_reward_info)).setText(
                userBean.isMale()
                ? "若资料完善度达100%，可获得30钻石\n使用钻石与心仪的Ta畅聊不NG，送礼\n物，置顶自己的约会。"
                : "• 资料完善度达100%\n• 钻石可用于送礼予心仪的Ta\n• 畅聊白银VIP年卡，尊享超多特权"
        );
        ((TextView) content.findViewById(R.id.tv_reward_info)).setGravity(userBean.isMale() ? Gravity.CENTER : Gravity.START);
        ((TextView) content.findViewById(R.id.tv_reward_info)).setGravity(!userBean.isMale() ? Gravity.START : Gravity.CENTER);
        // Only the male layout gets a left padding of dpToPx(16) on its info text.
        if (userBean.isMale()) {
            ((TextView) content.findViewById(R.id.tv_reward_info)).setPadding(DisplayUtils.dpToPx(16.0F), 0, 0 ,0);
        }
        ((TextView) content.findViewById(R.id.tv_reward_button)).setText("马上去完善");
        // The complete-info button opens the profile editor and the close icon opens the main
        // screen; both dismiss the dialog and finish this activity.
        RxView.clicks(content.findViewById(R.id.tv_reward_button)).subscribe(this::onCompleteInfoClicked);
        RxView.clicks(content.findViewById(R.id.iv_reward_close)).subscribe(this::onRewardCloseClicked);

        rewardDialog.setView(content);
        rewardDialog.show();
        // getWindow is checked for null before its background is made transparent, so only the
        // inflated content is drawn.
        if (rewardDialog.getWindow() != null) {
            rewardDialog.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, R.color.transparent)));
        }
    }

    private void onCompleteInfoClicked(Object event) {
        startActivity(new Intent(mContext, ModifyInfoActivity.class));
        rewardDialog.dismiss();
        finish();
    }

    private void onRewardCloseClicked(Object event) {
        startActivity(new Intent(this, MainActivity.class));
        rewardDialog.dismiss();
        finish();
    }

    @Override
    protected void initInject() {
        // Injection supplies mPresenter, which onDoneClicked relies on.
        getActivityComponent().inject(this);
    }
}
