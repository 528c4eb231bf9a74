/*
 * Fills the recharge holder's number and money views from the source and clears them on unbind,
 * keeping the target only between those two calls.
 */
package com.seltetix.yuehui.ui.account.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;

public class RechargeListViewHolderBinding<T extends RechargeListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public RechargeListViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source or the view has another type, and
    // the message names the field.
    target.number = finder.findRequiredViewAsType(source, R.id.tv_recharge_number, "field 'number'", TextView.class);
    target.money = finder.findRequiredViewAsType(source, R.id.tv_recharge_money, "field 'money'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbind may run only once: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.number = null;
    target.money = null;

    this.target = null;
  }
}
