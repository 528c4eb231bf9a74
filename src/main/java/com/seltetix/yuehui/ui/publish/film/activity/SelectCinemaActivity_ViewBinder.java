/*
 * Entry point ButterKnife uses to bind SelectCinemaActivity: bind passes straight to
 * createUnbinder, which binds all the views in its constructor.
 */
package com.seltetix.yuehui.ui.publish.film.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectCinemaActivity_ViewBinder implements ViewBinder<SelectCinemaActivity> {
  @Override
  public Unbinder bind(Finder finder, SelectCinemaActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  /**
   * The returned object is the handle that later clears these bindings.
   */
  public Unbinder createUnbinder(Finder finder, SelectCinemaActivity target, Object source) {
    return new SelectCinemaActivity_Unbinder<>(target, finder, source);
  }
}
