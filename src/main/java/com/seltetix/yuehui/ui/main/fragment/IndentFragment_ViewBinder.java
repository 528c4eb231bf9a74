/*
 * Entry point for view binding of IndentFragment. bind casts the untyped target and passes finder,
 * fragment and source to a new IndentFragmentUnbinder, which it returns.
 */
package com.seltetix.yuehui.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IndentFragment_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (IndentFragment) target, source);
  }

  public Unbinder createUnbinder(Finder finder, IndentFragment target, Object source) {
    return new IndentFragmentUnbinder<>(target, finder, source);
  }
}
