/*
 * Butter Knife view binder for PublishSuccessActivity: bind returns a new
 * PublishSuccessActivityUnbinder built from the target, finder and source.
 */
package com.seltetix.yuehui.ui.publish.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PublishSuccessActivity_ViewBinder implements ViewBinder<PublishSuccessActivity> {
  @Override
  public Unbinder bind(Finder finder, final PublishSuccessActivity target, Object source) {
    return new PublishSuccessActivityUnbinder<>(target, finder, source);
  }
}
