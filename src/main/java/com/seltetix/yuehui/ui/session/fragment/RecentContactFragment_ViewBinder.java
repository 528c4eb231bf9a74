package com.seltetix.yuehui.ui.session.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Each bind call creates a new RecentContactFragment_ViewBinding for the given target and source.
 */
public final class RecentContactFragment_ViewBinder implements ViewBinder<RecentContactFragment> {
  @Override
  public Unbinder bind(Finder finder, RecentContactFragment target, Object source) {
    return new RecentContactFragment_ViewBinding<>(target, finder, source);
  }
}
