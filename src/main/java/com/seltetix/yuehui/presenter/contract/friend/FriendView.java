package com.seltetix.yuehui.presenter.contract.friend;

import com.seltetix.yuehui.contract.FriendContract;

/**
 * 好友列表视图: the blacklist view BlacklistPresenter reports to.
 */
public interface FriendView extends FriendContract.View {
}
