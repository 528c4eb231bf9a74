/*
 * Looks up each of the account screen's views by id in the source and stores it in the matching
 * AccountActivity field, and unbind sets those fields back to null. The constructor and unbind
 * cover the same fifteen fields, so a field added to one must be added to the other, or it keeps
 * its view after unbind. The target reference also records whether the views are still bound,
 * which is why unbind can run only once per binding.
 */
package com.seltetix.yuehui.ui.account.activity;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.widget.CommonTitleView;

public class AccountActivity_ViewBinding<T extends AccountActivity> implements Unbinder {
  /**
   * Holds the activity from construction until unbind clears it; null means the views were already
   * released.
   */
  protected T target;

  /**
   * Each lookup throws an IllegalStateException that quotes the field string if the id is absent
   * from source or the view is not of the given class, so a layout change that breaks a binding
   * shows up as soon as the screen is bound.
   */
  public AccountActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.titleView = finder.findRequiredViewAsType(source, R.id.ctv_account, "field 'titleView'", CommonTitleView.class);
    target.mTvAccountMine = finder.findRequiredViewAsType(source, R.id.tv_account_mine, "field 'mTvAccountMine'", TextView.class);
    target.mTvAccountOverage = finder.findRequiredViewAsType(source, R.id.tv_account_overage, "field 'mTvAccountOverage'", TextView.class);
    target.withdraw = finder.findRequiredViewAsType(source, R.id.tv_account_withdraw, "field 'withdraw'", TextView.class);
    target.mClAccountHeader = finder.findRequiredViewAsType(source, R.id.cl_account_header, "field 'mClAccountHeader'", ConstraintLayout.class);
    target.mTvAccountDiamond = finder.findRequiredViewAsType(source, R.id.tv_account_diamond, "field 'mTvAccountDiamond'", TextView.class);
    target.mCardAccountDiamond = finder.findRequiredViewAsType(source, R.id.card_account_diamond, "field 'mCardAccountDiamond'", CardView.class);
    target.mIvAccountVip = finder.findRequiredViewAsType(source, R.id.iv_account_vip, "field 'mIvAccountVip'", ImageView.class);
    target.mTvAccountStatus = finder.findRequiredViewAsType(source, R.id.tv_account_status, "field 'mTvAccountStatus'", TextView.class);
    // R.id.iv_vip_icon is also bound by VipActivity_ViewBinding, so renaming that id touches both
    // screens.
    target.vipIcon = finder.findRequiredViewAsType(source, R.id.iv_vip_icon, "field 'vipIcon'", ImageView.class);
    target.mTvAccountTip = finder.findRequiredViewAsType(source, R.id.tv_account_tip, "field 'mTvAccountTip'", TextView.class);
    target.mTvAccountDetail = finder.findRequiredViewAsType(source, R.id.tv_account_detail, "field 'mTvAccountDetail'", TextView.class);
    target.mCardAccountVip = finder.findRequiredViewAsType(source, R.id.card_account_vip, "field 'mCardAccountVip'", CardView.class);
    target.mTvAccountBuy = finder.findRequiredViewAsType(source, R.id.tv_account_buy, "field 'mTvAccountBuy'", TextView.class);
    // The recharge list id rv_account_recharge is stored under the plain name mRecyclerView.
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_account_recharge, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding throws here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.mTvAccountMine = null;
    target.mTvAccountOverage = null;
    target.withdraw = null;
    target.mClAccountHeader = null;
    target.mTvAccountDiamond = null;
    target.mCardAccountDiamond = null;
    target.mIvAccountVip = null;
    target.mTvAccountStatus = null;
    target.vipIcon = null;
    target.mTvAccountTip = null;
    target.mTvAccountDetail = null;
    target.mCardAccountVip = null;
    target.mTvAccountBuy = null;
    target.mRecyclerView = null;

    // Cleared last, after every field, so any later unbind call fails the check above.
    this.target = null;
  }
}
