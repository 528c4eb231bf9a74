/*
 * Butter Knife view binder that binds MyIndentActivity's annotated views by creating its matching
 * ViewBinding class.
 */
package com.seltetix.yuehui.ui.indent.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("ALL")
public final class MyIndentActivity_ViewBinder implements ViewBinder<MyIndentActivity> {
  @Override
  public Unbinder bind(Finder finder, MyIndentActivity target, Object source) {
    // The returned ViewBinding also serves as the Unbinder that releases those bindings.
    return new MyIndentActivity_ViewBinding<>(target, finder, source);
  }
}
