/*
 * Declares a presenter that loads the movie list with no arguments and a view that gets it as a
 * MovieBean list.
 */
package com.seltetix.yuehui.contract;

import com.seltetix.yuehui.model.bean.system.MovieBean;

import java.util.List;

/**
 * @desc 电影列表模块契约接口
 */
public interface MovieListContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter<View> {

        void loadMovieList();

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        void showMovieList(List<MovieBean> movieList);

    }

}
