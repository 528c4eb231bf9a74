/*
 * Translates server code strings into Chinese display labels, hint texts and icon resources for
 * gender and activity type, and turns a cost-sharing label back into its code. Each method
 * switches on the exact string, and unmatched values either fall back to a fixed default or pass
 * through unchanged. Arguments must be non-null, because switching on a null String throws
 * NullPointerException.
 */
package com.seltetix.yuehui.common.util;

import android.support.annotation.DrawableRes;

import com.seltetix.yuehui.R;

public class DictLabels {

    /**
     * Codes other than "0", "1" or "2" are returned as is, so an unknown gender code is shown raw.
     */
    public static String getGenderLabel(String code) {
        String label;
        switch (code) {
            case "1":
                label = "男";
                break;
            case "2":
                label = "女";
                break;
            case "0":
                label = "不限性别";
                break;
            default:
                label = code;
        }
        return label;
    }

    /**
     * Unknown type codes are returned unchanged rather than mapped to "其他".
     */
    public static String getActivityTypeName(String type) {
        String name;
        switch (type) {
            case "1":
                name = "旅行";
                break;
            case "2":
                name = "吃饭";
                break;
            case "3":
                name = "电影";
                break;
            case "4":
                name = "唱歌";
                break;
            case "5":
                name = "运动";
                break;
            case "6":
                name = "其他";
                break;
            default:
                name = type;
        }
        return name;
    }

    @DrawableRes
    public static int getActivityIconRes(String type) {
        int iconRes;
        // "6" and any unknown type share the "other" icon, so every input yields a real drawable.
        switch (type) {
            case "1":
                iconRes = R.mipmap.ic_together_pop_travel;
                break;
            case "2":
                iconRes = R.mipmap.ic_together_pop_meal;
                break;
            case "3":
                iconRes = R.mipmap.ic_together_pop_film;
                break;
            case "4":
                iconRes = R.mipmap.ic_together_pop_sing;
                break;
            case "5":
                iconRes = R.mipmap.ic_together_pop_sport;
                break;
            case "6":
            default:
                iconRes = R.mipmap.ic_together_pop_other;
                break;
        }
        return iconRes;
    }

    public static String getActivityHint(String type) {
        String name;
        // Types "5" and "6" and any unknown type all get the same generic hint.
        switch (type) {
            case "1":
                name = "说说有什么好玩的呗...";
                break;
            case "2":
                name = "说说为什么值得去吃呗...";
                break;
            case "3":
                name = "说说这部电影呗...";
                break;
            case "4":
                name = "说说关于麦霸的事儿呗...";
                break;
            case "5":
            case "6":
            default:
                name = "没有说明是没人报名的哟...";
        }
        return name;

    }

    public static String getSearchHint(String type) {
        String name;
        switch (type) {
            case "1":
                name = "搜索景点";
                break;
            case "2":
                name = "搜索餐厅名称、商圈或菜系";
                break;
            // Type "3" gets an empty hint, unlike unknown types, which fall to "搜一搜".
            case "3":
                name = "";
                break;
            case "4":
                name = "搜索KTV名称、商圈";
                break;
            case "5":
            case "6":
            default:
                name = "搜一搜";
        }
        return name;

    }

    /**
     * Reverse lookup from the exact display label to its code. Any unlisted label, even one off by
     * a character, yields "1", the same code as 我请客.
     */
    public static String getCostSharingCode(String name) {
        String code;
        switch (name) {
            case "我请客":
                code = "1";
                break;
            case "AA":
                code = "2";
                break;
            case "当然你买单":
                code = "3";
                break;
            case "我承担全部":
                code = "4";
                break;
            case "来回机票我承担":
                code = "5";
                break;
            case "承担对方2000以内的费用":
                code = "6";
                break;
            case "承担对方3000以内的费用":
                code = "7";
                break;
            case "承担对方5000以内的费用":
                code = "8";
                break;
            default:
                code = "1";
        }
        return code;
    }

    /**
     * True when type appears inside "356": "3", "5" and "6" match, and so does a run such as "56",
     * while "4" does not.
     */
    public static boolean isTrustedCode(String type) {
        return "356".contains(type);
    }
}
