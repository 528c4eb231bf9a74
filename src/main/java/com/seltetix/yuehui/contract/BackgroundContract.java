/*
 * Declares a presenter that fetches background images and saves one by URL, and a view that
 * receives either the whole BackgroundBean list or a single image URL.
 */
package com.seltetix.yuehui.contract;

import com.seltetix.yuehui.model.bean.system.BackgroundBean;

import java.util.List;

/**
 * @desc 背景模块契约接口
 */
public interface BackgroundContract {

    interface Presenter extends com.seltetix.yuehui.common.base.Presenter<View> {

        void loadBackgrounds();

        void updateBackground(String url);

    }

    interface View extends com.seltetix.yuehui.common.base.BaseView {

        void showBackgroundUrl(String imageUrl);

        void showBackgrounds(List<BackgroundBean> backgroundList);
    }

    interface View2 extends View {
    }

}
