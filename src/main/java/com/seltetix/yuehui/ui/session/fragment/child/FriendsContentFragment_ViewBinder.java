/*
 * Butter Knife ViewBinder for FriendsContentFragment: bind creates a
 * FriendsContentFragment_ViewBinding for the target from the finder and source, and returns it as
 * the Unbinder.
 */
package com.seltetix.yuehui.ui.session.fragment.child;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FriendsContentFragment_ViewBinder implements ViewBinder<FriendsContentFragment> {
  @Override
  public Unbinder bind(final Finder finder, final FriendsContentFragment target, Object source) {
    return new FriendsContentFragment_ViewBinding<>(target, finder, source);
  }
}
