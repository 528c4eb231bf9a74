/*
 * Gives ButterKnife a ModifyInfoActivity_ViewBinding for the target and source, returned as the
 * Unbinder that later releases the views.
 */
package com.seltetix.yuehui.ui.userinfo.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ModifyInfoActivity_ViewBinder implements ViewBinder<ModifyInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, ModifyInfoActivity target, Object source) {
    return new ModifyInfoActivity_ViewBinding<>(target, finder, source);
  }
}
