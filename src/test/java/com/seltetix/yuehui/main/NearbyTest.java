/*
 * Robolectric tests of the nearby tab on the main screen and of the filter screen that narrows it.
 * Each test seeds accounts on the shared server and opens the main screen through
 * MainTest.signedInMain. It then waits until the location is saved and the first page of the list
 * has loaded. The RecyclerView has no real window, so the tests measure and lay it out by hand
 * before reading rows. Results from the filter screen are passed back to the main screen with
 * receiveResult, because the two activities are built separately.
 */
package com.seltetix.yuehui.main;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.seltetix.yuehui.Accounts;
import com.seltetix.yuehui.JobTestCase;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.TestEnv;
import com.seltetix.yuehui.app.App;
import com.seltetix.yuehui.location.LocationPrefs;
import com.seltetix.yuehui.request.RequestParams;
import com.seltetix.yuehui.request.SessionSigner;
import com.seltetix.yuehui.ui.account.activity.VipActivity;
import com.seltetix.yuehui.ui.main.activity.MainActivity;
import com.seltetix.yuehui.ui.main.activity.VicinityFilterActivity;
import com.seltetix.yuehui.ui.userinfo.activity.UserDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Nearby users and their filter. */
public class NearbyTest extends JobTestCase {

    /** The main screen of a new signed-in user, once its nearby list has loaded after the location fix. */
    private MainActivity nearby() {
        // The signed-in user is a new account whose city is 广东-深圳.
        MainActivity main = MainTest.signedInMain(Accounts.create(server, "1", "广东-深圳")).get();
        // The list waits for a saved location, then for its first rows. settle() and a one-second
        // advance let the 300 ms refresh finish before a test acts.
        TestEnv.waitUntil(LocationPrefs::hasLocation);
        RecyclerView list = main.findViewById(R.id.rv_vicinity);
        TestEnv.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        TestEnv.settle();
        TestEnv.advance(Duration.ofSeconds(1)); // the refresh ends 300 ms after it started
        return main;
    }

