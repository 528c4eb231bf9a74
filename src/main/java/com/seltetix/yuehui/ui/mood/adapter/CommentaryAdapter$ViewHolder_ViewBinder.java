/*
 * Builds the unbinder for a CommentaryAdapter.ViewHolder. Both bind and createUnbinder return a
 * new CommentaryHolderUnbinder, whose constructor looks up the holder's four views from source and
 * assigns them.
 */
package com.seltetix.yuehui.ui.mood.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommentaryAdapter$ViewHolder_ViewBinder implements ViewBinder<CommentaryAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CommentaryAdapter.ViewHolder target, Object source) {
    return new CommentaryHolderUnbinder<>(target, finder, source);
  }

  public Unbinder createUnbinder(Finder finder, CommentaryAdapter.ViewHolder target, Object source) {
    return new CommentaryHolderUnbinder<>(target, finder, source);
  }
}
