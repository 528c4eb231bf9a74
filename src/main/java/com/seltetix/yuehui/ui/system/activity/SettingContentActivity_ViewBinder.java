/*
 * Binds views for SettingContentActivity: bind hands off to createUnbinder, which builds a
 * SettingContentActivityUnbinder from the target, finder and source and returns it so the binding
 * can later be released.
 */
package com.seltetix.yuehui.ui.system.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingContentActivity_ViewBinder implements ViewBinder<SettingContentActivity> {
  @Override
  public Unbinder bind(Finder finder, SettingContentActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, SettingContentActivity target, Object source) {
    return new SettingContentActivityUnbinder<SettingContentActivity>(target, finder, source);
  }
}
