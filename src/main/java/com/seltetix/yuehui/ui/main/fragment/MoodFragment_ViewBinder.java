/*
 * Lets ButterKnife bind a MoodFragment by returning a new MoodFragmentUnbinder, whose constructor
 * does the view lookups.
 */
package com.seltetix.yuehui.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MoodFragment_ViewBinder implements ViewBinder<MoodFragment> {
  @Override
  public Unbinder bind(Finder finder, MoodFragment target, Object source) {
    return new MoodFragmentUnbinder<>(target, finder, source);
  }
}
