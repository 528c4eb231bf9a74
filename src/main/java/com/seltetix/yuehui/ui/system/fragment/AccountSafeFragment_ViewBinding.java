/*
 * Binds AboutUsFragment's four TextView rows (bindPhone, bindWX, bindQQ, modifyPassword) by id in
 * the constructor. unbind nulls all four fields and the target, so it is valid only once per
 * binding.
 */
package com.seltetix.yuehui.ui.system.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;

public class AccountSafeFragment_ViewBinding<T extends AccountSafeFragment> implements Unbinder {
  protected T target;

  public AccountSafeFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // All four are TextView lookups, so each id may point at a TextView or one of its subclasses
    // but at nothing else.
    target.bindPhone = finder.findRequiredViewAsType(source, R.id.tv_account_safe_bind_phone, "field 'bindPhone'", TextView.class);
    target.bindWX = finder.findRequiredViewAsType(source, R.id.tv_account_safe_bind_wx, "field 'bindWX'", TextView.class);
    target.bindQQ = finder.findRequiredViewAsType(source, R.id.tv_account_safe_bind_qq, "field 'bindQQ'", TextView.class);
    target.modifyPassword = finder.findRequiredViewAsType(source, R.id.tv_account_safe_modify_password, "field 'modifyPassword'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bindPhone = null;
    target.bindWX = null;
    target.bindQQ = null;
    target.modifyPassword = null;

    this.target = null;
  }
}
