/*
 * Robolectric tests cover the profile edit form (ModifyInfoActivity), the background catalogue and
 * the typed value picker (SelectInfoActivity). The long test reaches the form through the drawer's
 * reward dialog and fills each row through its dialog, picker or started activity. It then saves,
 * claims the completion reward, and checks that a blank nickname is refused without marking the
 * info as changed. Form rows are found by their container id: `row` clicks the shared inner
 * fl_modify_item, and `content` reads the shared tv_modify_item_content. `answer` chains a row
 * click, a request-code check and a result handed back through the activity shadow, because
 * started activities never run on their own.
 */
package com.seltetix.yuehui.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.seltetix.yuehui.Accounts;
import com.seltetix.yuehui.JobTestCase;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.TestEnv;
import com.seltetix.yuehui.model.bean.user.UserDetailBean;
import com.seltetix.yuehui.model.preferences.UserPreferences;
import com.seltetix.yuehui.money.Screens;
import com.seltetix.yuehui.mood.Moods;
import com.seltetix.yuehui.ui.main.activity.MainActivity;
import com.seltetix.yuehui.ui.userinfo.activity.ModifyBackgroundActivity;
import com.seltetix.yuehui.ui.userinfo.activity.ModifyInfoActivity;
import com.seltetix.yuehui.ui.userinfo.activity.SelectInfoActivity;
import com.seltetix.yuehui.ui.verify.activity.VerifyActivity;
import com.seltetix.yuehui.ui.verify.activity.VerifyVideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The edit-profile form and what it opens and the completion reward. */
public class ProfileFormJobsTest extends JobTestCase {

