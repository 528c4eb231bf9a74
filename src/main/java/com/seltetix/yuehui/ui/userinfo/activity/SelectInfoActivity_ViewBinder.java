/*
 * Gives ButterKnife a SelectInfoActivity_ViewBinding for the target and source, returned as the
 * Unbinder that later releases the views.
 */
package com.seltetix.yuehui.ui.userinfo.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectInfoActivity_ViewBinder implements ViewBinder<SelectInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, SelectInfoActivity target, Object source) {
    return new SelectInfoActivity_ViewBinding<>(target, finder, source);
  }
}
