/*
 * ButterKnife entry point for PunishmentFragment: bind delegates to createUnbinder, which does the
 * view lookups at once and returns the Unbinder that later clears them.
 */
package com.seltetix.yuehui.ui.system.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PunishmentFragment_ViewBinder implements ViewBinder<PunishmentFragment> {
  @Override
  public Unbinder bind(Finder finder, PunishmentFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder,
      PunishmentFragment target, Object source) {
    return new PunishmentFragmentUnbinder<>(target, finder, source);
  }
}
