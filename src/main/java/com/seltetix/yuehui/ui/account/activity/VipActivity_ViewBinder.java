/*
 * Butter Knife binder that returns a new VipActivity_ViewBinding for the target, finder and source
 * as its Unbinder.
 */
package com.seltetix.yuehui.ui.account.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VipActivity_ViewBinder implements ViewBinder<VipActivity> {
  @Override
  public Unbinder bind(Finder finder, VipActivity target, Object source) {
    return new VipActivity_ViewBinding<>(target, finder, source);
  }
}