    /**
     * The reward dialog of the drawer opens the form; every row filled (avatar,
     * pickers, dialogs, value pickers, the verification video) and saved makes the profile 100%
     * complete, and the form's reward dialog claims the diamonds.
     */
    @Test
    public void completedFormClaimsTheReward() throws Exception {
        Accounts.Account me = Screens.signIn(server, "1");
        Moods.grantMedia();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The drawer text fills in only after loading, so the test waits for its prefix before
        // asserting the full wording.
        TestEnv.waitUntil(() -> Profiles.text(main, R.id.tv_drawer_reward).startsWith("你还有"));
        assertEquals("你还有100钻石未领取 >>", Profiles.text(main, R.id.tv_drawer_reward));
        main.findViewById(R.id.tv_drawer_reward).performClick();
        AlertDialog reward = Screens.dialog();
        assertEquals("完善资料领礼包", Profiles.text(reward.getWindow().getDecorView(), R.id.tv_reward_title));
        reward.findViewById(R.id.tv_reward_button).performClick();
        // The reward dialog's button starts ModifyInfoActivity, which is built here from the
        // intent recorded on the main screen.
        ModifyInfoActivity form = Robolectric.buildActivity(ModifyInfoActivity.class,
                Screens.started(main, ModifyInfoActivity.class)).setup().get();
        // Waiting for the signed-in nickname confirms that the form has loaded the profile before
        // any row is edited.
        TestEnv.waitUntil(() -> me.nickname.equals(content(form, R.id.mii_modify_nickname)));

        form.findViewById(R.id.iv_modify_avatar).performClick();
        Screens.pick(form, Screens.jpeg("face.jpg", 640, 640));
        TestEnv.waitUntil(() -> !UserPreferences.needAvatar());
        row(form, R.id.mii_modify_wx);
        AlertDialog contact = Screens.dialog();
        ((EditText) contact.findViewById(R.id.et_input_info)).setText("wx_me");
        contact.findViewById(R.id.tv_input_save).performClick();
        // Once saved, the contact row shows a fixed marker and not the contact itself, so the wait
        // compares against that marker.
        TestEnv.waitUntil(() -> "已填写".equals(content(form, R.id.mii_modify_wx)));
        row(form, R.id.mii_modify_introduction);
        AlertDialog intro = Screens.dialog();
        ((EditText) intro.findViewById(R.id.et_input_info)).setText("爱运动");
        intro.findViewById(R.id.tv_input_save).performClick();
        row(form, R.id.mii_modify_height);
        // Profiles.choose selects a position in whichever picker the row just opened; the later
        // check expects height position 35 to be saved as 175cm.
        Profiles.choose(35);
        row(form, R.id.mii_modify_weight);
        Profiles.choose(30);
        row(form, R.id.mii_modify_profession);
        Profiles.choose(1);
        row(form, R.id.mii_modify_income);
        Profiles.choose(1);
        row(form, R.id.mii_modify_residence);
        Profiles.choose(0);
        // Each value-picker row must start SelectInfoActivity with its own request code (101 and
        // 104 to 108 here), and `answer` fails on a mismatch. Only the labels row also returns
        // comma-terminated ids.
        answer(form, R.id.mii_modify_organ, 101, new Intent().putExtra("info", "阳光").putExtra("ids", "101,"));
        answer(form, R.id.mii_modify_another, 104, new Intent().putExtra("info", "善良"));
        answer(form, R.id.mii_modify_love, 105, new Intent().putExtra("info", "真诚"));
        answer(form, R.id.mii_modify_sex, 106, new Intent().putExtra("info", "尊重"));
        // Comma-separated info comes back saved as a list, asserted below as two entries.
        answer(form, R.id.mii_modify_expert, 107, new Intent().putExtra("info", "篮球,摄影"));
        answer(form, R.id.mii_modify_study, 108, new Intent().putExtra("info", "吉他"));
        row(form, R.id.mii_modify_video);
        // The video row starts VerifyVideoActivity. After recording and submitting, the screen
        // finishes itself, and its result is then delivered to the form by hand, after which the
        // row reads as under review.
        VerifyVideoActivity video = Robolectric.buildActivity(VerifyVideoActivity.class,
                Screens.started(form, VerifyVideoActivity.class)).setup().get();
        video.findViewById(R.id.iv_verify_video).performClick();
        Moods.record(video);
        video.findViewById(R.id.tv_verify_video_submit).performClick();
        TestEnv.waitUntil(video::isFinishing);
        shadowOf(form).receiveResult(new Intent(form, VerifyVideoActivity.class), Activity.RESULT_OK, null);
        assertEquals("审核中", content(form, R.id.mii_modify_video));
        // The checks are approved on the server before saving, and the save below is then expected
        // to report 100% completion.
        server.approveChecks(me.userId);

        form.findViewById(R.id.tv_modify_save).performClick();
        TestEnv.waitUntil(() -> "完善度100%".equals(Profiles.text(form, R.id.tv_modify_degree)));
        UserDetailBean saved = Profiles.detail(me.userId);
        assertEquals("175cm", saved.getHeight());
        assertEquals(Arrays.asList("篮球", "摄影"), saved.getExpert());
        // Tapping the completion degree opens the reward dialog, now offering to claim.
        form.findViewById(R.id.tv_modify_degree).performClick();
        AlertDialog claim = Screens.dialog();
        assertEquals("立即领取", Profiles.text(claim.getWindow().getDecorView(), R.id.tv_reward_button));
        claim.findViewById(R.id.tv_reward_button).performClick();
        TestEnv.waitUntil(() -> "领取奖励成功".equals(TestEnv.latestToast()));
        // The diamond balance text is compared exactly as displayed, including its two spaces.
        assertEquals("100  个", Screens.diamonds());
        // A fresh form is expected to hide the degree once the reward has been claimed.
        ModifyInfoActivity again = Robolectric.buildActivity(ModifyInfoActivity.class).setup().get();
        TestEnv.waitUntil(() -> again.findViewById(R.id.tv_modify_degree).getVisibility() == View.GONE);

        // a blank nickname passes the dialog; the server's refusal is shown, not taken as saved
        row(again, R.id.mii_modify_nickname);
        AlertDialog name = Screens.dialog();
        ((EditText) name.findViewById(R.id.et_input_info)).setText(" ");
        TestEnv.touch(name.findViewById(R.id.tv_input_save));
        // The flag is cleared before saving, so the final assertion proves the refused save never
        // set it back to true.
        UserPreferences.putBoolean("infoChange", false);
        TestEnv.touch(again.findViewById(R.id.tv_modify_save));
        TestEnv.waitUntil(() -> "昵称不能为空".equals(TestEnv.latestToast()));
        assertFalse(UserPreferences.getBoolean("infoChange"));
    }

