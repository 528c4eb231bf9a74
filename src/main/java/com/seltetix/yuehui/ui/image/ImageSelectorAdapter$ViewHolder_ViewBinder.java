/*
 * Binds an ImageSelectorAdapter.ViewHolder's two image views by returning an
 * ImageViewHolder_Unbinder; its constructor does the lookups and its unbind clears them.
 */
package com.seltetix.yuehui.ui.image;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImageSelectorAdapter$ViewHolder_ViewBinder implements ViewBinder<ImageSelectorAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, final ImageSelectorAdapter.ViewHolder target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, final ImageSelectorAdapter.ViewHolder target,
      Object source) {
    return new ImageViewHolder_Unbinder<>(target, finder, source);
  }
}
