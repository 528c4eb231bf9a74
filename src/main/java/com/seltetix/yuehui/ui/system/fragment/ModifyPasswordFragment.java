/*
 * Password change screen: it shows the phone number given to newInstance, sends an SMS code on
 * request and submits the code with a new password through the presenter. Submit is enabled only
 * while both fields pass isInputValid. The get-code button stays disabled from the tap until a
 * 60-second timer ends. After a successful reset the host activity is finished.
 */
package com.seltetix.yuehui.ui.system.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseFragment;
import com.seltetix.yuehui.presenter.ResetPasswordPresenter;
import com.seltetix.yuehui.contract.ToggleContract;

import io.reactivex.Observable;

public class ModifyPasswordFragment extends BaseFragment<ResetPasswordPresenter> implements ToggleContract.View2 {
    @BindView(R.id.et_modify_password)
    EditText password;
    @BindView(R.id.et_modify_password_code)
    EditText code;
    @BindView(R.id.tv_modify_password_get)
    TextView button;
    @BindView(R.id.tv_modify_password_submit)
    TextView submit;
    @BindView(R.id.tv_modify_password_phone)
    TextView phone;
    /**
     * Counts down 60 seconds in 1-second ticks, showing the seconds left on the get-code button.
     * When it ends, the button is enabled again.
     */
    CountDownTimer codeTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        @SuppressLint("SetTextI18n")
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 59800 ms left shows as 59.
            button.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            button.setEnabled(true);
            button.setText("获取验证码");
        }
    };

    public static ModifyPasswordFragment newInstance(String phone) {
        Bundle args = new Bundle();
        args.putString("phone", phone);
        ModifyPasswordFragment fragment = new ModifyPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSmsCodeSent() {
        showError("验证码发送成功");
        // The button was disabled on tap, and the timer's onFinish enables it again.
        codeTimer.start();
    }

    @Override
    public void onPasswordReset() {
        showError("密码修改成功！");
        mActivity.finish();
    }

    @Override
    protected void initView() {
        // combineLatest waits for a value from each field. Because textChanges emits the current
        // text at once, submit's state is set as soon as this subscribes.
        Observable
                .combineLatest(RxTextView.textChanges(code), RxTextView.textChanges(password),
                        ModifyPasswordFragment::isInputValid)
                .subscribe(this::updateSubmitEnabled);
        phone.setText(getArguments().getString("phone"));
        RxView.clicks(button).subscribe(this::onGetCodeClick);
        RxView.clicks(submit).subscribe(this::onSubmitClick);
    }

    private static Boolean isInputValid(CharSequence code, CharSequence password) {
        // The code must be exactly 6 characters and the password 6 to 20. For example, a code of
        // length 5 fails whatever the password is.
        return code.length() == 6 && password.length() >= 6 && password.length() <= 20;
    }

    private void updateSubmitEnabled(Boolean enabled) {
        submit.setEnabled(enabled);
    }

    private void onGetCodeClick(Object o) {
        // Disabled before the request so that repeat taps can't ask for several codes.
        // onSmsCodeSent starts the timer.
        button.setEnabled(false);
        mPresenter.sendSmsCode();
    }

    private void onSubmitClick(Object o) {
        mPresenter.resetPassword(this.code.getText().toString(), password.getText().toString());
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_modify_password;
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (codeTimer != null) {
            codeTimer.cancel();
            // cancel alone doesn't run onFinish, so it is called here to reset the button's state
            // and text when the screen stops.
            codeTimer.onFinish();
        }
    }
}
