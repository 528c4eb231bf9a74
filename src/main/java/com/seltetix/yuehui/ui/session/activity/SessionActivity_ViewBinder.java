/*
 * Butter Knife entry point for SessionActivity: bind returns a binding that fills its toolbar and
 * tab fields and later clears them.
 */
package com.seltetix.yuehui.ui.session.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SessionActivity_ViewBinder implements ViewBinder<SessionActivity> {
  @Override public Unbinder bind(Finder finder, SessionActivity target, Object source) {
    return new SessionActivity_ViewBinding<>(target, finder, source);
  }
}
