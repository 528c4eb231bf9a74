package com.seltetix.yuehui.mood;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.netease.nimlib.cloud.ImCloud;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.seltetix.yuehui.Accounts;
import com.seltetix.yuehui.JobTestCase;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.TestEnv;
import com.seltetix.yuehui.model.bean.mood.MoodBean;
import com.seltetix.yuehui.ui.mood.activity.MoodDetailActivity;
import com.seltetix.yuehui.ui.userinfo.activity.UserMoodActivity;
import com.seltetix.yuehui.widget.CenterTitleToolbar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** One mood with its likes and comments; deleting comments and the mood. */
public class MoodDetailTest extends JobTestCase {

    /** The detail of her first mood, opened from her list (as from any mood list). */
    private static MoodDetailActivity open(Accounts.Account her) {
        // Builds the author's list from her id, taps its first row and sets up the detail from the
        // intent that tap started; the first row holds her latest mood, as authorDeletesHerMood
        // shows.
        UserMoodActivity list = Robolectric.buildActivity(UserMoodActivity.class,
                new Intent().putExtra("userId", her.userId)).setup().get();
        TestEnv.row(list.findViewById(R.id.recyclerView), 0).performClick();
        MoodDetailActivity detail = Robolectric.buildActivity(MoodDetailActivity.class,
                Moods.started(list, MoodDetailActivity.class)).setup().get();
        // The content fills only once the mood has loaded, so callers can read the detail as soon
        // as this returns.
        TestEnv.waitUntil(() -> text(detail, R.id.content).length() > 0);
        return detail;
    }

    private static String text(MoodDetailActivity detail, int id) {
        // Looks the id up inside the mood block, so ids such as content, like and comment are read
        // from the mood itself.
        return ((TextView) detail.findViewById(R.id.ll_mood_detail_mood).findViewById(id)).getText().toString();
    }

    private static RecyclerView comments(MoodDetailActivity detail) {
        return detail.findViewById(R.id.rv_mood_detail);
    }

    private static void comment(MoodDetailActivity detail, String text, boolean privately) {
        // The count taken before sending lets the wait below detect exactly one new row; privacy
        // is set before the text so the checkbox state goes with this send.
        int before = comments(detail).getAdapter().getItemCount();
        ((CheckBox) detail.findViewById(R.id.cb_mood_detail_privacy)).setChecked(privately);
        ((TextView) detail.findViewById(R.id.et_mood_detail_comment)).setText(text);
        detail.findViewById(R.id.tv_mood_detail_send).performClick();
        TestEnv.waitUntil(() -> comments(detail).getAdapter().getItemCount() == before + 1);
    }

    /** A like, a comment and a private one; the author sees both and replies; the reply names whom it answers. */
    @Test
    public void likeCommentsAndReplyAreShownFromTheServer() {
        Accounts.Account her = Accounts.register(server);
        Moods.publish("一起看日落");
        Accounts.Account me = Accounts.register(server);
        MoodDetailActivity detail = open(her);
        assertEquals("一起看日落", text(detail, R.id.content));
        detail.findViewById(R.id.like).performClick();
        // The like count reads 1 once the server has answered.
        TestEnv.waitUntil(() -> "1".equals(text(detail, R.id.like)));

        detail.findViewById(R.id.comment).performClick();
        // Tapping the comment icon shows the input bar.
        assertTrue(detail.findViewById(R.id.ll_mood_detail_input).isShown());
        comment(detail, "好美", false);
        comment(detail, "悄悄话", true);
        // The mood's comment count includes the private comment.
        TestEnv.waitUntil(() -> "2".equals(text(detail, R.id.comment)));

        Accounts.login(her);
        MoodDetailActivity mine = open(her);
        assertEquals("1", text(mine, R.id.like));
        RecyclerView list = comments(mine);
        TestEnv.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // The author sees the private comment too, at position 1 after the public one.
        assertEquals("悄悄话", Moods.text(list, 1, R.id.tv_commentary_content));
        // Tapping another user's comment turns the input into a reply whose hint names that
        // commenter.
        TestEnv.row(list, 0).performClick();
        assertEquals("回复" + me.nickname + ":", ((TextView) mine.findViewById(R.id.et_mood_detail_comment)).getHint().toString());
        comment(mine, "谢谢", false);
        assertEquals("回复" + me.nickname + ":谢谢", Moods.text(list, 2, R.id.tv_commentary_content));

        // She was told of the like and the comments (system messages 111), not of her own reply
        List<IMMessage> told = ImCloud.messages("u" + her.userId, "sys_101");
        // Three messages: the like, then the two comments; the third carries the mood as JSON,
        // whose id must match the mood opened.
        assertEquals(3, told.size());
        assertEquals(me.nickname + "赞了你的动态", told.get(0).getContent());
        assertEquals(111, told.get(0).getRemoteExtension().get("msgType"));
        MoodBean mood = new Gson().fromJson((String) told.get(2).getRemoteExtension().get("liveWallInfo"), MoodBean.class);
        assertEquals(mine.getIntent().getStringExtra("moodId"), mood.getId());
    }

