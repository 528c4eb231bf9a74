package com.seltetix.yuehui.ui.session.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Each bind call creates a new RecentContractFragment_ViewBinding for the given target and source.
 */
public final class RecentContractFragment_ViewBinder implements ViewBinder<RecentContractFragment> {
  @Override
  public Unbinder bind(Finder finder, RecentContractFragment target, Object source) {
    return new RecentContractFragment_ViewBinding<>(target, finder, source);
  }
}
