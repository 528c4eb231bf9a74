/*
 * Fills the view fields of a UserDetailActivity from its layout and later clears them. The
 * constructor runs one required lookup per field, by id in source, and stores the result straight
 * on the target. The target's fields therefore cannot be private. unbind walks the same fields in
 * the same order, sets each to null, then drops the target. Binding must come before any use of
 * these fields, and nothing may read them after unbind. A second unbind throws.
 */
package com.seltetix.yuehui.ui.userinfo.activity;

import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.widget.DetailCertificationItem;
import com.seltetix.yuehui.widget.DetailInfoItem;
import com.seltetix.yuehui.widget.DetailInfoLabel;

public class UserDetailActivity_ViewBinding<T extends UserDetailActivity> implements Unbinder {
  protected T target;

  /**
   * The target is kept so that unbind can reach the same object. Any lookup that fails throws
   * before the constructor returns, which leaves the target partly filled.
   */
  public UserDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A view missing under its id, or of another class than the one passed, fails at bind time.
    // The quoted description names the field in that error.
    target.avatar = finder.findRequiredViewAsType(source, R.id.iv_detail_avatar, "field 'avatar'", ImageView.class);
    target.videoStatus = finder.findRequiredViewAsType(source, R.id.iv_detail_video_status, "field 'videoStatus'", ImageView.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.tv_detail_nickname, "field 'nickname'", TextView.class);
    target.age = finder.findRequiredViewAsType(source, R.id.tv_detail_age, "field 'age'", TextView.class);
    target.follows = finder.findRequiredViewAsType(source, R.id.tv_detail_follows, "field 'follows'", TextView.class);
    target.fans = finder.findRequiredViewAsType(source, R.id.tv_detail_fans, "field 'fans'", TextView.class);
    target.location = finder.findRequiredViewAsType(source, R.id.tv_detail_location, "field 'location'", TextView.class);
    target.introduction = finder.findRequiredViewAsType(source, R.id.tv_detail_introduction, "field 'introduction'", TextView.class);
    target.moodNone = finder.findRequiredViewAsType(source, R.id.tv_mood_none, "field 'moodNone'", TextView.class);
    // moodView and space are looked up without a class, so any View type is accepted under these
    // ids.
    target.moodView = finder.findRequiredView(source, R.id.view_detail_mood, "field 'moodView'");
    target.moodImages = finder.findRequiredViewAsType(source, R.id.rv_detail_mood, "field 'moodImages'", RecyclerView.class);
    target.albumTag = finder.findRequiredViewAsType(source, R.id.tv_detail_album_tag, "field 'albumTag'", TextView.class);
    target.albumImages = finder.findRequiredViewAsType(source, R.id.rv_detail_album, "field 'albumImages'", RecyclerView.class);
    target.space = finder.findRequiredView(source, R.id.view_album_privacy, "field 'space'");
    target.albumTagPrivacy = finder.findRequiredViewAsType(source, R.id.tv_detail_album_tag_privacy, "field 'albumTagPrivacy'", TextView.class);
    target.albumImagesPrivacy = finder.findRequiredViewAsType(source, R.id.rv_detail_album_privacy, "field 'albumImagesPrivacy'", RecyclerView.class);
    target.indents = finder.findRequiredViewAsType(source, R.id.rv_detail_indents, "field 'indents'", RecyclerView.class);
    target.indentNone = finder.findRequiredViewAsType(source, R.id.tv_detail_indent_none, "field 'indentNone'", TextView.class);
    target.indentInvite = finder.findRequiredViewAsType(source, R.id.tv_detail_indent_button, "field 'indentInvite'", TextView.class);
    // The project widgets are checked against their own classes. A layout that puts a plain view
    // under one of these ids fails here instead of later, at first use.
    target.certifyContact = finder.findRequiredViewAsType(source, R.id.tv_detail_certification_contact, "field 'certifyContact'", DetailCertificationItem.class);
    target.certifyVideo = finder.findRequiredViewAsType(source, R.id.tv_detail_certification_video, "field 'certifyVideo'", DetailCertificationItem.class);
    target.certifyCar = finder.findRequiredViewAsType(source, R.id.tv_detail_certification_car, "field 'certifyCar'", DetailCertificationItem.class);
    target.certifyIdentity = finder.findRequiredViewAsType(source, R.id.tv_detail_certification_identity, "field 'certifyIdentity'", DetailCertificationItem.class);
    target.idView = finder.findRequiredViewAsType(source, R.id.dii_detail_id, "field 'idView'", DetailInfoItem.class);
    target.constellation = finder.findRequiredViewAsType(source, R.id.dii_detail_constellation, "field 'constellation'", DetailInfoItem.class);
    target.height = finder.findRequiredViewAsType(source, R.id.dii_detail_height, "field 'height'", DetailInfoItem.class);
    target.weight = finder.findRequiredViewAsType(source, R.id.dii_detail_weight, "field 'weight'", DetailInfoItem.class);
    target.profession = finder.findRequiredViewAsType(source, R.id.dii_detail_profession, "field 'profession'", DetailInfoItem.class);
    target.income = finder.findRequiredViewAsType(source, R.id.dii_detail_income, "field 'income'", DetailInfoItem.class);
    target.residence = finder.findRequiredViewAsType(source, R.id.dii_detail_residence, "field 'residence'", DetailInfoItem.class);
    target.loveOpinion = finder.findRequiredViewAsType(source, R.id.dii_detail_love, "field 'loveOpinion'", DetailInfoItem.class);
    target.sexOpinion = finder.findRequiredViewAsType(source, R.id.dii_detail_sex, "field 'sexOpinion'", DetailInfoItem.class);
    target.anotherOpinion = finder.findRequiredViewAsType(source, R.id.dii_detail_another, "field 'anotherOpinion'", DetailInfoItem.class);
    // These ids share the dii_ prefix with the DetailInfoItem lookups above, but these fields
    // expect DetailInfoLabel. The class passed decides the check, not the id.
    target.organ = finder.findRequiredViewAsType(source, R.id.dii_detail_organ, "field 'organ'", DetailInfoLabel.class);
    target.expert = finder.findRequiredViewAsType(source, R.id.dii_detail_expert, "field 'expert'", DetailInfoLabel.class);
    target.study = finder.findRequiredViewAsType(source, R.id.dii_detail_study, "field 'study'", DetailInfoLabel.class);
    target.mAppBarLayout = finder.findRequiredViewAsType(source, R.id.app_bar_detail, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mCollapsingToolbarLayout = finder.findRequiredViewAsType(source, R.id.toolbar_layout_detail, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar_detail, "field 'mToolbar'", Toolbar.class);
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title_detail, "field 'mTitle'", TextView.class);
    target.mBottom = finder.findRequiredViewAsType(source, R.id.view_detail_bottom, "field 'mBottom'", ConstraintLayout.class);
    target.mFollow = finder.findRequiredViewAsType(source, R.id.iv_detail_follow, "field 'mFollow'", ImageView.class);
    target.mGift = finder.findRequiredViewAsType(source, R.id.iv_detail_gift, "field 'mGift'", ImageView.class);
    target.mChat = finder.findRequiredViewAsType(source, R.id.iv_detail_chat, "field 'mChat'", ImageView.class);
    // Four header TextViews from separate sections go into one list, in the order indent,
    // certification, info, gift. Each one is required, but every failure names field 'tags', so
    // the error does not tell which of the four ids was missing.
    target.tags = Utils.listOf(
        finder.findRequiredViewAsType(source, R.id.tv_detail_indent_tag, "field 'tags'", TextView.class),
        finder.findRequiredViewAsType(source, R.id.tv_detail_certification_tag, "field 'tags'", TextView.class),
        finder.findRequiredViewAsType(source, R.id.tv_detail_info_tag, "field 'tags'", TextView.class),
        finder.findRequiredViewAsType(source, R.id.tv_detail_gift_tag, "field 'tags'", TextView.class));
  }

  @Override
  public void unbind() {
    // A local copy is read once. Null means unbind has already run for this binding.
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling each field stops the activity from holding its views after unbind. A field added to
    // the constructor needs its own line here too, or it keeps its view.
    target.avatar = null;
    target.videoStatus = null;
    target.nickname = null;
    target.age = null;
    target.follows = null;
    target.fans = null;
    target.location = null;
    target.introduction = null;
    target.moodNone = null;
    target.moodView = null;
    target.moodImages = null;
    target.albumTag = null;
    target.albumImages = null;
    target.space = null;
    target.albumTagPrivacy = null;
    target.albumImagesPrivacy = null;
    target.indents = null;
    target.indentNone = null;
    target.indentInvite = null;
    target.certifyContact = null;
    target.certifyVideo = null;
    target.certifyCar = null;
    target.certifyIdentity = null;
    target.idView = null;
    target.constellation = null;
    target.height = null;
    target.weight = null;
    target.profession = null;
    target.income = null;
    target.residence = null;
    target.loveOpinion = null;
    target.sexOpinion = null;
    target.anotherOpinion = null;
    target.organ = null;
    target.expert = null;
    target.study = null;
    target.mAppBarLayout = null;
    target.mCollapsingToolbarLayout = null;
    target.mToolbar = null;
    target.mTitle = null;
    target.mBottom = null;
    target.mFollow = null;
    target.mGift = null;
    target.mChat = null;
    // The list is dropped as a whole. Its four views leave with it.
    target.tags = null;

    // This is cleared last, after the fields, so that any later call reaches the null check above
    // and throws.
    this.target = null;
  }
}
