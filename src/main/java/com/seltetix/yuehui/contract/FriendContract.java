/*
 * Contract for a blacklist screen whose presenter is typed on FriendView. Removal passes both the
 * list row and the friend id, and the view gets friend lists as FriendBean lists.
 */
package com.seltetix.yuehui.contract;

import com.seltetix.yuehui.model.bean.relation.FriendBean;
import com.seltetix.yuehui.presenter.contract.friend.FriendView;

import java.util.List;

/**
 * @desc 好友模块契约接口
 */
public interface FriendContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter<FriendView> {

        void refreshBlackList();

        void loadBlackList();

        void removeFromBlacklist(int position, String friendId);

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        void showFriendList(List<FriendBean> friendList);

        /**
         * Reports the row of a user taken off the blacklist.
         */
        void onBlacklistRemoved(int position);
    }

    interface View2 extends FriendView {
    }

}
