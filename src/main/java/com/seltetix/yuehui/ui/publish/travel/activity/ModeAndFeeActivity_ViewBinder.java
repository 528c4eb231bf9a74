/*
 * Binds ModeAndFeeActivity's views: each bind call passes the target, finder and source to a new
 * ModeAndFeeActivityUnbinder and returns it for later release.
 */
package com.seltetix.yuehui.ui.publish.travel.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ModeAndFeeActivity_ViewBinder
    implements ViewBinder<ModeAndFeeActivity> {
  @Override
  public Unbinder bind(
      Finder finder,
      ModeAndFeeActivity target,
      Object source) {
    return new ModeAndFeeActivityUnbinder<>(target, finder, source);
  }
}
