/*
 * Search contract whose presenter is typed on RelationSearchView; it checks a user id, loads
 * recommended friends and follows a user. The view gets friend lists and follow success, and it
 * also implements RelationAdapter.RelationClickListener.
 */
package com.seltetix.yuehui.contract;

import com.seltetix.yuehui.model.bean.relation.FriendBean;
import com.seltetix.yuehui.ui.session.adapter.RelationAdapter;
import com.seltetix.yuehui.presenter.contract.relationsearch.RelationSearchView;

import java.util.List;

/**
 * @desc 关注搜索模块契约接口
 */
public interface RelationSearchContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter<RelationSearchView> {

        void checkUserExist(String friendId);

        void loadRecommendFriends();

        void followUser(String followId);

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView, RelationAdapter.RelationClickListener {

        void showList(List<FriendBean> friendList);

        /**
         * The search result comes as one String, not as a list.
         */
        void searchResult(String searchList);

        void followSuccess();
    }

    interface View2 extends RelationSearchView {
    }

}
