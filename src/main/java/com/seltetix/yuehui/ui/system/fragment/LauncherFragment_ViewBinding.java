/*
 * Binds LauncherFragment's background image and done button by id. unbind nulls both fields and
 * the target, and refuses a repeat call.
 */
package com.seltetix.yuehui.ui.system.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;

public class LauncherFragment_ViewBinding<T extends LauncherFragment> implements Unbinder {
  protected T target;

  public LauncherFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.bg = finder.findRequiredViewAsType(source, R.id.iv_launcher, "field 'bg'", ImageView.class);
    target.button = finder.findRequiredViewAsType(source, R.id.tv_launcher_done, "field 'button'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after a completed unbind, which is the case this check detects.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bg = null;
    target.button = null;

    this.target = null;
  }
}
