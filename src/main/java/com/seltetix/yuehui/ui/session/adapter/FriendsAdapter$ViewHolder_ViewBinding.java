/*
 * Fills the four view fields of a FriendsAdapter.ViewHolder from its item view in the constructor
 * and empties them again in unbind. The binding keeps the holder as target until unbind runs, and
 * afterwards holds nothing.
 */
package com.seltetix.yuehui.ui.session.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;

public class FriendsAdapter$ViewHolder_ViewBinding<T extends FriendsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public FriendsAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType looks up each id in source and casts it; a missing view or one of
    // another type throws, with the quoted field name in the message.
    target.avatar = finder.findRequiredViewAsType(source, R.id.iv_friend_avatar, "field 'avatar'", ImageView.class);
    target.status = finder.findRequiredViewAsType(source, R.id.iv_friend_status, "field 'status'", ImageView.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.tv_friend_nickname, "field 'nickname'", TextView.class);
    target.vip = finder.findRequiredViewAsType(source, R.id.iv_friend_vip, "field 'vip'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatar = null;
    target.status = null;
    target.nickname = null;
    target.vip = null;

    this.target = null;
  }
}
