package com.seltetix.yuehui.common.base;

/**
 * 使用MVP架构实现顶层基类
 * @param <V>  View
 */

public interface Presenter<V extends BaseView> {

    /**
     * The base activity and fragment call attachView after injection and detachView when the view
     * is destroyed.
     */
    void attachView(V view);

    void detachView();

}
