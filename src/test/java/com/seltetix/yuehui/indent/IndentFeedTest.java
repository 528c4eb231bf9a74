/*
 * Robolectric tests of the invitation feed fragment, run against the test server. Each test first
 * creates and logs in the publishing accounts and publishes through Screens.publish. It then logs
 * in the viewer and opens the feed with Screens.feed, so the server already holds the invitations.
 * Rows are checked with Screens.row, and started intents are read with Screens.next from the
 * activity that feed(main) stores in main[0]. The tests cover row taps, the filter activity's
 * result round trip, the category dialog behind the publish button, and the dialogs for the
 * server's quota codes.
 */
package com.seltetix.yuehui.indent;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.seltetix.yuehui.Accounts;
import com.seltetix.yuehui.JobTestCase;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.TestEnv;
import com.seltetix.yuehui.app.App;
import com.seltetix.yuehui.model.preferences.SystemPreferences;
import com.seltetix.yuehui.model.preferences.UserPreferences;
import com.seltetix.yuehui.request.RequestParams;
import com.seltetix.yuehui.request.SessionSigner;
import com.seltetix.yuehui.ui.account.activity.VipActivity;
import com.seltetix.yuehui.ui.image.preview.ImagePreviewActivity;
import com.seltetix.yuehui.ui.indent.activity.IndentDetailActivity;
import com.seltetix.yuehui.ui.indent.activity.MyIndentActivity;
import com.seltetix.yuehui.ui.main.activity.IndentFilterActivity;
import com.seltetix.yuehui.ui.main.fragment.IndentFragment;
import com.seltetix.yuehui.ui.publish.common.PublishIndentActivity;
import com.seltetix.yuehui.ui.publish.film.activity.SelectFilmActivity;
import com.seltetix.yuehui.ui.publish.travel.activity.TravelDestinationActivity;
import com.seltetix.yuehui.ui.userinfo.activity.UserDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.seltetix.yuehui.indent.Screens.feed;
import static com.seltetix.yuehui.indent.Screens.next;
import static com.seltetix.yuehui.indent.Screens.publish;
import static com.seltetix.yuehui.indent.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The invitation feed, its filter, and the publish button with the server's quota. */
public class IndentFeedTest extends JobTestCase {

    /**
     * The clock advances one second before the tab is selected. The position indexes the
     * fragment's TabLayout.
     */
    private static void selectTab(IndentFragment feed, int position) {
        TestEnv.advance(Duration.ofSeconds(1));
        ((TabLayout) feed.getView().findViewById(R.id.tl_indent_main)).getTabAt(position).select();
    }

    @Test
    public void feedListsInvitationsAndOpensDetailProfileAndPhotos() {
        // login makes the new account current, so the following publish posts as it.
        Accounts.Account owner = Accounts.login(Accounts.create(server, "2", "北京-北京"));
        String content = "feed " + owner.mobile;
        publish("2", content, "a.jpg|b.jpg");
        Accounts.login(Accounts.create(server, "1", "北京-北京"));
        Activity[] main = new Activity[1];
        IndentFragment feed = feed(main);
        // it opens on 旅行; a meal invitation shows under 吃饭
        selectTab(feed, 2);
        // The third argument of row says whether the row must be listed; false is used later to
        // check that a row is absent.
        View item = row(feed, content, true);

        item.performClick();
        Intent detail = next(main[0]);
        assertEquals(IndentDetailActivity.class.getName(), detail.getComponent().getClassName());
        item.findViewById(R.id.iv_together_avatar).performClick();
        Intent profile = next(main[0]);
        assertEquals(UserDetailActivity.class.getName(), profile.getComponent().getClassName());
        ViewGroup grid = item.findViewById(R.id.pv_together_common_images);
        // The image grid fills asynchronously, so the test waits for both images before tapping
        // the second.
        TestEnv.waitUntil(() -> grid.getChildCount() == 2);
        grid.getChildAt(1).performClick();
        Intent preview = next(main[0]);
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
    }

