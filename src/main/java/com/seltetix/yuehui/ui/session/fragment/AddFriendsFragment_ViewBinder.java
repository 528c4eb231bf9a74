/*
 * Butter Knife entry point that binds a fragment's views by creating its ViewBinding, which is
 * also the Unbinder it returns.
 */
package com.seltetix.yuehui.ui.session.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddFriendsFragment_ViewBinder implements ViewBinder<AddFriendsFragment> {
  @Override
  public Unbinder bind(Finder finder, AddFriendsFragment target, Object source) {
    return new AddFriendsFragment_ViewBinding<>(target, finder, source);
  }
}
