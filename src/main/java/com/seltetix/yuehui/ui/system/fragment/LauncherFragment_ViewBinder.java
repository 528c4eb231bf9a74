/*
 * Butter Knife view binder that wraps the target LauncherFragment, its finder and its source in a
 * new LauncherFragment_ViewBinding, returned as the Unbinder.
 */
package com.seltetix.yuehui.ui.system.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LauncherFragment_ViewBinder implements ViewBinder<LauncherFragment> {
  @Override
  public Unbinder bind(Finder finder, LauncherFragment target, Object source) {
    return new LauncherFragment_ViewBinding<>(target, finder, source);
  }
}
