/*
 * Binds ImagePreviewActivity's toolbar, pager and page indicator from the source when constructed,
 * and unbind later sets those fields back to null. findRequiredViewAsType fails with the quoted
 * field name when a view is missing or has another type.
 */
package com.seltetix.yuehui.ui.image.preview;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.widget.CenterTitleToolbar;
import com.seltetix.yuehui.widget.HackyViewPager;
import com.rd.PageIndicatorView;

/**
 * ImagePreviewActivity界面Unbinder
 * Package: com.seltetix.yuehui.ui.image.preview
 *
 */

public class ImagePreviewActivityUnbinder<T extends ImagePreviewActivity> implements Unbinder {
  protected T target;

  public ImagePreviewActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar_image, "field 'mToolbar'", CenterTitleToolbar.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.vp_images, "field 'viewPager'", HackyViewPager.class);
    target.pageIndicatorView = finder.findRequiredViewAsType(source, R.id.piv_preview, "field 'pageIndicatorView'", PageIndicatorView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works once: target is nulled at the end, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.viewPager = null;
    target.pageIndicatorView = null;

    this.target = null;
  }
}
