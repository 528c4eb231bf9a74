package com.seltetix.yuehui.ui.mood.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Returns a WatchVideoActivity_ViewBinding for the target; the returned Unbinder releases the bound views.
 */
public final class WatchVideoActivity_ViewBinder implements ViewBinder<WatchVideoActivity> {
  @Override
  public Unbinder bind(Finder finder, WatchVideoActivity target, Object source) {
    return new WatchVideoActivity_ViewBinding<>(target, finder, source);
  }
}
