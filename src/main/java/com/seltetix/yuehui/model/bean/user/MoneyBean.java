/*
 * Wealth figures with snake_case JSON keys mapped onto fields by Gson; the balance is handed out
 * as its whole-number part only.
 */
package com.seltetix.yuehui.model.bean.user;

import com.google.gson.annotations.SerializedName;

/**
 * desp: 我的财富
 */
public class MoneyBean {
    @SerializedName("make_money")
    private String makeMoney;
    @SerializedName("add_money")
    private String addMoney;
    @SerializedName("cost_money")
    private String costMoney;
    private String money;

    public String getMoney() {
        // split takes a regex, so the dot is escaped; "12.50" gives "12".
        if (money.contains(".")) {
            return money.split("\\.")[0];
        }
        return money;
    }

    public String getMakeMoney() {
        return makeMoney;
    }

    public String getAddMoney() {
        return addMoney;
    }

    public String getCostMoney() {
        return costMoney;
    }
}
