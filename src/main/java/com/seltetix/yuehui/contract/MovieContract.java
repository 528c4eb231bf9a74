/*
 * Declares a presenter that loads one movie by int id and a view that receives its MovieBean.
 */
package com.seltetix.yuehui.contract;

import com.seltetix.yuehui.model.bean.system.MovieBean;

/**
 * @desc 观影模块契约接口
 */
public interface MovieContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter<View> {

        void loadMovieDetail(int id);

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        void showMovie(MovieBean movie);

    }

}
