/*
 * Binds PrivacyFragment's four SwitchCompat toggles (avchat, message, commentary and distance) by
 * id in the constructor. unbind sets all four fields and the target to null, and a second call
 * throws IllegalStateException.
 */
package com.seltetix.yuehui.ui.system.fragment;

import android.support.v7.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;

public class PrivacyFragment_ViewBinding<T extends PrivacyFragment> implements Unbinder {
  protected T target;

  public PrivacyFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Lookups run top to bottom, so if one id is missing or is not a SwitchCompat, the fields
    // after it stay unset.
    target.avchat = finder.findRequiredViewAsType(source, R.id.switch_privacy_avchat, "field 'avchat'", SwitchCompat.class);
    target.message = finder.findRequiredViewAsType(source, R.id.switch_privacy_message, "field 'message'", SwitchCompat.class);
    target.commentary = finder.findRequiredViewAsType(source, R.id.switch_privacy_commentary, "field 'commentary'", SwitchCompat.class);
    target.distance = finder.findRequiredViewAsType(source, R.id.switch_privacy_distance, "field 'distance'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avchat = null;
    target.message = null;
    target.commentary = null;
    target.distance = null;

    this.target = null;
  }
}
