/*
 * Supplies ButterKnife's binding for a cinema row holder; bind hands the work to
 * CinemaViewHolderUnbinder, whose constructor looks up the row's views.
 */
package com.seltetix.yuehui.ui.publish.film.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CinemaAdapter$ViewHolder_ViewBinder implements ViewBinder<CinemaAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CinemaAdapter.ViewHolder target, Object source) {
    return new CinemaViewHolderUnbinder<>(target, finder, source);
  }
}
