package com.seltetix.yuehui.presenter.contract.message;

import com.seltetix.yuehui.contract.MessageContract;

/**
 * 消息视图: the message view AvatarUploadPresenter reports to.
 */
public interface MessageView extends MessageContract.View {
}
