/*
 * Binds and releases the three text views of a cinema row holder. The constructor writes each view
 * it finds into the holder's fields. unbind nulls those fields and its own target, so it can run
 * only once.
 */
package com.seltetix.yuehui.ui.publish.film.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;

public class CinemaViewHolderUnbinder<T extends CinemaAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public CinemaViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.name = finder.findRequiredViewAsType(source, R.id.tv_cinema_item_name, "field 'name'", TextView.class);
    target.location = finder.findRequiredViewAsType(source, R.id.tv_cinema_item_location, "field 'location'", TextView.class);
    target.distance = finder.findRequiredViewAsType(source, R.id.tv_cinema_item_distance, "field 'distance'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.location = null;
    target.distance = null;

    this.target = null;
  }
}
