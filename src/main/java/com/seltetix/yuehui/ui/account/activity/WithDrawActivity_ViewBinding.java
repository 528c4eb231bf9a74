/*
 * Binds the withdrawal form's nine views into WithDrawActivity and nulls them in unbind: the name,
 * account, amount and code inputs, the balance text, the toolbar, and the all, submit and get-code
 * texts.
 */
package com.seltetix.yuehui.ui.account.activity;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.widget.CenterTitleToolbar;

public class WithDrawActivity_ViewBinding<T extends WithDrawActivity> implements Unbinder {
  protected T target;

  /**
   * Throws an IllegalStateException naming the field if any id is missing from source or belongs
   * to a view of another class.
   */
  public WithDrawActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar_withdraw, "field 'toolbar'", CenterTitleToolbar.class);
    target.etName = finder.findRequiredViewAsType(source, R.id.et_withdraw_name, "field 'etName'", EditText.class);
    target.etAccount = finder.findRequiredViewAsType(source, R.id.et_withdraw_account, "field 'etAccount'", EditText.class);
    target.etMoney = finder.findRequiredViewAsType(source, R.id.et_withdraw_money, "field 'etMoney'", EditText.class);
    target.tvOverage = finder.findRequiredViewAsType(source, R.id.tv_withdraw_overage, "field 'tvOverage'", TextView.class);
    target.all = finder.findRequiredViewAsType(source, R.id.tv_withdraw_all, "field 'all'", TextView.class);
    target.submit = finder.findRequiredViewAsType(source, R.id.tv_withdraw_submit, "field 'submit'", TextView.class);
    target.etCode = finder.findRequiredViewAsType(source, R.id.et_withdraw_code, "field 'etCode'", EditText.class);
    target.getCode = finder.findRequiredViewAsType(source, R.id.tv_withdraw_get_code, "field 'getCode'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here; target is set to null only after every field has been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.etName = null;
    target.etAccount = null;
    target.etMoney = null;
    target.tvOverage = null;
    target.all = null;
    target.submit = null;
    target.etCode = null;
    target.getCode = null;

    this.target = null;
  }
}
