/*
 * Binds the views of the common holder layout to the fields of any IndentAdapter.CommonHolder
 * subtype, and clears them again. The constructor looks up each view id in the source through the
 * ButterKnife Finder and stores the typed view in the matching holder field. It keeps the holder
 * so that unbind can reach it later. The first unbind nulls every field and the kept holder, and
 * any later call throws.
 */
package com.seltetix.yuehui.ui.main.adapter;

import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.widget.NineGridView;

/**
 * Generic in the holder type, so subclasses of CommonHolder reuse these bindings.
 */
public class CommonHolderUnbinder<T extends IndentAdapter.CommonHolder> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required. If an id is missing from the source, or its view is not of the
   * stated class, findRequiredViewAsType throws and names the field through its description
   * string.
   */
  public CommonHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mCardView = finder.findRequiredViewAsType(source, R.id.card_together_common, "field 'mCardView'", CardView.class);
    target.top = finder.findRequiredViewAsType(source, R.id.iv_together_common_top, "field 'top'", ImageView.class);
    target.mAvatar = finder.findRequiredViewAsType(source, R.id.iv_together_avatar, "field 'mAvatar'", ImageView.class);
    target.video = finder.findRequiredViewAsType(source, R.id.iv_together_certification, "field 'video'", ImageView.class);
    target.mNickname = finder.findRequiredViewAsType(source, R.id.tv_together_nickname, "field 'mNickname'", TextView.class);
    target.mAge = finder.findRequiredViewAsType(source, R.id.tv_together_age, "field 'mAge'", TextView.class);
    target.mDistanceTime = finder.findRequiredViewAsType(source, R.id.tv_together_distance_time, "field 'mDistanceTime'", TextView.class);
    target.mGift = finder.findRequiredViewAsType(source, R.id.tv_together_gift, "field 'mGift'", TextView.class);
    target.mTreat = finder.findRequiredViewAsType(source, R.id.tv_together_treat, "field 'mTreat'", TextView.class);
    target.youPay = finder.findRequiredViewAsType(source, R.id.tv_together_you_pay, "field 'youPay'", TextView.class);
    target.mTitle = finder.findRequiredViewAsType(source, R.id.tv_together_common_title, "field 'mTitle'", TextView.class);
    target.mImages = finder.findRequiredViewAsType(source, R.id.pv_together_common_images, "field 'mImages'", NineGridView.class);
    target.mLocation = finder.findRequiredViewAsType(source, R.id.tv_together_common_location, "field 'mLocation'", TextView.class);
    target.mTime = finder.findRequiredViewAsType(source, R.id.tv_together_common_time, "field 'mTime'", TextView.class);
    target.mInfo = finder.findRequiredViewAsType(source, R.id.tv_together_common_info, "field 'mInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a repeated call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCardView = null;
    target.top = null;
    target.mAvatar = null;
    target.video = null;
    target.mNickname = null;
    target.mAge = null;
    target.mDistanceTime = null;
    target.mGift = null;
    target.mTreat = null;
    target.youPay = null;
    target.mTitle = null;
    target.mImages = null;
    target.mLocation = null;
    target.mTime = null;
    target.mInfo = null;

    // This is cleared last, after the fields, so the guard above trips on any later call.
    this.target = null;
  }
}
