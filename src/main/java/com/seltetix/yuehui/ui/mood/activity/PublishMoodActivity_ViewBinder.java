/*
 * bind passes the target, finder and source to a new PublishMoodActivity_ViewBinding and returns
 * it as the Unbinder used later to release the bindings.
 */
package com.seltetix.yuehui.ui.mood.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PublishMoodActivity_ViewBinder implements ViewBinder<PublishMoodActivity> {
  @Override
  public Unbinder bind(Finder finder, PublishMoodActivity target, Object source) {
    return new PublishMoodActivity_ViewBinding<>(target, finder, source);
  }
}
