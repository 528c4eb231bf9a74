/*
 * Connects ChatActivity's fields to the chat screen's views: toolbar, the invitation card with its
 * three reply buttons, the message list and the input bar with its action icons. The constructor
 * resolves each one by resource id and fails if any is missing or mistyped. unbind nulls them all
 * and drops the target, so a second unbind throws.
 */
package com.seltetix.yuehui.ui.session.activity;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.widget.CenterTitleToolbar;
import com.seltetix.yuehui.widget.ToggleImageView;

public class ChatActivity_ViewBinding<T extends ChatActivity> implements Unbinder {
  /**
   * The bound activity; null once unbind has run, which the guard in unbind checks.
   */
  protected T target;

  public ChatActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Every lookup here is required and typed, so a layout change that removes one of these ids or
    // swaps its widget class breaks binding at startup.
    target.toolBar = finder.findRequiredViewAsType(source, R.id.toolbar_chat, "field 'toolBar'", CenterTitleToolbar.class);
    target.togetherTitle = finder.findRequiredViewAsType(source, R.id.tv_chat_together_title, "field 'togetherTitle'", TextView.class);
    target.togetherInfo = finder.findRequiredViewAsType(source, R.id.tv_chat_together_info, "field 'togetherInfo'", TextView.class);
    // agree, reject and think are the card's three reply buttons and are all plain TextViews.
    target.agree = finder.findRequiredViewAsType(source, R.id.tv_chat_together_agree, "field 'agree'", TextView.class);
    target.reject = finder.findRequiredViewAsType(source, R.id.tv_chat_together_reject, "field 'reject'", TextView.class);
    target.think = finder.findRequiredViewAsType(source, R.id.tv_chat_together_think, "field 'think'", TextView.class);
    target.togetherView = finder.findRequiredViewAsType(source, R.id.card_chat_together, "field 'togetherView'", CardView.class);
    target.messageView = finder.findRequiredViewAsType(source, R.id.rv_chat_message, "field 'messageView'", RecyclerView.class);
    target.mClChatInput = finder.findRequiredViewAsType(source, R.id.cl_chat_input, "field 'mClChatInput'", ConstraintLayout.class);
    target.tip = finder.findRequiredViewAsType(source, R.id.tv_chat_tip, "field 'tip'", TextView.class);
    target.input = finder.findRequiredViewAsType(source, R.id.et_chat_input, "field 'input'", EditText.class);
    target.btnSend = finder.findRequiredViewAsType(source, R.id.tv_chat_send, "field 'btnSend'", TextView.class);
    // mGift and mVoice are bound as the app's ToggleImageView, while mImage and mVideo are
    // ordinary ImageViews.
    target.mGift = finder.findRequiredViewAsType(source, R.id.iv_chat_gift, "field 'mGift'", ToggleImageView.class);
    target.mVoice = finder.findRequiredViewAsType(source, R.id.iv_chat_voice, "field 'mVoice'", ToggleImageView.class);
    target.mImage = finder.findRequiredViewAsType(source, R.id.iv_chat_image, "field 'mImage'", ImageView.class);
    target.mVideo = finder.findRequiredViewAsType(source, R.id.iv_chat_video, "field 'mVideo'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind would find the target already null and throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field bound in the constructor is nulled here so the views can be released; keep both
    // lists in step.
    target.toolBar = null;
    target.togetherTitle = null;
    target.togetherInfo = null;
    target.agree = null;
    target.reject = null;
    target.think = null;
    target.togetherView = null;
    target.messageView = null;
    target.mClChatInput = null;
    target.tip = null;
    target.input = null;
    target.btnSend = null;
    target.mGift = null;
    target.mVoice = null;
    target.mImage = null;
    target.mVideo = null;

    // Clearing the target last releases the activity and arms the guard above.
    this.target = null;
  }
}
