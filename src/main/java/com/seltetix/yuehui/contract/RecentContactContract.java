/*
 * Declares the recent sessions screen: one presenter call loads the RecentContact list for
 * showList, another loads staff, and the view can open a chat with a NIM account.
 */
package com.seltetix.yuehui.contract;

import com.seltetix.yuehui.model.bean.session.RecentContact;

import java.util.List;

/**
 * @desc 会话列表消息模块契约接口
 */
public interface RecentContactContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter<View> {

        void loadRecentContacts();

        void loadStaff();

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        void showList(List<RecentContact> chatList);

        void chatWithStaff(String nimAccount);

    }

    interface View2 extends View {
    }

}
