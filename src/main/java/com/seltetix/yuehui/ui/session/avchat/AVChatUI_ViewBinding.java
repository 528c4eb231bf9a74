/*
 * Binds each view field of an AVChatUI to a view looked up by resource id in a source object, and
 * clears those fields again. The constructor fills the outgoing-call group of fields and then the
 * incoming-call group through Finder, and every lookup is required, so a missing id or a view of
 * the wrong type fails while the binding is being built. unbind nulls the same fields and drops
 * the target, which is why it may succeed only once per binding.
 */
package com.seltetix.yuehui.ui.session.avchat;

import android.support.v7.widget.RecyclerView;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.widget.ToggleImageView;

/**
 * Generic in T so that AVChatUI or any subclass of it can be bound by the same class, with every
 * field accessed through the AVChatUI type.
 */
public class AVChatUI_ViewBinding<T extends AVChatUI> implements Unbinder {
  /**
   * Holds the bound object until unbind; a null value here is the marker that the bindings are
   * already cleared.
   */
  protected T target;

  /**
   * Source is the object Finder searches. The quoted string passed with each id names the field in
   * the error raised when that id is not found or the view cannot be cast.
   */
  public AVChatUI_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Outgoing-call views start here; they run down to outGiftRecyclerView.
    target.outCallView = finder.findRequiredView(source, R.id.view_outgoing, "field 'outCallView'");
    target.outCallTop = finder.findRequiredView(source, R.id.view_avchat_out_top, "field 'outCallTop'");
    target.outAvatar = finder.findRequiredViewAsType(source, R.id.iv_avchat_out_avatar, "field 'outAvatar'", ImageView.class);
    target.outNickname = finder.findRequiredViewAsType(source, R.id.tv_avchat_out_nickname, "field 'outNickname'", TextView.class);
    target.outHangup = finder.findRequiredViewAsType(source, R.id.iv_avchat_out_hangup, "field 'outHangup'", ImageView.class);
    target.outSwitchCamera = finder.findRequiredViewAsType(source, R.id.iv_avchat_out_switch, "field 'outSwitchCamera'", ImageView.class);
    target.outSuccessTop = finder.findRequiredView(source, R.id.view_avchat_out_success_top, "field 'outSuccessTop'");
    target.outTime = finder.findRequiredViewAsType(source, R.id.chronometer_avchat_out_time, "field 'outTime'", Chronometer.class);
    target.outBottomOperation = finder.findRequiredView(source, R.id.view_avchat_operation, "field 'outBottomOperation'");
    // Camera and mic toggles are checked against ToggleImageView, so a plain ImageView with these
    // ids in the layout would fail the cast.
    target.outCamera = finder.findRequiredViewAsType(source, R.id.iv_outgoing_close_camera, "field 'outCamera'", ToggleImageView.class);
    target.outMic = finder.findRequiredViewAsType(source, R.id.iv_outgoing_close_mic, "field 'outMic'", ToggleImageView.class);
    target.outGiftView = finder.findRequiredView(source, R.id.view_avchat_out_gift, "field 'outGiftView'");
    target.outGiftRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_avchat_gift, "field 'outGiftRecyclerView'", RecyclerView.class);
    // Incoming-call views start here; they run down to incomeSwitchCamera.
    target.incomeCallView = finder.findRequiredView(source, R.id.view_incoming, "field 'incomeCallView'");
    target.incomeBg = finder.findRequiredViewAsType(source, R.id.iv_avchat_income_bg, "field 'incomeBg'", ImageView.class);
    target.incomeAvatar = finder.findRequiredViewAsType(source, R.id.iv_avchat_income_avatar, "field 'incomeAvatar'", ImageView.class);
    target.incomeNickname = finder.findRequiredViewAsType(source, R.id.tv_avchat_income_nickname, "field 'incomeNickname'", TextView.class);
    target.incomeAccept = finder.findRequiredViewAsType(source, R.id.iv_avchat_income_accept, "field 'incomeAccept'", ImageView.class);
    target.incomeReject = finder.findRequiredViewAsType(source, R.id.iv_avchat_income_reject, "field 'incomeReject'", ImageView.class);
    target.incomeSuccessView = finder.findRequiredView(source, R.id.view_incoming_success, "field 'incomeSuccessView'");
    target.incomeGift = finder.findRequiredViewAsType(source, R.id.iv_avchat_income_gift, "field 'incomeGift'", ImageView.class);
    target.incomeTime = finder.findRequiredViewAsType(source, R.id.chronometer_avchat_income_time, "field 'incomeTime'", Chronometer.class);
    target.incomeHangup = finder.findRequiredViewAsType(source, R.id.iv_avchat_income_hangup, "field 'incomeHangup'", ImageView.class);
    target.incomeMoney = finder.findRequiredViewAsType(source, R.id.tv_avchat_income_money, "field 'incomeMoney'", TextView.class);
    target.incomeSwitchCamera = finder.findRequiredViewAsType(source, R.id.iv_avchat_income_switch, "field 'incomeSwitchCamera'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local lets the null check and all the clearing below act on one reference.
    T target = this.target;
    // A second call lands here because the field is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field assigned in the constructor has a matching null assignment here, so a new binding
    // needs a line in both places or the old view stays referenced.
    target.outCallView = null;
    target.outCallTop = null;
    target.outAvatar = null;
    target.outNickname = null;
    target.outHangup = null;
    target.outSwitchCamera = null;
    target.outSuccessTop = null;
    target.outTime = null;
    target.outBottomOperation = null;
    target.outCamera = null;
    target.outMic = null;
    target.outGiftView = null;
    target.outGiftRecyclerView = null;
    target.incomeCallView = null;
    target.incomeBg = null;
    target.incomeAvatar = null;
    target.incomeNickname = null;
    target.incomeAccept = null;
    target.incomeReject = null;
    target.incomeSuccessView = null;
    target.incomeGift = null;
    target.incomeTime = null;
    target.incomeHangup = null;
    target.incomeMoney = null;
    target.incomeSwitchCamera = null;

    // Cleared last so the guard above rejects later calls only after every field is released.
    this.target = null;
  }
}
