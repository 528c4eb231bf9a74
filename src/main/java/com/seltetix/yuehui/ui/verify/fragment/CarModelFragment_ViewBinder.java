/*
 * Supplies CarModelFragment's view binding: bind hands off to createUnbinder, which constructs a
 * CarModelFragmentUnbinder over target, finder and source and returns it as the Unbinder.
 */
package com.seltetix.yuehui.ui.verify.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CarModelFragment_ViewBinder implements ViewBinder<CarModelFragment> {
  @Override
  public Unbinder bind(Finder finder, CarModelFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, CarModelFragment target, Object source) {
    return new CarModelFragmentUnbinder<>(target, finder, source);
  }
}
