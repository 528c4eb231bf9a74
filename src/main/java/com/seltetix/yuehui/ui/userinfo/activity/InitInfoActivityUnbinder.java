/*
 * Fills the avatar, nickname, birthday, sex-choice and button fields of an InitInfoActivity from
 * the views with matching ids in source, and nulls the same fields on unbind. The binding keeps
 * the activity in target from construction until unbind, which may be called only once.
 */
package com.seltetix.yuehui.ui.userinfo.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;

public class InitInfoActivityUnbinder<T extends InitInfoActivity> implements Unbinder {
  protected T target;

  public InitInfoActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is absent or the view cannot be
    // cast to the requested class. A failure stops the constructor, so the fields after it stay
    // unset.
    target.mAvatar = finder.findRequiredViewAsType(source, R.id.iv_init_avatar, "field 'mAvatar'", ImageView.class);
    target.mEtNick = finder.findRequiredViewAsType(source, R.id.et_init_nick, "field 'mEtNick'", EditText.class);
    target.mTvBirthday = finder.findRequiredViewAsType(source, R.id.tv_init_birthday, "field 'mTvBirthday'", TextView.class);
    target.mRbMale = finder.findRequiredViewAsType(source, R.id.rb_init_male, "field 'mRbMale'", RadioButton.class);
    target.mRbFemale = finder.findRequiredViewAsType(source, R.id.rb_init_female, "field 'mRbFemale'", RadioButton.class);
    target.mRgSex = finder.findRequiredViewAsType(source, R.id.rg_init_sex, "field 'mRgSex'", RadioGroup.class);
    target.mBtnDone = finder.findRequiredViewAsType(source, R.id.btn_init_done, "field 'mBtnDone'", Button.class);
    target.quit = finder.findRequiredViewAsType(source, R.id.btn_init_quit, "field 'quit'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every bound field drops the activity's references to its views once the binding is
    // released.
    target.mAvatar = null;
    target.mEtNick = null;
    target.mTvBirthday = null;
    target.mRbMale = null;
    target.mRbFemale = null;
    target.mRgSex = null;
    target.mBtnDone = null;
    target.quit = null;

    // Nulling target makes a repeated unbind hit the check above and throw.
    this.target = null;
  }
}
