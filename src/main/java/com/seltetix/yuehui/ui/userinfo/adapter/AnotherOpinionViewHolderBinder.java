/*
 * Looks up the title, content and selection-mark views in the source by id and stores them on the
 * given view holder. findRequiredViewAsType fails if a view is absent or has the wrong type.
 * unbind later nulls those three fields and drops the holder.
 */
package com.seltetix.yuehui.ui.userinfo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;

public class AnotherOpinionViewHolderBinder<T extends AnotherOpinionAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public AnotherOpinionViewHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.key = finder.findRequiredViewAsType(source, R.id.tv_another_opinion_title, "field 'key'", TextView.class);
    target.value = finder.findRequiredViewAsType(source, R.id.tv_another_opinion_content, "field 'value'", TextView.class);
    target.selected = finder.findRequiredViewAsType(source, R.id.tv_another_opinion_selected, "field 'selected'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // The target is nulled on the first unbind, so a second call throws; each binder can be
    // unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.key = null;
    target.value = null;
    target.selected = null;

    this.target = null;
  }
}
