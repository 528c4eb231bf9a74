/*
 * Binds ImagePreviewFragment's image view and progress bar from the source when constructed.
 * unbind clears both fields and drops the target, so the fragment keeps no references to those
 * views afterwards.
 */
package com.seltetix.yuehui.ui.image.preview;

import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;

/**
 * ImagePreviewFragment界面Unbinder
 * Package: com.seltetix.yuehui.ui.image.preview
 *
 */

public class ImagePreviewFragmentUnbinder<T extends ImagePreviewFragment> implements Unbinder {
  protected T target;

  public ImagePreviewFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mImageView = finder.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageView = null;
    target.mProgressBar = null;

    this.target = null;
  }
}
