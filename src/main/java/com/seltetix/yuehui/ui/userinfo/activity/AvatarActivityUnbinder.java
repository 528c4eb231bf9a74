/*
 * Looks up the toolbar, upload label, preview image and submit label of an AvatarActivity by id
 * and stores them in its fields, then clears them again on unbind. The constructor runs first, and
 * unbind succeeds only once.
 */
package com.seltetix.yuehui.ui.userinfo.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.widget.CenterTitleToolbar;

public class AvatarActivityUnbinder<T extends AvatarActivity> implements Unbinder {
  protected T target;

  public AvatarActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is missing from source
    // or the view is not of the given class.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CenterTitleToolbar.class);
    target.upload = finder.findRequiredViewAsType(source, R.id.upload, "field 'upload'", TextView.class);
    target.preview = finder.findRequiredViewAsType(source, R.id.preview, "field 'preview'", ImageView.class);
    target.submit = finder.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.upload = null;
    target.preview = null;
    target.submit = null;

    this.target = null;
  }
}
