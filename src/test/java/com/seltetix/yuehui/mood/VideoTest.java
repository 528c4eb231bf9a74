/*
 * Plays posted videos in VideoPreviewActivity and a verification video in WatchVideoActivity,
 * against the test server, and checks the limits around playing. Robolectric draws no hardware
 * window, so each test reports the player's TextureView surface ready itself through
 * Moods.surfaceReady, then judges playback by the progress view going GONE and by the absence or
 * text of toasts. ShadowToast.reset before a play makes a later null toast mean the player raised
 * none. The tests cover sign-in, the three-a-day limit for non-VIP viewers, a missing file, and
 * following, liking and gifting from a bought diamond balance.
 */
package com.seltetix.yuehui.mood;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seltetix.yuehui.Accounts;
import com.seltetix.yuehui.JobTestCase;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.TestEnv;
import com.seltetix.yuehui.app.App;
import com.seltetix.yuehui.model.preferences.UserPreferences;
import com.seltetix.yuehui.ui.login.activity.LoginActivity;
import com.seltetix.yuehui.ui.main.activity.MainActivity;
import com.seltetix.yuehui.ui.account.activity.VipActivity;
import com.seltetix.yuehui.ui.mood.activity.VideoPreviewActivity;
import com.seltetix.yuehui.ui.mood.activity.WatchVideoActivity;
import com.seltetix.yuehui.ui.userinfo.activity.UserDetailActivity;
import com.seltetix.yuehui.ui.userinfo.activity.UserMoodActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Playing a posted video, watching a user's verification video. */
public class VideoTest extends JobTestCase {

    /** A posted video plays from the server (spinner gone), keeps playing past its end and over a pause; sign-in first. */
    @Test
    public void postedVideoPlaysAndNeedsSignIn() {
        Accounts.Account me = Accounts.register(server);
        Moods.publishVideo("我的视频");

        UserMoodActivity mine = Robolectric.buildActivity(UserMoodActivity.class,
                new Intent().putExtra("userId", me.userId)).setup().get();
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        View video = ((ViewGroup) TestEnv.row(list, 0).findViewById(R.id.pictures)).getChildAt(0);
        // Clears earlier toasts, such as the publish success, so the check after playback sees
        // only toasts raised while playing.
        ShadowToast.reset();
        video.performClick();
        ActivityController<VideoPreviewActivity> player = Robolectric.buildActivity(VideoPreviewActivity.class,
                Moods.started(mine, VideoPreviewActivity.class)).setup();
        View spinner = player.get().findViewById(R.id.progress);
        // The spinner shows until the surface is ready and the video starts.
        assertEquals(View.VISIBLE, spinner.getVisibility());
        Moods.surfaceReady(player.get().findViewById(R.id.texture));
        TestEnv.waitUntil(() -> spinner.getVisibility() == View.GONE);
        // Thirty seconds, then a pause and resume, then thirty more run the clip past its end and
        // across a pause; no error toast may appear.
        TestEnv.advance(Duration.ofSeconds(30));
        player.pause().resume();
        TestEnv.advance(Duration.ofSeconds(30));
        assertNull(Moods.toast());

        // Clearing the stored user signs out, so the same row's tap must open LoginActivity
        // instead of the player.
        UserPreferences.clearUserInfo();
        video.performClick();
        Moods.started(mine, LoginActivity.class);
    }

    /** Rule: a user without VIP plays 3 videos of others a day; the 4th offers VIP. */
    @Test
    public void othersVideosAreLimitedPerDayWithoutVip() {
        Accounts.Account her = Accounts.register(server);
        Moods.publishVideo("她的视频");
        // The second registration makes a different user the viewer, so her video counts against
        // the viewer's daily limit.
        Accounts.register(server);
        UserMoodActivity hers = Robolectric.buildActivity(UserMoodActivity.class,
                new Intent().putExtra("userId", her.userId)).setup().get();
        View video = ((ViewGroup) TestEnv.row(hers.findViewById(R.id.recyclerView), 0).findViewById(R.id.pictures)).getChildAt(0);
        // Each of the three free plays opens the preview; Moods.started empties the started list
        // every time, so each check sees only its own tap.
        for (int i = 0; i < 3; i++) {
            video.performClick();
            Moods.started(hers, VideoPreviewActivity.class);
        }
        // The fourth tap shows the VIP offer instead of starting the preview.
        video.performClick();
        android.support.v7.app.AlertDialog offer = Moods.dialog();
        assertEquals("非VIP用户每天只能免费查看3次视频", Moods.message(offer));
        Moods.tap(offer, android.content.DialogInterface.BUTTON_POSITIVE);
        Moods.started(hers, VipActivity.class);
    }

