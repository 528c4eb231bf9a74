/*
 * Follow management contract: the presenter loads friends or a follow list by type, with a reset
 * variant, and follows or unfollows by id. The view gets FriendBean lists and success callbacks,
 * and it takes row clicks through RelationAdapter.RelationClickListener.
 */
package com.seltetix.yuehui.contract;

import com.seltetix.yuehui.model.bean.relation.FriendBean;
import com.seltetix.yuehui.ui.session.adapter.RelationAdapter;

import java.util.List;

/**
 * @desc 关注管理模块契约接口
 */
public interface RelationFollowContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter<View2> {

        void loadFriendList();

        void resetFollowList(String type);

        void loadFollowList(String type);

        void follow(String friendId);

        void unFollow(String friendId);

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView, RelationAdapter.RelationClickListener {

        void unFollowSuccess();

        void followSuccess();

        void showList(List<FriendBean> friendList);

    }

    interface View2 extends View {
    }

}
