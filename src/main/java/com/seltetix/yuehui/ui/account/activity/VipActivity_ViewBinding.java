/*
 * Fills VipActivity's view fields from the VIP layout when constructed, and unbind nulls the same
 * sixteen fields. Eight of them are VipPrivilegeItem rows, one for each privilege id, and the
 * price list goes into mRecyclerView. The target is set first and cleared last, and unbind will
 * not run once it is null.
 */
package com.seltetix.yuehui.ui.account.activity;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.widget.CenterTitleToolbar;
import com.seltetix.yuehui.widget.VipPrivilegeItem;

public class VipActivity_ViewBinding<T extends VipActivity> implements Unbinder {
  protected T target;

  /**
   * source is the object Finder searches for each id; an absent id or a view of another class
   * raises an IllegalStateException that quotes the field, so the screen cannot open with one of
   * these views missing.
   */
  public VipActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar_vip, "field 'mToolbar'", CenterTitleToolbar.class);
    target.mAvatar = finder.findRequiredViewAsType(source, R.id.iv_vip_avatar, "field 'mAvatar'", ImageView.class);
    target.mNickname = finder.findRequiredViewAsType(source, R.id.tv_vip_nickname, "field 'mNickname'", TextView.class);
    // The same id, iv_vip_icon, is bound as vipIcon by AccountActivity_ViewBinding.
    target.vipIcon = finder.findRequiredViewAsType(source, R.id.iv_vip_icon, "field 'vipIcon'", ImageView.class);
    target.mStatus = finder.findRequiredViewAsType(source, R.id.tv_vip_status, "field 'mStatus'", TextView.class);
    target.mCard = finder.findRequiredViewAsType(source, R.id.card_vip_info, "field 'mCard'", CardView.class);
    // This view is bound by the bare id receive, which has no vip prefix, so renaming it in the
    // layout means changing this line too.
    target.receive = finder.findRequiredViewAsType(source, R.id.receive, "field 'receive'", TextView.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_vip_price, "field 'mRecyclerView'", RecyclerView.class);
    // Each privilege row is bound as the custom VipPrivilegeItem class, so the layout must declare
    // exactly that widget type for these ids.
    target.mContact = finder.findRequiredViewAsType(source, R.id.item_privilege_contact, "field 'mContact'", VipPrivilegeItem.class);
    target.mMessage = finder.findRequiredViewAsType(source, R.id.item_privilege_message, "field 'mMessage'", VipPrivilegeItem.class);
    target.mChat = finder.findRequiredViewAsType(source, R.id.item_privilege_chat, "field 'mChat'", VipPrivilegeItem.class);
    target.mVideo = finder.findRequiredViewAsType(source, R.id.item_privilege_video, "field 'mVideo'", VipPrivilegeItem.class);
    target.mPhoto = finder.findRequiredViewAsType(source, R.id.item_privilege_photo, "field 'mPhoto'", VipPrivilegeItem.class);
    target.mSearch = finder.findRequiredViewAsType(source, R.id.item_privilege_search, "field 'mSearch'", VipPrivilegeItem.class);
    target.mIndent = finder.findRequiredViewAsType(source, R.id.item_privilege_indent, "field 'mIndent'", VipPrivilegeItem.class);
    target.mMood = finder.findRequiredViewAsType(source, R.id.item_privilege_mood, "field 'mMood'", VipPrivilegeItem.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, because target is set to null below once the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mAvatar = null;
    target.mNickname = null;
    target.vipIcon = null;
    target.mStatus = null;
    target.mCard = null;
    target.receive = null;
    target.mRecyclerView = null;
    target.mContact = null;
    target.mMessage = null;
    target.mChat = null;
    target.mVideo = null;
    target.mPhoto = null;
    target.mSearch = null;
    target.mIndent = null;
    target.mMood = null;

    this.target = null;
  }
}
