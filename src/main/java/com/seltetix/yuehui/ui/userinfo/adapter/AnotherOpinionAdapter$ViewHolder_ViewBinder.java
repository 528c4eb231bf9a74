/*
 * ButterKnife view binder for AnotherOpinionAdapter.ViewHolder: bind hands the holder, finder and
 * source to a new AnotherOpinionViewHolderBinder and returns it as the Unbinder.
 */
package com.seltetix.yuehui.ui.userinfo.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AnotherOpinionAdapter$ViewHolder_ViewBinder
    implements ViewBinder<AnotherOpinionAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, AnotherOpinionAdapter.ViewHolder target, Object source) {
    return new AnotherOpinionViewHolderBinder<>(target, finder, source);
  }
}
