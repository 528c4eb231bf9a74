/*
 * Implements Butter Knife's ViewBinder for SelectPlaceActivity: bind hands off to bindActivity,
 * which returns a new SelectPlaceActivityUnbinder whose constructor does every view lookup, and
 * the caller keeps that Unbinder to release the views later.
 */
package com.seltetix.yuehui.ui.publish.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectPlaceActivity_ViewBinder implements ViewBinder<SelectPlaceActivity> {
    @Override
    public Unbinder bind(Finder finder, SelectPlaceActivity target, Object source) {
        return bindActivity(finder, target, source);
    }

    public Unbinder bindActivity(Finder finder, SelectPlaceActivity target, Object source) {
        return new SelectPlaceActivityUnbinder<>(target, finder, source);
    }
}
