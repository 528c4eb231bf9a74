/*
 * Binds a MoodContentFragment by creating its unbinder, whose constructor does every view lookup.
 */
package com.seltetix.yuehui.ui.main.fragment.child;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MoodContentFragment_ViewBinder implements ViewBinder<MoodContentFragment> {
  @Override
  public Unbinder bind(Finder finder, MoodContentFragment target, Object source) {
    return new MoodContentFragmentUnbinder<>(target, finder, source);
  }
}
