/*
 * Attaches the bound fields of TravelDestinationActivity: bind casts the target to that class and
 * passes it, with the finder and source, to a new TravelDestinationActivityBinding, returned as
 * the Unbinder.
 */
package com.seltetix.yuehui.ui.publish.travel.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TravelDestinationActivity_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    Unbinder binding;
    binding = bindViews(finder, (TravelDestinationActivity) target, source);
    return binding;
  }

  public Unbinder bindViews(Finder finder, TravelDestinationActivity target, Object source) {
      return new TravelDestinationActivityBinding<>(target, finder, source);
  }
}
