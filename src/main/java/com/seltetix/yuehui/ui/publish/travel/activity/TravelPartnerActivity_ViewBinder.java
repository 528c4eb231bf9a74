/*
 * Attaches the bound fields of TravelPartnerActivity by casting the target to that class and
 * returning a new TravelPartnerActivityBinding, built from target, finder and source, as the
 * Unbinder.
 */
package com.seltetix.yuehui.ui.publish.travel.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TravelPartnerActivity_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    Unbinder binding;
    binding = bindViews(finder, (TravelPartnerActivity) target, source);
    return binding;
  }

  public Unbinder bindViews(Finder finder, TravelPartnerActivity target, Object source) {
      return new TravelPartnerActivityBinding<>(target, finder, source);
  }
}
