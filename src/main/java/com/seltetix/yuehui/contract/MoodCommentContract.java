/*
 * Mood (live wall post) comment screen: the presenter works on a liveWallId for the detail, likes,
 * comments and deletion. The view receives the MoodBean, comment lists and one callback per
 * change.
 */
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

        /**
         * Takes the row position with the id so that onCommentDeleted can report that row.
         */
        void deleteCommentary(int position, String commentaryId);

        void deleteMood(String liveWallId);

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        void showCommentMood(MoodBean moodBean);

        /**
         * Reports the row of a deleted comment.
         */
        void onCommentDeleted(int position);

        void showComments(List<CommentaryBean> comments);

        void onLikeToggled();

        void onMoodDeleted();

        void onCommentAdded();
    }

    interface View2 extends View {
    }

}
