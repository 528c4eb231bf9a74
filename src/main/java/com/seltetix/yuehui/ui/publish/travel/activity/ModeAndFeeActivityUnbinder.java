package com.seltetix.yuehui.ui.publish.travel.activity;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.widget.MultiRadioGroup;

/**
 * Keeps the target so unbind can clear its view fields. Construction throws if any required view
 * is missing from the layout or has a different type.
 */
public class ModeAndFeeActivityUnbinder<T extends ModeAndFeeActivity> implements Unbinder {
  protected T target;

  public ModeAndFeeActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is independent, so the order here (modes 1,3,5,2,4,6) has no effect.
    target.mBack = finder.findRequiredViewAsType(source, R.id.iv_fee_back, "field 'mBack'", ImageView.class);
    target.mRbMode1 = finder.findRequiredViewAsType(source, R.id.rb_mode_1, "field 'mRbMode1'", RadioButton.class);
    target.mRbMode3 = finder.findRequiredViewAsType(source, R.id.rb_mode_3, "field 'mRbMode3'", RadioButton.class);
    target.mRbMode5 = finder.findRequiredViewAsType(source, R.id.rb_mode_5, "field 'mRbMode5'", RadioButton.class);
    target.mRbMode2 = finder.findRequiredViewAsType(source, R.id.rb_mode_2, "field 'mRbMode2'", RadioButton.class);
    target.mRbMode4 = finder.findRequiredViewAsType(source, R.id.rb_mode_4, "field 'mRbMode4'", RadioButton.class);
    target.mRbMode6 = finder.findRequiredViewAsType(source, R.id.rb_mode_6, "field 'mRbMode6'", RadioButton.class);
    // The mode group must be a MultiRadioGroup in the layout, while the fee group is a plain
    // RadioGroup. A mismatch fails the type check.
    target.mRgTravelMode = finder.findRequiredViewAsType(source, R.id.rg_travel_mode, "field 'mRgTravelMode'", MultiRadioGroup.class);
    target.mRbFee1 = finder.findRequiredViewAsType(source, R.id.rb_fee_1, "field 'mRbFee1'", RadioButton.class);
    target.mRbFee2 = finder.findRequiredViewAsType(source, R.id.rb_fee_2, "field 'mRbFee2'", RadioButton.class);
    target.mRbFee3 = finder.findRequiredViewAsType(source, R.id.rb_fee_3, "field 'mRbFee3'", RadioButton.class);
    target.mRbFee4 = finder.findRequiredViewAsType(source, R.id.rb_fee_4, "field 'mRbFee4'", RadioButton.class);
    target.mRbFee5 = finder.findRequiredViewAsType(source, R.id.rb_fee_5, "field 'mRbFee5'", RadioButton.class);
    target.mRbFee6 = finder.findRequiredViewAsType(source, R.id.rb_fee_6, "field 'mRbFee6'", RadioButton.class);
    target.mRgTravelFee = finder.findRequiredViewAsType(source, R.id.rg_travel_fee, "field 'mRgTravelFee'", RadioGroup.class);
    target.mDone = finder.findRequiredViewAsType(source, R.id.tv_fee_done, "field 'mDone'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBack = null;
    target.mRbMode1 = null;
    target.mRbMode3 = null;
    target.mRbMode5 = null;
    target.mRbMode2 = null;
    target.mRbMode4 = null;
    target.mRbMode6 = null;
    target.mRgTravelMode = null;
    target.mRbFee1 = null;
    target.mRbFee2 = null;
    target.mRbFee3 = null;
    target.mRbFee4 = null;
    target.mRbFee5 = null;
    target.mRbFee6 = null;
    target.mRgTravelFee = null;
    target.mDone = null;

    // Cleared last, so a later unbind call finds null and throws.
    this.target = null;
  }
}
