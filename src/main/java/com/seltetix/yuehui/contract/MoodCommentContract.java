package com.seltetix.yuehui.contract;

import com.seltetix.yuehui.model.bean.mood.CommentaryBean;
import com.seltetix.yuehui.model.bean.mood.MoodBean;

import java.util.List;

/**
 * @desc 心情评论模块契约接口
 */
public interface MoodCommentContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter<View2> {

        void loadMoodDetail(String liveWallId);

        void likeMood(String liveWallId);

        void loadCommentaries(String liveWallId);

        void addCommentary(String liveWallId, String content, String parentId, boolean privacy);

        void deleteCommentary(int position, String commentaryId);

        void deleteMood(String liveWallId);

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        void showCommentMood(MoodBean moodBean);

        /**
         * The count is sent apart from the comment list.
         */
        void showCommentCount(int count);

        void showComments(List<CommentaryBean> comments);

        /**
         * Result callbacks despite their names: clearDisposables follows a successful like,
         * detachView a successful new comment.
         */
        void clearDisposables();

        void onCommentRefresh();

        void detachView();
    }

    interface View2 extends View {
    }

}
