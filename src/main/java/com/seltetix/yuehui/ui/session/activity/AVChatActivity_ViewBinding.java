/*
 * Connects AVChatActivity's view fields to views found by resource id, and clears them again on
 * unbind. The constructor resolves every field through the Finder and fails fast if a view is
 * missing or of the wrong type. unbind nulls the same fields and then drops the target, so each
 * binding can be torn down once: a second unbind throws.
 */
package com.seltetix.yuehui.ui.session.activity;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.widget.ToggleImageView;

public class AVChatActivity_ViewBinding<T extends AVChatActivity> implements Unbinder {
  /**
   * The bound activity. It becomes null after unbind, and that null is how a repeated unbind is
   * detected.
   */
  protected T target;

  public AVChatActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not the given
    // class; the quoted field name only labels that error.
    target.mLargeSizePreview = finder.findRequiredViewAsType(source, R.id.large_size_preview, "field 'mLargeSizePreview'", LinearLayout.class);
    // mTouchZone, outOperationView and outNormalView use the untyped findRequiredView, so any View
    // at those ids is accepted.
    target.mTouchZone = finder.findRequiredView(source, R.id.touch_zone, "field 'mTouchZone'");
    target.mNotificationLayout = finder.findRequiredViewAsType(source, R.id.notificationLayout, "field 'mNotificationLayout'", TextView.class);
    target.mSmallSizePreview = finder.findRequiredViewAsType(source, R.id.small_size_preview, "field 'mSmallSizePreview'", LinearLayout.class);
    target.mSmallSizePreviewCoverImg = finder.findRequiredViewAsType(source, R.id.smallSizePreviewCoverImg, "field 'mSmallSizePreviewCoverImg'", ImageView.class);
    target.mSmallSizePreviewLayout = finder.findRequiredViewAsType(source, R.id.small_size_preview_layout, "field 'mSmallSizePreviewLayout'", FrameLayout.class);
    target.outTopOverage = finder.findRequiredViewAsType(source, R.id.tv_avchat_out_overage, "field 'outTopOverage'", TextView.class);
    target.outGiftOverage = finder.findRequiredViewAsType(source, R.id.tv_outgoing_overage, "field 'outGiftOverage'", TextView.class);
    target.outGiftMoney = finder.findRequiredViewAsType(source, R.id.tv_avchat_out_gift, "field 'outGiftMoney'", TextView.class);
    target.giftAnimView = finder.findRequiredViewAsType(source, R.id.iv_avchat_gift_view, "field 'giftAnimView'", ImageView.class);
    target.outOperationView = finder.findRequiredView(source, R.id.view_avchat_operation, "field 'outOperationView'");
    target.outNormalView = finder.findRequiredView(source, R.id.view_avchat_out_normal, "field 'outNormalView'");
    target.outGift = finder.findRequiredViewAsType(source, R.id.iv_outgoing_gift, "field 'outGift'", ImageView.class);
    // outFollow and incomeFollow must be the app's ToggleImageView (or a subclass) in the layout,
    // or this lookup fails.
    target.outFollow = finder.findRequiredViewAsType(source, R.id.iv_outgoing_follow, "field 'outFollow'", ToggleImageView.class);
    target.sendGift = finder.findRequiredViewAsType(source, R.id.tv_avchat_gift_submit, "field 'sendGift'", TextView.class);
    target.incomeFollow = finder.findRequiredViewAsType(source, R.id.iv_avchat_income_follow, "field 'incomeFollow'", ToggleImageView.class);
    target.incomeGift = finder.findRequiredViewAsType(source, R.id.iv_avchat_income_gift, "field 'incomeGift'", ImageView.class);
    target.incomeOverage = finder.findRequiredViewAsType(source, R.id.tv_avchat_income_money, "field 'incomeOverage'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because the first one leaves this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field releases the views even if the activity outlives its layout. This list
    // mirrors the constructor's assignments and must be kept in step whenever a bound field is
    // added or removed.
    target.mLargeSizePreview = null;
    target.mTouchZone = null;
    target.mNotificationLayout = null;
    target.mSmallSizePreview = null;
    target.mSmallSizePreviewCoverImg = null;
    target.mSmallSizePreviewLayout = null;
    target.outTopOverage = null;
    target.outGiftOverage = null;
    target.outGiftMoney = null;
    target.giftAnimView = null;
    target.outOperationView = null;
    target.outNormalView = null;
    target.outGift = null;
    target.outFollow = null;
    target.sendGift = null;
    target.incomeFollow = null;
    target.incomeGift = null;
    target.incomeOverage = null;

    // Clearing the target last releases the activity and arms the guard above.
    this.target = null;
  }
}
