/*
 * Gives ButterKnife an ImagePreviewActivityUnbinder whose constructor binds the activity's views,
 * so the returned object both performs the binding and later clears it.
 */
package com.seltetix.yuehui.ui.image.preview;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ImagePreviewActivity界面Binder
 * Package: com.seltetix.yuehui.ui.image.preview
 *
 */

public final class ImagePreviewActivity_ViewBinder implements ViewBinder<ImagePreviewActivity> {
  @Override
  public Unbinder bind(Finder finder, ImagePreviewActivity target, Object source) {
    return new ImagePreviewActivityUnbinder<>(target, finder, source);
  }
}
