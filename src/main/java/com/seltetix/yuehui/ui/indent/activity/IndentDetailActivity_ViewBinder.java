/*
 * Butter Knife view binder that binds IndentDetailActivity's annotated views by creating its
 * matching ViewBinding class.
 */
package com.seltetix.yuehui.ui.indent.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("ALL")
public final class IndentDetailActivity_ViewBinder implements ViewBinder<IndentDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, IndentDetailActivity target, Object source) {
    // The returned ViewBinding also serves as the Unbinder that releases those view references.
    return new IndentDetailActivity_ViewBinding<>(target, finder, source);
  }
}
