/*
 * Builds the unbinder for DateAdapter.WeekHolder: bind and createUnbinder each return a new
 * WeekHolderUnbinder made from the target, finder and source.
 */
package com.seltetix.yuehui.ui.publish.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DateAdapter$WeekHolder_ViewBinder implements ViewBinder<DateAdapter.WeekHolder> {
  @Override
  public Unbinder bind(Finder finder, DateAdapter.WeekHolder target, Object source) {
    return new WeekHolderUnbinder<>(target, finder, source);
  }

  public Unbinder createUnbinder(Finder finder, DateAdapter.WeekHolder target, Object source) {
    return new WeekHolderUnbinder<>(target, finder, source);
  }
}
