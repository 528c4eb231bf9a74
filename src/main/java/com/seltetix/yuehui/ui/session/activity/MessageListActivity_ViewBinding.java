/*
 * Binds MessageListActivity's single toolbar field to the common toolbar view and clears it on
 * unbind. The constructor fails if that view is missing or not a CenterTitleToolbar; a second
 * unbind throws.
 */
package com.seltetix.yuehui.ui.session.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.widget.CenterTitleToolbar;

public class MessageListActivity_ViewBinding<T extends MessageListActivity> implements Unbinder {
  protected T target;

  public MessageListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // initEventAndData uses mToolbar straight away, so this lookup must succeed before that method
    // runs.
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.ctv_common, "field 'mToolbar'", CenterTitleToolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;

    this.target = null;
  }
}
