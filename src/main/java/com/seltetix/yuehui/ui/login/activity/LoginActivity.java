/*
 * Runs the sign-in flow in one layout with three panels, and showPanel keeps exactly one of them
 * visible. The first panel checks the mobile number and carries it to the password panel and to
 * the SMS code + password panel. The code panel serves both registration and password reset,
 * according to smsType. Actions go to LoginPresenter, which answers through the view callbacks
 * showSmsCodeSent, showError, showLoginUser and startInitInfo. smsPending and codeTimer share
 * control of the get-code button. QQ and WeChat sign-in run through UMShareAPI OAuth, and the
 * result arrives back in this activity's UMAuthListener methods.
 */
package com.seltetix.yuehui.ui.login.activity;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseActivity;
import com.seltetix.yuehui.common.rx.RxBus;
import com.seltetix.yuehui.model.bean.user.UserBean;
import com.seltetix.yuehui.model.event.LoginEvent;
import com.seltetix.yuehui.model.preferences.SystemPreferences;
import com.seltetix.yuehui.presenter.LoginPresenter;
import com.seltetix.yuehui.presenter.contract.LoginContract;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 登录注册：手机号 → 密码登录，或验证码 + 密码注册 / 找回密码；QQ、微信登录
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View, UMAuthListener {

    /**
     * SMS code types of the login screen: registration and forgotten password.
     */
    private static final String SMS_TYPE_REGISTER = "1";
    private static final String SMS_TYPE_FIND_PASSWORD = "2";

    @BindView(R.id.iv_login_close)
    ImageView mClose;
    @BindView(R.id.bg)
    RelativeLayout bg;
    @BindView(R.id.ll_login_first)
    LinearLayout mFirstView;
    @BindView(R.id.til_login_first)
    TextInputLayout mFirstLayout;
    @BindView(R.id.et_login_mobile)
    TextInputEditText mEditMobile;
    @BindView(R.id.cb_login_protocol)
    CheckBox mCheckBox;
    @BindView(R.id.btn_login_next)
    Button mNext;
    @BindView(R.id.ll_login)
    LinearLayout mLoginView;
    @BindView(R.id.iv_login_back)
    ImageView mLoginBack;
    @BindView(R.id.tv_login_mobile)
    TextView mLoginMobile;
    @BindView(R.id.et_login_password)
    TextInputEditText mEtLoginPassword;
    @BindView(R.id.tv_login_forgot)
    TextView mLoginForgot;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.ll_register)
    LinearLayout mRegisterView;
    @BindView(R.id.iv_register_back)
    ImageView mRegisterBack;
    @BindView(R.id.tv_register_mobile)
    TextView mRegisterMobile;
    @BindView(R.id.til_register_code)
    TextInputLayout mTilRegisterCode;
    @BindView(R.id.et_register_code)
    TextInputEditText mEtRegisterCode;
    @BindView(R.id.tv_get_sms)
    TextView mTvGetSms;
    @BindView(R.id.et_register_password)
    TextInputEditText mEtRegisterPassword;
    @BindView(R.id.til_register_password)
    TextInputLayout mTilRegisterPassword;
    @BindView(R.id.btn_register)
    Button mBtnRegister;
    @BindView(R.id.tv_register_protocol)
    TextView mTvRegisterProtocol;
    @BindView(R.id.iv_login_qq)
    ImageView mQQ;
    @BindView(R.id.iv_login_wechat)
    ImageView mWechat;

    /**
     * Set only by onNextClick once the number passes all three checks; login and sendSmsCode read
     * it from here.
     */
    private String mobile;
    /**
     * The SMS code + password panel serves registration and the forgotten password alike; this is
     * the SMS type of the one it shows.
     */
    private String smsType = SMS_TYPE_REGISTER;
    /**
     * Set while a code request is out, so that a failed request gives the get-code button back.
     */
    private boolean smsPending;

    /**
     * Counts down 60 seconds in one-second ticks and writes the whole seconds left into the
     * get-code view; for example, 42500 ms left shows 42秒. onFinish re-enables the view and
     * restores its label, and showError also calls onFinish directly to end the wait early.
     */
    CountDownTimer codeTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        @SuppressLint("SetTextI18n")
        public void onTick(long millisUntilFinished) {
            mTvGetSms.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            mTvGetSms.setEnabled(true);
            mTvGetSms.setText("获取验证码");
        }
    };

    @Override
    protected int initLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        RxView.clicks(mClose).subscribe(o -> finish());
        RxView.clicks(mNext).subscribe(o -> onNextClick());
        RxView.clicks(mLoginBack).subscribe(o -> showPanel(mFirstView));
        RxView.clicks(mRegisterBack).subscribe(o -> showPanel(mFirstView));
        RxView.clicks(mBtnLogin).subscribe(o -> onLoginClick());
        RxView.clicks(mLoginForgot).subscribe(o -> showCodePanel(SMS_TYPE_FIND_PASSWORD));
        // The register link has no @BindView field, so it is looked up here with findViewById.
        RxView.clicks(findViewById(R.id.tv_login_register)).subscribe(o -> showCodePanel(SMS_TYPE_REGISTER));
        RxView.clicks(mTvGetSms).subscribe(o -> onGetSmsClick());
        RxView.clicks(mBtnRegister).subscribe(o -> onRegisterClick());
        // The OAuth result comes back through this activity's onComplete, onError or onCancel,
        // because the activity is passed as the listener.
        RxView.clicks(mQQ).subscribe(o -> UMShareAPI.get(mContext).doOauthVerify(this, SHARE_MEDIA.QQ, this));
        RxView.clicks(mWechat).subscribe(o -> UMShareAPI.get(mContext).doOauthVerify(this, SHARE_MEDIA.WEIXIN, this));
    }

    /**
     * The checks run in order: empty, then the phone pattern from SystemPreferences, then the
     * agreement box. Only the first failure is shown, and the number is trimmed before the checks
     * and stored trimmed.
     */
    private void onNextClick() {
        String input = mEditMobile.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            showError("请输入手机号");
        } else if (!input.matches(SystemPreferences.getPhoneRegex())) {
            showError("手机号格式不正确");
        } else if (!mCheckBox.isChecked()) {
            showError("请阅读并同意用户协议");
        } else {
            mobile = input;
            mLoginMobile.setText(mobile);
            mRegisterMobile.setText(mobile);
            showPanel(mLoginView);
        }
    }

    /**
     * Exactly one of the three panels is visible after each call; passing any other view hides all
     * three.
     */
    private void showPanel(View panel) {
        mFirstView.setVisibility(panel == mFirstView ? View.VISIBLE : View.GONE);
        mLoginView.setVisibility(panel == mLoginView ? View.VISIBLE : View.GONE);
        mRegisterView.setVisibility(panel == mRegisterView ? View.VISIBLE : View.GONE);
    }

    /**
     * The type sets the mode before the panel appears; for example, forgot-password gives smsType
     * "2", a button that reads 重置密码并登录 and the hint 新密码.
     */
    private void showCodePanel(String type) {
        smsType = type;
        mBtnRegister.setText(SMS_TYPE_REGISTER.equals(type) ? "注册" : "重置密码并登录");
        mTilRegisterPassword.setHint(SMS_TYPE_REGISTER.equals(type) ? "设置密码" : "新密码");
        showPanel(mRegisterView);
    }

    /**
     * Only emptiness is checked; the password is sent untrimmed, together with the number captured
     * by onNextClick.
     */
    private void onLoginClick() {
        String password = mEtLoginPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            showError("请输入密码");
            return;
        }
        mPresenter.login(mobile, password);
    }

    /**
     * The button is disabled before the request, so repeated taps cannot send twice. smsPending
     * marks the request as out, so that if it fails, showError gives the button back.
     */
    private void onGetSmsClick() {
        mTvGetSms.setEnabled(false);
        smsPending = true;
        mPresenter.sendSmsCode(mobile, smsType);
    }

    /**
     * The code must be exactly 6 characters after trimming, and the password 6 to 20 characters as
     * typed; for example, a 5-character code or a 21-character password stops here. smsType then
     * chooses between register and modifyPassword.
     */
    private void onRegisterClick() {
        String code = mEtRegisterCode.getText().toString().trim();
        String password = mEtRegisterPassword.getText().toString();
        if (code.length() != 6) {
            showError("请输入6位验证码");
        } else if (password.length() < 6 || password.length() > 20) {
            showError("密码长度为6-20位");
        } else if (SMS_TYPE_REGISTER.equals(smsType)) {
            mPresenter.register(code, password);
        } else {
            mPresenter.modifyPassword(code, password);
        }
    }

    @Override
    public void showSmsCodeSent(String type) {
        // Cleared before the toast below, because that toast goes through showError, which would
        // otherwise take it for a failed send and re-enable the button while the countdown runs.
        smsPending = false;
        showError("验证码发送成功");
        codeTimer.start();
    }

    /**
     * A failed send gives the get-code button back at once.
     */
    @Override
    public void showError(String msg) {
        super.showError(msg);
        if (smsPending) {
            smsPending = false;
            codeTimer.onFinish();
        }
    }

    @Override
    public void showLoginUser(UserBean user) {
        // Posts LoginEvent(true) on the app-wide RxBus so that subscribers elsewhere can react to
        // the sign-in, then closes this screen.
        RxBus.getInstance().post(new LoginEvent(true));
        finish();
    }

    /**
     * A new account (code 352, ids already saved) fills in its profile instead of coming back here.
     */
    @Override
    public void startInitInfo() {
        // The base class's handling runs first; finish then removes this screen, so pressing back
        // on the next screen does not return here.
        super.startInitInfo();
        finish();
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    /**
     * WeChat signs in as type "1", QQ as "2".
     */
    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        mPresenter.loginByThirdParty(share_media == SHARE_MEDIA.QQ ? "2" : "1", map);
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        // The same showError path as presenter errors is used, so a failed authorization is shown
        // like any other message.
        showError("授权失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        showError("已取消授权");
    }

    /**
     * Back from the password or code panel returns to the mobile number.
     */
    @Override
    public void onBackPressedSupport() {
        if (mFirstView.getVisibility() != View.VISIBLE) {
            showPanel(mFirstView);
        } else {
            super.onBackPressedSupport();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled so that no tick or finish callback writes to mTvGetSms after the screen is
        // destroyed; the UMShareAPI instance for this context is released before the base class's
        // teardown.
        codeTimer.cancel();
        UMShareAPI.get(mContext).release();
        super.onDestroy();
    }
}
