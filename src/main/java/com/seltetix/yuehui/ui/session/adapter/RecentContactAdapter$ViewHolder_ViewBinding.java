/*
 * Fills the five view fields of a recent-contact row holder from its layout by id, and clears them
 * again on unbind.
 */
package com.seltetix.yuehui.ui.session.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;

public class RecentContactAdapter$ViewHolder_ViewBinding<T extends RecentContactAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public RecentContactAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup requires the id to exist under source and the view to be of the given class; if
    // either fails, the quoted field name is put into the error.
    target.avatar = finder.findRequiredViewAsType(source, R.id.iv_message_avatar, "field 'avatar'", ImageView.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.tv_message_nickname, "field 'nickname'", TextView.class);
    target.content = finder.findRequiredViewAsType(source, R.id.tv_message_content, "field 'content'", TextView.class);
    target.time = finder.findRequiredViewAsType(source, R.id.tv_message_time, "field 'time'", TextView.class);
    target.unread = finder.findRequiredViewAsType(source, R.id.iv_message_unread, "field 'unread'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so a second call throws; each binding can be
    // unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatar = null;
    target.nickname = null;
    target.content = null;
    target.time = null;
    target.unread = null;

    // Dropping the target is what marks this binding as cleared for the check above.
    this.target = null;
  }
}
