/*
 * Fills the five view fields of a relation row holder from its layout by id, and clears them again
 * on unbind.
 */
package com.seltetix.yuehui.ui.session.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;

public class RelationAdapter$ViewHolder_ViewBinding<T extends RelationAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public RelationAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup requires the id to exist under source and the view to be of the given class; if
    // either fails, the quoted field name is put into the error.
    target.avatar = finder.findRequiredViewAsType(source, R.id.iv_relation_item_avatar, "field 'avatar'", ImageView.class);
    target.status = finder.findRequiredViewAsType(source, R.id.iv_relation_item_status, "field 'status'", ImageView.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.tv_relation_item_nickname, "field 'nickname'", TextView.class);
    target.introduction = finder.findRequiredViewAsType(source, R.id.tv_relation_item_introduction, "field 'introduction'", TextView.class);
    target.button = finder.findRequiredViewAsType(source, R.id.tv_relation_item_button, "field 'button'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so a second call throws; each binding can be
    // unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatar = null;
    target.status = null;
    target.nickname = null;
    target.introduction = null;
    target.button = null;

    // Dropping the target is what marks this binding as cleared for the check above.
    this.target = null;
  }
}
