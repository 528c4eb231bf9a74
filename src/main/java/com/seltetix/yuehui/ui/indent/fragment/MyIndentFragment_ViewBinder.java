/*
 * Connects MyIndentFragment to ButterKnife's ViewBinder contract. bind forwards to createUnbinder,
 * which returns a MyIndentFragmentUnbinder that has already assigned the fragment's two view
 * fields.
 */
package com.seltetix.yuehui.ui.indent.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyIndentFragment_ViewBinder implements ViewBinder<MyIndentFragment> {
  @Override
  public Unbinder bind(Finder finder, MyIndentFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, MyIndentFragment target, Object source) {
    return new MyIndentFragmentUnbinder<>(target, finder, source);
  }
}
