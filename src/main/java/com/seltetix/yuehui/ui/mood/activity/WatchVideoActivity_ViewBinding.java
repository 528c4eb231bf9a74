package com.seltetix.yuehui.ui.mood.activity;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.TextureView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;

/**
 * Binds the video screen's views into the activity's fields, and clears them again on unbind.
 */
public class WatchVideoActivity_ViewBinding<T extends WatchVideoActivity> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required. A layout that lacks one of these ids, or holds a different view type
   * under it, fails here at bind time rather than later on use.
   */
  public WatchVideoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.surface = finder.findRequiredViewAsType(source, R.id.surface, "field 'surface'", TextureView.class);
    target.avatar = finder.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.follow = finder.findRequiredViewAsType(source, R.id.follow, "field 'follow'", ImageView.class);
    target.like = finder.findRequiredViewAsType(source, R.id.like, "field 'like'", ImageView.class);
    target.likeNum = finder.findRequiredViewAsType(source, R.id.like_num, "field 'likeNum'", TextView.class);
    target.chat = finder.findRequiredViewAsType(source, R.id.chat, "field 'chat'", ImageView.class);
    target.mFab = finder.findRequiredViewAsType(source, R.id.fab, "field 'mFab'", FloatingActionButton.class);
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    // Unbinding a second time throws, because target is nulled at the end of the first call.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.surface = null;
    target.avatar = null;
    target.follow = null;
    target.like = null;
    target.likeNum = null;
    target.chat = null;
    target.mFab = null;
    target.mProgressBar = null;
    target.mToolbar = null;

    this.target = null;
  }
}
