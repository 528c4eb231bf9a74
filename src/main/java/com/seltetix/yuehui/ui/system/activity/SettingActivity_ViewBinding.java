/*
 * Attaches SettingActivity's toolbar and its eight setting rows to the fields marked @BindView
 * there, using the same ids. SettingActivity_ViewBinder.bind creates it. initEventAndData sets up
 * the toolbar and subscribes click streams on these fields, so it relies on every field being set.
 * unbind nulls all nine fields and the target reference.
 */
package com.seltetix.yuehui.ui.system.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.widget.CenterTitleToolbar;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
    protected T target;

    public SettingActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        // Lookups run in field order, so a missing id aborts at that row and leaves the later rows
        // null.
        target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar_setting, "field 'toolbar'", CenterTitleToolbar.class);
        target.account = finder.findRequiredViewAsType(source, R.id.tv_setting_account, "field 'account'", TextView.class);
        target.notification = finder.findRequiredViewAsType(source, R.id.tv_setting_notification, "field 'notification'", TextView.class);
        target.privacy = finder.findRequiredViewAsType(source, R.id.tv_setting_privacy, "field 'privacy'", TextView.class);
        target.blacklist = finder.findRequiredViewAsType(source, R.id.tv_setting_blacklist, "field 'blacklist'", TextView.class);
        target.punishment = finder.findRequiredViewAsType(source, R.id.tv_setting_punishment, "field 'punishment'", TextView.class);
        target.clean = finder.findRequiredViewAsType(source, R.id.tv_setting_clean, "field 'clean'", TextView.class);
        target.about = finder.findRequiredViewAsType(source, R.id.tv_setting_about, "field 'about'", TextView.class);
        target.logout = finder.findRequiredViewAsType(source, R.id.tv_setting_logout, "field 'logout'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.toolbar = null;
        target.account = null;
        target.notification = null;
        target.privacy = null;
        target.blacklist = null;
        target.punishment = null;
        target.clean = null;
        target.about = null;
        target.logout = null;
        // Clearing the reference marks the binding as released for the guard above.
        this.target = null;
    }
}
