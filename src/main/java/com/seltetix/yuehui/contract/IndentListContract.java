/*
 * Declares a filtered invitation list: the presenter takes six String filters and also checks
 * permission before an invitation is added. The view receives pages as IndentListBean lists.
 */
package com.seltetix.yuehui.contract;

import com.seltetix.yuehui.model.bean.indent.IndentListBean;

import java.util.List;

/**
 * @desc 订单列表模块契约接口
 */
public interface IndentListContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter<View2> {

        /**
         * Takes the same six filters, in the same order, as loadIndentList.
         */
        void resetIndentList(String indentType, String orderType, String sex, String locality,
                String isHaveGift, String isHaveVideo);

        void loadIndentList(String indentType, String orderType, String sex, String locality,
                String isHaveGift, String isHaveVideo);

        void checkAddIndent();

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        void showIndentList(List<IndentListBean> indentList);

        void onAddIndentAllowed();
    }

    interface View2 extends View {
    }

}
