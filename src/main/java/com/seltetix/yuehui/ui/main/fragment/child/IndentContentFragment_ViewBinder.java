/*
 * Binds an IndentContentFragment by creating its unbinder, whose constructor performs all the view
 * lookups.
 */
package com.seltetix.yuehui.ui.main.fragment.child;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IndentContentFragment_ViewBinder implements ViewBinder<IndentContentFragment> {
  @Override
  public Unbinder bind(Finder finder, IndentContentFragment target, Object source) {
    return new IndentContentFragmentUnbinder<>(target, finder, source);
  }
}
