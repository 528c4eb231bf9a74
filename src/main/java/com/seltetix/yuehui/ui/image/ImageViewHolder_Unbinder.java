/*
 * Looks up the image and delete views of an ImageSelectorAdapter.ViewHolder from the given source
 * when constructed, and sets both fields to null on unbind. A view missing from the layout makes
 * the constructor fail with a message naming the field.
 */
package com.seltetix.yuehui.ui.image;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;

public class ImageViewHolder_Unbinder<T extends ImageSelectorAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ImageViewHolder_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.image = finder.findRequiredViewAsType(source, R.id.iv_select_photo_item, "field 'image'", ImageView.class);
    target.delete = finder.findRequiredViewAsType(source, R.id.iv_select_photo_remove, "field 'delete'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.delete = null;

    this.target = null;
  }
}
