/*
 * Binds NotificationFragment's two SwitchCompat toggles, switchMessage and switchVideo, by id when
 * constructed. unbind nulls both fields and clears the target, so a repeat call throws.
 */
package com.seltetix.yuehui.ui.system.fragment;

import android.support.v7.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;

public class NotificationFragment_ViewBinding<T extends NotificationFragment> implements Unbinder {
  protected T target;

  public NotificationFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // These are typed lookups: each id must resolve to a SwitchCompat or a subclass of it, or
    // binding fails at that line.
    target.switchMessage = finder.findRequiredViewAsType(source, R.id.switch_notification_message, "field 'switchMessage'", SwitchCompat.class);
    target.switchVideo = finder.findRequiredViewAsType(source, R.id.switch_notification_video, "field 'switchVideo'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.switchMessage = null;
    target.switchVideo = null;

    this.target = null;
  }
}
