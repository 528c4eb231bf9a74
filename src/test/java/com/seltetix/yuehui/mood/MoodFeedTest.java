package com.seltetix.yuehui.mood;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.seltetix.yuehui.Accounts;
import com.seltetix.yuehui.JobTestCase;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.TestEnv;
import com.seltetix.yuehui.model.preferences.UserPreferences;
import com.seltetix.yuehui.ui.gift.activity.AddGiftActivity;
import com.seltetix.yuehui.ui.login.activity.LoginActivity;
import com.seltetix.yuehui.ui.main.activity.MainActivity;
import com.seltetix.yuehui.ui.mood.activity.MoodDetailActivity;
import com.seltetix.yuehui.ui.userinfo.activity.UserDetailActivity;
import com.seltetix.yuehui.ui.userinfo.activity.UserMoodActivity;
import com.seltetix.yuehui.widget.CenterTitleToolbar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The mood feed and a user's moods, read back from the server. */
public class MoodFeedTest extends JobTestCase {

    /**
     * A new post heads 全部; like toggles its count, a gift bumps it, a photo asks a viewer
     * without an avatar to complete the profile first, the row opens the detail.
     */
    @Test
    public void feedShowsNewPostAndLikesGiftsAndOpensIt() throws Exception {
        Accounts.register(server);
        Moods.grantMedia();
        Moods.publish("今天天气不错", Moods.jpeg("feed.jpg"));
        Accounts.register(server);
        MainActivity main = Moods.moodTab();
        RecyclerView list = Moods.feed(main, "1");
        TestEnv.waitUntil(() -> "今天天气不错".equals(Moods.text(list, 0, R.id.content)));

        TestEnv.row(list, 0).findViewById(R.id.like).performClick();
        TestEnv.waitUntil(() -> "1".equals(Moods.text(list, 0, R.id.like)));
        TestEnv.row(list, 0).findViewById(R.id.like).performClick();
        TestEnv.waitUntil(() -> "0".equals(Moods.text(list, 0, R.id.like)));

        TestEnv.row(list, 0).findViewById(R.id.gift).performClick();
        ShadowActivity.IntentForResult gift = Moods.startedForResult(main, AddGiftActivity.class);
        assertEquals(1, gift.intent.getIntExtra("type", 0));
        // The gift screen answers OK once the gift is sent (GiftJobsTest sends one for real)
        shadowOf(main).receiveResult(gift.intent, Activity.RESULT_OK, new Intent());
        TestEnv.waitUntil(() -> "1".equals(Moods.text(list, 0, R.id.gift)));

        // A viewer still without an avatar is asked to complete the profile before seeing photos
        ((ViewGroup) TestEnv.row(list, 0).findViewById(R.id.pictures)).getChildAt(0).performClick();
        assertEquals("基于公平原则，查看他人的照片或资料，您需完善自己的资料。", Moods.message(Moods.dialog()));
        TestEnv.row(list, 0).performClick();
        String moodId = Moods.started(main, MoodDetailActivity.class).getStringExtra("moodId");
        assertEquals(gift.intent.getStringExtra("id"), moodId);
    }

    /** Rules: signed out, the feed shows, but 关注 and a like ask to sign in first. */
    @Test
    public void signedOutFollowingTabAndLikeAskForLogin() {
        Accounts.register(server);
        Moods.publish("没登录也能看");
        UserPreferences.clearUserInfo();
        MainActivity main = Moods.moodTab();
        RecyclerView list = Moods.feed(main, "1");
        TestEnv.waitUntil(() -> "没登录也能看".equals(Moods.text(list, 0, R.id.content)));

        TabLayout tabs = main.findViewById(R.id.tl_main_mood);
        tabs.getTabAt(0).select();
        assertEquals("请先登录", Moods.toast());
        assertEquals(1, tabs.getSelectedTabPosition());
        TestEnv.row(list, 0).findViewById(R.id.like).performClick();
        Moods.started(main, LoginActivity.class);
        assertEquals("0", Moods.text(list, 0, R.id.like));
    }

    /** From a profile, Ta的动态 lists that user's posts newest first, and a like counts. */
    @Test
    public void userMoodsListsHerPostsAndLikes() {
        Accounts.Account her = Accounts.register(server);
        Moods.publish("第一条");
        Moods.publish("第二条");
        Accounts.register(server);
        UserDetailActivity profile = Robolectric.buildActivity(UserDetailActivity.class,
                new Intent().putExtra("id", her.userId)).setup().get();
        TestEnv.waitUntil(() -> profile.findViewById(R.id.view_detail_mood).isShown());
        profile.findViewById(R.id.view_detail_mood).performClick();
        UserMoodActivity moods = Robolectric.buildActivity(UserMoodActivity.class,
                Moods.started(profile, UserMoodActivity.class)).setup().get();
        assertEquals("Ta的动态", ((CenterTitleToolbar) moods.findViewById(R.id.toolbar_user_mood)).getTitle().toString());
        RecyclerView list = moods.findViewById(R.id.recyclerView);
        TestEnv.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("第二条", Moods.text(list, 0, R.id.content));
        assertEquals("第一条", Moods.text(list, 1, R.id.content));

        TestEnv.row(list, 1).findViewById(R.id.like).performClick();
        TestEnv.waitUntil(() -> "1".equals(Moods.text(list, 1, R.id.like)));
        // Read back: the server counts the like on a fresh list
        UserMoodActivity again = Robolectric.buildActivity(UserMoodActivity.class,
                new Intent().putExtra("userId", her.userId)).setup().get();
        RecyclerView fresh = again.findViewById(R.id.recyclerView);
        TestEnv.waitUntil(() -> fresh.getAdapter().getItemCount() == 2 && "1".equals(Moods.text(fresh, 1, R.id.like)));
    }
}
