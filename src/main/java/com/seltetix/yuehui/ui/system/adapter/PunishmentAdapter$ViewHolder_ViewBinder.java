/*
 * Supplies the punishment row binder: bind delegates to createUnbinder, whose new
 * PunishmentViewHolderUnbinder looks up the row's views as it is built and is returned so they can
 * be released later.
 */
package com.seltetix.yuehui.ui.system.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PunishmentAdapter$ViewHolder_ViewBinder
        implements ViewBinder<PunishmentAdapter.ViewHolder> {
    @Override
    public Unbinder bind(Finder finder, PunishmentAdapter.ViewHolder holder, Object source) {
        return createUnbinder(finder, holder, source);
    }

    public Unbinder createUnbinder(Finder finder, PunishmentAdapter.ViewHolder holder, Object source) {
        return new PunishmentViewHolderUnbinder<>(holder, finder, source);
    }
}
