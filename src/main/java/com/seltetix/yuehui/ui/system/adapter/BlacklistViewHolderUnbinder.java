/*
 * Resolves the six views of a blacklist row into the holder's fields during construction and keeps
 * the holder until unbind nulls every field and then the holder reference. Lookups run in field
 * order, so a missing id stops the constructor while the fields before it are already set.
 */
package com.seltetix.yuehui.ui.system.adapter;

import android.support.constraint.ConstraintLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;

public class BlacklistViewHolderUnbinder<T extends BlacklistAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public BlacklistViewHolderUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.avatar = finder.findRequiredViewAsType(source, R.id.iv_blacklist_avatar, "field 'avatar'", ImageView.class);
        target.video = finder.findRequiredViewAsType(source, R.id.iv_blacklist_video, "field 'video'", ImageView.class);
        target.nickname = finder.findRequiredViewAsType(source, R.id.tv_blacklist_nickname, "field 'nickname'", TextView.class);
        target.vip = finder.findRequiredViewAsType(source, R.id.iv_blacklist_vip, "field 'vip'", ImageView.class);
        target.content = finder.findRequiredViewAsType(source, R.id.blacklist_content, "field 'content'", ConstraintLayout.class);
        target.delete = finder.findRequiredViewAsType(source, R.id.tv_blacklist_delete, "field 'delete'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target null and throws IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.avatar = null;
        target.video = null;
        target.nickname = null;
        target.vip = null;
        target.content = null;
        target.delete = null;
        // The holder reference is dropped last, after all six fields are cleared.
        this.target = null;
    }
}
