/*
 * Binds a title holder by creating a TravelPartnerTitleUnbinder. That constructor looks up the
 * heading view at once, and the caller later uses the returned Unbinder to clear it.
 */
package com.seltetix.yuehui.ui.publish.travel.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TravelPartnerAdapter$TitleViewHolder_ViewBinder implements ViewBinder<TravelPartnerAdapter.TitleViewHolder> {
  @Override
  public Unbinder bind(Finder finder, TravelPartnerAdapter.TitleViewHolder target, Object source) {
    return new TravelPartnerTitleUnbinder<>(target, finder, source);
  }
}
