/*
 * ButterKnife view binder for CommonOpinionAdapter.ViewHolder; bind creates a
 * CommonOpinionViewHolderBinder from the holder, finder and source and returns it as the Unbinder.
 */
package com.seltetix.yuehui.ui.userinfo.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommonOpinionAdapter$ViewHolder_ViewBinder
    implements ViewBinder<CommonOpinionAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CommonOpinionAdapter.ViewHolder target, Object source) {
    return new CommonOpinionViewHolderBinder<>(target, finder, source);
  }
}
