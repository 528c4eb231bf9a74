/*
 * Records which accounts are bound: a mobile number counts when non-null and non-empty, while wx
 * and qq count only when exactly "1".
 */
package com.seltetix.yuehui.model.bean.user;

import android.text.TextUtils;

/**
 * desp: 账号绑定
 */
public class AccountBean {
    private String mobile;
    private String wx;
    private String qq;

    public String getMobile() {
        return mobile;
    }

    public boolean hasMobile() {
        return !TextUtils.isEmpty(mobile);
    }

    public boolean hasWx() {
        return TextUtils.equals("1", wx);
    }

    public boolean hasQQ() {
        return TextUtils.equals("1", qq);
    }
}
