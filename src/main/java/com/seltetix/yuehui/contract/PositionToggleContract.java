package com.seltetix.yuehui.contract;

public interface PositionToggleContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter<View2> {

        void updateSetting(int settingType, boolean enabled);

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        /**
         * settingType picks the setting, and no range is enforced here.
         */
        void onSettingUpdated(int settingType, boolean enabled);

    }

    interface View2 extends View {
    }

}
