package com.seltetix.yuehui.ui.session.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;

/**
 * Assigns the holder's four view fields from the row layout, and clears them again on unbind.
 */
public class IncomeGiftAdapter$ViewHolder_ViewBinding<T extends IncomeGiftAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public IncomeGiftAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A required lookup throws if the id is missing or has another view type. The quoted field
    // name appears in that error.
    target.img = finder.findRequiredViewAsType(source, R.id.iv_income_gift_img, "field 'img'", ImageView.class);
    target.name = finder.findRequiredViewAsType(source, R.id.tv_income_gift_name, "field 'name'", TextView.class);
    target.price = finder.findRequiredViewAsType(source, R.id.tv_income_gift_price, "field 'price'", TextView.class);
    target.number = finder.findRequiredViewAsType(source, R.id.tv_income_gift_number, "field 'number'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the holder from keeping the row's views alive.
    target.img = null;
    target.name = null;
    target.price = null;
    target.number = null;

    this.target = null;
  }
}
