/*
 * One album entry holding an image url and a privacy flag; isAdd reports true when the url is null
 * or empty, which the constructor allows.
 */
package com.seltetix.yuehui.model.bean.user;

import android.support.annotation.Nullable;
import android.text.TextUtils;

public class UserAlbumBean {

    private String url;
    private boolean privacy;

    public UserAlbumBean(@Nullable String url, boolean privacy) {
        this.url = url;
        this.privacy = privacy;
    }

    public String getUrl() {
        return url;
    }

    public boolean isPrivacy(){
        return privacy;
    }

    public boolean isAdd() {
        return TextUtils.isEmpty(url);
    }
}
