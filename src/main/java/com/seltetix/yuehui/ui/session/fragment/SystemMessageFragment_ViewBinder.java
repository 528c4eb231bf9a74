/*
 * Butter Knife binder for SystemMessageFragment: bind returns a new
 * SystemMessageFragment_ViewBinding for the target, finder and source, which serves as the
 * Unbinder.
 */
package com.seltetix.yuehui.ui.session.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SystemMessageFragment_ViewBinder implements ViewBinder<SystemMessageFragment> {
  @Override
  public Unbinder bind(Finder finder, SystemMessageFragment target, Object source) {
    return new SystemMessageFragment_ViewBinding<>(target, finder, source);
  }
}
