package com.seltetix.yuehui.contract;

public interface PositionToggleContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter<View2> {

        void setPositionChecked(int position, boolean checked);

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        /**
         * position picks the item, and no range is enforced here.
         */
        void setPositionChecked(int position, boolean checked);

    }

    interface View2 extends View {
    }

}
