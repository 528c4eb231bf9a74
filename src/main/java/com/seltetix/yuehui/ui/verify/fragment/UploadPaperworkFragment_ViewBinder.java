/*
 * Binds an UploadPaperworkFragment by creating an UploadPaperworkFragmentUnbinder, whose
 * constructor does the view lookups, and returns it for a later unbind.
 */
package com.seltetix.yuehui.ui.verify.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UploadPaperworkFragment_ViewBinder implements ViewBinder<UploadPaperworkFragment> {
    @Override
    public Unbinder bind(Finder finder, UploadPaperworkFragment target, Object source) {
        return new UploadPaperworkFragmentUnbinder<>(target, finder, source);
    }
}
