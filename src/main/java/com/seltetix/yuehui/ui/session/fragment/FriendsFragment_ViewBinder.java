/*
 * Binds a FriendsFragment's tab layout and view pager by creating a FriendsFragment_ViewBinding
 * and returning it as the Unbinder.
 */
package com.seltetix.yuehui.ui.session.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FriendsFragment_ViewBinder implements ViewBinder<FriendsFragment> {
  @Override
  public Unbinder bind(Finder finder, FriendsFragment target, Object source) {
    return new FriendsFragment_ViewBinding<>(target, finder, source);
  }
}