    /** Error: a video that cannot be loaded shows 加载视频出错. */
    @Test
    public void missingVideoReportsLoadError() {
        Accounts.register(server);
        // No file was uploaded under this name, so loading from the vod path fails.
        VideoPreviewActivity player = Robolectric.buildActivity(VideoPreviewActivity.class,
                new Intent().putExtra("videoUrl", server.staticBaseUrl() + "vod/none.mp4")).setup().get();
        Moods.surfaceReady(player.findViewById(R.id.texture));
        TestEnv.waitUntil(() -> "加载视频出错".equals(Moods.toast()));
    }

    /** Her approved verification video plays; follow, like, a gift from my balance, and chat via her profile. */
    @Test
    public void verificationVideoIsWatchedFollowedLikedAndGifted() {
        Accounts.Account her = Accounts.register(server);
        Moods.submitVerificationVideo();
        // Approving her checks is what lets her profile offer 查看 on the verification video.
        server.approveChecks(her.userId);
        Accounts.Account me = Accounts.register(server);
        // The purchase is asserted below as a balance of 60 in the gift popup.
        Accounts.buyDiamonds(server, me, "6");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen loads the app-wide gift list that the gift popup reads; the test waits
        // until it is present.
        TestEnv.waitUntil(() -> App.getInstance().getGiftList() != null);

        UserDetailActivity profile = Robolectric.buildActivity(UserDetailActivity.class,
                new Intent().putExtra("id", her.userId)).setup().get();
        TextView action = profile.findViewById(R.id.tv_detail_certification_video).findViewById(R.id.tv_detail_certification_button);
        TestEnv.waitUntil(() -> "查看".contentEquals(action.getText()));
        action.performClick();
        Intent open = Moods.started(profile, WatchVideoActivity.class);
        assertEquals(her.userId, open.getStringExtra("userId"));
        ShadowToast.reset();
        WatchVideoActivity watch = Robolectric.buildActivity(WatchVideoActivity.class, open).setup().get();
        // This player's TextureView has the id surface, not texture as in VideoPreviewActivity.
        Moods.surfaceReady(watch.findViewById(R.id.surface));
        TestEnv.waitUntil(() -> watch.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertNull(Moods.toast());

        watch.findViewById(R.id.follow).performClick();
        TestEnv.waitUntil(() -> "关注成功".equals(Moods.toast()));
        watch.findViewById(R.id.like).performClick();
        TextView likes = watch.findViewById(R.id.like_num);
        TestEnv.waitUntil(() -> "1".contentEquals(likes.getText()));

        watch.findViewById(R.id.fab).performClick();
        TestEnv.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow gifts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // 60 before sending and 50 after, so the first gift in the list costs 10 from the balance.
        assertEquals("60", ((TextView) gifts.getContentView().findViewById(R.id.gift_overage)).getText().toString());
        TestEnv.row(gifts.getContentView().findViewById(R.id.rv_gift), 0).performClick();
        gifts.getContentView().findViewById(R.id.gift_submit).performClick();
        TestEnv.waitUntil(() -> "赠送成功".equals(Moods.toast()));
        watch.findViewById(R.id.fab).performClick();
        // The popup is opened again and the test waits until its balance reads the server's new
        // value of 50.
        TestEnv.waitUntil(() -> "50".contentEquals(((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.gift_overage)).getText()));

        watch.findViewById(R.id.chat).performClick();
        // Chat goes through her profile, opened with her user id under id.
        assertEquals(her.userId, Moods.started(watch, UserDetailActivity.class).getStringExtra("id"));
    }
}
