/*
 * Declares a presenter that loads share info and a share reward, and a view that gets a
 * ShareInfoBean; the reward call has no view callback of its own.
 */
package com.seltetix.yuehui.contract;

import com.seltetix.yuehui.model.bean.system.ShareInfoBean;

/**
 * @desc 分享信息模块契约接口
 */
public interface ShareInfoContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter<View2> {

        void loadShareInfo();

        void loadShareReward();

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        void showShareInfo(ShareInfoBean share);

    }

    interface View2 extends View {
    }

}
