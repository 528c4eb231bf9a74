/*
 * Gives ButterKnife a ModifyBackgroundActivity_ViewBinding for the target and source, returned as
 * the Unbinder that later releases the views.
 */
package com.seltetix.yuehui.ui.userinfo.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ModifyBackgroundActivity_ViewBinder implements ViewBinder<ModifyBackgroundActivity> {
  @Override
  public Unbinder bind(Finder finder, ModifyBackgroundActivity target, Object source) {
    return new ModifyBackgroundActivity_ViewBinding<>(target, finder, source);
  }
}