    /**
     * The background picker lists the local catalogue; the one tapped
     * is saved and returned.
     */
    @Test
    public void backgroundChosenFromCatalogue() {
        Accounts.Account me = Screens.signIn(server, "2");
        ModifyInfoActivity form = Robolectric.buildActivity(ModifyInfoActivity.class).setup().get();
        TestEnv.waitUntil(() -> me.nickname.equals(content(form, R.id.mii_modify_nickname)));
        form.findViewById(R.id.tv_modify_background).performClick();
        // The started intent is kept so that the picker's result can later be delivered to the
        // form with that same intent.
        ShadowActivity.IntentForResult open = shadowOf(form).getNextStartedActivityForResult();
        ModifyBackgroundActivity backgrounds = Robolectric.buildActivity(ModifyBackgroundActivity.class, open.intent).setup().get();
        RecyclerView grid = backgrounds.findViewById(R.id.rv_modify_background);
        TestEnv.waitUntil(() -> grid.getAdapter().getItemCount() == 4);
        // Position 2 is the third of the four catalogue entries, and its URL ends in bg/3.jpg.
        // Tapping it saves the background and finishes the picker.
        Screens.tapRow(grid, 2);
        TestEnv.waitUntil(backgrounds::isFinishing);
        String url = shadowOf(backgrounds).getResultIntent().getStringExtra("url");
        assertEquals(true, url.endsWith("bg/3.jpg"));
        // The returned URL must already be stored on the server before the form receives it.
        assertEquals(url, Profiles.detail(me.userId).getBackground());
        shadowOf(form).receiveResult(open.intent, shadowOf(backgrounds).getResultCode(), shadowOf(backgrounds).getResultIntent());

        // The real-name row, shown to women only, leads to the verification screen.
        row(form, R.id.mii_modify_realname);
        // The verification screen is started with a type extra that names the real-name check.
        assertEquals("实名认证", Screens.started(form, VerifyActivity.class).getStringExtra("type"));
    }

    /**
     * The typed value picker: a preset sentence (type 2) fills the text; labels (type 5) are
     * those of my sex and of everyone, several are chosen and come back with their codes.
     */
    @Test
    public void valuePickerReturnsValues() {
        Screens.signIn(server, "1");
        // Type 2 lists the loveOpinions string array, and saving after tapping row 0 returns that
        // first sentence as info.
        SelectInfoActivity love = Robolectric.buildActivity(SelectInfoActivity.class,
                new Intent().putExtra("type", 2)).setup().get();
        Screens.tapRow(love.findViewById(R.id.rv_select_info), 0);
        String sentence = love.getResources().getStringArray(R.array.loveOpinions)[0];
        shadowOf(love).clickMenuItem(R.id.action_select_info_save);
        assertEquals(sentence, shadowOf(love).getResultIntent().getStringExtra("info"));

        SelectInfoActivity labels = Robolectric.buildActivity(SelectInfoActivity.class,
                new Intent().putExtra("type", 5)).setup().get();
        RecyclerView list = labels.findViewById(R.id.rv_select_info);
        // Seven labels are listed for this signed-in user.
        TestEnv.waitUntil(() -> list.getAdapter().getItemCount() == 7);
        Screens.tapRow(list, 0);
        // Rows 0 and 3 come back joined in tap order as info, with codes 101 and 104 in ids.
        // String.split drops the trailing empty piece, so the ids compare as exactly two entries.
        Screens.tapRow(list, 3);
        shadowOf(labels).clickMenuItem(R.id.action_select_info_save);
        Intent result = shadowOf(labels).getResultIntent();
        assertEquals("阳光,成熟稳重", result.getStringExtra("info"));
        assertEquals(Arrays.asList("101", "104"), Arrays.asList(result.getStringExtra("ids").split(",")));
    }

    /**
     * Reads the value text of a form row; every row shares the same inner layout, so only the
     * container id differs.
     */
    private static String content(Activity form, int item) {
        return Profiles.text(form.findViewById(item), R.id.tv_modify_item_content);
    }

    /** Taps a row of the form. */
    private static void row(Activity form, int item) {
        form.findViewById(item).findViewById(R.id.fl_modify_item).performClick();
    }

    /** Taps a row that opens the value picker and hands back what the picker returns. */
    private static void answer(Activity form, int item, int requestCode, Intent data) {
        row(form, item);
        ShadowActivity.IntentForResult select = shadowOf(form).getNextStartedActivityForResult();
        // The request code is checked before the result is delivered, so a row wired to the wrong
        // picker fails here rather than later.
        assertEquals(requestCode, select.requestCode);
        shadowOf(form).receiveResult(select.intent, Activity.RESULT_OK, data);
    }
}
