package com.seltetix.yuehui.ui.system.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds the fragment's views; the returned Unbinder releases those bindings again.
 */
public final class AccountSafeFragment_ViewBinder implements ViewBinder<AccountSafeFragment> {
  @Override
  public Unbinder bind(Finder finder, AccountSafeFragment target, Object source) {
    return new AccountSafeFragment_ViewBinding<>(target, finder, source);
  }
}
