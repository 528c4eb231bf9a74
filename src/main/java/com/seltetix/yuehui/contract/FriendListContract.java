/*
 * Declares a presenter that loads recommended users or the follows of a given friend id, and a
 * view that receives either result as one FriendBean list.
 */
package com.seltetix.yuehui.contract;

import com.seltetix.yuehui.model.bean.relation.FriendBean;

import java.util.List;

/**
 * @desc 好友列表模块契约接口
 */
public interface FriendListContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter<View> {

        void loadRecommendList();

        void loadFollows(String friendId);

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        void showFriends(List<FriendBean> friends);

    }

}
