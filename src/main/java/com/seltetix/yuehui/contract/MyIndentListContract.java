package com.seltetix.yuehui.contract;

import com.seltetix.yuehui.model.bean.indent.MyIndentBean;

import java.util.List;

/**
 * @desc 个人订单模块契约接口
 */
public interface MyIndentListContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter<View> {

        void loadIndents(boolean joined);

        void deleteInvitation(String inviteId);

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        void showMyIndents(List<MyIndentBean> indents);

        /**
         * action 1 removes the chosen row, 2 leaves it, and any other value moves it to the top.
         */
        void onIndentChanged(int action);
    }

}
