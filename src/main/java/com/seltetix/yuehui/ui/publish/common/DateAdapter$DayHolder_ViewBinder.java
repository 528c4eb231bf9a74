/*
 * Builds the unbinder for DateAdapter.DayHolder: bind and createUnbinder each return a new
 * DayHolderUnbinder made from the target, finder and source.
 */
package com.seltetix.yuehui.ui.publish.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DateAdapter$DayHolder_ViewBinder implements ViewBinder<DateAdapter.DayHolder> {
  @Override
  public Unbinder bind(Finder finder, DateAdapter.DayHolder target, Object source) {
    return new DayHolderUnbinder<>(target, finder, source);
  }

  public Unbinder createUnbinder(Finder finder, DateAdapter.DayHolder target, Object source) {
    return new DayHolderUnbinder<>(target, finder, source);
  }
}
