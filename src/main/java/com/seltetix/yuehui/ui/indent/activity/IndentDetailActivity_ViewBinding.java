/*
 * Binds the indent detail screen's twenty-eight views into IndentDetailActivity and nulls the same
 * fields in unbind. The views fall into groups. The poster has an avatar, a video image, nickname,
 * age, distance/time and status. The detail has a name, pay, content and picture grid. The travel
 * fields are partner, time, duration, mode, fee and gift, with their container
 * ll_indent_detail_travel and a separate hope row. The common fields are place, time and partner,
 * with their container ll_indent_detail_common. A flow layout, an other section and like, gift and
 * top actions complete the set.
 */
package com.seltetix.yuehui.ui.indent.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.widget.CenterTitleToolbar;
import com.seltetix.yuehui.widget.FlowLayout;
import com.seltetix.yuehui.widget.NineGridView;

public class IndentDetailActivity_ViewBinding<T extends IndentDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required, so the travel block, the common block and all of their fields must
   * exist in the layout together. An absent id or a view of the wrong class throws an
   * IllegalStateException that names the field.
   */
  public IndentDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar_indent_detail, "field 'mToolbar'", CenterTitleToolbar.class);
    target.mAvatar = finder.findRequiredViewAsType(source, R.id.iv_indent_detail_user_avatar, "field 'mAvatar'", ImageView.class);
    target.mVideo = finder.findRequiredViewAsType(source, R.id.iv_indent_detail_user_video, "field 'mVideo'", ImageView.class);
    target.mNickname = finder.findRequiredViewAsType(source, R.id.tv_indent_detail_user_nickname, "field 'mNickname'", TextView.class);
    target.mAge = finder.findRequiredViewAsType(source, R.id.tv_indent_detail_user_age, "field 'mAge'", TextView.class);
    target.mDistanceTime = finder.findRequiredViewAsType(source, R.id.tv_indent_detail_distance_time, "field 'mDistanceTime'", TextView.class);
    target.mDetailName = finder.findRequiredViewAsType(source, R.id.tv_indent_detail_name, "field 'mDetailName'", TextView.class);
    target.mDetailCommonPay = finder.findRequiredViewAsType(source, R.id.tv_indent_detail_common_pay, "field 'mDetailCommonPay'", TextView.class);
    target.mDetailContent = finder.findRequiredViewAsType(source, R.id.tv_indent_detail_content, "field 'mDetailContent'", TextView.class);
    // The picture grid is bound as the app's NineGridView; the view with this id in the layout
    // must be that class, or the type check throws.
    target.mDetailPictures = finder.findRequiredViewAsType(source, R.id.pv_indent_detail_images, "field 'mDetailPictures'", NineGridView.class);
    target.mDetailTravelPartner = finder.findRequiredViewAsType(source, R.id.tv_indent_detail_travel_partner, "field 'mDetailTravelPartner'", TextView.class);
    target.mDetailTravelTime = finder.findRequiredViewAsType(source, R.id.tv_indent_detail_travel_time, "field 'mDetailTravelTime'", TextView.class);
    target.mDetailTravelDuring = finder.findRequiredViewAsType(source, R.id.tv_indent_detail_travel_during, "field 'mDetailTravelDuring'", TextView.class);
    target.mDetailTravelMode = finder.findRequiredViewAsType(source, R.id.tv_indent_detail_travel_mode, "field 'mDetailTravelMode'", TextView.class);
    target.mDetailTravelFee = finder.findRequiredViewAsType(source, R.id.tv_indent_detail_travel_fee, "field 'mDetailTravelFee'", TextView.class);
    target.mDetailTravelGift = finder.findRequiredViewAsType(source, R.id.tv_indent_detail_travel_gift, "field 'mDetailTravelGift'", TextView.class);
    // The travel container is bound apart from its fields, which allows the activity to show or
    // hide the whole block through this one reference.
    target.mDetailTravelView = finder.findRequiredViewAsType(source, R.id.ll_indent_detail_travel, "field 'mDetailTravelView'", LinearLayout.class);
    target.mCommonPlace = finder.findRequiredViewAsType(source, R.id.tv_indent_detail_common_place, "field 'mCommonPlace'", TextView.class);
    target.mCommonTime = finder.findRequiredViewAsType(source, R.id.tv_indent_detail_common_time, "field 'mCommonTime'", TextView.class);
    target.mCommonPartner = finder.findRequiredViewAsType(source, R.id.tv_indent_detail_common_partner, "field 'mCommonPartner'", TextView.class);
    target.mCommonView = finder.findRequiredViewAsType(source, R.id.ll_indent_detail_common, "field 'mCommonView'", LinearLayout.class);
    target.mDetailTravelHope = finder.findRequiredViewAsType(source, R.id.ll_indent_detail_travel_hope, "field 'mDetailTravelHope'", LinearLayout.class);
    // The FlowLayout is stored in the plainly named field mLayout; its id fl_indent_detail is how
    // to find it in the layout.
    target.mLayout = finder.findRequiredViewAsType(source, R.id.fl_indent_detail, "field 'mLayout'", FlowLayout.class);
    target.mDetailUserStatus = finder.findRequiredViewAsType(source, R.id.tv_indent_detail_user_status, "field 'mDetailUserStatus'", TextView.class);
    target.otherView = finder.findRequiredViewAsType(source, R.id.ll_indent_detail_other, "field 'otherView'", LinearLayout.class);
    target.mLike = finder.findRequiredViewAsType(source, R.id.tv_indent_detail_like, "field 'mLike'", TextView.class);
    // Not the same view as mDetailTravelGift: this one uses tv_indent_detail_gift and sits with
    // the like and top actions, while the travel gift uses tv_indent_detail_travel_gift.
    target.mGift = finder.findRequiredViewAsType(source, R.id.tv_indent_detail_gift, "field 'mGift'", TextView.class);
    target.btnTop = finder.findRequiredViewAsType(source, R.id.tv_indent_detail_top, "field 'btnTop'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Refuses a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mAvatar = null;
    target.mVideo = null;
    target.mNickname = null;
    target.mAge = null;
    target.mDistanceTime = null;
    target.mDetailName = null;
    target.mDetailCommonPay = null;
    target.mDetailContent = null;
    target.mDetailPictures = null;
    target.mDetailTravelPartner = null;
    target.mDetailTravelTime = null;
    target.mDetailTravelDuring = null;
    target.mDetailTravelMode = null;
    target.mDetailTravelFee = null;
    target.mDetailTravelGift = null;
    target.mDetailTravelView = null;
    target.mCommonPlace = null;
    target.mCommonTime = null;
    target.mCommonPartner = null;
    target.mCommonView = null;
    target.mDetailTravelHope = null;
    target.mLayout = null;
    target.mDetailUserStatus = null;
    target.otherView = null;
    target.mLike = null;
    target.mGift = null;
    target.btnTop = null;

    // Set to null last, so that any later call fails the check above.
    this.target = null;
  }
}
