package com.seltetix.yuehui.contract;

import com.seltetix.yuehui.model.bean.system.CarListBean;
import com.seltetix.yuehui.presenter.contract.carlist.CarListView;

import java.util.List;

/**
 * @desc 车辆列表模块契约接口
 */
public interface CarListContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter<CarListView> {

        void loadCarList(String userId);

        void deleteCarCheck(int position);

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        /**
         * The list comes whole; a deleted car's row is reported by onCarRemoved.
         */
        void showCarList(List<CarListBean> markList);

        void onCarRemoved(int position);
    }

    interface View2 extends CarListView {
    }

}
