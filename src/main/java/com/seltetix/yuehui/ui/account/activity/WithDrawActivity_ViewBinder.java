/*
 * Butter Knife binder that returns a new WithDrawActivity_ViewBinding for the target, finder and
 * source as its Unbinder.
 */
package com.seltetix.yuehui.ui.account.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WithDrawActivity_ViewBinder implements ViewBinder<WithDrawActivity> {
  @Override
  public Unbinder bind(Finder finder, WithDrawActivity target, Object source) {
    return new WithDrawActivity_ViewBinding<>(target, finder, source);
  }
}
