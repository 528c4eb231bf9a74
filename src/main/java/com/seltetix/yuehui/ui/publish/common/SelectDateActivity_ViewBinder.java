/*
 * Butter Knife view binder for SelectDateActivity: bind returns a new SelectDateActivityUnbinder
 * built from the target, finder and source.
 */
package com.seltetix.yuehui.ui.publish.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectDateActivity_ViewBinder implements ViewBinder<SelectDateActivity> {
  @Override
  public Unbinder bind(Finder finder, final SelectDateActivity target, Object source) {
    return new SelectDateActivityUnbinder<>(target, finder, source);
  }
}
