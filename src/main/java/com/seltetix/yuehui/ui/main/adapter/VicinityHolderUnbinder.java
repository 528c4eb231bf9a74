/*
 * Binds nine views of a vicinity list row into a VicinityAdapter.ViewHolder and releases them on
 * unbind. Lookups happen in the constructor in field order. unbind nulls the same fields and then
 * its own target, so a second unbind throws.
 */
package com.seltetix.yuehui.ui.main.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;

public class VicinityHolderUnbinder<T extends VicinityAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public VicinityHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.avatar = finder.findRequiredViewAsType(source, R.id.iv_vicinity_avatar, "field 'avatar'", ImageView.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.tv_vicinity_nickname, "field 'nickname'", TextView.class);
    target.vipIcon = finder.findRequiredViewAsType(source, R.id.iv_vicinity_vip, "field 'vipIcon'", ImageView.class);
    target.carIcon = finder.findRequiredViewAsType(source, R.id.iv_vicinity_car, "field 'carIcon'", ImageView.class);
    target.age = finder.findRequiredViewAsType(source, R.id.tv_vicinity_age, "field 'age'", TextView.class);
    target.status = finder.findRequiredViewAsType(source, R.id.iv_vicinity_status, "field 'status'", ImageView.class);
    target.introduction = finder.findRequiredViewAsType(source, R.id.tv_vicinity_introduction, "field 'introduction'", TextView.class);
    target.distance = finder.findRequiredViewAsType(source, R.id.tv_vicinity_distance, "field 'distance'", TextView.class);
    // Unlike the other fields, line is fetched with findRequiredView and no type, so any view
    // under that id is accepted; the view is still required.
    target.line = finder.findRequiredView(source, R.id.vicinity_line, "field 'line'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice; target is null only after a completed unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatar = null;
    target.nickname = null;
    target.vipIcon = null;
    target.carIcon = null;
    target.age = null;
    target.status = null;
    target.introduction = null;
    target.distance = null;
    target.line = null;

    this.target = null;
  }
}
