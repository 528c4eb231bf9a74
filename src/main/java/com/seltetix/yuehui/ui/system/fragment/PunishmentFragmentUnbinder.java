/*
 * Assigns and releases the two view fields of a PunishmentFragment. The constructor looks up each
 * view by id in source and stores it in the target, and unbind sets them back to null so the
 * fragment no longer holds the views.
 */
package com.seltetix.yuehui.ui.system.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;

public class PunishmentFragmentUnbinder<T extends PunishmentFragment> implements Unbinder {
  protected T target;

  public PunishmentFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another type; the quoted
    // field name goes into that error message.
    target.safeTip = finder.findRequiredViewAsType(source, R.id.tv_setting_punishment_tip, "field 'safeTip'", TextView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_setting_punishment, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.safeTip = null;
    target.recyclerView = null;

    this.target = null;
  }
}
