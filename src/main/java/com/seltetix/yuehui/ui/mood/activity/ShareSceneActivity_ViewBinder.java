/*
 * bind passes the target, finder and source to a new ShareSceneActivity_ViewBinding and returns it
 * as the Unbinder used later to release the bindings.
 */
package com.seltetix.yuehui.ui.mood.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareSceneActivity_ViewBinder implements ViewBinder<ShareSceneActivity> {
  @Override
  public Unbinder bind(Finder finder, ShareSceneActivity target, Object source) {
    return new ShareSceneActivity_ViewBinding<>(target, finder, source);
  }
}
