package com.seltetix.yuehui.presenter.contract.relationsearch;

import com.seltetix.yuehui.contract.RelationSearchContract;

/**
 * 关注搜索视图: the friend search view FriendPresenter reports to.
 */
public interface RelationSearchView extends RelationSearchContract.View {
}
