/*
 * Implements ViewBinder for the adapter's film-row holder by passing the holder, finder and source
 * to a new FilmHolderUnbinder and returning it.
 */
package com.seltetix.yuehui.ui.main.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IndentAdapter$FilmHolder_ViewBinder implements ViewBinder<IndentAdapter.FilmHolder> {
  @Override
  public Unbinder bind(Finder finder, IndentAdapter.FilmHolder target, Object source) {
    return new FilmHolderUnbinder<>(target, finder, source);
  }
}
