/*
 * Fills five view fields of the share activity from its layout in the constructor and nulls them
 * all in unbind. The target reference is the only state kept, and clearing it last lets unbind
 * succeed just once.
 */
package com.seltetix.yuehui.ui.system.activity;

import android.support.v7.widget.CardView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.widget.CenterTitleToolbar;

public class ShareActivityUnbinder<T extends ShareActivity> implements Unbinder {
    protected T target;

    public ShareActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        // Each lookup passes its field name, so a view that is missing or has another type fails
        // with a message naming that field.
        target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar_share, "field 'mToolbar'", CenterTitleToolbar.class);
        target.info = finder.findRequiredViewAsType(source, R.id.tv_info, "field 'info'", TextView.class);
        target.mShareComment = finder.findRequiredViewAsType(source, R.id.tv_share_comment, "field 'mShareComment'", TextView.class);
        target.cps = finder.findRequiredViewAsType(source, R.id.card_cps, "field 'cps'", CardView.class);
        target.mShare = finder.findRequiredViewAsType(source, R.id.tv_share, "field 'mShare'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mToolbar = null;
        target.info = null;
        target.mShareComment = null;
        target.cps = null;
        target.mShare = null;
        // This is cleared after the fields, so a later unbind reaches the null check and throws.
        this.target = null;
    }
}
