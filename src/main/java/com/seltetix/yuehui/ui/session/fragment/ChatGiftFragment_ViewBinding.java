/*
 * Assigns the gift fragment's balance label, recharge link, gift grid and page indicator from the
 * inflated source, and sets them back to null on unbind. findRequiredViewAsType fails when an id
 * is absent or the view has another type. Because setOverage checks overage for null, a balance
 * set after unbinding is only stored.
 */
package com.seltetix.yuehui.ui.session.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;
import com.rd.PageIndicatorView;

public class ChatGiftFragment_ViewBinding<T extends ChatGiftFragment>
    implements Unbinder {
  protected T target;

  public ChatGiftFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;
    target.overage = finder.findRequiredViewAsType(source, R.id.tv_chat_gift_overage, "field 'overage'", TextView.class);
    target.recharge = finder.findRequiredViewAsType(source, R.id.tv_chat_gift_recharge, "field 'recharge'", TextView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_chat_gifts, "field 'recyclerView'", RecyclerView.class);
    target.mIndicator = finder.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", PageIndicatorView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected; target is cleared last, which marks this binding as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.overage = null;
    target.recharge = null;
    target.recyclerView = null;
    target.mIndicator = null;

    this.target = null;
  }
}
