/*
 * Connects CarInfoFragment to its view bindings; bind delegates to createUnbinder, which builds a
 * CarInfoFragmentUnbinder from target, finder and source and returns it as the Unbinder.
 */
package com.seltetix.yuehui.ui.verify.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CarInfoFragment_ViewBinder implements ViewBinder<CarInfoFragment> {
  @Override
  public Unbinder bind(Finder finder, CarInfoFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, CarInfoFragment target, Object source) {
    return new CarInfoFragmentUnbinder<>(target, finder, source);
  }
}
