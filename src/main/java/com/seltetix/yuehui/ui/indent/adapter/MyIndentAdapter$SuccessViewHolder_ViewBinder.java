/*
 * Connects SuccessViewHolder to ButterKnife's ViewBinder contract. bind forwards to
 * createUnbinder, which returns a SuccessViewHolderUnbinder; that object assigns the holder's four
 * view fields in its constructor and clears them again on unbind.
 */
package com.seltetix.yuehui.ui.indent.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyIndentAdapter$SuccessViewHolder_ViewBinder implements ViewBinder<MyIndentAdapter.SuccessViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MyIndentAdapter.SuccessViewHolder target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, MyIndentAdapter.SuccessViewHolder target,
      Object source) {
    return new SuccessViewHolderUnbinder<>(target, finder, source);
  }
}
