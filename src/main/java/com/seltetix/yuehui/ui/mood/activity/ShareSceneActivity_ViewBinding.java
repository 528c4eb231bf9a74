/*
 * Binds the eight views of the share scene screen into a ShareSceneActivity, and clears them
 * later. The constructor resolves each id in source with a required, typed lookup and stores the
 * result directly in the target field of the same name. unbind nulls those eight fields and then
 * the target reference. A layout that lacks one of the ids, or holds another view class under it,
 * fails at construction rather than at first use.
 */
package com.seltetix.yuehui.ui.mood.activity;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;

/**
 * Fills the view fields from the source and clears them in unbind.
 */
public class ShareSceneActivity_ViewBinding<T extends ShareSceneActivity> implements Unbinder {
  protected T target;

  /**
   * The TextInputLayout and the TextInputEditText are both bound, each by its own id.
   */
  public ShareSceneActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.indentNickname = finder.findRequiredViewAsType(source, R.id.tv_share_scene_nickname, "field 'indentNickname'", TextView.class);
    target.indentTheme = finder.findRequiredViewAsType(source, R.id.tv_share_scene_theme, "field 'indentTheme'", TextView.class);
    target.inputView = finder.findRequiredViewAsType(source, R.id.til_share_scene, "field 'inputView'", TextInputLayout.class);
    target.content = finder.findRequiredViewAsType(source, R.id.et_share_scene_content, "field 'content'", TextInputEditText.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_share_scene, "field 'mRecyclerView'", RecyclerView.class);
    target.location = finder.findRequiredViewAsType(source, R.id.tv_share_scene_location, "field 'location'", TextView.class);
    target.cancel = finder.findRequiredViewAsType(source, R.id.tv_share_scene_cancel, "field 'cancel'", TextView.class);
    target.publish = finder.findRequiredViewAsType(source, R.id.tv_share_scene_publish, "field 'publish'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.indentNickname = null;
    target.indentTheme = null;
    target.inputView = null;
    target.content = null;
    target.mRecyclerView = null;
    target.location = null;
    target.cancel = null;
    target.publish = null;

    // Dropping the reference lets the activity be collected even while this binding object is
    // still held.
    this.target = null;
  }
}
