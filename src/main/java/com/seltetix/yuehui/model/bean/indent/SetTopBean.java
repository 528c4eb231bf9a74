package com.seltetix.yuehui.model.bean.indent;

/**
 * Set-top state of the caller (indent/getSetTopInfo): price of one top in diamonds, free tops
 * left, whether a free top can be claimed now, days until the next claim and the diamond balance.
 */
public class SetTopBean {
    private int price;
    private String num;
    private int isReceive;
    private int day;
    private String money;

    public int getPrice() {
        return price;
    }

    public String getNum() {
        return num;
    }

    public boolean isReceive() {
        return isReceive == 1;
    }

    public int getDay() {
        return day;
    }

    public String getMoney() {
        return money;
    }
}
