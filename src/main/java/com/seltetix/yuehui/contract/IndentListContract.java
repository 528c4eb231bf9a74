package com.seltetix.yuehui.contract;

import com.seltetix.yuehui.model.bean.indent.IndentListBean;

import java.util.List;

/**
 * @desc 订单列表模块契约接口
 */
public interface IndentListContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter {

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        void showIndentList(List<IndentListBean> indentList);

        /**
         * Carries no data, unlike showIndentList.
         */
        void onIndentListLoad();
    }

}
