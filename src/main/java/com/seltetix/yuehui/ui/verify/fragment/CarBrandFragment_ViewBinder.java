/*
 * Binds a CarBrandFragment's views: bind forwards to createUnbinder, which wraps the target,
 * finder and source in a CarBrandFragmentUnbinder returned as the Unbinder that later releases
 * them.
 */
package com.seltetix.yuehui.ui.verify.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CarBrandFragment_ViewBinder implements ViewBinder<CarBrandFragment> {
  @Override
  public Unbinder bind(Finder finder, CarBrandFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, CarBrandFragment target, Object source) {
    return new CarBrandFragmentUnbinder<>(target, finder, source);
  }
}
