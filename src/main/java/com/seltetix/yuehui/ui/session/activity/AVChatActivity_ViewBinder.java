/*
 * Butter Knife entry point for AVChatActivity: bind returns a binding that fills the activity's
 * view fields and later clears them.
 */
package com.seltetix.yuehui.ui.session.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AVChatActivity_ViewBinder implements ViewBinder<AVChatActivity> {
  @Override public Unbinder bind(Finder finder, AVChatActivity target, Object source) {
    return new AVChatActivity_ViewBinding<>(target, finder, source);
  }
}
