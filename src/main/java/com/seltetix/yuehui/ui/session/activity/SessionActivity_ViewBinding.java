/*
 * Binds SessionActivity's toolbar, two tab radio buttons and their radio group, and clears them on
 * unbind. Each lookup is required and typed, so a missing id or a wrong widget class fails
 * binding. A second unbind throws because the target is already gone.
 */
package com.seltetix.yuehui.ui.session.activity;

import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.widget.CenterRadioButton;
import com.seltetix.yuehui.widget.CenterTitleToolbar;

public class SessionActivity_ViewBinding<T extends SessionActivity> implements Unbinder {
  protected T target;

  public SessionActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // SessionActivity reads these fields in initEventAndData and in the menu callbacks, so the
    // binding has to be in place before those run.
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CenterTitleToolbar.class);
    target.mRbSessionMessage = finder.findRequiredViewAsType(source, R.id.rb_session_message, "field 'mRbSessionMessage'", CenterRadioButton.class);
    target.mRbSessionFriends = finder.findRequiredViewAsType(source, R.id.rb_session_friends, "field 'mRbSessionFriends'", CenterRadioButton.class);
    target.mRgSession = finder.findRequiredViewAsType(source, R.id.rg_session, "field 'mRgSession'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mRbSessionMessage = null;
    target.mRbSessionFriends = null;
    target.mRgSession = null;

    this.target = null;
  }
}
