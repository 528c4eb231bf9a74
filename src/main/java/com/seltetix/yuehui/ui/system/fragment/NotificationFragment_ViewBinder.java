/*
 * Butter Knife view binder that wraps the target NotificationFragment, its finder and its source
 * in a new NotificationFragment_ViewBinding, returned as the Unbinder.
 */
package com.seltetix.yuehui.ui.system.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NotificationFragment_ViewBinder implements ViewBinder<NotificationFragment> {
  @Override
  public Unbinder bind(Finder finder, NotificationFragment target, Object source) {
    return new NotificationFragment_ViewBinding<>(target, finder, source);
  }
}