    @Test
    public void filterChoicesComeBackAndReloadTheFeed() {
        // Both invitations share category "6" and the city, and only the publishing accounts
        // differ. The 女 filter alone must therefore separate them.
        Accounts.Account woman = Accounts.login(Accounts.create(server, "2", "广东-珠海"));
        publish("6", "woman " + woman.mobile, "");
        Accounts.Account man = Accounts.login(Accounts.create(server, "1", "广东-珠海"));
        publish("6", "man " + man.mobile, "");
        Activity[] main = new Activity[1];
        IndentFragment feed = feed(main);
        // the 一起 page shown: its filter bar and default-filter listener start then
        ((ViewPager) feed.getView().getParent()).setCurrentItem(1);
        selectTab(feed, 0);
        row(feed, "woman " + woman.mobile, true);

        feed.getView().findViewById(R.id.tv_together_filter).performClick();
        Intent open = next(main[0]);
        // The filter screen is built from the exact intent the feed started, as Android would
        // deliver it.
        IndentFilterActivity filter = Robolectric.buildActivity(IndentFilterActivity.class, open).setup().get();
        filter.findViewById(R.id.rb_indent_filter_female).performClick();
        filter.findViewById(R.id.ll_indent_filter_area).performClick();
        // The area picker is a dialog that appears asynchronously.
        TestEnv.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // The wheels are collected depth-first in layout order: index 0 is the province, index 1
        // the city.
        collect(picker.getWindow().getDecorView(), wheels);
        NumberPicker province = wheels.get(0);
        int guangdong = Arrays.asList(province.getDisplayedValues()).indexOf("广东");
        province.setValue(guangdong);
        // the city wheel follows the province through the listener a user's scroll fires
        shadowOf(province).getOnValueChangeListener().onValueChange(province, 0, guangdong);
        wheels.get(1).setValue(Arrays.asList(wheels.get(1).getDisplayedValues()).indexOf("珠海"));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.settle();
        assertEquals("广东-珠海", ((TextView) filter.findViewById(R.id.tv_indent_filter_area)).getText().toString());
        // Saving finishes the screen and returns sex "2" (the 女 choice), the city, and hasGift
        // "0".
        shadowOf(filter).clickMenuItem(R.id.action_vicinity_save);
        assertTrue(filter.isFinishing());
        Intent result = shadowOf(filter).getResultIntent();
        assertEquals("2", result.getStringExtra("sex"));
        assertEquals("广东-珠海", result.getStringExtra("city"));
        assertEquals("0", result.getStringExtra("hasGift"));

        // Delivering the result to main makes the feed show the condition and the close button,
        // and reload with the new filter.
        shadowOf(main[0]).receiveResult(open, Activity.RESULT_OK, result);
        TextView condition = feed.getView().findViewById(R.id.tv_indent_condition);
        assertEquals("广东-珠海 · 女", condition.getText().toString());
        assertEquals(View.VISIBLE, feed.getView().findViewById(R.id.close).getVisibility());
        row(feed, "woman " + woman.mobile, true);
        row(feed, "man " + man.mobile, false);

        // 全部 after 女 lists both again
        feed.getView().findViewById(R.id.tv_together_filter).performClick();
        Intent again = next(main[0]);
        IndentFilterActivity all = Robolectric.buildActivity(IndentFilterActivity.class, again).setup().get();
        // 全部 clears the sex filter, so the man's invitation is listed again.
        all.findViewById(R.id.rb_indent_filter_all).performClick();
        shadowOf(all).clickMenuItem(R.id.action_vicinity_save);
        shadowOf(main[0]).receiveResult(again, Activity.RESULT_OK, shadowOf(all).getResultIntent());
        row(feed, "man " + man.mobile, true);

        // a default invitation filter, saved as the system data saves it, is taken up
        SystemPreferences.saveIndentFilter(2, SystemPreferences.getIndentCityFilter());
        assertTrue(condition.getText().toString().endsWith(" · 女"));
        refresh(feed);
        row(feed, "man " + man.mobile, false);
    }

    /** A pull on the feed: it reloads with its current filters. */
    private static void refresh(IndentFragment feed) {
        ((SmartRefreshLayout) feed.getView().findViewById(R.id.refreshLayout)).autoRefresh();
    }

