package com.seltetix.yuehui.contract;

import com.seltetix.yuehui.model.bean.relation.FriendBean;

import java.util.List;

/**
 * @desc 好友列表模块契约接口
 */
public interface FriendListContract {

    /**
     * Empty, so this module adds no calls beyond the base Presenter.
     */
    interface Presenter extends com.seltetix.yuehui.common.base.Presenter {

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        void showFriends(List<FriendBean> friends);

    }

}
