/*
 * Binds and releases the four views of a film row holder: the poster image and the name, info and
 * cast text. The constructor looks up each view by id in source and stores it in the holder.
 * unbind clears those fields and the target, so the holder no longer refers to them.
 */
package com.seltetix.yuehui.ui.publish.film.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;

public class FilmListViewHolderUnbinder<T extends FilmListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public FilmListViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.logo = finder.findRequiredViewAsType(source, R.id.iv_item_film_logo, "field 'logo'", ImageView.class);
    target.name = finder.findRequiredViewAsType(source, R.id.tv_item_film_name, "field 'name'", TextView.class);
    target.info = finder.findRequiredViewAsType(source, R.id.tv_item_film_info, "field 'info'", TextView.class);
    target.star = finder.findRequiredViewAsType(source, R.id.tv_item_film_star, "field 'star'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.logo = null;
    target.name = null;
    target.info = null;
    target.star = null;

    this.target = null;
  }
}
