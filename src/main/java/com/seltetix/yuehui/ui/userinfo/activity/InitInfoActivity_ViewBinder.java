/*
 * ButterKnife entry point for InitInfoActivity: bind delegates to createUnbinder, which builds an
 * InitInfoActivityUnbinder that binds the activity's views now and clears them on unbind.
 */
package com.seltetix.yuehui.ui.userinfo.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InitInfoActivity_ViewBinder implements ViewBinder<InitInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, InitInfoActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder,
      InitInfoActivity target, Object source) {
    return new InitInfoActivityUnbinder<>(target, finder, source);
  }
}
