package com.seltetix.yuehui.ui.publish.travel.activity;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.widget.PublishTogetherItemLayout;

/**
 * Binds the twelve views of the travel publishing screen into the target's fields. unbind()
 * reverses this once.
 */
public class PublishTravelActivity_ViewBinding<T extends PublishTravelActivity> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required. A layout missing one of these ids, or holding a view of another type
   * there, fails here with the quoted field name in the message.
   */
  public PublishTravelActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mCancel = finder.findRequiredViewAsType(source, R.id.tv_travel_cancel, "field 'mCancel'", TextView.class);
    target.mDestination = finder.findRequiredViewAsType(source, R.id.ptl_travel_destination, "field 'mDestination'", PublishTogetherItemLayout.class);
    target.mLabel = finder.findRequiredViewAsType(source, R.id.ptl_travel_label, "field 'mLabel'", PublishTogetherItemLayout.class);
    target.mPartner = finder.findRequiredViewAsType(source, R.id.ptl_travel_partner, "field 'mPartner'", PublishTogetherItemLayout.class);
    target.mDepartureTime = finder.findRequiredViewAsType(source, R.id.ptl_travel_departure_time, "field 'mDepartureTime'", PublishTogetherItemLayout.class);
    target.mEstimatedTime = finder.findRequiredViewAsType(source, R.id.ptl_travel_estimated_time, "field 'mEstimatedTime'", PublishTogetherItemLayout.class);
    target.mMode = finder.findRequiredViewAsType(source, R.id.ptl_travel_mode, "field 'mMode'", PublishTogetherItemLayout.class);
    target.mFee = finder.findRequiredViewAsType(source, R.id.ptl_travel_fee, "field 'mFee'", PublishTogetherItemLayout.class);
    target.mNotify = finder.findRequiredViewAsType(source, R.id.sc_travel_notify, "field 'mNotify'", SwitchCompat.class);
    target.mContent = finder.findRequiredViewAsType(source, R.id.til_travel_content, "field 'mContent'", TextInputLayout.class);
    target.mPublish = finder.findRequiredViewAsType(source, R.id.tv_travel_publish, "field 'mPublish'", TextView.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_select_images, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() throws instead of doing nothing, because target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCancel = null;
    target.mDestination = null;
    target.mLabel = null;
    target.mPartner = null;
    target.mDepartureTime = null;
    target.mEstimatedTime = null;
    target.mMode = null;
    target.mFee = null;
    target.mNotify = null;
    target.mContent = null;
    target.mPublish = null;
    target.mRecyclerView = null;

    // Dropping the reference lets the activity be collected even if this binding object is still
    // held.
    this.target = null;
  }
}
