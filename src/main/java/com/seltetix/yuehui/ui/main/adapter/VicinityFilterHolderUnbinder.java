/*
 * Binds the single text view of a vicinity filter row into its holder and clears it on unbind,
 * which may run only once before throwing.
 */
package com.seltetix.yuehui.ui.main.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;

public class VicinityFilterHolderUnbinder<T extends VicinityFilterAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public VicinityFilterHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Fails immediately if source lacks this id or the view found is not a TextView.
    target.text = finder.findRequiredViewAsType(source, R.id.tv_vicinity_filter_type, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.text = null;

    this.target = null;
  }
}
