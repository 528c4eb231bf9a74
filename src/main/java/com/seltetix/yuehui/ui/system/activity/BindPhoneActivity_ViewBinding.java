/*
 * Binds seven views of the phone-binding screen onto BindPhoneActivity's fields: the toolbar, the
 * tip text, the phone and code inputs, and the getCode, next and submit views.
 * BindPhoneActivity_ViewBinder.bind creates it and returns it as the Unbinder. unbind nulls the
 * same seven fields and the target, so it can run once per binding.
 */
package com.seltetix.yuehui.ui.system.activity;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.widget.CenterTitleToolbar;

public class BindPhoneActivity_ViewBinding<T extends BindPhoneActivity> implements Unbinder {
  protected T target;

  public BindPhoneActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Every lookup is required, so a source missing one of these ids stops binding at that line,
    // and the fields after it stay unset.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar_bind_phone, "field 'toolbar'", CenterTitleToolbar.class);
    target.tip = finder.findRequiredViewAsType(source, R.id.tv_bind_phone_tip, "field 'tip'", TextView.class);
    target.inputPhone = finder.findRequiredViewAsType(source, R.id.et_bind_phone_phone, "field 'inputPhone'", EditText.class);
    target.inputCode = finder.findRequiredViewAsType(source, R.id.et_bind_phone_code, "field 'inputCode'", EditText.class);
    target.getCode = finder.findRequiredViewAsType(source, R.id.tv_bind_phone_get, "field 'getCode'", TextView.class);
    target.next = finder.findRequiredViewAsType(source, R.id.tv_bind_phone_next, "field 'next'", TextView.class);
    target.submit = finder.findRequiredViewAsType(source, R.id.tv_bind_phone_submit, "field 'submit'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tip = null;
    target.inputPhone = null;
    target.inputCode = null;
    target.getCode = null;
    target.next = null;
    target.submit = null;

    this.target = null;
  }
}
