/*
 * Binds a phone number to the account in two presenter steps. sendCode checks the number and asks
 * for an SMS code. On success, onSmsCodeSent locks the number, starts a 60-second countdown on the
 * get-code button and swaps Next for Submit. onSubmitClick then sends the typed code, and
 * onMobileBound closes the page. The smsPending flag links a pending request to showError, and
 * that is how the presenter's failures re-enable the get-code button.
 */
package com.seltetix.yuehui.ui.system.activity;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseActivity;
import com.seltetix.yuehui.model.preferences.SystemPreferences;
import com.seltetix.yuehui.presenter.MobileBindPresenter;
import com.seltetix.yuehui.presenter.contract.action.ActionView;
import com.seltetix.yuehui.widget.CenterTitleToolbar;

/**
 * 绑定手机: the phone number and Next send the SMS code; then the code and Submit bind the phone.
 */
public class BindPhoneActivity extends BaseActivity<MobileBindPresenter> implements ActionView {

    @BindView(R.id.toolbar_bind_phone)
    CenterTitleToolbar toolbar;
    @BindView(R.id.tv_bind_phone_tip)
    TextView tip;
    @BindView(R.id.et_bind_phone_phone)
    EditText inputPhone;
    @BindView(R.id.et_bind_phone_code)
    EditText inputCode;
    @BindView(R.id.tv_bind_phone_get)
    TextView getCode;
    @BindView(R.id.tv_bind_phone_next)
    TextView next;
    @BindView(R.id.tv_bind_phone_submit)
    TextView submit;

    /**
     * Set while a code request is out, so that a failed request gives the get-code button back.
     */
    private boolean smsPending;

    /**
     * Counts down 60 seconds in one-second ticks; showError also calls onFinish directly to reset
     * the button without waiting.
     */
    CountDownTimer codeTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        @SuppressLint("SetTextI18n")
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, truncated, so 59999 ms shows "59秒".
            getCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            getCode.setEnabled(true);
            getCode.setText("获取验证码");
        }
    };

    @Override
    protected int initLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        setStatusBar(R.color.colorPageBg, true);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setTitle("绑定手机");
        toolbar.setNavigationOnClickListener(v -> finish());
        tip.setText("请输入要绑定的手机号");

        // Next and get-code share sendCode, so a resend after the countdown gets the same checks.
        RxView.clicks(next).subscribe(o -> sendCode());
        RxView.clicks(getCode).subscribe(o -> sendCode());
        RxView.clicks(submit).subscribe(o -> onSubmitClick());
    }

    private void sendCode() {
        String phone = inputPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showError("请输入手机号");
        } else if (!phone.matches(SystemPreferences.getPhoneRegex())) {
            showError("手机号格式不正确");
        } else {
            // Disabled before the request goes out; it comes back only through onFinish, either
            // when the countdown ends or when the request fails.
            getCode.setEnabled(false);
            smsPending = true;
            mPresenter.sendSmsCode(phone);
        }
    }

    private void onSubmitClick() {
        String code = inputCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showError("请输入验证码");
            return;
        }
        mPresenter.bindMobile(code);
    }

    @Override
    public void onSmsCodeSent() {
        // Cleared before showError below; otherwise the success toast would count as a failure and
        // reset the button while the countdown runs.
        smsPending = false;
        showError("验证码发送成功");
        codeTimer.start();
        tip.setText("验证码已发送至" + inputPhone.getText().toString().trim());
        inputPhone.setEnabled(false);
        next.setVisibility(View.GONE);
        submit.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMobileBound() {
        showError("手机号绑定成功");
        finish();
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        // Only the first error after a request resets the button, because the flag is cleared
        // here.
        if (smsPending) {
            smsPending = false;
            codeTimer.onFinish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from touching the views after the activity is destroyed.
        codeTimer.cancel();
        super.onDestroy();
    }
}
