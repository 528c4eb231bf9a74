/*
 * Connects the main screen's view fields to the views in its layout, and later lets them go. The
 * constructor looks up each id in the given source through the Finder and writes the cast view
 * into the matching field of the target activity. unbind undoes this by nulling every one of those
 * fields and then the stored target, so a binding can be released only once. The constructor must
 * run before the activity reads any of these fields, since they stay null until then.
 */
package com.seltetix.yuehui.ui.main.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;

/**
 * Keeps the one activity it filled so that unbind clears exactly those fields. The type bound lets
 * it serve MainActivity or a subclass of it.
 */
public class MainActivityBinding<T extends MainActivity> implements Unbinder {
  /**
   * The constructor sets this and unbind resets it to null; a null value here marks the binding as
   * already released.
   */
  protected T target;

  /**
   * Every lookup is required. ButterKnife's Finder throws at once for a missing id or a view of
   * another class, and the quoted field name goes into that error message. The first bad id
   * therefore leaves every later field unset.
   */
  public MainActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mIvMainAvatar = finder.findRequiredViewAsType(source, R.id.iv_main_avatar, "field 'mIvMainAvatar'", ImageView.class);
    target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tl_main, "field 'mTabLayout'", TabLayout.class);
    target.mIvMainMessage = finder.findRequiredViewAsType(source, R.id.iv_main_message, "field 'mIvMainMessage'", ImageView.class);
    target.mUnread = finder.findRequiredViewAsType(source, R.id.iv_main_message_unread, "field 'mUnread'", ImageView.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.vp_main, "field 'mViewPager'", ViewPager.class);
    // The drawer container comes first; the views bound after it are the ones whose ids carry the
    // drawer prefix.
    target.mDrawer = finder.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawer'", DrawerLayout.class);
    target.bg = finder.findRequiredViewAsType(source, R.id.iv_drawer_bg, "field 'bg'", ImageView.class);
    target.mInfo = finder.findRequiredViewAsType(source, R.id.ll_drawer_main, "field 'mInfo'", LinearLayout.class);
    target.mDrawerAvatar = finder.findRequiredViewAsType(source, R.id.iv_drawer_avatar, "field 'mDrawerAvatar'", ImageView.class);
    target.mDrawerNickname = finder.findRequiredViewAsType(source, R.id.tv_drawer_nickname, "field 'mDrawerNickname'", TextView.class);
    target.mDrawerAge = finder.findRequiredViewAsType(source, R.id.tv_drawer_age, "field 'mDrawerAge'", TextView.class);
    target.mDrawerVideo = finder.findRequiredViewAsType(source, R.id.tv_drawer_video, "field 'mDrawerVideo'", TextView.class);
    target.mDrawerCar = finder.findRequiredViewAsType(source, R.id.tv_drawer_car, "field 'mDrawerCar'", TextView.class);
    target.mDrawerIdentity = finder.findRequiredViewAsType(source, R.id.tv_drawer_identity, "field 'mDrawerIdentity'", TextView.class);
    target.mDrawerFriendsCount = finder.findRequiredViewAsType(source, R.id.tv_drawer_friends_count, "field 'mDrawerFriendsCount'", TextView.class);
    target.mLlDrawerFriends = finder.findRequiredViewAsType(source, R.id.ll_drawer_friends, "field 'mLlDrawerFriends'", LinearLayout.class);
    target.mDrawerFollowCount = finder.findRequiredViewAsType(source, R.id.tv_drawer_follow_count, "field 'mDrawerFollowCount'", TextView.class);
    target.mLlDrawerFollow = finder.findRequiredViewAsType(source, R.id.ll_drawer_follow, "field 'mLlDrawerFollow'", LinearLayout.class);
    target.mTvDrawerFansCount = finder.findRequiredViewAsType(source, R.id.tv_drawer_fans_count, "field 'mTvDrawerFansCount'", TextView.class);
    target.mLlDrawerFans = finder.findRequiredViewAsType(source, R.id.ll_drawer_fans, "field 'mLlDrawerFans'", LinearLayout.class);
    target.mLlDrawerAccount = finder.findRequiredViewAsType(source, R.id.ll_drawer_account, "field 'mLlDrawerAccount'", LinearLayout.class);
    target.mLlDrawerAppointment = finder.findRequiredViewAsType(source, R.id.ll_drawer_appointment, "field 'mLlDrawerAppointment'", LinearLayout.class);
    target.mLlDrawerVip = finder.findRequiredViewAsType(source, R.id.ll_drawer_vip, "field 'mLlDrawerVip'", LinearLayout.class);
    target.mLlDrawerShare = finder.findRequiredViewAsType(source, R.id.ll_drawer_share, "field 'mLlDrawerShare'", LinearLayout.class);
    target.mTvDrawerMessage = finder.findRequiredViewAsType(source, R.id.tv_drawer_message, "field 'mTvDrawerMessage'", TextView.class);
    target.mTvDrawerSetting = finder.findRequiredViewAsType(source, R.id.tv_drawer_setting, "field 'mTvDrawerSetting'", TextView.class);
    target.mDrawerReward = finder.findRequiredViewAsType(source, R.id.tv_drawer_reward, "field 'mDrawerReward'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads the field into a local, so the check and all the clearing below act on one reference.
    T target = this.target;
    // A second call finds the target already null and throws, rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these drops the activity's references to its views, so the views can be collected
    // once the activity is gone. The list matches the constructor's fields one for one, in the
    // same order.
    target.mIvMainAvatar = null;
    target.mTabLayout = null;
    target.mIvMainMessage = null;
    target.mUnread = null;
    target.mViewPager = null;
    target.mDrawer = null;
    target.bg = null;
    target.mInfo = null;
    target.mDrawerAvatar = null;
    target.mDrawerNickname = null;
    target.mDrawerAge = null;
    target.mDrawerVideo = null;
    target.mDrawerCar = null;
    target.mDrawerIdentity = null;
    target.mDrawerFriendsCount = null;
    target.mLlDrawerFriends = null;
    target.mDrawerFollowCount = null;
    target.mLlDrawerFollow = null;
    target.mTvDrawerFansCount = null;
    target.mLlDrawerFans = null;
    target.mLlDrawerAccount = null;
    target.mLlDrawerAppointment = null;
    target.mLlDrawerVip = null;
    target.mLlDrawerShare = null;
    target.mTvDrawerMessage = null;
    target.mTvDrawerSetting = null;
    target.mDrawerReward = null;

    // Cleared last, which makes the check above catch any later call.
    this.target = null;
  }
}
