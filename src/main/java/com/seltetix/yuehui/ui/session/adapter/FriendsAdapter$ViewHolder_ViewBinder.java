/*
 * Lets ButterKnife bind a FriendsAdapter.ViewHolder by returning a new
 * FriendsAdapter$ViewHolder_ViewBinding as the Unbinder.
 */
package com.seltetix.yuehui.ui.session.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FriendsAdapter$ViewHolder_ViewBinder implements ViewBinder<FriendsAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, FriendsAdapter.ViewHolder target, Object source) {
    return new FriendsAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
