package com.seltetix.yuehui.ui.session.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates a fresh binding per call, so each holder gets its own Unbinder.
 */
public final class IncomeGiftAdapter$ViewHolder_ViewBinder implements ViewBinder<IncomeGiftAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, IncomeGiftAdapter.ViewHolder target, Object source) {
    return new IncomeGiftAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
