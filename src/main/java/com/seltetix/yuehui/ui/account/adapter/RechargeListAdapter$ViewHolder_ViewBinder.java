/*
 * Implements ButterKnife's ViewBinder for the recharge row holder: bind hands the holder, finder
 * and source to RechargeListViewHolderBinding, which fills the views and is returned as the
 * Unbinder.
 */
package com.seltetix.yuehui.ui.account.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RechargeListAdapter$ViewHolder_ViewBinder
    implements ViewBinder<RechargeListAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, RechargeListAdapter.ViewHolder target, Object source) {
    return new RechargeListViewHolderBinding<>(target, finder, source);
  }
}