    /** Rules: empty text is not sent; my own comment can be deleted, another's only answered. */
    @Test
    public void emptyCommentIsRefusedAndOnlyOwnCommentsDelete() {
        Accounts.Account her = Accounts.register(server);
        Moods.publish("今天吃什么");
        MoodDetailActivity hers = open(her);
        comment(hers, "火锅", false);
        Accounts.register(server);
        MoodDetailActivity detail = open(her);
        RecyclerView list = comments(detail);
        // A new account opens the same mood and must see her one comment.
        TestEnv.waitUntil(() -> list.getAdapter().getItemCount() == 1);

        // Sending with no text shows a toast and adds no row.
        detail.findViewById(R.id.tv_mood_detail_send).performClick();
        assertEquals("请输入评论内容", Moods.toast());
        comment(detail, "烧烤", false);

        // Clearing the dialog record lets the null check prove that tapping her comment opens no
        // dialog.
        ShadowDialog.reset();
        TestEnv.row(list, 0).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("回复" + her.nickname + ":", ((TextView) detail.findViewById(R.id.et_mood_detail_comment)).getHint().toString());

        // Tapping my own comment asks for deletion; confirming removes it and the count drops back
        // to 1.
        TestEnv.row(list, 1).performClick();
        android.support.v7.app.AlertDialog ask = Moods.dialog();
        assertEquals("删除这条评论？", Moods.message(ask));
        Moods.tap(ask, DialogInterface.BUTTON_POSITIVE);
        TestEnv.waitUntil(() -> list.getAdapter().getItemCount() == 1 && "1".equals(text(detail, R.id.comment)));
        assertEquals("火锅", Moods.text(list, 0, R.id.tv_commentary_content));
    }

    /** The author deletes her mood from the toolbar; it leaves her list. Others get no delete. */
    @Test
    public void authorDeletesHerMood() {
        Accounts.Account her = Accounts.register(server);
        Moods.publish("留下我");
        Moods.publish("删掉我");
        Accounts.register(server);
        // A viewer who is not the author gets an empty toolbar menu.
        assertEquals(0, menu(open(her)).size());

        Accounts.login(her);
        MoodDetailActivity detail = open(her);
        assertEquals("删掉我", text(detail, R.id.content));
        Menu menu = menu(detail);
        // The first menu item deletes the mood; it asks for confirmation before the detail closes.
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        Moods.tap(Moods.dialog(), DialogInterface.BUTTON_POSITIVE);
        TestEnv.waitUntil(detail::isFinishing);
        assertEquals("删除成功", Moods.toast());

        UserMoodActivity list = Robolectric.buildActivity(UserMoodActivity.class,
                new Intent().putExtra("userId", her.userId)).setup().get();
        RecyclerView moods = list.findViewById(R.id.recyclerView);
        // Only the kept mood remains on her list.
        TestEnv.waitUntil(() -> moods.getAdapter().getItemCount() == 1);
        assertEquals("留下我", Moods.text(moods, 0, R.id.content));
    }

    private static Menu menu(MoodDetailActivity detail) {
        // Settles first so the toolbar menu is built before it is read.
        TestEnv.settle();
        return ((CenterTitleToolbar) detail.findViewById(R.id.toolbar_mood_detail)).getMenu();
    }
}
