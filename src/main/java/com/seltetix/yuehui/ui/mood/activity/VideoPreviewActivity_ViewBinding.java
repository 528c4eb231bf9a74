package com.seltetix.yuehui.ui.mood.activity;

import android.support.v7.widget.Toolbar;
import android.view.TextureView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;

/**
 * Fills the view fields from the source and clears them in unbind.
 */
public class VideoPreviewActivity_ViewBinding<T extends VideoPreviewActivity> implements Unbinder {
  protected T target;

  public VideoPreviewActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mPlayerView = finder.findRequiredViewAsType(source, R.id.texture, "field 'mPlayerView'", TextureView.class);
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPlayerView = null;
    target.mProgressBar = null;
    target.mToolbar = null;

    this.target = null;
  }
}
