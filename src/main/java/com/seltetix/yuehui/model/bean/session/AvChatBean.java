/*
 * Call session data: the peer's IM id, a duration in seconds, a money string, an integer price and
 * the follow relation.
 */
package com.seltetix.yuehui.model.bean.session;

import android.text.TextUtils;

public class AvChatBean {
    private String friendImId;
    private int    second;
    private String money;
    private int price;

    private int relation;//1关注,0未关注

    public String getFriendImId() {
        return friendImId;
    }

    public void setFriendImId(String friendImId) {
        this.friendImId = friendImId;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    /**
     * Drops any fractional part by cutting at the first dot, with no rounding: "12.50" becomes
     * "12", "9.99" becomes "9" and "3" stays "3". Null or empty is returned unchanged.
     */
    public String getMoney() {
        if (!TextUtils.isEmpty(money) && money.contains(".")) {
            return money.split("\\.")[0];
        }
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }
}
