/*
 * Supplies ButterKnife's binding for a restaurant result row holder; bind delegates to
 * RestaurantViewHolderUnbinder, which finds the five views and releases them later.
 */
package com.seltetix.yuehui.ui.publish.meal.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RestaurantResultAdapter$ViewHolder_ViewBinder implements ViewBinder<RestaurantResultAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, RestaurantResultAdapter.ViewHolder target, Object source) {
    return new RestaurantViewHolderUnbinder<>(target, finder, source);
  }
}
