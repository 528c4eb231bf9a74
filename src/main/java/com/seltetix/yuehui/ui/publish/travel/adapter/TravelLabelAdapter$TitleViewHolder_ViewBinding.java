/*
 * Binds the single title TextView of a label section header into a TitleViewHolder, and releases
 * it in unbind. The lookup is required, so a header layout without that id fails when the holder
 * binds.
 */
package com.seltetix.yuehui.ui.publish.travel.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;

/**
 * Finds TitleViewHolder's title in source. unbind nulls it and works only once; a second call
 * throws.
 */
public class TravelLabelAdapter$TitleViewHolder_ViewBinding<T extends TravelLabelAdapter.TitleViewHolder> implements Unbinder {
  protected T target;

  public TravelLabelAdapter$TitleViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.title = finder.findRequiredViewAsType(source, R.id.tv_travel_label_title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;

    // This reference is dropped so the holder is not kept alive through the binding.
    this.target = null;
  }
}
