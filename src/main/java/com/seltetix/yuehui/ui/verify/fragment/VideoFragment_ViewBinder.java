/*
 * Gives ButterKnife the binder for VideoFragment: bind creates a VideoFragment_ViewBinding from
 * the target, finder and source.
 */
package com.seltetix.yuehui.ui.verify.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoFragment_ViewBinder implements ViewBinder<VideoFragment> {
  @Override
  public Unbinder bind(Finder finder, VideoFragment target, Object source) {
    return new VideoFragment_ViewBinding<>(target, finder, source);
  }
}
