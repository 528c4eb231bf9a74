/*
 * Robolectric tests exercise the user detail screen from both sides. On another user's profile
 * they cover the header, menu, follow guide, follow and unfollow, chat, invitations, blocking and
 * reporting; on my own profile they cover edits made in place. Each test creates or signs in
 * accounts on the `server` fixture and opens a profile with Profiles.open. It then drives taps,
 * dialogs and started activities, and checks outcomes against the server, the saved detail or the
 * screen. `guideShown` detects the follow guide by scanning the window's decor view for a
 * GuideView child.
 */
package com.seltetix.yuehui.userinfo;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.seltetix.yuehui.Accounts;
import com.seltetix.yuehui.JobTestCase;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.TestEnv;
import com.seltetix.yuehui.money.Screens;
import com.seltetix.yuehui.ui.session.activity.ChatActivity;
import com.seltetix.yuehui.ui.system.activity.ReportActivity;
import com.seltetix.yuehui.ui.system.activity.SettingContentActivity;
import com.seltetix.yuehui.ui.userinfo.activity.UserDetailActivity;
import com.yuyh.library.GuideView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user's profile: another user's and my own. */
public class ProfileJobsTest extends JobTestCase {

    /**
     * Another user's profile: header, rows, report/block in the menu (no edit); the first
     * follow shows its guide; follow and unfollow reach the server; chat opens the conversation.
     */
    @Test
    public void otherProfileFollowAndChat() {
        Accounts.Account her = Accounts.create(server, "2", "上海-上海");
        Screens.signIn(server, "1");
        UserDetailActivity profile = Profiles.open(her.userId);
        assertEquals(her.nickname, Profiles.text(profile, R.id.tv_detail_nickname));
        assertEquals("Ta的邀约", Profiles.text(profile, R.id.tv_detail_indent_tag));
        assertEquals("粉丝 0", Profiles.text(profile, R.id.tv_detail_fans));
        Menu menu = ((Toolbar) profile.findViewById(R.id.toolbar_detail)).getMenu();
        assertFalse(menu.findItem(R.id.action_user_detail_modify).isVisible());
        assertTrue(menu.findItem(R.id.action_user_detail_report).isVisible());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.view_detail_bottom).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.tv_detail_certification_identity).getVisibility());
        // Settling first lets the guide be attached to the decor view before it is searched.
        TestEnv.settle();
        assertTrue(guideShown(profile));

        profile.findViewById(R.id.iv_detail_follow).performClick();
        // Her profile is reopened on each poll so the fan count is read fresh, which proves the
        // follow reached the server and not only the icon.
        TestEnv.waitUntil(() -> "粉丝 1".equals(Profiles.text(Profiles.open(her.userId), R.id.tv_detail_fans)));
        // A second click on the same button unfollows, and the count returns to 0.
        profile.findViewById(R.id.iv_detail_follow).performClick();
        TestEnv.waitUntil(() -> "粉丝 0".equals(Profiles.text(Profiles.open(her.userId), R.id.tv_detail_fans)));
        profile.findViewById(R.id.iv_detail_chat).performClick();
        // The chat is opened with her account id, prefixed with "u".
        assertEquals("u" + her.userId, Screens.started(profile, ChatActivity.class).getStringExtra("account"));
    }

    /**
     * Own vs other: on my own profile the rows are edited in place (picker, input dialog,
     * contact dialog, value picker) and saved; the menu offers edit, not report; no bottom bar.
     */
    @Test
    public void ownProfileEditedInPlace() {
        Accounts.Account me = Screens.signIn(server, "1");
        UserDetailActivity profile = Profiles.open(me.userId);
        assertEquals("我的邀约", Profiles.text(profile, R.id.tv_detail_indent_tag));
        Menu menu = ((Toolbar) profile.findViewById(R.id.toolbar_detail)).getMenu();
        assertTrue(menu.findItem(R.id.action_user_detail_modify).isVisible());
        assertFalse(menu.findItem(R.id.action_user_detail_report).isVisible());
        assertEquals(View.GONE, profile.findViewById(R.id.view_detail_bottom).getVisibility());

        ViewGroup height = profile.findViewById(R.id.dii_detail_height);
        // Height is edited by tapping its value text, and picker position 35 is expected to show
        // and save as 175cm.
        height.findViewById(R.id.tv_detail_info_value).performClick();
        Profiles.choose(35);
        TestEnv.waitUntil(() -> "175cm".equals(Profiles.text(height, R.id.tv_detail_info_value)));

        profile.findViewById(R.id.tv_detail_introduction).performClick();
        AlertDialog input = Screens.dialog();
        ((EditText) input.findViewById(R.id.et_input_info)).setText("喜欢旅行");
        input.findViewById(R.id.tv_input_save).performClick();
        TestEnv.waitUntil(() -> "喜欢旅行".equals(Profiles.text(profile, R.id.tv_detail_introduction)));

        // The contact is edited through the certification row's button; the screen does not show
        // it, so it is verified only through the saved detail below.
        profile.findViewById(R.id.tv_detail_certification_contact).findViewById(R.id.tv_detail_certification_button).performClick();
        AlertDialog contact = Screens.dialog();
        ((EditText) contact.findViewById(R.id.et_input_info)).setText("wx_abc");
        contact.findViewById(R.id.tv_input_save).performClick();
        TestEnv.waitUntil(() -> !contact.isShowing());

        ViewGroup love = profile.findViewById(R.id.dii_detail_love);
        love.findViewById(R.id.tv_detail_info_value).performClick();
        // The love row starts the value picker with type 2. The result code -1 equals
        // Activity.RESULT_OK, so the returned info is accepted.
        ShadowActivity.IntentForResult select = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(2, select.intent.getIntExtra("type", 0));
        shadowOf(profile).receiveResult(select.intent, -1, new Intent().putExtra("info", "真诚最重要"));
        TestEnv.waitUntil(() -> "真诚最重要".equals(Profiles.text(love, R.id.tv_detail_info_value)));

        // Every edit is checked against the saved detail as well, not only against the screen.
        com.seltetix.yuehui.model.bean.user.UserDetailBean saved = Profiles.detail(me.userId);
        assertEquals("175cm", saved.getHeight());
        assertEquals("喜欢旅行", saved.getIntroduction());
        assertEquals("wx_abc", saved.getContactWay());
        assertEquals("真诚最重要", saved.getEmotionLove());
    }

    /** On another profile the empty album asks for her photos, the video row asks her to verify. */
    @Test
    public void askForPhotosAndVideo() {
        Accounts.Account her = Accounts.create(server, "2", "北京-北京");
        Screens.signIn(server, "1");
        UserDetailActivity profile = Profiles.open(her.userId);
        Screens.tapRow(profile.findViewById(R.id.rv_detail_album), 0);
        TestEnv.waitUntil(() -> "邀请已发送".equals(TestEnv.latestToast()));
        // The toast is reset between the two requests so the second wait cannot pass on the first
        // toast.
        ShadowToast.reset();
        profile.findViewById(R.id.tv_detail_certification_video).findViewById(R.id.tv_detail_certification_button).performClick();
        TestEnv.waitUntil(() -> "邀请已发送".equals(TestEnv.latestToast()));
        List<String> types = new ArrayList<>();
        // Her notices are collected in order, and the two requests must arrive as types 212 and
        // then 214.
        for (Map<String, String> notice : server.notices(her.userId)) {
            types.add(notice.get("type"));
        }
        assertEquals(Arrays.asList("212", "214"), types);
    }

    /** Blocking from the profile menu puts her on my blacklist. */
    @Test
    public void blockedUserIsOnTheBlacklist() {
        Accounts.Account her = Accounts.create(server, "2", "北京-北京");
        Screens.signIn(server, "1");
        UserDetailActivity profile = Profiles.open(her.userId);
        shadowOf(profile).clickMenuItem(R.id.action_user_detail_solid);
        // Settling lets the block request finish before the blacklist screen loads.
        TestEnv.settle();
        SettingContentActivity blacklist = Robolectric.buildActivity(SettingContentActivity.class,
                new Intent().putExtra("type", "黑名单")).setup().get();
        RecyclerView list = blacklist.findViewById(R.id.recyclerView);
        // The adapter may still be null while the list loads, so it is checked before the count.
        TestEnv.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals(her.nickname, Profiles.text(TestEnv.row(list, 0), R.id.tv_blacklist_nickname));
    }

    /**
     * Reporting a user from her profile: text is required; a screenshot is uploaded with the
     * report; the report is filed and the form closes.
     */
    @Test
    public void reportNeedsTextAndFilesScreenshots() throws Exception {
        Accounts.Account her = Accounts.create(server, "2", "北京-北京");
        Accounts.Account me = Screens.signIn(server, "1");
        UserDetailActivity profile = Profiles.open(her.userId);
        shadowOf(profile).clickMenuItem(R.id.action_user_detail_report);
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class,
                Screens.started(profile, ReportActivity.class)).setup().get();
        // The existing reports are counted first so the later check looks for exactly one new
        // report.
        int filed = server.reports().size();
        report.findViewById(R.id.tv_report_submit).performClick();
        // Submitting with no text shows a toast and files nothing.
        assertEquals("请填写举报内容", TestEnv.latestToast());

        // Row 0 of the photo grid opens the picker; after one pick the counter reads 1/3.
        TestEnv.row(report.findViewById(R.id.rv_report), 0).findViewById(R.id.iv_select_photo_item).performClick();
        Screens.pick(report, Screens.jpeg("proof.jpg", 400, 300));
        assertEquals("1/3", Profiles.text(report, R.id.tv_report_count));
        ((EditText) report.findViewById(R.id.et_report)).setText("资料虚假");
        report.findViewById(R.id.tv_report_submit).performClick();
        TestEnv.waitUntil(report::isFinishing);
        assertEquals("举报成功，我们会尽快处理", TestEnv.latestToast());
        List<Map<String, String>> reports = server.reports();
        assertEquals(filed + 1, reports.size());
        Map<String, String> filedNow = reports.get(reports.size() - 1);
        assertEquals(me.userId, filedNow.get("from"));
        assertEquals(her.userId, filedNow.get("user_id"));
        assertEquals("资料虚假", filedNow.get("content"));
        // The photo field must hold a URL uploaded to the local test server, and the assertion
        // message prints it if it does not.
        assertTrue(filedNow.get("photo"), filedNow.get("photo").startsWith("http://127.0.0.1"));
    }

    /**
     * Only direct children of the decor view are checked, so a GuideView nested deeper would not
     * be found.
     */
    private static boolean guideShown(UserDetailActivity profile) {
        ViewGroup decor = (ViewGroup) profile.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof GuideView) {
                return true;
            }
        }
        return false;
    }
}
