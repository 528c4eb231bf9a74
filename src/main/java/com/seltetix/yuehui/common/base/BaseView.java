/*
 * Callbacks a presenter drives on its screen; BaseActivity and BaseFragment both implement every
 * one, and most take a message string that an implementation may show in a toast or dialog.
 */
package com.seltetix.yuehui.common.base;

/**
 * 使用MVP架构实现顶层基类
 */

public interface BaseView {

    void showLoginView();

    void userForbidden(String msg);

    void serverUpdate(String msg);

    void noMoney(String msg);

    void userMoodLimit(String msg);

    void userIndentLimit(String msg);

    void vipMoodLimit(String msg);

    void vipIndentLimit(String msg);

    /**
     * 显示错误信息
     */
    void showError(String msg);

    /**
     * 启动登录
     */
    void startLogin();

    void startInitInfo();

}
