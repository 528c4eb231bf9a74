/*
 * Binds the toolbar, label list and done text of a TravelLabelActivity to its fields, failing on
 * any missing id; unbind nulls them again.
 */
package com.seltetix.yuehui.ui.publish.travel.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.widget.CenterTitleToolbar;

public class TravelLabelActivityBinding<T extends TravelLabelActivity> implements Unbinder {
  protected T target;

  public TravelLabelActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CenterTitleToolbar.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_travel_labels, "field 'mRecyclerView'", RecyclerView.class);
    target.mDone = finder.findRequiredViewAsType(source, R.id.tv_travel_label_done, "field 'mDone'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because unbind clears the target at its end, any later unbind throws here, so the binding
    // can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mDone = null;

    this.target = null;
  }
}
