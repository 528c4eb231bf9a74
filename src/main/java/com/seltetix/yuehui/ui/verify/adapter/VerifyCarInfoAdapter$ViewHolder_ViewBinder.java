/*
 * Butter Knife binder for VerifyCarInfoAdapter's ViewHolder; the view lookups and their clearing
 * are both handled by ViewHolderUnbinder.
 */
package com.seltetix.yuehui.ui.verify.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class VerifyCarInfoAdapter$ViewHolder_ViewBinder implements ViewBinder<VerifyCarInfoAdapter.ViewHolder> {
  /**
   * Looks up the views at once and returns the unbinder that later clears them.
   */
  @Override
  public Unbinder bind(Finder finder, VerifyCarInfoAdapter.ViewHolder target, Object source) {
    return new ViewHolderUnbinder<>(target, finder, source);
  }
}
