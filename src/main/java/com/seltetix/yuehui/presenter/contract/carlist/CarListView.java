package com.seltetix.yuehui.presenter.contract.carlist;

import com.seltetix.yuehui.contract.CarListContract;

/**
 * 车辆列表视图: the car list view CarCheckPresenter reports to.
 */
public interface CarListView extends CarListContract.View {
}
