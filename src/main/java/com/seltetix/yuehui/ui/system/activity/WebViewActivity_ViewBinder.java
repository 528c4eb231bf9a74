/*
 * Binds views for WebViewActivity: bind hands off to createUnbinder, which builds a
 * WebViewActivityUnbinder from the target, finder and source and returns it so the binding can
 * later be released.
 */
package com.seltetix.yuehui.ui.system.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WebViewActivity_ViewBinder implements ViewBinder<WebViewActivity> {
  @Override
  public Unbinder bind(Finder finder, WebViewActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, WebViewActivity target, Object source) {
    return new WebViewActivityUnbinder<WebViewActivity>(target, finder, source);
  }
}
