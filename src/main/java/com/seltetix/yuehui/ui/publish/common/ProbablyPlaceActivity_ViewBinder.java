/*
 * Builds the unbinder for ProbablyPlaceActivity: bind and createUnbinder each return a new
 * ProbablyPlaceActivityUnbinder made from the target activity, finder and source.
 */
package com.seltetix.yuehui.ui.publish.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProbablyPlaceActivity_ViewBinder implements ViewBinder<ProbablyPlaceActivity> {
  @Override
  public Unbinder bind(Finder finder, ProbablyPlaceActivity target, Object source) {
    return new ProbablyPlaceActivityUnbinder<>(target, finder, source);
  }

  public Unbinder createUnbinder(Finder finder, ProbablyPlaceActivity target, Object source) {
    return new ProbablyPlaceActivityUnbinder<>(target, finder, source);
  }
}
