/*
 * Connects binding to SelectThemeActivity: each bind call makes a new SelectThemeActivityUnbinder,
 * which fills the view fields at once and can release them later.
 */
package com.seltetix.yuehui.ui.publish.sport.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectThemeActivity_ViewBinder
    implements ViewBinder<SelectThemeActivity> {
  @Override
  public Unbinder bind(
      Finder finder,
      SelectThemeActivity target,
      Object source) {
    return new SelectThemeActivityUnbinder<>(target, finder, source);
  }
}
