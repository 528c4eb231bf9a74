/*
 * Binds the toolbar and partner list of a TravelPartnerActivity to its fields through the Finder,
 * throwing if either id is missing from the source; unbind nulls both fields and then the target,
 * so a repeated unbind throws IllegalStateException.
 */
package com.seltetix.yuehui.ui.publish.travel.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.widget.CenterTitleToolbar;

public class TravelPartnerActivityBinding<T extends TravelPartnerActivity> implements Unbinder {
  protected T target;

  public TravelPartnerActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CenterTitleToolbar.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_travel_partner, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
