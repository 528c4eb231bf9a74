/*
 * A selectable entry, through BaseSelectBean, that carries one content string fixed at
 * construction.
 */
package com.seltetix.yuehui.ui.userinfo.adapter;

import com.seltetix.yuehui.model.base.BaseSelectBean;

public class ContentSelectBean extends BaseSelectBean {
    private String content;

    public ContentSelectBean(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
