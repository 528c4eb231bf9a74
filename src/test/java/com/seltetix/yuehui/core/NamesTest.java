/*
 * Checks the helpers that turn codes, region names, stored paths and nicknames into display text.
 * CityNames shortens province and city names; for filter labels it combines the location saved in
 * LocationPrefs with the filter level saved in SystemPreferences. DictLabels maps codes to labels,
 * with fallbacks. ImageUrls prefixes the static base. LetterSorter is subclassed inline to order
 * friends by the initial of their nickname.
 */
package com.seltetix.yuehui.core;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltetix.yuehui.JobTestCase;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.config.ApiConfig;
import com.seltetix.yuehui.common.util.CityNames;
import com.seltetix.yuehui.common.util.DictLabels;
import com.seltetix.yuehui.common.util.ImageUrls;
import com.seltetix.yuehui.common.util.LetterSorter;
import com.seltetix.yuehui.location.LocationPrefs;
import com.seltetix.yuehui.model.bean.relation.FriendBean;
import com.seltetix.yuehui.model.preferences.SystemPreferences;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The name, label and URL rules. */
public class NamesTest extends JobTestCase {

    /** Region names are shortened and 省/市 dropped; the filter labels follow the saved filter. */
    @Test
    public void cityNamesAreShortened() {
        // Suffixes are cut from both parts, and municipalities keep the same short name on both
        // sides of the dash.
        assertEquals("广东-广州", CityNames.formatCityPair("广东省", "广州市"));
        assertEquals("广西-南宁", CityNames.formatCityPair("广西壮族自治区", "南宁市"));
        assertEquals("湖北-恩施", CityNames.formatCityPair("湖北省", "恩施土家族苗族自治州"));
        assertEquals("北京-北京", CityNames.formatCityPair("北京市", "北京市"));
        assertEquals("新疆", CityNames.formatCityName("新疆维吾尔自治区"));
        assertEquals("浙江", CityNames.formatCityName("浙江省"));
        assertEquals("上海", CityNames.formatCityName("上海市"));

        LocationPrefs.setProvince("广东省");
        LocationPrefs.setCity("深圳市");
        // With no filter saved, the label is 全部. A user city filter of 1 shows the province only,
        // and an invitation city filter of 2 shows province and city.
        assertEquals("全部", CityNames.getUserCityFilterName());
        SystemPreferences.saveUserFilter(0, 1);
        assertEquals("广东", CityNames.getUserCityFilterName());
        assertEquals("全部", CityNames.getIndentCityFilterName());
        SystemPreferences.saveIndentFilter(0, 2);
        assertEquals("广东-深圳", CityNames.getIndentCityFilterName());
    }

    /** Codes to labels, with the fallbacks the forms rely on. */
    @Test
    public void dictionaryLabels() {
        assertEquals("男", DictLabels.getGenderLabel("1"));
        assertEquals("女", DictLabels.getGenderLabel("2"));
        assertEquals("不限性别", DictLabels.getGenderLabel("0"));
        assertEquals("电影", DictLabels.getActivityTypeName("3"));
        // An unknown activity type falls back to its own code as the name and to the "other" icon.
        assertEquals("9", DictLabels.getActivityTypeName("9"));
        assertEquals(R.mipmap.ic_together_pop_other, DictLabels.getActivityIconRes("9"));
        // Type 3 has no search hint, while type 6 has one.
        assertEquals("", DictLabels.getSearchHint("3"));
        assertEquals("搜一搜", DictLabels.getSearchHint("6"));
        // Each cost-sharing label maps to its code, and 随便 maps to 1.
        assertEquals("2", DictLabels.getCostSharingCode("AA"));
        assertEquals("8", DictLabels.getCostSharingCode("承担对方5000以内的费用"));
        assertEquals("1", DictLabels.getCostSharingCode("随便"));
        // Only some codes count as trusted: 5 does and 4 does not.
        assertTrue(DictLabels.isTrustedCode("5"));
        assertFalse(DictLabels.isTrustedCode("4"));
    }

    /** Stored paths get the static base (and a size), full urls pass through. */
    @Test
    public void imageUrlsResolveAgainstTheStaticBase() {
        String base = ApiConfig.getStaticBaseUrl();
        // A null path gives empty text, not the base on its own.
        assertEquals("", ImageUrls.resolveUrl(null));
        assertEquals(base + "head/1.jpg", ImageUrls.resolveUrl("head/1.jpg"));
        assertEquals("https://cdn.example/a.jpg", ImageUrls.resolveUrl("https://cdn.example/a.jpg"));
        // The size marker replaces the dot before the extension: head/1.jpg with _100_100. becomes
        // head/1_100_100.jpg. Full URLs and the value add come back unchanged.
        assertEquals(base + "head/1_100_100.jpg", ImageUrls.resolveSizedUrl("head/1.jpg", "_100_100."));
        assertEquals("http://cdn.example/a.jpg", ImageUrls.resolveSizedUrl("http://cdn.example/a.jpg", "_100_100."));
        assertEquals("add", ImageUrls.resolveSizedUrl("add", "_100_100."));
        assertEquals(base + "car/brand/5.png", ImageUrls.carBrandLogoUrl(5));
        assertEquals(base + "car/car/7/front.jpg", ImageUrls.carImageUrl(7, "front"));
        // VIP type 1 has no icon and returns -1, while type 3 has the gold icon.
        assertEquals(-1, ImageUrls.getVipIconRes("1"));
        assertEquals(R.mipmap.ic_vip_gold, ImageUrls.getVipIconRes("3"));
    }

    /** Friends are grouped by the initial of their name (pinyin for Chinese), '#' last. */
    @Test
    public void friendsAreGroupedByInitial() {
        List<FriendBean> friends = new Gson().fromJson("[{nickname:'张三'},{nickname:'123'},{nickname:'bob'},"
                + "{nickname:'安娜'},{nickname:'_x'},{nickname:'Amy'},{nickname:'李四'}]",
                new TypeToken<List<FriendBean>>() {}.getType());
        // The anonymous subclass supplies the field to sort by. sortByLetter reorders the list in
        // place, and getTags gives one tag per item in the new order.
        LetterSorter<FriendBean> sorter = new LetterSorter<FriendBean>() {
            @Override
            public String sortField(FriendBean bean) {
                return bean.getNickname();
            }
        };
        sorter.sortByLetter(friends);
        List<String> names = new ArrayList<>();
        for (FriendBean friend : friends) {
            names.add(friend.getNickname());
        }
        // Names starting with a digit or a symbol both fall under # and come after Z.
        assertEquals(Arrays.asList("安娜", "Amy", "bob", "李四", "张三", "123", "_x"), names);
        assertEquals(Arrays.asList("A", "A", "B", "L", "Z", "#", "#"), sorter.getTags(friends));
    }
}
