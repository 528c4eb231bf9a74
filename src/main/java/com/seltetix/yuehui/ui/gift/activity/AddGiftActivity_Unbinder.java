/*
 * Fills the four view fields of an AddGiftActivity from the layout when constructed, and sets them
 * back to null on unbind, keeping the target in between so unbind can reach it. Each lookup passes
 * a field description that findRequiredViewAsType uses in its error when a view is missing or has
 * the wrong type.
 */
package com.seltetix.yuehui.ui.gift.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.widget.CenterTitleToolbar;

public class AddGiftActivity_Unbinder<T extends AddGiftActivity> implements Unbinder {
  protected T target;

  public AddGiftActivity_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar_add_gift, "field 'toolbar'", CenterTitleToolbar.class);
    target.overage = finder.findRequiredViewAsType(source, R.id.tv_add_gift_overage, "field 'overage'", TextView.class);
    target.recharge = finder.findRequiredViewAsType(source, R.id.tv_add_gift_recharge, "field 'recharge'", TextView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_add_gifts, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.overage = null;
    target.recharge = null;
    target.recyclerView = null;

    // Dropping the reference marks this unbinder as spent.
    this.target = null;
  }
}
