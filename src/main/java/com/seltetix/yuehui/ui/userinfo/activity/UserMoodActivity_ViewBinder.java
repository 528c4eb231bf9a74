/*
 * Gives ButterKnife a UserMoodActivity_ViewBinding for the target and source, returned as the
 * Unbinder that later releases the views.
 */
package com.seltetix.yuehui.ui.userinfo.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserMoodActivity_ViewBinder implements ViewBinder<UserMoodActivity> {
  @Override
  public Unbinder bind(Finder finder, UserMoodActivity target, Object source) {
    return new UserMoodActivity_ViewBinding<>(target, finder, source);
  }
}
