/*
 * Butter Knife view binder that wraps the target AboutUsFragment, its finder and its source in a
 * new AboutUsFragment_ViewBinding, returned as the Unbinder.
 */
package com.seltetix.yuehui.ui.system.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AboutUsFragment_ViewBinder implements ViewBinder<AboutUsFragment> {
  @Override
  public Unbinder bind(Finder finder, AboutUsFragment target, Object source) {
    return new AboutUsFragment_ViewBinding<>(target, finder, source);
  }
}
