/*
 * Butter Knife binder for MainActivity: it casts the target and returns a new MainActivityBinding
 * built from the target, finder and source.
 */
package com.seltetix.yuehui.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    // A target of any other type fails the cast with a ClassCastException.
    return newBinding(finder, (MainActivity) target, source);
  }

  public Unbinder newBinding(Finder finder, MainActivity target, Object source) {
    return new MainActivityBinding<>(target, finder, source);
  }
}
