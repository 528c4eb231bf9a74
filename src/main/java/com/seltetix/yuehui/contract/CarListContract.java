package com.seltetix.yuehui.contract;

import com.seltetix.yuehui.model.bean.system.CarListBean;

import java.util.List;

/**
 * @desc 车辆列表模块契约接口
 */
public interface CarListContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter {

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        /**
         * The list and its count come through separate calls.
         */
        void showCarList(List<CarListBean> markList);

        void showCarCount(int markCount);
    }

}
