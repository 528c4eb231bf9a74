/*
 * Butter Knife binder for PublishTravelActivity: bind passes the target, finder and source to a
 * generated binding that fills the activity's bound view fields.
 */
package com.seltetix.yuehui.ui.publish.travel.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class PublishTravelActivity_ViewBinder implements ViewBinder<PublishTravelActivity> {
  @Override public Unbinder bind(Finder finder, PublishTravelActivity target, Object source) {
    return new PublishTravelActivity_ViewBinding<>(target, finder, source);
  }
}
