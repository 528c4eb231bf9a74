/*
 * ButterKnife's entry point for a TravelLabelAdapter.ContentViewHolder: bind builds the matching
 * ViewBinding, which fills the holder's fields, and returns it as the Unbinder.
 */
package com.seltetix.yuehui.ui.publish.travel.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TravelLabelAdapter$ContentViewHolder_ViewBinder implements ViewBinder<TravelLabelAdapter.ContentViewHolder> {
  @Override
  public Unbinder bind(Finder finder, TravelLabelAdapter.ContentViewHolder target, Object source) {
    return new TravelLabelAdapter$ContentViewHolder_ViewBinding<>(target, finder, source);
  }
}
