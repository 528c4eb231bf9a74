/*
 * Implements ButterKnife's ViewBinder for the VIP package holder by returning a
 * VipPackageViewHolderBinding, which fills the holder's views as it is built.
 */
package com.seltetix.yuehui.ui.account.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VipPackageAdapter$ViewHolder_ViewBinder
    implements ViewBinder<VipPackageAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, VipPackageAdapter.ViewHolder target, Object source) {
    return new VipPackageViewHolderBinding<>(target, finder, source);
  }
}
