package com.seltetix.yuehui.presenter.contract.gift;

import com.seltetix.yuehui.contract.GiftContract;

/**
 * 礼物视图: the gift view GiftPresenter reports to.
 */
public interface GiftView extends GiftContract.View {
}
