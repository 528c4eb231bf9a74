/*
 * Connects ButterKnife to the recent-contact row holder. bind passes the holder and the view
 * source to a new ViewBinding, which it returns as the Unbinder.
 */
package com.seltetix.yuehui.ui.session.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecentContactAdapter$ViewHolder_ViewBinder implements ViewBinder<RecentContactAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, RecentContactAdapter.ViewHolder target, Object source) {
    return new RecentContactAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
