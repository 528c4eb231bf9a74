/*
 * Binds and releases the five views of a restaurant result row holder. The constructor looks up
 * the photo, name, rating bar, type and distance views by id in source and stores them in the
 * holder's fields. Each description string names its field in any lookup error. unbind nulls those
 * fields and then its own target.
 */
package com.seltetix.yuehui.ui.publish.meal.adapter;

import android.support.v7.widget.AppCompatRatingBar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;

public class RestaurantViewHolderUnbinder<T extends RestaurantResultAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public RestaurantViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mIvRestaurantPhoto = finder.findRequiredViewAsType(source, R.id.iv_restaurant_photo, "field 'mIvRestaurantPhoto'", ImageView.class);
    target.mTvRestaurantName = finder.findRequiredViewAsType(source, R.id.tv_restaurant_name, "field 'mTvRestaurantName'", TextView.class);
    target.mScore = finder.findRequiredViewAsType(source, R.id.rb_score, "field 'mScore'", AppCompatRatingBar.class);
    target.mTvRestaurantType = finder.findRequiredViewAsType(source, R.id.tv_restaurant_type, "field 'mTvRestaurantType'", TextView.class);
    target.mTvRestaurantDistance = finder.findRequiredViewAsType(source, R.id.tv_restaurant_distance, "field 'mTvRestaurantDistance'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Once target is null the bindings are already gone, so a repeated unbind throws instead of
    // quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvRestaurantPhoto = null;
    target.mTvRestaurantName = null;
    target.mScore = null;
    target.mTvRestaurantType = null;
    target.mTvRestaurantDistance = null;

    this.target = null;
  }
}
