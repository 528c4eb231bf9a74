/*
 * Binds ReportActivity's toolbar, text input, image-count label, image list and submit view by id
 * when ReportActivity_ViewBinder.bind constructs it. unbind clears those five fields before
 * dropping its target.
 */
package com.seltetix.yuehui.ui.system.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.widget.CenterTitleToolbar;

public class ReportActivity_ViewBinding<T extends ReportActivity> implements Unbinder {
  protected T target;

  public ReportActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar_report, "field 'mToolbar'", CenterTitleToolbar.class);
    target.mContent = finder.findRequiredViewAsType(source, R.id.et_report, "field 'mContent'", EditText.class);
    target.mImageCount = finder.findRequiredViewAsType(source, R.id.tv_report_count, "field 'mImageCount'", TextView.class);
    // The list uses id rv_report rather than the recyclerView id that the fragment bindings share,
    // and the source must contain that id for the lookup to succeed.
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_report, "field 'mRecyclerView'", RecyclerView.class);
    target.mSubmit = finder.findRequiredViewAsType(source, R.id.tv_report_submit, "field 'mSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind: this.target becomes null only at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mContent = null;
    target.mImageCount = null;
    target.mRecyclerView = null;
    target.mSubmit = null;

    this.target = null;
  }
}
