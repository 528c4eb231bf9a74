/*
 * Connects the views of the cinema selection screen to the activity's @BindView fields. The
 * constructor looks up each id in source and stores the view cast to its field type. unbind sets
 * each of those fields back to null and forgets the target.
 */
package com.seltetix.yuehui.ui.publish.film.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.widget.CommonTitleView;

public class SelectCinemaActivity_Unbinder<T extends SelectCinemaActivity> implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * Each lookup is a required one, so a layout that lacks one of these ids or has it with another
   * view type fails here and not later at first use. The quoted text names the field in that
   * failure message.
   */
  public SelectCinemaActivity_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mCtvCinema = finder.findRequiredViewAsType(source, R.id.ctv_cinema, "field 'mCtvCinema'", CommonTitleView.class);
    target.mIvFilmDetailBg = finder.findRequiredViewAsType(source, R.id.iv_film_detail_bg, "field 'mIvFilmDetailBg'", ImageView.class);
    target.mIvFilmDetailLogo = finder.findRequiredViewAsType(source, R.id.iv_film_detail_logo, "field 'mIvFilmDetailLogo'", ImageView.class);
    target.mTvFilmDetailName = finder.findRequiredViewAsType(source, R.id.tv_film_detail_name, "field 'mTvFilmDetailName'", TextView.class);
    target.mTvFilmDetailNameTranslate = finder.findRequiredViewAsType(source, R.id.tv_film_detail_name_translate, "field 'mTvFilmDetailNameTranslate'", TextView.class);
    target.mTvFilmDetailScore = finder.findRequiredViewAsType(source, R.id.tv_film_detail_score, "field 'mTvFilmDetailScore'", TextView.class);
    target.mTvFilmDetailType = finder.findRequiredViewAsType(source, R.id.tv_film_detail_type, "field 'mTvFilmDetailType'", TextView.class);
    target.mTvFilmDetailCountry = finder.findRequiredViewAsType(source, R.id.tv_film_detail_country, "field 'mTvFilmDetailCountry'", TextView.class);
    target.mTvFilmDetailTime = finder.findRequiredViewAsType(source, R.id.tv_film_detail_time, "field 'mTvFilmDetailTime'", TextView.class);
    target.mTvUserDetailMore = finder.findRequiredViewAsType(source, R.id.tv_user_detail_more, "field 'mTvUserDetailMore'", TextView.class);
    target.more = finder.findRequiredViewAsType(source, R.id.ll_film_detail_more, "field 'more'", LinearLayout.class);
    target.mTvFilmDetailDirector = finder.findRequiredViewAsType(source, R.id.tv_film_detail_director, "field 'mTvFilmDetailDirector'", TextView.class);
    target.mTvFilmDetailStar = finder.findRequiredViewAsType(source, R.id.tv_film_detail_star, "field 'mTvFilmDetailStar'", TextView.class);
    target.mTvFilmDetailIntroduction = finder.findRequiredViewAsType(source, R.id.tv_film_detail_introduction, "field 'mTvFilmDetailIntroduction'", TextView.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_cinema, "field 'mRecyclerView'", RecyclerView.class);
  }

  /**
   * Can run once only: a second call finds target null and throws IllegalStateException.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views, so they can be freed after
    // the screen ends.
    target.mCtvCinema = null;
    target.mIvFilmDetailBg = null;
    target.mIvFilmDetailLogo = null;
    target.mTvFilmDetailName = null;
    target.mTvFilmDetailNameTranslate = null;
    target.mTvFilmDetailScore = null;
    target.mTvFilmDetailType = null;
    target.mTvFilmDetailCountry = null;
    target.mTvFilmDetailTime = null;
    target.mTvUserDetailMore = null;
    target.more = null;
    target.mTvFilmDetailDirector = null;
    target.mTvFilmDetailStar = null;
    target.mTvFilmDetailIntroduction = null;
    target.mRecyclerView = null;

    // Cleared last so that the null check above catches a repeated call.
    this.target = null;
  }
}
