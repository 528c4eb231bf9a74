/*
 * Gives ButterKnife an ImagePreviewFragmentUnbinder; constructing it binds the fragment's views,
 * and the same object later clears them.
 */
package com.seltetix.yuehui.ui.image.preview;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ImagePreviewFragment界面Binder
 * Package: com.seltetix.yuehui.ui.image.preview
 *
 */

public final class ImagePreviewFragment_ViewBinder implements ViewBinder<ImagePreviewFragment> {
  @Override
  public Unbinder bind(Finder finder, ImagePreviewFragment target, Object source) {
    return new ImagePreviewFragmentUnbinder<>(target, finder, source);
  }
}
