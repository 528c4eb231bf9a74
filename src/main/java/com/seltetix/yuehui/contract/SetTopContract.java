/*
 * Declares pinning (set top) of invitations: the presenter loads pin info and counts, pins an
 * invitation by id and checks VIP status. The view shows a SetTopBean or a pinned flag, and can
 * reset or finish.
 */
package com.seltetix.yuehui.contract;

import com.seltetix.yuehui.model.bean.indent.SetTopBean;

/**
 * @desc 置顶模块契约接口
 */
public interface SetTopContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter<View2> {

        void loadSetTopInfo();

        void loadSetTopNum();

        void loadTopInvitation(String indentId);

        void checkVipStatus();

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        void showSetTop(SetTopBean status);

        void showSetTopState(boolean top);

        void resetSetTop();

        void finishSetTop();
    }

    interface View2 extends View {
    }

}
