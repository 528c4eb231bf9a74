/*
 * Finds the two views of one label row in source, the label text and its selected mark, and stores
 * them in a ContentViewHolder. unbind nulls both fields and then the target. Both lookups are
 * required and typed, so a row layout lacking either id fails at construction.
 */
package com.seltetix.yuehui.ui.publish.travel.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;

/**
 * Finds ContentViewHolder's two views in source and stores them. unbind nulls them and works only
 * once; a second call throws.
 */
public class TravelLabelAdapter$ContentViewHolder_ViewBinding<T extends TravelLabelAdapter.ContentViewHolder> implements Unbinder {
  protected T target;

  public TravelLabelAdapter$ContentViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.content = finder.findRequiredViewAsType(source, R.id.tv_travel_label_content, "field 'content'", TextView.class);
    target.isSelected = finder.findRequiredViewAsType(source, R.id.iv_travel_label_selected, "field 'isSelected'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.content = null;
    target.isSelected = null;

    // Nulling target last is what makes a second unbind reach the throw above.
    this.target = null;
  }
}
