/*
 * Binds an AddGiftActivity's views by delegating to createUnbinder, which returns an
 * AddGiftActivity_Unbinder; that unbinder performs the lookups in its constructor and clears them
 * later.
 */
package com.seltetix.yuehui.ui.gift.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddGiftActivity_ViewBinder implements ViewBinder<AddGiftActivity> {
  @Override
  public Unbinder bind(Finder finder, final AddGiftActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, final AddGiftActivity target, Object source) {
    return new AddGiftActivity_Unbinder<>(target, finder, source);
  }
}
