/*
 * One recharge option: an integer amount with a label, plus a display form of the amount whose
 * currency sign is drawn smaller.
 */
package com.seltetix.yuehui.model.bean.money;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

public class RechargeListBean {
    private int    money;
    private String text;

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    /**
     * Builds a new span on each call. For money 50 the text is "￥50" and the RelativeSizeSpan
     * covers index 0 to 1, so only the sign renders at half size.
     */
    public SpannableString getMoneyString() {
        SpannableString spannableString = new SpannableString("￥" + money);
        spannableString.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }


    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