    /** The nicknames of the rows shown (the list laid out tall enough to bind them all). */
    private static List<String> nicknames(RecyclerView list) {
        // The list is laid out 20000 px tall so that every row is bound.
        // findViewHolderForAdapterPosition returns null for an unbound row, and that null would
        // fail the loop.
        layout(list, 20000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.tv_vicinity_nickname)).getText().toString());
        }
        return names;
    }

    private static void layout(RecyclerView list, int height) {
        // An EXACTLY spec of 1080 by height gives the list a fixed size, and layout then places
        // and binds the rows that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
    }

    /** The nickname the server has for a user, read through the app's own call. */
    private static String nicknameOf(String userId) {
        RequestParams params = new RequestParams().put("userId", userId);
        return App.getAppComponent().remoteDataSource().getUserDetail(SessionSigner.sign(params.getTimestamp()),
                params.toSignedMap()).blockingFirst().getData().getNickname();
    }

    /** 20 users a page, more on scrolling to the end, city stars; a tap opens that user's profile. */
    @Test
    public void nearbyUsersPageFromTheServerAndOpenProfiles() {
        // 21 accounts in one city, with even indexes given "2" and odd given "1". That is 11 of
        // one and 10 of the other, which is more than one page of 20.
        for (int i = 0; i < 21; i++) {
            Accounts.create(server, i % 2 == 0 ? "2" : "1", "浙江-宁波");
        }
        MainActivity main = nearby();
        RecyclerView list = main.findViewById(R.id.rv_vicinity);
        assertEquals(20, list.getAdapter().getItemCount());
        TestEnv.waitUntil(() -> !MainTest.text(main, R.id.tv_vicinity_nickname_1).isEmpty());

        List<String> first = nicknames(list);
        // Shrinking the list to 1500 px and scrolling 100,000 px takes it past its last row, which
        // makes the list request the next page.
        layout(list, 1500);
        list.scrollBy(0, 100_000);
        TestEnv.waitUntil(() -> list.getAdapter().getItemCount() > 20);
        List<String> both = nicknames(list);
        // The next page is appended: the first 20 names are unchanged, and the 21st row is someone
        // not already shown.
        assertEquals(first, both.subList(0, 20));
        assertFalse(first.contains(both.get(20)));

        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), profile.getComponent().getClassName());
        // The profile intent's "id" extra is a user id. The server's nickname for it must match
        // the tapped row.
        assertEquals(both.get(3), nicknameOf(profile.getStringExtra("id")));

        // The avatar in the first star slot opens the same profile screen, carrying that star's
        // user id.
        main.findViewById(R.id.iv_vicinity_avatar_1).performClick();
        Intent star = shadowOf(main).getNextStartedActivity();
        assertEquals(MainTest.text(main, R.id.tv_vicinity_nickname_1), nicknameOf(star.getStringExtra("id")));
    }

    /** Sex and city chosen on the filter screen come back and reload the list; age needs VIP. */
    @Test
    public void filterChoicesReloadTheListAndAdvancedFiltersNeedVip() {
        // Two accounts marked "2" and one marked "1" in 上海. The female filter below should keep
        // the first two and drop the third.
        Accounts.Account her = Accounts.create(server, "2", "上海-上海");
        Accounts.Account she = Accounts.create(server, "2", "上海-上海");
        Accounts.Account him = Accounts.create(server, "1", "上海-上海");
        MainActivity main = nearby();

        main.findViewById(R.id.tv_vicinity_filter).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(VicinityFilterActivity.class.getName(), open.getComponent().getClassName());
        VicinityFilterActivity filter = Robolectric.buildActivity(VicinityFilterActivity.class, open).setup().get();

        filter.findViewById(R.id.rb_vicinity_filter_female).performClick();
        filter.findViewById(R.id.tl_vicinity_filter_area).performClick();
        TestEnv.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks index 2 on the first NumberPicker in the dialog. Its values run 全部, 北京, 上海, so
        // index 2 is 上海.
        wheels(picker.getWindow().getDecorView()).get(0).setValue(2); // 全部, 北京, 上海
        MainTest.press(picker, AlertDialog.BUTTON_POSITIVE);
        assertEquals("上海", MainTest.text(filter, R.id.tl_vicinity_filter_area));

        // This new account is not VIP, so the age filter opens a VIP dialog instead of a picker.
        // Its positive button starts VipActivity, and age stays 不限.
        filter.findViewById(R.id.tl_vicinity_filter_age).performClick();
        AlertDialog vip = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("仅vip用户才能使用高级筛选", ((TextView) vip.findViewById(android.R.id.message)).getText().toString());
        MainTest.press(vip, AlertDialog.BUTTON_POSITIVE);
        assertEquals(VipActivity.class.getName(), shadowOf(filter).getNextStartedActivity().getComponent().getClassName());
        assertEquals("不限", MainTest.text(filter, R.id.tl_vicinity_filter_age));

        ShadowActivity shadow = shadowOf(filter);
        // clickMenuItem returns true when the menu item is handled. Saving sets the result and
        // finishes the filter screen.
        assertTrue(shadow.clickMenuItem(R.id.action_vicinity_save));
        assertTrue(filter.isFinishing());
        // The filter's result code and intent are handed to the main screen by hand, since
        // Robolectric does not link the two built activities.
        shadowOf(main).receiveResult(open, shadow.getResultCode(), shadow.getResultIntent());
        // The condition label joins the city and the sex with " · ".
        assertEquals("上海 · 女", MainTest.text(main, R.id.tv_vicinity_condition));
        RecyclerView list = main.findViewById(R.id.rv_vicinity);
        // The reload is asynchronous, so the check is polled, and each poll lays the list out
        // again to bind the new rows.
        TestEnv.waitUntil(() -> {
            List<String> names = nicknames(list);
            return names.contains(her.nickname) && names.contains(she.nickname);
        });
        assertFalse(nicknames(list).contains(him.nickname));
        assertEquals(View.VISIBLE, main.findViewById(R.id.close).getVisibility());

        // reopened and saved without touching 地区: the city stays
        main.findViewById(R.id.tv_vicinity_filter).performClick();
        Intent again = shadowOf(main).getNextStartedActivity();
        // The reopened filter is built from the intent the main screen sends, so saving it
        // unchanged must return the filter already chosen.
        ShadowActivity reopened = shadowOf(Robolectric.buildActivity(VicinityFilterActivity.class, again).setup().get());
        assertTrue(reopened.clickMenuItem(R.id.action_vicinity_save));
        shadowOf(main).receiveResult(again, reopened.getResultCode(), reopened.getResultIntent());
        assertEquals("上海 · 女", MainTest.text(main, R.id.tv_vicinity_condition));
    }

    /**
     * A depth-first walk that collects pickers in view order. A NumberPicker is itself a
     * ViewGroup, so it is matched before the ViewGroup branch and its inner views are not
     * searched.
     */
    private static List<NumberPicker> wheels(View view) {
        List<NumberPicker> found = new ArrayList<>();
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(wheels(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
