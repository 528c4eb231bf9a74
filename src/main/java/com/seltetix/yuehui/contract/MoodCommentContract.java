package com.seltetix.yuehui.contract;

import com.seltetix.yuehui.model.bean.mood.CommentaryBean;
import com.seltetix.yuehui.model.bean.mood.MoodBean;

import java.util.List;

/**
 * @desc 心情评论模块契约接口
 */
public interface MoodCommentContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter {

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        void showCommentMood(MoodBean moodBean);

        /**
         * The count is sent apart from the comment list.
         */
        void showCommentCount(int count);

        void showComments(List<CommentaryBean> comments);

        /**
         * Both teardown steps are declared on the view, and no order between them is fixed here.
         */
        void clearDisposables();

        void onCommentRefresh();

        void detachView();
    }

}
