/*
 * Binds an item holder by creating a TravelPartnerItemUnbinder. That constructor does the view
 * lookups at once, and the caller later uses the returned Unbinder to clear them.
 */
package com.seltetix.yuehui.ui.publish.travel.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TravelPartnerAdapter$ItemViewHolder_ViewBinder implements ViewBinder<TravelPartnerAdapter.ItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, TravelPartnerAdapter.ItemViewHolder target, Object source) {
    return new TravelPartnerItemUnbinder<>(target, finder, source);
  }
}
