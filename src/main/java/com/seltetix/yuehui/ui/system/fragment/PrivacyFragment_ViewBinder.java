package com.seltetix.yuehui.ui.system.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife view binder that wraps the target PrivacyFragment, its finder and its source in a
 * new PrivacyFragment_ViewBinding, returned as the Unbinder.
 */
public final class PrivacyFragment_ViewBinder implements ViewBinder<PrivacyFragment> {
  @Override
  public Unbinder bind(Finder finder, PrivacyFragment target, Object source) {
    return new PrivacyFragment_ViewBinding<>(target, finder, source);
  }
}
