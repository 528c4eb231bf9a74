/*
 * Connects ButterKnife to the relation row holder. bind passes the holder and the view source to a
 * new ViewBinding, which it returns as the Unbinder.
 */
package com.seltetix.yuehui.ui.session.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RelationAdapter$ViewHolder_ViewBinder implements ViewBinder<RelationAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, RelationAdapter.ViewHolder target, Object source) {
    return new RelationAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
