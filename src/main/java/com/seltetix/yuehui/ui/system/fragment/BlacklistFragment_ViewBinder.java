/*
 * Butter Knife view binder that wraps the target BlacklistFragment, its finder and its source in a
 * new BlacklistFragment_ViewBinding, returned as the Unbinder.
 */
package com.seltetix.yuehui.ui.system.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BlacklistFragment_ViewBinder implements ViewBinder<BlacklistFragment> {
  @Override
  public Unbinder bind(Finder finder, BlacklistFragment target, Object source) {
    return new BlacklistFragment_ViewBinding<>(target, finder, source);
  }
}
