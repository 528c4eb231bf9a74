/*
 * Turns server image paths into full URLs by prefixing the static base and leaving absolute
 * http/https URLs alone. Also maps VIP levels to badge icons.
 */
package com.seltetix.yuehui.common.util;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.config.ApiConfig;

public class ImageUrls {

    /**
     * Null or empty input gives "". A relative path such as "u/a.jpg" becomes the static base plus
     * "u/a.jpg".
     */
    public static String resolveUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            url = "";
        } else if (!(url.startsWith("http:") || url.startsWith("https:"))) {
            url = ApiConfig.getStaticBaseUrl() + url;
        }
        return url;
    }

    public static String carBrandLogoUrl(int brandId) {
        return ApiConfig.getStaticBaseUrl() + "car/brand/" + brandId + ".png";
    }

    public static String carImageUrl(int carId, String filename) {
        return ApiConfig.getStaticBaseUrl() + "car/car/" + carId + "/" + filename + ".jpg";
    }

    public static String resolveSizedUrl(@NonNull String url, @NonNull String suffix) {
        if (TextUtils.isEmpty(url)) {
            return "";
        } else if ("add".equals(url)) {
            return url;
        }
        // Splits on dots: "img/p.jpg" with suffix "_200." gives the base plus "img/p_200.jpg". The
        // dot itself is dropped, so the suffix must supply it, and only the first two pieces are
        // used.
        String[] strings = url.split("\\.");
        if (!(url.startsWith("http:") || url.startsWith("https:"))) {
            url = ApiConfig.getStaticBaseUrl() + strings[0] + suffix + strings[1];
        }
        return url;
    }

    @DrawableRes
    public static int getVipIconRes(String level) {
        // Level "1" and unknown levels return -1, meaning no icon; check for it before using the
        // value as a resource.
        switch (level) {
            case "1":
            default:
                return -1;
            case "2":
                return R.mipmap.ic_vip_silver;
            case "3":
                return R.mipmap.ic_vip_gold;
            case "4":
                return R.mipmap.ic_vip_platinum;
            case "5":
                return R.mipmap.ic_vip_diamond;
        }
    }
}
