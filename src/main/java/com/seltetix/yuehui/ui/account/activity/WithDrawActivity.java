/*
 * Lets the user withdraw balance with a name, an account, a whole-number amount and an SMS code.
 * loadFetchAccount's reply, showWithdraw, fills in the saved account and sets balance, minWithdraw
 * and feeRate. Until that reply arrives, the defaults of 0 and 100 apply. The submit button is
 * enabled only while all four fields pass isFormValid. The code button is enabled only while the
 * amount parses as an integer no larger than the balance. A code request starts a 60-second
 * countdown, and submit sends the four raw strings to the presenter. The page closes once
 * onWithdrawDone reports success.
 */
package com.seltetix.yuehui.ui.account.activity;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseActivity;
import com.seltetix.yuehui.contract.WithdrawContract;
import com.seltetix.yuehui.model.bean.money.WithdrawBean;
import com.seltetix.yuehui.presenter.WithdrawPresenter;
import com.seltetix.yuehui.widget.CenterTitleToolbar;

import io.reactivex.Observable;

import java.math.BigDecimal;

public class WithDrawActivity extends BaseActivity<WithdrawPresenter> implements WithdrawContract.View2 {

    @BindView(R.id.toolbar_withdraw) CenterTitleToolbar toolbar;
    @BindView(R.id.et_withdraw_name) EditText etName;
    @BindView(R.id.et_withdraw_account) EditText etAccount;
    @BindView(R.id.et_withdraw_money) EditText etMoney;
    @BindView(R.id.et_withdraw_code) EditText etCode;
    @BindView(R.id.tv_withdraw_all) TextView all;
    @BindView(R.id.tv_withdraw_submit) TextView submit;
    @BindView(R.id.tv_withdraw_get_code) TextView getCode;
    @BindView(R.id.tv_withdraw_overage) TextView tvOverage;
    /**
     * The defaults hold until showWithdraw runs. With them, the All and Get Code buttons show the
     * minimum-amount error.
     */
    private double balance =0.00;
    private double feeRate =0.00;
    private double minWithdraw = 100.00;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_widthdraw;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        setStatusBar(R.color.colorPageBg,true);
        // combineLatest emits only after each field has emitted once. RxBinding's textChanges
        // emits the current text when it is subscribed, so the submit state is set right away.
        Observable
                .combineLatest(
                        RxTextView.textChanges(etName),
                        RxTextView.textChanges(etAccount),
                        RxTextView.textChanges(etMoney),
                        RxTextView.textChanges(etCode),
                        (CharSequence name, CharSequence account, CharSequence money, CharSequence code) -> {
                            return isFormValid(name,account,money,code);
                        })
                .subscribe(valid -> setSubmitEnabled(valid));
        toolbar.setNavigationOnClickListener(this::onBackClick);
        RxView.clicks(all).subscribe(this::onAllClick);
        RxView.clicks(getCode).subscribe(this::onGetCodeClick);
        RxTextView.textChanges(etMoney).subscribe(this::onMoneyChanged);
        RxView.clicks(submit).subscribe(this::onSubmitClick);
        mPresenter.loadFetchAccount();
    }

    /**
     * The code must have exactly 6 characters, so "12345" fails. The other fields only need to be
     * non-empty.
     */
    private static Boolean isFormValid(CharSequence name, CharSequence account, CharSequence money, CharSequence code) {
        return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(account) && !TextUtils.isEmpty(money) && code.length() == 6;
    }

    /**
     * RxView.enabled returns a Consumer, and accepting the flag sets the button's enabled state.
     */
    private void setSubmitEnabled(Boolean valid) throws Exception {
        RxView.enabled(submit).accept(valid);
    }

    private void onBackClick(View view) {
        finish();
    }


    private void onAllClick(Object aVoid) {
        // A balance equal to the minimum is accepted. The amount is
        // filled in whole yuan: balance 123.75 fills "123".
        if(balance>=minWithdraw){
            etMoney.setText(String.valueOf((int)Math.floor(balance)));
        }else{
            showError("最低提现金额为：" + minWithdraw + "元");
        }
    }

    /**
     * This checks the balance against the minimum, not the amount typed. The countdown starts
     * before the SMS request, whatever its outcome.
     */
    private void onGetCodeClick(Object aVoid) {
        if(balance>=minWithdraw){
            countDownTimer.start();
            mPresenter.requestSmsCode();
        }else{
            showError("最低提现金额为：" + minWithdraw + "元");
        }
    }

    //倒计时
    private CountDownTimer countDownTimer = new CountDownTimer(60*1000, 1000) {
        // Each tick shows the whole seconds left, for example 59000 ms shows "59秒". The button
        // stays unclickable until onFinish restores its label.
        @SuppressLint("DefaultLocale")
        @Override
        public void onTick(long millisUntilFinished) {
            getCode.setText(String.format("%d秒", millisUntilFinished / 1000));
            getCode.setClickable(false);
        }
        @Override
        public void onFinish() {
            getCode.setText("发送验证码");
            getCode.setClickable(true);
        }
    };

    /**
     * This re-reads etMoney instead of using the emitted text. The minimum amount is not checked
     * here.
     */
    private void onMoneyChanged(CharSequence money) {
        if(TextUtils.isEmpty(money)){
            tvOverage.setText(String.format("可用余额：%s元",balance));
        }else{
            // Input such as "12.5" or a value beyond int range disables the code button.
            int money1;
            try {
                money1 = Integer.valueOf(etMoney.getText().toString().trim());
            } catch (NumberFormatException e) {
                getCode.setEnabled(false);
                return;
            }
            // For example, feeRate 0.01 and an amount of 200 give "额外扣除￥2.00手续费(费率1.0%)", because
            // %s prints the double feeRate*100 as 1.0.
            tvOverage.setText(String.format("额外扣除￥%.2f手续费(费率%s%%)",feeRate*money1,feeRate*100));
            // With a balance of 150.5, an amount of 151 disables the code button, while 150
            // enables it.
            if(money1 >balance){
                showError(String.format("可用余额：%s元",balance));
                getCode.setEnabled(false);
            }else{
                getCode.setEnabled(true);
            }
        }
    }


    /**
     * The four texts are sent untrimmed. The amount string is not parsed here.
     */
    private void onSubmitClick(Object aVoid) {
        mPresenter.requestWithdraw(
                etName.getText().toString(),
                etAccount.getText().toString(),
                etMoney.getText().toString(),
                etCode.getText().toString()
        );
    }

    @Override
    public void showWithdraw(WithdrawBean bean) {
        // A saved name or account is filled in and made non-focusable, so the user cannot edit it.
        if(!TextUtils.isEmpty(bean.getAccount().getName())){
            etName.setText(bean.getAccount().getName());
            etName.setFocusable(false);
        }
        if(!TextUtils.isEmpty(bean.getAccount().getId())){
            etAccount.setText(bean.getAccount().getId());
            etAccount.setFocusable(false);
        }
        // If the balance is below the minimum, the amount field is disabled, so no amount can be
        // entered.
        if(bean.getActivityMoney()<bean.getMinFetch()){
            showError("最低提现金额"+bean.getMinFetch()+"元，当前余额为:"+bean.getActivityMoney());
            etMoney.setEnabled(false);
        }else{
            etMoney.setEnabled(true);
        }
        etMoney.setHint("输入提现金额≥"+bean.getMinFetch()+"(整数)");
        // The balance is shown truncated, not rounded, to two decimals, so 123.456 shows as
        // "123.45".
        tvOverage.setText(String.format("可用余额：%s元", BigDecimal.valueOf(bean.getActivityMoney()).setScale(2,BigDecimal.ROUND_DOWN).toString()));
        // The state is stored last. Later checks in onAllClick, onGetCodeClick and onMoneyChanged
        // use these server values.
        balance = bean.getActivityMoney();
        minWithdraw = bean.getMinFetch();
        feeRate = bean.getFetchRate();
    }

    @Override
    public void onSmsCodeSent() {
        showError("验证码已发送");
    }

    @Override
    public void onWithdrawDone() {
        showError("提现申请已提交，请耐心等待");
        finish();
    }

    /**
     * The timer is cancelled so that its ticks stop updating getCode after the page is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
