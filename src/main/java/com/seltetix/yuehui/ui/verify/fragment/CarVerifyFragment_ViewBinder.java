/*
 * Binds CarVerifyFragment's views by routing bind through createUnbinder, which creates a
 * CarVerifyFragmentUnbinder from target, finder and source and returns it as the Unbinder.
 */
package com.seltetix.yuehui.ui.verify.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CarVerifyFragment_ViewBinder implements ViewBinder<CarVerifyFragment> {
  @Override
  public Unbinder bind(Finder finder, CarVerifyFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, CarVerifyFragment target, Object source) {
    return new CarVerifyFragmentUnbinder<>(target, finder, source);
  }
}
