/*
 * Looks up the time label, record button and tip label in the given source and assigns them to the
 * fragment's package-visible fields. It clears those fields again on unbind.
 */
package com.seltetix.yuehui.ui.session.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;

public class ChatVoiceFragment_ViewBinding<T extends ChatVoiceFragment> implements Unbinder {
  protected T target;

  public ChatVoiceFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if a view is missing or has another type, and the quoted field
    // name appears in that error.
    target.time = finder.findRequiredViewAsType(source, R.id.tv_record_voice_time, "field 'time'", TextView.class);
    target.button = finder.findRequiredViewAsType(source, R.id.iv_record_voice_button, "field 'button'", ImageView.class);
    target.tip = finder.findRequiredViewAsType(source, R.id.tv_record_voice_tip, "field 'tip'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.time = null;
    target.button = null;
    target.tip = null;

    this.target = null;
  }
}
