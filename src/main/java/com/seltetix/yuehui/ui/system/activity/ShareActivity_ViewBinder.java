/*
 * Binds views for ShareActivity: bind hands off to createUnbinder, which builds a
 * ShareActivityUnbinder from the target, finder and source and returns it so the binding can later
 * be released.
 */
package com.seltetix.yuehui.ui.system.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareActivity_ViewBinder implements ViewBinder<ShareActivity> {
  @Override
  public Unbinder bind(Finder finder, ShareActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, ShareActivity target, Object source) {
    return new ShareActivityUnbinder<ShareActivity>(target, finder, source);
  }
}
