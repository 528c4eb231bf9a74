/*
 * Binds eighteen required views from source into a PublishIndentActivity: the cancel and title
 * texts, three PublishTogetherItemLayout rows, five radio buttons with two RadioGroups, two check
 * boxes, the content input with its TextInputLayout, the publish text and the image RecyclerView.
 * unbind nulls the same eighteen fields in the same order and then drops target, so the activity
 * holds no view references afterwards. The constructor and unbind must stay in step: a field added
 * to only one of them is either never set or never released.
 */
package com.seltetix.yuehui.ui.publish.common;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.widget.PublishTogetherItemLayout;

public class PublishIndentActivityUnbinder<T extends PublishIndentActivity> implements Unbinder {
  protected T target;

  public PublishIndentActivityUnbinder(T target, Finder finder, Object source) {
    // target is stored before any lookup, and if a lookup throws, the activity keeps whichever
    // fields were already assigned.
    this.target = target;

    target.mCancel = finder.findRequiredViewAsType(source, R.id.tv_publish_indent_cancel, "field 'mCancel'", TextView.class);
    target.mTitle = finder.findRequiredViewAsType(source, R.id.tv_publish_indent_title, "field 'mTitle'", TextView.class);
    target.mTheme = finder.findRequiredViewAsType(source, R.id.ptl_indent_theme, "field 'mTheme'", PublishTogetherItemLayout.class);
    target.mPlace = finder.findRequiredViewAsType(source, R.id.ptl_indent_place, "field 'mPlace'", PublishTogetherItemLayout.class);
    target.mTime = finder.findRequiredViewAsType(source, R.id.ptl_indent_time, "field 'mTime'", PublishTogetherItemLayout.class);
    // Each radio button and each RadioGroup is bound to its own field from its own id, and unbind
    // has to clear every one of them.
    target.mRbMale = finder.findRequiredViewAsType(source, R.id.rb_indent_male, "field 'mRbMale'", RadioButton.class);
    target.mRbFemale = finder.findRequiredViewAsType(source, R.id.rb_indent_female, "field 'mRbFemale'", RadioButton.class);
    target.mRbBoth = finder.findRequiredViewAsType(source, R.id.rb_indent_both, "field 'mRbBoth'", RadioButton.class);
    target.mRgSex = finder.findRequiredViewAsType(source, R.id.rg_indent_sex, "field 'mRgSex'", RadioGroup.class);
    target.mFee1 = finder.findRequiredViewAsType(source, R.id.rb_indent_fee1, "field 'mFee1'", RadioButton.class);
    target.mFee2 = finder.findRequiredViewAsType(source, R.id.rb_indent_fee2, "field 'mFee2'", RadioButton.class);
    target.mRgFee = finder.findRequiredViewAsType(source, R.id.rg_indent_fee, "field 'mRgFee'", RadioGroup.class);
    target.mWay = finder.findRequiredViewAsType(source, R.id.cb_indent_way, "field 'mWay'", CheckBox.class);
    target.mPartner = finder.findRequiredViewAsType(source, R.id.cb_indent_partner, "field 'mPartner'", CheckBox.class);
    // mContent and mTilContent come from two different ids with two different types; each lookup
    // checks the view's class as well as its presence, so a view of the wrong class also fails
    // here.
    target.mContent = finder.findRequiredViewAsType(source, R.id.et_indent_content, "field 'mContent'", TextInputEditText.class);
    target.mTilContent = finder.findRequiredViewAsType(source, R.id.til_indent_content, "field 'mTilContent'", TextInputLayout.class);
    target.mPublish = finder.findRequiredViewAsType(source, R.id.tv_indent_publish, "field 'mPublish'", TextView.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_indent_images, "field 'mRecyclerView'", RecyclerView.class);
  }

  /**
   * Throws once the bindings are cleared, so each unbinder instance can release its views only
   * once.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCancel = null;
    target.mTitle = null;
    target.mTheme = null;
    target.mPlace = null;
    target.mTime = null;
    target.mRbMale = null;
    target.mRbFemale = null;
    target.mRbBoth = null;
    target.mRgSex = null;
    target.mFee1 = null;
    target.mFee2 = null;
    target.mRgFee = null;
    target.mWay = null;
    target.mPartner = null;
    target.mContent = null;
    target.mTilContent = null;
    target.mPublish = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
