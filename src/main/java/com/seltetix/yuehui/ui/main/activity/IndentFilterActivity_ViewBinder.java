/*
 * Butter Knife binder for IndentFilterActivity: it casts the target and returns a new
 * IndentFilterActivityUnbinder built from the target, finder and source.
 */
package com.seltetix.yuehui.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IndentFilterActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    // A target of any other type fails the cast with a ClassCastException.
    return newBinding(finder, (IndentFilterActivity) target, source);
  }

  public Unbinder newBinding(Finder finder, IndentFilterActivity target, Object source) {
    return new IndentFilterActivityUnbinder<>(target, finder, source);
  }
}
