/*
 * ButterKnife entry point for AvatarActivity: bind delegates to createUnbinder, which builds an
 * AvatarActivityUnbinder that binds the activity's views now and clears them on unbind.
 */
package com.seltetix.yuehui.ui.userinfo.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AvatarActivity_ViewBinder implements ViewBinder<AvatarActivity> {
  @Override
  public Unbinder bind(Finder finder, AvatarActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder,
      AvatarActivity target, Object source) {
    return new AvatarActivityUnbinder<>(target, finder, source);
  }
}
