/*
 * Builds the unbinder for DateAdapter.TitleHolder: bind and createUnbinder each return a new
 * TitleHolderUnbinder made from the target holder, finder and source.
 */
package com.seltetix.yuehui.ui.publish.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DateAdapter$TitleHolder_ViewBinder implements ViewBinder<DateAdapter.TitleHolder> {
  @Override
  public Unbinder bind(Finder finder, DateAdapter.TitleHolder target, Object source) {
    return new TitleHolderUnbinder<>(target, finder, source);
  }

  public Unbinder createUnbinder(Finder finder, DateAdapter.TitleHolder target, Object source) {
    return new TitleHolderUnbinder<>(target, finder, source);
  }
}
