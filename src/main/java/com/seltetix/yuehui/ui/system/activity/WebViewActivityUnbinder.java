/*
 * Binds the web-view activity's toolbar, its loading progress bar and the frame layout with the
 * web_view id, then releases all three on unbind. The constructor must run first, and unbind works
 * only once.
 */
package com.seltetix.yuehui.ui.system.activity;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.widget.CenterTitleToolbar;

public class WebViewActivityUnbinder<T extends WebViewActivity> implements Unbinder {
    protected T target;

    public WebViewActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar_web_view, "field 'mToolbar'", CenterTitleToolbar.class);
        target.mBar = finder.findRequiredViewAsType(source, R.id.pb_loading, "field 'mBar'", ContentLoadingProgressBar.class);
        // The web_view id is looked up as a FrameLayout, so the layout must declare that id on a
        // FrameLayout or a subclass for the lookup to succeed.
        target.view = finder.findRequiredViewAsType(source, R.id.web_view, "field 'view'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mToolbar = null;
        target.mBar = null;
        target.view = null;
        this.target = null;
    }
}
