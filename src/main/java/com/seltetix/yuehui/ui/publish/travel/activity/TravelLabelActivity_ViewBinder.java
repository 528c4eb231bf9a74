/*
 * Attaches the bound fields of TravelLabelActivity by casting the target to that class and
 * returning a new TravelLabelActivityBinding, built from target, finder and source, as the
 * Unbinder.
 */
package com.seltetix.yuehui.ui.publish.travel.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TravelLabelActivity_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    Unbinder binding;
    binding = bindViews(finder, (TravelLabelActivity) target, source);
    return binding;
  }

  public Unbinder bindViews(Finder finder, TravelLabelActivity target, Object source) {
      return new TravelLabelActivityBinding<>(target, finder, source);
  }
}
