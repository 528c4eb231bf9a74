/*
 * Fills a punishment row holder's four text views during construction and nulls them, then the
 * holder, on unbind. The holder reference is the only state, so unbind works once after
 * construction.
 */
package com.seltetix.yuehui.ui.system.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;

public class PunishmentViewHolderUnbinder<T extends PunishmentAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public PunishmentViewHolderUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.name = finder.findRequiredViewAsType(source, R.id.tv_punishment_name, "field 'name'", TextView.class);
        target.type = finder.findRequiredViewAsType(source, R.id.tv_punishment_type, "field 'type'", TextView.class);
        target.info = finder.findRequiredViewAsType(source, R.id.tv_punishment_info, "field 'info'", TextView.class);
        // The lookups run in order, so a missing id leaves the earlier fields set when the
        // constructor throws.
        target.time = finder.findRequiredViewAsType(source, R.id.tv_punishment_time, "field 'time'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            // A null target means unbind already ran, so a repeat call throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.name = null;
        target.type = null;
        target.info = null;
        target.time = null;
        this.target = null;
    }
}
