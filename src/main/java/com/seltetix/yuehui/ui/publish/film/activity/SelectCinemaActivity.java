/*
 * Shows one film's details above a list of nearby cinemas, and returns the picked cinema to the
 * caller. initEventAndData asks the presenter for the film by the "movieId" extra, sets up the
 * list over poiItems, and starts an async AMap keyword search around the stored location. The
 * presenter answers through showMovie, which fills the header and keeps the film. onPoiSearched
 * appends the found cinemas. A tap in onItemClick puts "film" and "cinema" into the result Intent
 * and finishes.
 */
package com.seltetix.yuehui.ui.publish.film.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.seltetix.library.glide.ImageLoader;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseActivity;
import com.seltetix.yuehui.common.rv.ListDividerDecoration;
import com.seltetix.yuehui.common.rv.OnItemClickListener;
import com.seltetix.yuehui.location.LocationPrefs;
import com.seltetix.yuehui.model.bean.system.MovieBean;
import com.seltetix.yuehui.presenter.MoviePresenter;
import com.seltetix.yuehui.contract.MovieContract;
import com.seltetix.yuehui.ui.publish.film.adapter.CinemaAdapter;
import com.seltetix.yuehui.widget.CommonTitleView;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class SelectCinemaActivity extends BaseActivity<MoviePresenter> implements PoiSearch.OnPoiSearchListener,
        OnItemClickListener, MovieContract.View {

    @BindView(R.id.ctv_cinema)
    CommonTitleView mCtvCinema;
    @BindView(R.id.iv_film_detail_bg)
    ImageView mIvFilmDetailBg;
    @BindView(R.id.iv_film_detail_logo)
    ImageView mIvFilmDetailLogo;
    @BindView(R.id.tv_film_detail_name)
    TextView mTvFilmDetailName;
    @BindView(R.id.tv_film_detail_name_translate)
    TextView mTvFilmDetailNameTranslate;
    @BindView(R.id.tv_film_detail_score)
    TextView mTvFilmDetailScore;
    @BindView(R.id.tv_film_detail_type)
    TextView mTvFilmDetailType;
    @BindView(R.id.tv_film_detail_country)
    TextView mTvFilmDetailCountry;
    @BindView(R.id.tv_film_detail_time)
    TextView mTvFilmDetailTime;
    @BindView(R.id.tv_user_detail_more)
    TextView mTvUserDetailMore;
    @BindView(R.id.ll_film_detail_more)
    LinearLayout more;
    @BindView(R.id.tv_film_detail_director)
    TextView mTvFilmDetailDirector;
    @BindView(R.id.tv_film_detail_star)
    TextView mTvFilmDetailStar;
    @BindView(R.id.tv_film_detail_introduction)
    TextView mTvFilmDetailIntroduction;
    @BindView(R.id.rv_cinema)
    RecyclerView mRecyclerView;

    /**
     * The query and search are kept as fields once the search starts, and the search delivers its
     * results to onPoiSearched on this activity.
     */
    private PoiSearch.Query poiQuery;
    private PoiSearch poiSearch;
    private CinemaAdapter cinemaAdapter;
    /**
     * Created in initEventAndData and shared with cinemaAdapter, so any change here must be
     * followed by a notify call on the adapter.
     */
    private List<PoiItem> poiItems;
    /**
     * Stays null until showMovie runs, so a cinema picked before the film detail arrives goes back
     * without "film".
     */
    private MovieBean movie;

    /**
     * The caller gets the picked cinema under "cinema", and the film under "film" when it has
     * loaded, in its onActivityResult for requestCode.
     */
    public static void start(Activity activity, int requestCode, int id) {
        Intent intent = new Intent(activity, SelectCinemaActivity.class);
        intent.putExtra("movieId", id);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // 1000 is the success code of the search
        if (i == 1000) {
            // Collects every POI of the page into one list that is emitted once, so addCinemas
            // runs a single time per search. Any other result code is dropped, and the list stays
            // as it was.
            Flowable.fromIterable(poiResult.getPois())
                    .toList()
                    .subscribe(this::addCinemas, this::showLoadError);
        }
    }

    /**
     * Appends rather than replaces, so a repeated search adds to the cinemas already shown; the
     * adapter draws this same list, so the notify call is all it needs.
     */
    private void addCinemas(List<PoiItem> list) {
        poiItems.addAll(list);
        cinemaAdapter.notifyDataSetChanged();
    }

    private void showLoadError(Throwable throwable) {
        showError(throwable.getMessage());
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * position indexes poiItems, the same list the adapter shows, so both must stay in step.
     */
    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent();
        if (movie != null) {
            intent.putExtra("film", movie);
        }
        intent.putExtra("cinema", poiItems.get(position));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_select_cinema;
    }

    /**
     * The same image is loaded twice: plain into the logo and blurred with radius 25 into the
     * background. Text is formatted with a unit suffix, for example a score of "8.5" becomes
     * "8.5分" and a duration of 120 becomes "120分钟" in the country view.
     */
    @SuppressLint("DefaultLocale")
    @Override
    public void showMovie(MovieBean bean) {
        movie = bean;
        ImageLoader.with(mContext).load(bean.getImg()).into(mIvFilmDetailLogo);
        ImageLoader.with(mContext).load(bean.getImg())
                .transform(new jp.wasabeef.glide.transformations.BlurTransformation(25))
                .into(mIvFilmDetailBg);
        mTvFilmDetailName.setText(bean.getNm());
        mTvFilmDetailType.setText(bean.getCat());
        mTvFilmDetailScore.setText(String.format("%s分", bean.getSc()));
        mTvFilmDetailCountry.setText(String.format("%s分钟", bean.getDur()));
        mTvFilmDetailTime.setText(bean.getRt());
        mTvFilmDetailDirector.setText(bean.getDir());
        mTvFilmDetailStar.setText(String.format("主演:%s", bean.getStar()));
        mTvFilmDetailIntroduction.setText(bean.getDra());
        // The "more" toggle is wired only here, so it does nothing until the film detail has
        // loaded, and each further showMovie call adds another subscription.
        com.jakewharton.rxbinding2.view.RxView.clicks(mTvUserDetailMore).subscribe(this::onMoreClick);
    }

    private void onMoreClick(Object o) {
        toggleMore();
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        setStatusBar(R.color.colorPageBg, true);

        com.jakewharton.rxbinding2.view.RxView.clicks(mCtvCinema.getBackView()).subscribe(this::onBackClick);

        // If the extra is missing, 0 is sent as the id.
        mPresenter.loadMovieDetail(getIntent().getIntExtra("movieId", 0));

        // Must exist before the search starts below, because onPoiSearched writes into this list
        // and the adapter reads it.
        poiItems = new ArrayList<>();
        cinemaAdapter = new CinemaAdapter(mContext, poiItems);
        cinemaAdapter.setItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(
                new ListDividerDecoration(mContext, LinearLayoutManager.VERTICAL).setDividerHeight(16));
        mRecyclerView.setAdapter(cinemaAdapter);

        // The keyword and city are empty and only the cinema type is set, so the results come from
        // the type and the location set next.
        poiQuery = new PoiSearch.Query("", "电影院", "");
        // Centred on the latitude and longitude held by LocationPrefs.
        LatLonPoint latLonPoint = new LatLonPoint(LocationPrefs.getLatitude(), LocationPrefs.getLongitude());
        poiQuery.setLocation(latLonPoint);
        poiSearch = new PoiSearch(mContext, poiQuery);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    private void onBackClick(Object o) {
        finish();
    }

    /**
     * Any state other than VISIBLE, including INVISIBLE, ends up VISIBLE.
     */
    private void toggleMore() {
        if (more.getVisibility() == View.VISIBLE) {
            more.setVisibility(View.GONE);
        } else {
            more.setVisibility(View.VISIBLE);
        }
    }
}
