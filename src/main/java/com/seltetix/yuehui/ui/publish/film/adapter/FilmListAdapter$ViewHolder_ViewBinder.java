/*
 * Supplies ButterKnife's binding for a film row holder; bind delegates to
 * FilmListViewHolderUnbinder, which looks up the views and can release them later.
 */
package com.seltetix.yuehui.ui.publish.film.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FilmListAdapter$ViewHolder_ViewBinder implements ViewBinder<FilmListAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, FilmListAdapter.ViewHolder target, Object source) {
    return new FilmListViewHolderUnbinder<>(target, finder, source);
  }
}
