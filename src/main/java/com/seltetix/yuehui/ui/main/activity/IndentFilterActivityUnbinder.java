/*
 * Binds ten view fields of an IndentFilterActivity to views looked up by resource id in a source,
 * and later clears them. The constructor must run first. unbind then nulls every field the
 * constructor set and drops its own reference, so unbind can succeed only once.
 */
package com.seltetix.yuehui.ui.main.activity;

import android.support.v7.widget.SwitchCompat;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.flyco.tablayout.CommonTabLayout;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.widget.CenterTitleToolbar;

public class IndentFilterActivityUnbinder<T extends IndentFilterActivity> implements Unbinder {
    /**
     * Non-null only between construction and the first unbind, and unbind uses it as its once-only
     * guard.
     */
    protected T target;

    /**
     * Each lookup goes through Butter Knife's required-view check. A view missing from source, or
     * of another class, fails here with the quoted field name in the message.
     */
    public IndentFilterActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar_indent_filter, "field 'mToolbar'", CenterTitleToolbar.class);
        target.sexAll = finder.findRequiredViewAsType(source, R.id.rb_indent_filter_all, "field 'sexAll'", RadioButton.class);
        target.sexMale = finder.findRequiredViewAsType(source, R.id.rb_indent_filter_male, "field 'sexMale'", RadioButton.class);
        target.sexFemale = finder.findRequiredViewAsType(source, R.id.rb_indent_filter_female, "field 'sexFemale'", RadioButton.class);
        target.mSex = finder.findRequiredViewAsType(source, R.id.rg_indent_filter_sex, "field 'mSex'", RadioGroup.class);
        target.mAreaView = finder.findRequiredViewAsType(source, R.id.ll_indent_filter_area, "field 'mAreaView'", LinearLayout.class);
        target.mCity = finder.findRequiredViewAsType(source, R.id.tv_indent_filter_area, "field 'mCity'", TextView.class);
        target.gift = finder.findRequiredViewAsType(source, R.id.switch_indent_filter_gift, "field 'gift'", SwitchCompat.class);
        target.video = finder.findRequiredViewAsType(source, R.id.switch_indent_filter_video, "field 'video'", SwitchCompat.class);
        target.tabLayout = finder.findRequiredViewAsType(source, R.id.tl_indent_filter, "field 'tabLayout'", CommonTabLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbar = null;
        target.sexAll = null;
        target.sexMale = null;
        target.sexFemale = null;
        target.mSex = null;
        target.mAreaView = null;
        target.mCity = null;
        target.gift = null;
        target.video = null;
        target.tabLayout = null;

        // Dropping the reference releases the activity and arms the guard above.
        this.target = null;
    }
}
