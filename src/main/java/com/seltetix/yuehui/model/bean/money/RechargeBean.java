/*
 * Holds the payment parameters returned for a recharge: a pay URL, a pre-signed string and the
 * separate fields a payment client needs, such as app id, partner id, prepay id, package, nonce,
 * timestamp and signature. There are only getters, so values arrive through Gson, which sets
 * fields directly, and a new instance holds nulls.
 */
package com.seltetix.yuehui.model.bean.money;

import com.google.gson.annotations.SerializedName;

public class RechargeBean {
    private String             payUrl;
    private String             signStr;
    private String             pid;
    private String             appid;
    private String             partnerid;
    private String             prepayid;
    @SerializedName("package") private String packageX;
    private String             noncestr;
    private String             timestamp;
    private String             sign;

    public String getPayUrl() {
        return payUrl;
    }

    public String getSignStr() {
        return signStr;
    }

    public String getPid() {
        return pid;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    @Override
    public String toString() {
        // Builds debug text field by field; a null field prints as the word null inside the
        // quotes.
        final StringBuilder sb = new StringBuilder("RechargeBean{");
        sb.append("signStr='").append(signStr).append('\'');
        sb.append(", pid='").append(pid).append('\'');
        sb.append(", appid='").append(appid).append('\'');
        sb.append(", partnerid='").append(partnerid).append('\'');
        sb.append(", prepayid='").append(prepayid).append('\'');
        sb.append(", packageX='").append(packageX).append('\'');
        sb.append(", noncestr='").append(noncestr).append('\'');
        sb.append(", timestamp='").append(timestamp).append('\'');
        sb.append(", sign='").append(sign).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
