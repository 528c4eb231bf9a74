/*
 * Payload of a custom notification: a type code, a money amount, a default-avatar flag, a gift id,
 * a second count and VIP gift details. There are only getters, so a plain new instance holds 0 and
 * null everywhere.
 */
package com.seltetix.yuehui.model.bean.system;

public class CustomNotifyBean {
    private int    type;

    private float  money;
    private int    isDefaultHead;

    private String giftId;

    private int second;

    //赠送vip信息
    private String vipType;//普通、月度、季度、年度
    private String VipValidDate;//有效期时间

    public int getType() {
        return type;
    }

    public String getGiftId() {
        return giftId;
    }

    public float getMoney() {
        return money;
    }

    public int getSecond() {
        return second;
    }

    /**
     * True only when isDefaultHead is exactly 1; 0 or any other value gives false.
     */
    public boolean needAvatar() {
        return isDefaultHead == 1;
    }

    public String getVipType() {
        return vipType;
    }

    public String getVipValidDate() {
        return VipValidDate;
    }
}
