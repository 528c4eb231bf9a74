/*
 * Invitation (indent) detail contract whose presenter is typed on View2, which adds nothing to
 * View. The view gets the IndentBean, interest confirmations and a deletion notice.
 */
package com.seltetix.yuehui.contract;

import android.support.annotation.Nullable;

import com.seltetix.yuehui.model.bean.indent.IndentBean;

/**
 * @desc 订单模块契约接口
 */
public interface IndentContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter<View2> {

        void loadInvitationDetail(String invitationId);

        void addInterest(String indentId, String giftId);

        void deleteInvitation(String invitationId);

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        void showIndent(IndentBean indentBean);

        void onInterestAdded(String indentId, @Nullable String giftId);

        void onIndentDeleted();
    }

    interface View2 extends View {
    }

}
