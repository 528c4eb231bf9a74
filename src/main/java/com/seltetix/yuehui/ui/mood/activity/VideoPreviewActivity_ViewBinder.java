/*
 * bind passes the target, finder and source to a new VideoPreviewActivity_ViewBinding and returns
 * it as the Unbinder used later to release the bindings.
 */
package com.seltetix.yuehui.ui.mood.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoPreviewActivity_ViewBinder implements ViewBinder<VideoPreviewActivity> {
  @Override
  public Unbinder bind(Finder finder, VideoPreviewActivity target, Object source) {
    return new VideoPreviewActivity_ViewBinding<>(target, finder, source);
  }
}
