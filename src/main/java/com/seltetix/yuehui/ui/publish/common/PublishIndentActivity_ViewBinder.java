/*
 * Butter Knife view binder for PublishIndentActivity: bind returns a new
 * PublishIndentActivityUnbinder built from the target, finder and source.
 */
package com.seltetix.yuehui.ui.publish.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PublishIndentActivity_ViewBinder implements ViewBinder<PublishIndentActivity> {
  @Override
  public Unbinder bind(Finder finder, final PublishIndentActivity target, Object source) {
    return new PublishIndentActivityUnbinder<>(target, finder, source);
  }
}
