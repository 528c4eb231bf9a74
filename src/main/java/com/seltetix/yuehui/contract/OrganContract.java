/*
 * Declares a presenter, typed on View2, that loads organs filtered by a type String, and a view
 * that receives an OrganBean list.
 */
package com.seltetix.yuehui.contract;

import com.seltetix.yuehui.model.bean.system.OrganBean;

import java.util.List;

public interface OrganContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter<View2> {

        void loadOrgansByType(String type);

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        void showOrganList(List<OrganBean> organList);

    }

    interface View2 extends View {
    }

}
