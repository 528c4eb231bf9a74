/*
 * Implements ViewBinder for the adapter's common-row holder by passing the holder, finder and
 * source to a new CommonHolderUnbinder and returning it.
 */
package com.seltetix.yuehui.ui.main.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IndentAdapter$CommonHolder_ViewBinder implements ViewBinder<IndentAdapter.CommonHolder> {
  @Override
  public Unbinder bind(Finder finder, IndentAdapter.CommonHolder target, Object source) {
    return new CommonHolderUnbinder<>(target, finder, source);
  }
}
