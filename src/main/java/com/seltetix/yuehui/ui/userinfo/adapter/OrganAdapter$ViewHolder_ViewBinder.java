/*
 * ButterKnife view binder for OrganAdapter.ViewHolder that returns a new OrganViewHolderBinder
 * built from the holder, finder and source.
 */
package com.seltetix.yuehui.ui.userinfo.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrganAdapter$ViewHolder_ViewBinder
    implements ViewBinder<OrganAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OrganAdapter.ViewHolder target, Object source) {
    return new OrganViewHolderBinder<>(target, finder, source);
  }
}
