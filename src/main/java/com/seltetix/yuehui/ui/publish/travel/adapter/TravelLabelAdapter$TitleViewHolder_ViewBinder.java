/*
 * ButterKnife's entry point for a TravelLabelAdapter.TitleViewHolder: bind creates the matching
 * ViewBinding for that holder and returns it as the Unbinder.
 */
package com.seltetix.yuehui.ui.publish.travel.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TravelLabelAdapter$TitleViewHolder_ViewBinder implements ViewBinder<TravelLabelAdapter.TitleViewHolder> {
  @Override
  public Unbinder bind(Finder finder, TravelLabelAdapter.TitleViewHolder target, Object source) {
    return new TravelLabelAdapter$TitleViewHolder_ViewBinding<>(target, finder, source);
  }
}