    /**
     * Recurses through child views; NumberPickers are collected without looking inside them.
     */
    private static void collect(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The category dialog: one tap on the publish button and one on a category. */
    private static void pick(IndentFragment feed, int category) {
        // The category dialog appears after the tap settles; the category view is looked up in
        // that dialog's fragment.
        feed.getView().findViewById(R.id.fab_together).performClick();
        TestEnv.settle();
        Fragment dialog = feed.getChildFragmentManager().findFragmentByTag("publish_indent_dialog");
        dialog.getView().findViewById(category).performClick();
    }

    @Test
    public void publishButtonOpensTheScreenOfEachCategory() {
        // The singer publishes category "4" and the traveller "1". The feed opens on the 旅行 tab.
        Accounts.Account singer = Accounts.login(Accounts.create(server, "2", "北京-北京"));
        publish("4", "sing " + singer.mobile, "");
        Accounts.Account traveller = Accounts.login(Accounts.create(server, "2", "北京-北京"));
        publish("1", "trip " + traveller.mobile, "");
        Accounts.login(Accounts.create(server, "1", "北京-北京"));
        Activity[] main = new Activity[1];
        IndentFragment feed = feed(main);
        TestEnv.settle();
        // Travel and film each have their own screen. Singing goes to the shared
        // PublishIndentActivity, which receives type "4".
        pick(feed, R.id.pi_together_travel);
        assertEquals(TravelDestinationActivity.class.getName(), next(main[0]).getComponent().getClassName());
        pick(feed, R.id.pi_together_film);
        assertEquals(SelectFilmActivity.class.getName(), next(main[0]).getComponent().getClassName());
        pick(feed, R.id.pi_together_sing);
        Intent sing = next(main[0]);
        assertEquals(PublishIndentActivity.class.getName(), sing.getComponent().getClassName());
        assertEquals("4", sing.getStringExtra("type"));
        // the feed keeps listing its tab's category (旅行)
        refresh(feed);
        row(feed, "trip " + traveller.mobile, true);
        row(feed, "sing " + singer.mobile, false);
    }

    /** Over the quota the server answers 510 (user) or 520 (VIP): a dialog offers VIP or my invitations. */
    @Test
    public void quotaCodesOfferVipOrMyInvitations() {
        // For an ordinary user, one published invitation already reaches the quota, so picking the
        // meal category brings up the 510 dialog.
        Accounts.login(Accounts.create(server, "1", "北京-北京"));
        publish("2", "first", "");
        Activity[] main = new Activity[1];
        IndentFragment feed = feed(main);
        TestEnv.settle();
        pick(feed, R.id.pi_together_meal);
        TestEnv.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("会员特权", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent vip = next(main[0]);
        assertEquals(VipActivity.class.getName(), vip.getComponent().getClassName());
        // Nothing else may start: the positive button opens only the VIP screen.
        assertNull(shadowOf(main[0]).getNextStartedActivity());
        // Closing the category dialog lets the next pick open it afresh.
        feed.getChildFragmentManager().findFragmentByTag("publish_indent_dialog").getView()
                .findViewById(R.id.iv_publish_indent_close).performClick();
        TestEnv.settle();

        // a VIP (order paid by the test) may have five at a time
        String userId = UserPreferences.getUserId();
        // Places a recharge order as the signed-in user. The test server then marks the newest
        // order paid.
        RequestParams order = new RequestParams().put("type", "2").put("money", "30").put("payTypeId", "1");
        App.getAppComponent().remoteDataSource().getRechargePayInfo(SessionSigner.sign(order.getTimestamp()),
                order.toSignedMap()).blockingFirst();
        List<String> orders = server.orderIds(userId);
        assertTrue(server.markOrderPaid(orders.get(orders.size() - 1)));
        // The first invitation plus these four make five, the VIP quota, so the next meal pick
        // brings up the 520 dialog.
        for (int i = 0; i < 4; i++) {
            publish("2", "more " + i, "");
        }
        pick(feed, R.id.pi_together_meal);
        // The earlier dialog may still be the latest one, so the test waits for a different
        // AlertDialog.
        TestEnv.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != dialog);
        AlertDialog vipDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        vipDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // For the VIP, the positive button opens MyIndentActivity and nothing after it.
        Intent mine = next(main[0]);
        assertEquals(MyIndentActivity.class.getName(), mine.getComponent().getClassName());
        assertNull(shadowOf(main[0]).getNextStartedActivity());
    }
}
