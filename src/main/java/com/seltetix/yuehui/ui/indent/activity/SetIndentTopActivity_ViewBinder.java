/*
 * Binds the activity's views: bind delegates to bindActivity, whose new unbinder performs every
 * lookup in its constructor and is returned so the caller can later release them.
 */
package com.seltetix.yuehui.ui.indent.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SetIndentTopActivity_ViewBinder implements ViewBinder<SetIndentTopActivity> {
  @Override
  public Unbinder bind(Finder finder, SetIndentTopActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, SetIndentTopActivity activity, Object source) {
    return new SetIndentTopActivityUnbinder<>(activity, finder, source);
  }
}
