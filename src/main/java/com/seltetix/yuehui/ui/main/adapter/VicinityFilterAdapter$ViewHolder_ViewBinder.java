/*
 * Gives ButterKnife the binding for VicinityFilterAdapter's ViewHolder: it builds a
 * VicinityFilterHolderUnbinder from the target, finder and source, and returns it.
 */
package com.seltetix.yuehui.ui.main.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VicinityFilterAdapter$ViewHolder_ViewBinder implements ViewBinder<VicinityFilterAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, VicinityFilterAdapter.ViewHolder target, Object source) {
    return new VicinityFilterHolderUnbinder<>(target, finder, source);
  }
}
