/*
 * Binds RealNameFragment's views: bind calls createUnbinder, which packages target, finder and
 * source into a RealNameFragmentUnbinder and returns it as the Unbinder for later release.
 */
package com.seltetix.yuehui.ui.verify.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RealNameFragment_ViewBinder implements ViewBinder<RealNameFragment> {
  @Override
  public Unbinder bind(Finder finder, RealNameFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, RealNameFragment target, Object source) {
    return new RealNameFragmentUnbinder<>(target, finder, source);
  }
}
