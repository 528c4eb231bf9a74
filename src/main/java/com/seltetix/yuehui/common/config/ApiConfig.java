package com.seltetix.yuehui.common.config;

public class ApiConfig {
    /**
     * Upload "type" values. Invitation, mood, report and real-name photos each take a code that no
     * other upload uses; a null type would be dropped from the request, which the server reads as
     * an avatar.
     */
    public static String UPLOAD_TYPE_INVITATION = "1";
    public static String UPLOAD_TYPE_ALBUM_PUBLIC = "3";
    public static String UPLOAD_TYPE_MOOD = "4";
    public static String UPLOAD_TYPE_REPORT = "5";
    public static String UPLOAD_TYPE_REAL_IMG = "6";
    public static String UPLOAD_TYPE_ALBUM_PRIVATE = "8";
    public static String code9 = "9";
    public static String UPLOAD_TYPE_AVATAR = "10";
    public static String UPLOAD_TYPE_CAR = "11";
    public static String code12 = "12";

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
