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
     * Upload "type" values of the four uploads the code names but gives no number for (invitation,
     * mood, report and real-name photos): each takes one of the codes above that no other upload
     * uses. A null type would be dropped from the request, which the server reads as an avatar.
     */
    public static String UPLOAD_TYPE_INVITATION = code1;
    public static String UPLOAD_TYPE_MOOD = code4;
    public static String UPLOAD_TYPE_REPORT = code5;
    public static String UPLOAD_TYPE_REAL_IMG = code6;

    /**
     * Both base URLs end with "/" so callers can append relative paths directly. The system
     * properties yuehui.api.base and yuehui.static.base point the app at another server (such as a
     * local stand-in); without them the defaults below are used.
     */
    public static String getApiBaseUrl() {
        return System.getProperty("yuehui.api.base", "https://api.app.example/api/");
    }

    /**
     * ImageUrls puts this in front of relative image paths.
     */
    public static String getStaticBaseUrl() {
        return System.getProperty("yuehui.static.base", "https://app.example/statics/uploads/");
    }
}
