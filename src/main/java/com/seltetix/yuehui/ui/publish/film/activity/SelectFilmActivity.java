/*
 * Lists films from the presenter and, after a film and then a cinema are picked, either hands both
 * back to its caller or opens PublishIndentActivity with them. A tap opens SelectCinemaActivity
 * for result under request code 116. onActivityResult picks the path from the static returnResult
 * flag, which start and startForResult set before launching.
 */
package com.seltetix.yuehui.ui.publish.film.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.amap.api.services.core.PoiItem;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseActivity;
import com.seltetix.yuehui.common.rv.OnItemClickListener;
import com.seltetix.yuehui.model.bean.system.MovieBean;
import com.seltetix.yuehui.presenter.MovieListPresenter;
import com.seltetix.yuehui.contract.MovieListContract;
import com.seltetix.yuehui.ui.publish.common.PublishIndentActivity;
import com.seltetix.yuehui.ui.publish.film.adapter.FilmListAdapter;
import com.seltetix.yuehui.widget.CenterTitleToolbar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SelectFilmActivity extends BaseActivity<MovieListPresenter> implements OnItemClickListener,
        MovieListContract.View {

    @BindView(R.id.toolbar_film)
    CenterTitleToolbar mToolbar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private FilmListAdapter filmAdapter;
    /**
     * Shared with filmAdapter; showMovieList appends to it, and onItemClick indexes it by list
     * position.
     */
    private List<MovieBean> films;
    // true: the chosen film and cinema go back to the caller as the result
    private static boolean returnResult;

    /**
     * Clears the flag so that a picked cinema leads on to PublishIndentActivity.
     */
    public static void start(Context context) {
        returnResult = false;
        Intent intent = new Intent(context, SelectFilmActivity.class);
        context.startActivity(intent);
    }

    /**
     * Sets the flag so that the cinema screen's result goes straight back to the caller.
     */
    public static void startForResult(Activity activity, int requestCode) {
        returnResult = true;
        Intent intent = new Intent(activity, SelectFilmActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_select_film;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        setStatusBar(R.color.colorPageBg, true);
        mToolbar.setNavigationOnClickListener(this::onBackClick);
        films = new ArrayList<>();
        filmAdapter = new FilmListAdapter(mContext, films);
        filmAdapter.setItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(filmAdapter);
        // Paging is off; the whole list comes from the single loadMovieList call.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableAutoLoadMore(false);
        mPresenter.loadMovieList();
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void onItemClick(int position) {
        // The film's id becomes the cinema screen's "movieId" extra; 116 must match the check in
        // onActivityResult.
        SelectCinemaActivity.start(mContext, 116, films.get(position).getId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 116) {
            if (returnResult) {
                // The cinema screen's Intent goes on unchanged, so the caller reads the same
                // "film" and "cinema" extras.
                setResult(RESULT_OK, data);
                finish();
            } else {
                // This screen stays open below the publish screen, so going back returns to the
                // film list.
                PublishIndentActivity.start(mContext,
                        (MovieBean) data.getParcelableExtra("film"),
                        (PoiItem) data.getParcelableExtra("cinema"));
            }
        }
    }

    @Override
    public void showMovieList(List<MovieBean> beans) {
        films.addAll(beans);
        filmAdapter.notifyDataSetChanged();
    }
}
