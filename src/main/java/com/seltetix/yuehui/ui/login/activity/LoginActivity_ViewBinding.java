/*
 * Assigns LoginActivity's twenty-five @BindView fields from the login layout, and unbind nulls
 * them. This binding supplies the three panels that showPanel switches between and every control
 * wired in initEventAndData, apart from the register link, which the activity looks up with
 * findViewById. LoginActivity_ViewBinder creates this binding and returns it as the Unbinder.
 */
package com.seltetix.yuehui.ui.login.activity;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; while it is set, the activity's fields point at live
   * views.
   */
  protected T target;

  /**
   * An absent id or a view of the wrong class throws an IllegalStateException that names the
   * field, so a layout that drops any of these views fails when the screen is bound, not later on
   * a click.
   */
  public LoginActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mClose = finder.findRequiredViewAsType(source, R.id.iv_login_close, "field 'mClose'", ImageView.class);
    target.bg = finder.findRequiredViewAsType(source, R.id.bg, "field 'bg'", RelativeLayout.class);
    // The three panel containers are bound as LinearLayout; showPanel compares its argument
    // against these exact references to choose the visible panel, so each must be a distinct view.
    target.mFirstView = finder.findRequiredViewAsType(source, R.id.ll_login_first, "field 'mFirstView'", LinearLayout.class);
    target.mFirstLayout = finder.findRequiredViewAsType(source, R.id.til_login_first, "field 'mFirstLayout'", TextInputLayout.class);
    target.mEditMobile = finder.findRequiredViewAsType(source, R.id.et_login_mobile, "field 'mEditMobile'", TextInputEditText.class);
    target.mCheckBox = finder.findRequiredViewAsType(source, R.id.cb_login_protocol, "field 'mCheckBox'", CheckBox.class);
    target.mNext = finder.findRequiredViewAsType(source, R.id.btn_login_next, "field 'mNext'", Button.class);
    target.mLoginView = finder.findRequiredViewAsType(source, R.id.ll_login, "field 'mLoginView'", LinearLayout.class);
    target.mLoginBack = finder.findRequiredViewAsType(source, R.id.iv_login_back, "field 'mLoginBack'", ImageView.class);
    target.mLoginMobile = finder.findRequiredViewAsType(source, R.id.tv_login_mobile, "field 'mLoginMobile'", TextView.class);
    target.mEtLoginPassword = finder.findRequiredViewAsType(source, R.id.et_login_password, "field 'mEtLoginPassword'", TextInputEditText.class);
    target.mLoginForgot = finder.findRequiredViewAsType(source, R.id.tv_login_forgot, "field 'mLoginForgot'", TextView.class);
    target.mBtnLogin = finder.findRequiredViewAsType(source, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    target.mRegisterView = finder.findRequiredViewAsType(source, R.id.ll_register, "field 'mRegisterView'", LinearLayout.class);
    target.mRegisterBack = finder.findRequiredViewAsType(source, R.id.iv_register_back, "field 'mRegisterBack'", ImageView.class);
    target.mRegisterMobile = finder.findRequiredViewAsType(source, R.id.tv_register_mobile, "field 'mRegisterMobile'", TextView.class);
    // The layout wrapping the code input is bound here even though the activity reads the code
    // from mEtRegisterCode only.
    target.mTilRegisterCode = finder.findRequiredViewAsType(source, R.id.til_register_code, "field 'mTilRegisterCode'", TextInputLayout.class);
    target.mEtRegisterCode = finder.findRequiredViewAsType(source, R.id.et_register_code, "field 'mEtRegisterCode'", TextInputEditText.class);
    // codeTimer writes its countdown into this view and onFinish re-enables it, so it has to stay
    // bound while the timer can still tick.
    target.mTvGetSms = finder.findRequiredViewAsType(source, R.id.tv_get_sms, "field 'mTvGetSms'", TextView.class);
    target.mEtRegisterPassword = finder.findRequiredViewAsType(source, R.id.et_register_password, "field 'mEtRegisterPassword'", TextInputEditText.class);
    // showCodePanel changes this layout's hint between the registration and reset modes.
    target.mTilRegisterPassword = finder.findRequiredViewAsType(source, R.id.til_register_password, "field 'mTilRegisterPassword'", TextInputLayout.class);
    target.mBtnRegister = finder.findRequiredViewAsType(source, R.id.btn_register, "field 'mBtnRegister'", Button.class);
    target.mTvRegisterProtocol = finder.findRequiredViewAsType(source, R.id.tv_register_protocol, "field 'mTvRegisterProtocol'", TextView.class);
    target.mQQ = finder.findRequiredViewAsType(source, R.id.iv_login_qq, "field 'mQQ'", ImageView.class);
    target.mWechat = finder.findRequiredViewAsType(source, R.id.iv_login_wechat, "field 'mWechat'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mClose = null;
    target.bg = null;
    target.mFirstView = null;
    target.mFirstLayout = null;
    target.mEditMobile = null;
    target.mCheckBox = null;
    target.mNext = null;
    target.mLoginView = null;
    target.mLoginBack = null;
    target.mLoginMobile = null;
    target.mEtLoginPassword = null;
    target.mLoginForgot = null;
    target.mBtnLogin = null;
    target.mRegisterView = null;
    target.mRegisterBack = null;
    target.mRegisterMobile = null;
    target.mTilRegisterCode = null;
    target.mEtRegisterCode = null;
    target.mTvGetSms = null;
    target.mEtRegisterPassword = null;
    target.mTilRegisterPassword = null;
    target.mBtnRegister = null;
    target.mTvRegisterProtocol = null;
    target.mQQ = null;
    target.mWechat = null;

    // Cleared only after every field, so the null check above reliably catches any later call.
    this.target = null;
  }
}
