/*
 * Same result shape as OrganContract, but the presenter loads without a filter and is typed on
 * View rather than View2.
 */
package com.seltetix.yuehui.contract;

import com.seltetix.yuehui.model.bean.system.OrganBean;

import java.util.List;

public interface OrganListContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter<View> {

        void loadOrgans();

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        void showOrgans(List<OrganBean> organList);

    }

    interface View2 extends View {
    }

}
