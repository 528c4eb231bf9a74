/*
 * Fills the five views of a VIP package holder from the source and clears them again on unbind; it
 * is the Unbinder that VipPackageAdapter$ViewHolder_ViewBinder returns.
 */
package com.seltetix.yuehui.ui.account.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;

public class VipPackageViewHolderBinding<T extends VipPackageAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public VipPackageViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source or the view has another type, and
    // the message names the field that failed.
    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.icon = finder.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.info = finder.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.price = finder.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.tip = finder.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails, because target was set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.icon = null;
    target.info = null;
    target.price = null;
    target.tip = null;

    this.target = null;
  }
}
