/*
 * Entry point ButterKnife uses to bind SelectFilmActivity: bind passes straight to createUnbinder,
 * which binds all the views at construction.
 */
package com.seltetix.yuehui.ui.publish.film.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectFilmActivity_ViewBinder implements ViewBinder<SelectFilmActivity> {
  @Override
  public Unbinder bind(Finder finder, SelectFilmActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  /**
   * The returned object is the handle that later clears these bindings.
   */
  public Unbinder createUnbinder(Finder finder, SelectFilmActivity target, Object source) {
    return new SelectFilmActivity_Unbinder<>(target, finder, source);
  }
}
