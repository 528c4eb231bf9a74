/*
 * Attaches the views of one film card row to a FilmHolder and later detaches them. The constructor
 * looks up fifteen views in source by resource id and writes each into the matching holder field.
 * unbind sets those same fields back to null and then drops its own reference to the holder, so
 * each instance unbinds exactly once.
 */
package com.seltetix.yuehui.ui.main.adapter;

import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;

public class FilmHolderUnbinder<T extends IndentAdapter.FilmHolder> implements Unbinder {
  /**
   * Holder being bound; it becomes null only after unbind has run, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * Each lookup goes through Finder.findRequiredViewAsType, which fails at once if the id is
   * absent from source or the view is not of the given class. The quoted field string only names
   * the field in that failure message. Lookups run in field order, so the first missing view stops
   * the ones after it.
   */
  public FilmHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mCardView = finder.findRequiredViewAsType(source, R.id.card_together_film, "field 'mCardView'", CardView.class);
    target.top = finder.findRequiredViewAsType(source, R.id.iv_together_film_top, "field 'top'", ImageView.class);
    target.mAvatar = finder.findRequiredViewAsType(source, R.id.iv_together_avatar, "field 'mAvatar'", ImageView.class);
    target.video = finder.findRequiredViewAsType(source, R.id.iv_together_certification, "field 'video'", ImageView.class);
    target.mNickname = finder.findRequiredViewAsType(source, R.id.tv_together_nickname, "field 'mNickname'", TextView.class);
    target.mAge = finder.findRequiredViewAsType(source, R.id.tv_together_age, "field 'mAge'", TextView.class);
    target.mDistance = finder.findRequiredViewAsType(source, R.id.tv_together_distance_time, "field 'mDistance'", TextView.class);
    target.mGift = finder.findRequiredViewAsType(source, R.id.tv_together_gift, "field 'mGift'", TextView.class);
    target.mTreat = finder.findRequiredViewAsType(source, R.id.tv_together_treat, "field 'mTreat'", TextView.class);
    target.youPay = finder.findRequiredViewAsType(source, R.id.tv_together_you_pay, "field 'youPay'", TextView.class);
    target.mLogo = finder.findRequiredViewAsType(source, R.id.iv_together_film_logo, "field 'mLogo'", ImageView.class);
    target.mTitle = finder.findRequiredViewAsType(source, R.id.tv_together_film_title, "field 'mTitle'", TextView.class);
    target.mLocation = finder.findRequiredViewAsType(source, R.id.tv_together_film_location, "field 'mLocation'", TextView.class);
    target.mTime = finder.findRequiredViewAsType(source, R.id.tv_together_film_time, "field 'mTime'", TextView.class);
    target.mInfo = finder.findRequiredViewAsType(source, R.id.tv_together_film_info, "field 'mInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field set in the constructor drops the holder's references to the row's
    // views; any field bound above must also be cleared here.
    target.mCardView = null;
    target.top = null;
    target.mAvatar = null;
    target.video = null;
    target.mNickname = null;
    target.mAge = null;
    target.mDistance = null;
    target.mGift = null;
    target.mTreat = null;
    target.youPay = null;
    target.mLogo = null;
    target.mTitle = null;
    target.mLocation = null;
    target.mTime = null;
    target.mInfo = null;

    this.target = null;
  }
}
