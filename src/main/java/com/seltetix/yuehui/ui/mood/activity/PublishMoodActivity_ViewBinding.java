/*
 * Binds eight views of a PublishMoodActivity from source into the activity's fields, and clears
 * them again later. The constructor finds each view by resource id and writes it straight into the
 * matching field. unbind writes null into the same fields. The binding keeps the target between
 * these two calls, so the constructor runs first and unbind can succeed only once. Each lookup is
 * required and typed. An id missing from the layout, or a view of another class under it, throws
 * during construction with the quoted field name in the message.
 */
package com.seltetix.yuehui.ui.mood.activity;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;

/**
 * Fills the view fields from the source and clears them in unbind.
 */
public class PublishMoodActivity_ViewBinding<T extends PublishMoodActivity> implements Unbinder {
  protected T target;

  public PublishMoodActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The fields are assigned one at a time, so if a later lookup throws, the fields set before it
    // keep their views.
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_select_images, "field 'mRecyclerView'", RecyclerView.class);
    target.video = finder.findRequiredViewAsType(source, R.id.iv_publish_mood_video, "field 'video'", ImageView.class);
    target.play = finder.findRequiredViewAsType(source, R.id.iv_publish_mood_play, "field 'play'", ImageView.class);
    target.mTvPublishMoodPublish = finder.findRequiredViewAsType(source, R.id.tv_publish_mood_publish, "field 'mTvPublishMoodPublish'", TextView.class);
    target.mTvPublishMoodCancel = finder.findRequiredViewAsType(source, R.id.tv_publish_mood_cancel, "field 'mTvPublishMoodCancel'", TextView.class);
    target.mTvPublishMoodLocation = finder.findRequiredViewAsType(source, R.id.tv_publish_mood_location, "field 'mTvPublishMoodLocation'", TextView.class);
    target.content = finder.findRequiredViewAsType(source, R.id.et_publish_mood_content, "field 'content'", TextInputEditText.class);
    target.mTilPublishMoodContent = finder.findRequiredViewAsType(source, R.id.til_publish_mood_content, "field 'mTilPublishMoodContent'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.video = null;
    target.play = null;
    target.mTvPublishMoodPublish = null;
    target.mTvPublishMoodCancel = null;
    target.mTvPublishMoodLocation = null;
    target.content = null;
    target.mTilPublishMoodContent = null;

    this.target = null;
  }
}
