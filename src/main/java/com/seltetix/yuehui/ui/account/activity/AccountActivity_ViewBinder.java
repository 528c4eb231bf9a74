/*
 * Attaches AccountActivity's bound views by returning a new AccountActivity_ViewBinding for the
 * given target, finder and source.
 */
package com.seltetix.yuehui.ui.account.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AccountActivity_ViewBinder implements ViewBinder<AccountActivity> {
  @Override
  public Unbinder bind(Finder finder, AccountActivity target, Object source) {
    return new AccountActivity_ViewBinding<>(target, finder, source);
  }
}
