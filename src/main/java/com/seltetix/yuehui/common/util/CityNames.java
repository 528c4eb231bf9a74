/*
 * Shortens Chinese province and city names for display. Autonomous regions and prefectures are
 * swapped for fixed short forms, then the 省 and 市 characters are stripped. The two filter-name
 * methods read a stored filter setting and return "全部", the shortened province, or a province-city
 * pair from the saved location.
 */
package com.seltetix.yuehui.common.util;

import com.seltetix.yuehui.location.LocationPrefs;
import com.seltetix.yuehui.model.preferences.SystemPreferences;

import java.util.HashMap;
import java.util.Map;

public class CityNames {
    /**
     * Matches exact full names only; a name spelled any other way is left as given.
     */
    private static Map<String, String> shortNames = new HashMap<>(16);

    static {
        shortNames.put("内蒙古自治区", "内蒙古");
        shortNames.put("新疆维吾尔自治区", "新疆");
        shortNames.put("宁夏回族自治区", "宁夏");
        shortNames.put("广西壮族自治区", "广西");
        shortNames.put("西藏自治区", "西藏");

        shortNames.put("延边朝鲜族自治州", "延边");
        shortNames.put("恩施土家族苗族自治州", "恩施");
        shortNames.put("湘西土家族苗族自治州", "湘西");
        shortNames.put("阿坝藏族羌族自治州", "阿坝");
        shortNames.put("甘孜藏族自治州", "甘孜");
        shortNames.put("凉山彝族自治州", "凉山");
        shortNames.put("黔东南苗族侗族自治州", "黔东");
        shortNames.put("黔南布依族苗族自治州", "黔南");
        shortNames.put("黔西南布依族苗族自治州", "黔西");
        shortNames.put("楚雄彝族自治州", "楚雄");
        shortNames.put("红河哈尼族彝族自治州", "红河");
        shortNames.put("文山壮族苗族自治州", "文山");
        shortNames.put("西双版纳傣族自治州", "西双版纳");
        shortNames.put("大理白族自治州", "大理");
        shortNames.put("德宏傣族景颇族自治州", "德宏");
        shortNames.put("怒江傈僳族自治州", "怒江");
        shortNames.put("迪庆藏族自治州", "迪庆");
        shortNames.put("临夏回族自治州", "临夏");
        shortNames.put("甘南藏族自治州", "甘南");
        shortNames.put("海南藏族自治州", "海南");
        shortNames.put("海北藏族自治州", "海北");
        shortNames.put("海西蒙古族藏族自治州", "海西");
        shortNames.put("黄南藏族自治州", "黄南");
        shortNames.put("果洛藏族自治州", "果洛");
        shortNames.put("玉树藏族自治州", "玉树");
        shortNames.put("伊犁哈萨克自治州", "伊犁");
        shortNames.put("博尔塔拉蒙古自治州", "博尔塔拉");
        shortNames.put("昌吉回族自治州", "昌吉");
        shortNames.put("巴音郭楞蒙古自治州", "巴音郭楞");
        shortNames.put("克孜勒苏柯尔克孜自治州", "克孜勒苏");
    }

    /**
     * Example: ("广西壮族自治区", "南宁市") maps the province to "广西", strips 市 from the city, and returns
     * "广西-南宁". Both arguments must be non-null, since contains is called on each.
     */
    public static String formatCityPair(String province, String city) {
        if (shortNames.containsKey(province)) {
            province = shortNames.get(province);
        }
        if (shortNames.containsKey(city)) {
            city = shortNames.get(city);
        }
        // replace removes every occurrence, not just a trailing one, so 省 or 市 anywhere in the
        // name disappears.
        if (province.contains("省")) {
            province = province.replace("省", "");
        }
        if (province.contains("市")) {
            province = province.replace("市", "");
        }
        // Only 市 is stripped from the city; a 省 in it stays.
        if (city.contains("市")) {
            city = city.replace("市", "");
        }

        return province + "-" + city;
    }

    public static String formatCityName(String city) {
        if (shortNames.containsKey(city)) {
            city = shortNames.get(city);
        }
        if (city.contains("省")) {
            city = city.replace("省", "");
        }
        if (city.contains("市")) {
            city = city.replace("市", "");
        }
        return city;
    }

    /**
     * Filter value 0 gives "全部", 1 the province alone, and any other value the province-city pair.
     * The setting is read again for each comparison.
     */
    public static String getUserCityFilterName() {
        if (SystemPreferences.getUserCityFilter() == 0) {
            return "全部";
        } else if (SystemPreferences.getUserCityFilter() == 1) {
            return CityNames.formatCityName(LocationPrefs.getProvince());
        } else {
            return CityNames.formatCityPair(LocationPrefs.getProvince(), LocationPrefs.getCity());
        }
    }

    /**
     * Makes the same choice as getUserCityFilterName, but from the separate indent filter setting.
     */
    public static String getIndentCityFilterName() {
        if (SystemPreferences.getIndentCityFilter() == 0) {
            return "全部";
        } else if (SystemPreferences.getIndentCityFilter() == 1) {
            return CityNames.formatCityName(LocationPrefs.getProvince());
        } else {
            return CityNames.formatCityPair(LocationPrefs.getProvince(), LocationPrefs.getCity());
        }
    }
}
