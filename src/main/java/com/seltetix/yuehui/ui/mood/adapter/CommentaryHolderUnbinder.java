/*
 * Assigns a comment row holder's four views in its constructor and clears them in unbind.
 * findRequiredViewAsType throws if an id is missing from source or the view has another type, and
 * names the field in the message.
 */
package com.seltetix.yuehui.ui.mood.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;

public class CommentaryHolderUnbinder<T extends CommentaryAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public CommentaryHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.avatar = finder.findRequiredViewAsType(source, R.id.iv_commentary_avatar, "field 'avatar'", ImageView.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.tv_commentary_nickname, "field 'nickname'", TextView.class);
    target.time = finder.findRequiredViewAsType(source, R.id.tv_commentary_time, "field 'time'", TextView.class);
    target.content = finder.findRequiredViewAsType(source, R.id.tv_commentary_content, "field 'content'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works once: it nulls the views and target, so a second call finds target null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatar = null;
    target.nickname = null;
    target.time = null;
    target.content = null;

    this.target = null;
  }
}
