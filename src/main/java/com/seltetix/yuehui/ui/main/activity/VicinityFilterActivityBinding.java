/*
 * Binds the twelve view fields of the filter screen's activity to their layout ids and releases
 * them again, in the same way as the main screen binding. The constructor fills each field of the
 * target through the Finder. unbind nulls them all and drops the target, so a second unbind
 * throws.
 */
package com.seltetix.yuehui.ui.main.activity;

import android.support.v7.widget.GridLayout;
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

public class VicinityFilterActivityBinding<T extends VicinityFilterActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required, so a missing id or a view of the wrong class throws with the quoted
   * field name. Any fields after that one are then left unset.
   */
  public VicinityFilterActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar_vicinity_filter, "field 'mToolbar'", CenterTitleToolbar.class);
    target.tabLayout = finder.findRequiredViewAsType(source, R.id.tl_vicinity_filter, "field 'tabLayout'", CommonTabLayout.class);
    target.sexAll = finder.findRequiredViewAsType(source, R.id.rb_vicinity_filter_all, "field 'sexAll'", RadioButton.class);
    target.sexMale = finder.findRequiredViewAsType(source, R.id.rb_vicinity_filter_male, "field 'sexMale'", RadioButton.class);
    target.sexFemale = finder.findRequiredViewAsType(source, R.id.rb_vicinity_filter_female, "field 'sexFemale'", RadioButton.class);
    target.rgSex = finder.findRequiredViewAsType(source, R.id.rg_vicinity_filter_sex, "field 'rgSex'", RadioGroup.class);
    target.areaView = finder.findRequiredViewAsType(source, R.id.ll_indent_filter_area, "field 'areaView'", LinearLayout.class);
    // The cast follows the class passed in, not the id's prefix: ids starting with tl here are
    // read as TextViews.
    target.mCity = finder.findRequiredViewAsType(source, R.id.tl_vicinity_filter_area, "field 'mCity'", TextView.class);
    target.mVideo = finder.findRequiredViewAsType(source, R.id.switch_vicinity_filter_video, "field 'mVideo'", SwitchCompat.class);
    target.mAge = finder.findRequiredViewAsType(source, R.id.tl_vicinity_filter_age, "field 'mAge'", TextView.class);
    target.mHeight = finder.findRequiredViewAsType(source, R.id.tl_vicinity_filter_height, "field 'mHeight'", TextView.class);
    target.mLayout = finder.findRequiredViewAsType(source, R.id.grid_filter, "field 'mLayout'", GridLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a repeat call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the same twelve fields the constructor set, so the views can be collected after the
    // activity is gone.
    target.mToolbar = null;
    target.tabLayout = null;
    target.sexAll = null;
    target.sexMale = null;
    target.sexFemale = null;
    target.rgSex = null;
    target.areaView = null;
    target.mCity = null;
    target.mVideo = null;
    target.mAge = null;
    target.mHeight = null;
    target.mLayout = null;

    // Reset last so that the guard above stops any later call.
    this.target = null;
  }
}
