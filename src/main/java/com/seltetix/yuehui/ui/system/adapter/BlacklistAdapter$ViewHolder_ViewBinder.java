/*
 * Supplies the blacklist row binder: bind delegates to createUnbinder, whose new
 * BlacklistViewHolderUnbinder does the view lookups as it is built and is returned so the views
 * can be released later.
 */
package com.seltetix.yuehui.ui.system.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BlacklistAdapter$ViewHolder_ViewBinder
        implements ViewBinder<BlacklistAdapter.ViewHolder> {
    @Override
    public Unbinder bind(Finder finder, BlacklistAdapter.ViewHolder holder, Object source) {
        return createUnbinder(finder, holder, source);
    }

    public Unbinder createUnbinder(Finder finder, BlacklistAdapter.ViewHolder holder, Object source) {
        return new BlacklistViewHolderUnbinder<>(holder, finder, source);
    }
}
