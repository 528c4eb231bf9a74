/*
 * Looks up the settings-content toolbar and stores it in the activity, then clears that reference
 * again when unbind is called.
 */
package com.seltetix.yuehui.ui.system.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.widget.CenterTitleToolbar;

public class SettingContentActivityUnbinder<T extends SettingContentActivity> implements Unbinder {
    protected T target;

    public SettingContentActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar_setting_content, "field 'toolbar'", CenterTitleToolbar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so a second call throws instead of passing
        // silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.toolbar = null;
        this.target = null;
    }
}
