/*
 * Reward status: isReceive() is true only when the stored int is exactly 1, and the award amount
 * and VIP award text are returned as given.
 */
package com.seltetix.yuehui.model.bean.system;

public class ReceivedRewardBean {
    private int isReceive;
    private int perfectInfoAward;
    private String perfectInfoAwardVip;

    public boolean isReceive() {
        return isReceive == 1;
    }

    public int getPerfectInfoAward() {
        return perfectInfoAward;
    }

    public String getPerfectInfoAwardVip() {
        return perfectInfoAwardVip;
    }
}
