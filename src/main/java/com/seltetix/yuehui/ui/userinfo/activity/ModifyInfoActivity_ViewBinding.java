/*
 * Binds the twenty-nine views of ModifyInfoActivity's editing screen by id. The header avatar and
 * background button come first, then ModifyInfoItem rows interleaved with TextView count labels,
 * then the degree and title labels, the save view, and the collapsing-toolbar chrome. The
 * constructor fills the fields in that order. unbind nulls the same twenty-nine fields before
 * clearing its target, so a field bound here but not cleared there would keep its view after
 * unbinding.
 */
package com.seltetix.yuehui.ui.userinfo.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.widget.ModifyInfoItem;

public class ModifyInfoActivity_ViewBinding<T extends ModifyInfoActivity> implements Unbinder {
  protected T target;

  public ModifyInfoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // avatar is an ImageView and btnBackground is a TextView. Both are looked up first, so a
    // missing avatar id aborts binding before any row is bound.
    target.avatar = finder.findRequiredViewAsType(source, R.id.iv_modify_avatar, "field 'avatar'", ImageView.class);
    target.btnBackground = finder.findRequiredViewAsType(source, R.id.tv_modify_background, "field 'btnBackground'", TextView.class);
    target.baseCount = finder.findRequiredViewAsType(source, R.id.tv_modify_base_count, "field 'baseCount'", TextView.class);
    // From here most fields are ModifyInfoItem, the app's own widget. The TextView fields
    // infoCount, emotionCount, hobbiesCount and degree are interleaved with them and need ids that
    // resolve to TextView views.
    target.nickname = finder.findRequiredViewAsType(source, R.id.mii_modify_nickname, "field 'nickname'", ModifyInfoItem.class);
    target.introduction = finder.findRequiredViewAsType(source, R.id.mii_modify_introduction, "field 'introduction'", ModifyInfoItem.class);
    target.infoCount = finder.findRequiredViewAsType(source, R.id.tv_modify_info_count, "field 'infoCount'", TextView.class);
    target.height = finder.findRequiredViewAsType(source, R.id.mii_modify_height, "field 'height'", ModifyInfoItem.class);
    target.weight = finder.findRequiredViewAsType(source, R.id.mii_modify_weight, "field 'weight'", ModifyInfoItem.class);
    target.age = finder.findRequiredViewAsType(source, R.id.mii_modify_age, "field 'age'", ModifyInfoItem.class);
    target.organ = finder.findRequiredViewAsType(source, R.id.mii_modify_organ, "field 'organ'", ModifyInfoItem.class);
    target.profession = finder.findRequiredViewAsType(source, R.id.mii_modify_profession, "field 'profession'", ModifyInfoItem.class);
    target.income = finder.findRequiredViewAsType(source, R.id.mii_modify_income, "field 'income'", ModifyInfoItem.class);
    target.residence = finder.findRequiredViewAsType(source, R.id.mii_modify_residence, "field 'residence'", ModifyInfoItem.class);
    // The field wxOrPhone takes the view with id mii_modify_wx, so the field name and the id name
    // differ here.
    target.wxOrPhone = finder.findRequiredViewAsType(source, R.id.mii_modify_wx, "field 'wxOrPhone'", ModifyInfoItem.class);
    target.video = finder.findRequiredViewAsType(source, R.id.mii_modify_video, "field 'video'", ModifyInfoItem.class);
    target.realName = finder.findRequiredViewAsType(source, R.id.mii_modify_realname, "field 'realName'", ModifyInfoItem.class);
    target.emotionCount = finder.findRequiredViewAsType(source, R.id.tv_modify_emotion_count, "field 'emotionCount'", TextView.class);
    target.opinionAnother = finder.findRequiredViewAsType(source, R.id.mii_modify_another, "field 'opinionAnother'", ModifyInfoItem.class);
    target.opinionLove = finder.findRequiredViewAsType(source, R.id.mii_modify_love, "field 'opinionLove'", ModifyInfoItem.class);
    target.opinionSex = finder.findRequiredViewAsType(source, R.id.mii_modify_sex, "field 'opinionSex'", ModifyInfoItem.class);
    target.hobbiesCount = finder.findRequiredViewAsType(source, R.id.tv_modify_hobbies_count, "field 'hobbiesCount'", TextView.class);
    target.expert = finder.findRequiredViewAsType(source, R.id.mii_modify_expert, "field 'expert'", ModifyInfoItem.class);
    target.study = finder.findRequiredViewAsType(source, R.id.mii_modify_study, "field 'study'", ModifyInfoItem.class);
    // degree is bound as a TextView, not a ModifyInfoItem, even though it follows the item rows.
    target.degree = finder.findRequiredViewAsType(source, R.id.tv_modify_degree, "field 'degree'", TextView.class);
    target.titleView = finder.findRequiredViewAsType(source, R.id.tv_modify_title, "field 'titleView'", TextView.class);
    target.saveView = finder.findRequiredViewAsType(source, R.id.tv_modify_save, "field 'saveView'", TextView.class);
    // mToolbar is a plain Toolbar here, unlike the CenterTitleToolbar fields bound for
    // ModifyBackgroundActivity and the settings screens.
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar_modify, "field 'mToolbar'", Toolbar.class);
    // The CollapsingToolbarLayout and the AppBarLayout come from the design support library and
    // are bound last.
    target.mCollapsingToolbarLayout = finder.findRequiredViewAsType(source, R.id.collapsing_modify, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mAppBarLayout = finder.findRequiredViewAsType(source, R.id.app_bar_modify, "field 'mAppBarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // this.target is null only after a previous unbind, so a second call throws instead of nulling
    // the fields twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Fields are cleared in the order they were bound. The order itself has no effect, but both
    // lists must name the same twenty-nine fields.
    target.avatar = null;
    target.btnBackground = null;
    target.baseCount = null;
    target.nickname = null;
    target.introduction = null;
    target.infoCount = null;
    target.height = null;
    target.weight = null;
    target.age = null;
    target.organ = null;
    target.profession = null;
    target.income = null;
    target.residence = null;
    target.wxOrPhone = null;
    target.video = null;
    target.realName = null;
    target.emotionCount = null;
    target.opinionAnother = null;
    target.opinionLove = null;
    target.opinionSex = null;
    target.hobbiesCount = null;
    target.expert = null;
    target.study = null;
    target.degree = null;
    target.titleView = null;
    target.saveView = null;
    target.mToolbar = null;
    target.mCollapsingToolbarLayout = null;
    target.mAppBarLayout = null;

    // Dropping the reference is what the null check above tests on the next call.
    this.target = null;
  }
}
