/*
 * Gives ButterKnife the binding for VicinityAdapter's ViewHolder: it builds a
 * VicinityHolderUnbinder from the target, finder and source, and returns it.
 */
package com.seltetix.yuehui.ui.main.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VicinityAdapter$ViewHolder_ViewBinder implements ViewBinder<VicinityAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, VicinityAdapter.ViewHolder target, Object source) {
    return new VicinityHolderUnbinder<>(target, finder, source);
  }
}
