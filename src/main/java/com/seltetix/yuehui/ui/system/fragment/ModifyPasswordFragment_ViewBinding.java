/*
 * Binds ModifyPasswordFragment's phone label, code input, get-code button, new-password input and
 * submit button by id. unbind nulls those five fields and its target, and a second unbind throws.
 */
package com.seltetix.yuehui.ui.system.fragment;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;

public class ModifyPasswordFragment_ViewBinding<T extends ModifyPasswordFragment> implements Unbinder {
  protected T target;

  public ModifyPasswordFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // phone is bound as a TextView, while code and password are bound as EditText, so only those
    // two ids must resolve to EditText views.
    target.phone = finder.findRequiredViewAsType(source, R.id.tv_modify_password_phone, "field 'phone'", TextView.class);
    target.code = finder.findRequiredViewAsType(source, R.id.et_modify_password_code, "field 'code'", EditText.class);
    // The field named button holds the view with id tv_modify_password_get, which is separate from
    // submit.
    target.button = finder.findRequiredViewAsType(source, R.id.tv_modify_password_get, "field 'button'", TextView.class);
    target.password = finder.findRequiredViewAsType(source, R.id.et_modify_password, "field 'password'", EditText.class);
    target.submit = finder.findRequiredViewAsType(source, R.id.tv_modify_password_submit, "field 'submit'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phone = null;
    target.code = null;
    target.button = null;
    target.password = null;
    target.submit = null;

    this.target = null;
  }
}
