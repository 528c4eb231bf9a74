/*
 * Butter Knife entry point for VicinityFilterActivity: bind passes target, finder and source to
 * VicinityFilterActivityBinding and returns that object as the Unbinder.
 */
package com.seltetix.yuehui.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VicinityFilterActivity_ViewBinder implements ViewBinder<VicinityFilterActivity> {
  @Override
  public Unbinder bind(Finder finder, VicinityFilterActivity target, Object source) {
    return new VicinityFilterActivityBinding<>(target, finder, source);
  }
}
