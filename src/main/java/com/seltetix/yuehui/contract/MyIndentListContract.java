package com.seltetix.yuehui.contract;

import com.seltetix.yuehui.model.bean.indent.MyIndentBean;

import java.util.List;

/**
 * @desc 个人订单模块契约接口
 */
public interface MyIndentListContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter<View> {

        void loadIndents(boolean flag);

        void deleteInvitation(String inviteId);

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        void showMyIndents(List<MyIndentBean> indents);

        /**
         * The count is sent apart from the list.
         */
        void showMyIndentCount(int indentCount);
    }

}
