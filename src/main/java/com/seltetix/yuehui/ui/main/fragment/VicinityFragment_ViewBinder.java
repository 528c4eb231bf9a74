/*
 * Lets ButterKnife bind a VicinityFragment by returning a new VicinityFragmentUnbinder built from
 * the same finder, target and source.
 */
package com.seltetix.yuehui.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VicinityFragment_ViewBinder implements ViewBinder<VicinityFragment> {
  @Override
  public Unbinder bind(Finder finder, VicinityFragment target, Object source) {
    return new VicinityFragmentUnbinder<>(target, finder, source);
  }
}
