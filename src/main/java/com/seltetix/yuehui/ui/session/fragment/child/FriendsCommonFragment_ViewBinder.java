/*
 * Butter Knife ViewBinder for FriendsCommonFragment: bind builds a
 * FriendsCommonFragment_ViewBinding for the target from the finder and source and returns it as
 * the Unbinder.
 */
package com.seltetix.yuehui.ui.session.fragment.child;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FriendsCommonFragment_ViewBinder implements ViewBinder<FriendsCommonFragment> {
  @Override
  public Unbinder bind(final Finder finder, final FriendsCommonFragment target, Object source) {
    return new FriendsCommonFragment_ViewBinding<>(target, finder, source);
  }
}
