/*
 * Attaches the twelve views of one mood list row to a MoodAdapter.ViewHolder and detaches them
 * again. The constructor resolves each view in source by id and writes it into the matching holder
 * field. unbind nulls those fields and then the held reference, so each instance unbinds only
 * once.
 */
package com.seltetix.yuehui.ui.main.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.widget.MoodPictureView;

public class MoodHolderUnbinder<T extends MoodAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required and typed, so a missing id or a view of another class fails here
   * during binding rather than later when the row is filled. For example, pictures must be a
   * MoodPictureView.
   */
  public MoodHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.avatar = finder.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.status = finder.findRequiredViewAsType(source, R.id.status, "field 'status'", ImageView.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.age = finder.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.vip = finder.findRequiredViewAsType(source, R.id.vip, "field 'vip'", ImageView.class);
    target.time = finder.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.pictures = finder.findRequiredViewAsType(source, R.id.pictures, "field 'pictures'", MoodPictureView.class);
    target.location = finder.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.like = finder.findRequiredViewAsType(source, R.id.like, "field 'like'", TextView.class);
    target.gift = finder.findRequiredViewAsType(source, R.id.gift, "field 'gift'", TextView.class);
    target.comment = finder.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the same twelve fields the constructor bound; a field bound there but not cleared
    // here would keep its view reachable through the holder.
    target.avatar = null;
    target.status = null;
    target.nickname = null;
    target.age = null;
    target.vip = null;
    target.time = null;
    target.content = null;
    target.pictures = null;
    target.location = null;
    target.like = null;
    target.gift = null;
    target.comment = null;

    this.target = null;
  }
}
