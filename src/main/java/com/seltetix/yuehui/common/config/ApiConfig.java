package com.seltetix.yuehui.common.config;

public class ApiConfig {
    public static String code1 = "1";
    public static String code3 = "3";
    public static String code4 = "4";
    public static String code5 = "5";
    public static String code6 = "6";
    public static String code8 = "8";
    public static String code9 = "9";
    public static String code10 = "10";
    public static String code11 = "11";
    public static String code12 = "12";

    /**
     * Both base URLs end with "/" so callers can append relative paths directly.
     */
    public static String getApiBaseUrl() {
        return "https://api.app.example/api/";
    }

    /**
     * ImageUrls puts this in front of relative image paths.
     */
    public static String getStaticBaseUrl() {
        return "https://app.example/statics/uploads/";
    }
}
