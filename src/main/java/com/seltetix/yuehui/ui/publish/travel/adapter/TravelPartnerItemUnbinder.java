/*
 * Fills an item holder's stripe, text and mark views from the source by id when constructed, and
 * clears them on unbind. Construction fails through the Finder if a view is missing or has the
 * wrong type. unbind works only once: it nulls target, so a second call throws
 * IllegalStateException.
 */
package com.seltetix.yuehui.ui.publish.travel.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;

public class TravelPartnerItemUnbinder<T extends TravelPartnerAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  public TravelPartnerItemUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.line = finder.findRequiredViewAsType(source, R.id.iv_travel_partner_line, "field 'line'", ImageView.class);
    target.content = finder.findRequiredViewAsType(source, R.id.tv_travel_partner_type, "field 'content'", TextView.class);
    target.selected = finder.findRequiredViewAsType(source, R.id.iv_travel_partner_selected, "field 'selected'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.line = null;
    target.content = null;
    target.selected = null;

    this.target = null;
  }
}
