/*
 * Lets a ThemeAdapter.ViewHolder be bound: each bind call builds a ThemeViewHolderUnbinder, which
 * fills the holder's checkbox field now and can clear it later.
 */
package com.seltetix.yuehui.ui.publish.sport.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ThemeAdapter$ViewHolder_ViewBinder
    implements ViewBinder<ThemeAdapter.ViewHolder> {
  @Override
  public Unbinder bind(
      Finder finder,
      ThemeAdapter.ViewHolder target,
      Object source) {
    return new ThemeViewHolderUnbinder<>(target, finder, source);
  }
}
