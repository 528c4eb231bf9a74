/*
 * Drives the mood publishing screens against the test server held by JobTestCase: each test
 * registers a fresh account, builds activities with Robolectric, taps their views and answers the
 * child screens (image picker, place list, recorder) by handing results back through
 * shadowOf(...).receiveResult. A post is judged by reading it back from the server in
 * UserMoodActivity or in the 晒现场 feed, not by inspecting requests. The helpers in Moods keep one
 * ordering rule: Moods.forget empties the started-activity list before a tap, so that
 * Moods.started and Moods.startedForResult see only the screen that this tap opened. The
 * invitation test mixes screens with direct calls on the remote data source, switching the
 * signed-in account between them.
 */
package com.seltetix.yuehui.mood;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltetix.yuehui.Accounts;
import com.seltetix.yuehui.JobTestCase;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.TestEnv;
import com.seltetix.yuehui.app.App;
import com.seltetix.yuehui.model.DataSourceRemote;
import com.seltetix.yuehui.model.bean.indent.IndentJoinInfo;
import com.seltetix.yuehui.request.RequestParams;
import com.seltetix.yuehui.request.SessionSigner;
import com.seltetix.yuehui.ui.account.activity.VipActivity;
import com.seltetix.yuehui.ui.image.ImageSelectorAdapter;
import com.seltetix.yuehui.ui.indent.activity.MyIndentActivity;
import com.seltetix.yuehui.ui.location.LocationActivity;
import com.seltetix.yuehui.ui.main.activity.MainActivity;
import com.seltetix.yuehui.ui.mood.activity.PublishMoodActivity;
import com.seltetix.yuehui.ui.mood.activity.ShareSceneActivity;
import com.seltetix.yuehui.ui.mood.activity.VideoPreviewActivity;
import com.seltetix.yuehui.ui.publish.common.PublishIndentActivity;
import com.seltetix.yuehui.ui.publish.common.PublishSuccessActivity;
import com.seltetix.yuehui.ui.userinfo.activity.UserMoodActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start publishing, publish photos or a recorded video, share an invitation's scene. */
public class PublishMoodTest extends JobTestCase {

    /** Taps the 心情 button and an item of the dialog it opens (camera, gallery, video). */
    private static void publishDialog(MainActivity main, int item) {
        // Drops screens started by earlier steps, so the next intent read after the dialog item's
        // tap can only come from that item.
        Moods.forget(main);
        main.findViewById(R.id.fab_mood).performClick();
        // Lets the tap's work run before the lookup, because the dialog is a DialogFragment added
        // to the mood fragment's child manager under the tag publish_mood_dialog, not to the
        // activity's manager.
        TestEnv.settle();
        DialogFragment dialog = (DialogFragment) Moods.moodFragment(main).getChildFragmentManager()
                .findFragmentByTag("publish_mood_dialog");
        // The item is a view id inside the dialog's own layout, such as R.id.pi_mood_pop_video or
        // R.id.pi_mood_pop_gallery.
        dialog.getView().findViewById(item).performClick();
    }

    /** The video item, with quota left, opens the publish form in video mode. */
    @Test
    public void publishButtonOpensTheFormInTheChosenMode() {
        Accounts.register(server);
        MainActivity main = Moods.moodTab();
        publishDialog(main, R.id.pi_mood_pop_video);
        // The form can start only after the work the tap sets off, so the test waits for a started
        // intent instead of reading the list at once.
        TestEnv.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        // Type 3 is the video mode, the same value Moods.publishVideo passes; the photo tests open
        // the form with 1 or 2.
        assertEquals(3, Moods.started(main, PublishMoodActivity.class).getIntExtra("type", 0));
    }

    /** Rule 511: a user who has posted the day's three moods gets the VIP offer, not the form. */
    @Test
    public void spentDailyQuotaOffersVip() {
        Accounts.register(server);
        // A fresh account makes exactly these three posts the day's count; Moods.publish waits for
        // each form to finish, so all three reach the server before the main screen opens.
        for (int i = 1; i <= 3; i++) {
            Moods.publish("第" + i + "条");
        }
        MainActivity main = Moods.moodTab();
        // The gallery item is used here; the offer dialog must appear instead of the form.
        publishDialog(main, R.id.pi_mood_pop_gallery);
        android.support.v7.app.AlertDialog offer = Moods.dialog();
        assertEquals("今天已发布3条心情，开通会员可发布更多", Moods.message(offer));
        // peek leaves the started list untouched, so a null here means the tap opened no screen at
        // all while the offer is shown.
        assertNull(shadowOf(main).peekNextStartedActivity());
        Moods.tap(offer, DialogInterface.BUTTON_POSITIVE);
        Moods.started(main, VipActivity.class);
    }

    /** Text, two photos and a place; the photos are uploaded, the mood posted and read back. */
    @Test
    public void photoMoodWithPlaceIsPostedAndReadBack() throws Exception {
        // The account is kept so the read-back below can list this user's own moods by userId.
        Accounts.Account me = Accounts.register(server);
        Moods.grantMedia();
        PublishMoodActivity form = Robolectric.buildActivity(PublishMoodActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        RecyclerView grid = form.findViewById(R.id.rv_select_images);
        Moods.pick(form, TestEnv.row(grid, 0).findViewById(R.id.iv_select_photo_item),
                Moods.jpeg("p1.jpg"), Moods.jpeg("p2.jpg"));
        // Two picked photos plus the trailing add tile make 3 rows; Moods.publish relies on the
        // same layout by tapping the last row to pick.
        assertEquals(3, grid.getAdapter().getItemCount());
        ((TextView) form.findViewById(R.id.et_publish_mood_content)).setText("周末爬山");

        form.findViewById(R.id.tv_publish_mood_location).performClick();
        // The label starts LocationActivity for a result; the test then builds that screen itself
        // from the same intent so its list and its result are the real ones.
        ShadowActivity.IntentForResult where = Moods.startedForResult(form, LocationActivity.class);
        LocationActivity places = Robolectric.buildActivity(LocationActivity.class, where.intent).setup().get();
        RecyclerView poi = places.findViewById(R.id.rv_location);
        // The first place's title is captured before the tap, so the label and the read-back are
        // compared with whatever the list offers instead of a fixed name.
        String place = ((TextView) TestEnv.row(poi, 0).findViewById(R.id.tv_poi_title)).getText().toString();
        TestEnv.row(poi, 0).performClick();
        assertTrue(places.isFinishing());
        // Hands the place screen's own result code and intent to the form, as the framework would
        // once that screen finishes.
        shadowOf(form).receiveResult(where.intent, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        assertEquals(place, ((TextView) form.findViewById(R.id.tv_publish_mood_location)).getText().toString());

        form.findViewById(R.id.tv_publish_mood_publish).performClick();
        TestEnv.waitUntil(form::isFinishing);
        // The success toast is read only after the form finishes, so it is the publish result and
        // not an earlier toast.
        assertEquals("发布成功", Moods.toast());

        UserMoodActivity mine = Robolectric.buildActivity(UserMoodActivity.class,
                new Intent().putExtra("userId", me.userId)).setup().get();
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        // Exactly one row is expected because the account is new and posted only this mood.
        TestEnv.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("周末爬山", Moods.text(list, 0, R.id.content));
        assertEquals(place, Moods.text(list, 0, R.id.location));
        // Two children in the pictures view mean both photos were uploaded and stored with the
        // post.
        assertEquals(2, ((ViewGroup) TestEnv.row(list, 0).findViewById(R.id.pictures)).getChildCount());
    }

    /** In a full grid a tapped photo is replaced by one new pick; 隐藏位置 after a place shows on the label. */
    @Test
    public void fullGridPhotoIsReplacedAndThePlaceHidden() throws Exception {
        Accounts.register(server);
        Moods.grantMedia();
        PublishMoodActivity form = Robolectric.buildActivity(PublishMoodActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        RecyclerView grid = form.findViewById(R.id.rv_select_images);
        String[] nine = new String[9];
        for (int i = 0; i < nine.length; i++) {
            nine[i] = Moods.jpeg("p" + i + ".jpg");
        }
        // Nine files in one pick fill the grid: 9 rows and no add tile, unlike the 3 rows for two
        // photos above.
        Moods.pick(form, TestEnv.row(grid, 0).findViewById(R.id.iv_select_photo_item), nine);
        assertEquals(9, grid.getAdapter().getItemCount());
        String fresh = Moods.jpeg("fresh.jpg");
        // Row 4 now holds a photo, not the add tile, so picking one file replaces position 4 in
        // place and the count stays 9.
        Moods.pick(form, TestEnv.row(grid, 4).findViewById(R.id.iv_select_photo_item), fresh);
        assertEquals(fresh, ((ImageSelectorAdapter) grid.getAdapter()).getPhotos().get(4));

        TextView label = form.findViewById(R.id.tv_publish_mood_location);
        label.performClick();
        ShadowActivity.IntentForResult where = Moods.startedForResult(form, LocationActivity.class);
        // A place result carries the name under location and the coordinates under lat and lon.
        shadowOf(form).receiveResult(where.intent, Activity.RESULT_OK, new Intent()
                .putExtra("location", "北京站").putExtra("lat", 39.9).putExtra("lon", 116.4));
        label.performClick();
        where = Moods.startedForResult(form, LocationActivity.class);
        // The 隐藏位置 result carries no coordinates; the label must show it in place of the earlier
        // 北京站.
        shadowOf(form).receiveResult(where.intent, Activity.RESULT_OK, new Intent().putExtra("location", "隐藏位置"));
        assertEquals("隐藏位置", label.getText().toString());
    }

    /** Rules: no text and no photo is refused by the server and the form stays; cancel asks first. */
    @Test
    public void emptyMoodIsRefusedAndCancelAsksFirst() {
        Accounts.register(server);
        PublishMoodActivity form = Robolectric.buildActivity(PublishMoodActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        form.findViewById(R.id.tv_publish_mood_publish).performClick();
        // The toast follows the server's refusal, so the test waits for its text rather than
        // reading it right after the tap.
        TestEnv.waitUntil(() -> "请输入内容或选择图片".equals(Moods.toast()));
        assertFalse(form.isFinishing());

        form.findViewById(R.id.tv_publish_mood_cancel).performClick();
        android.support.v7.app.AlertDialog discard = Moods.dialog();
        assertEquals("是否确定退出此次编辑？", Moods.message(discard));
        // In this discard dialog the positive button keeps the user editing and the negative one
        // finishes the form, as the two checks after each tap show.
        Moods.tap(discard, DialogInterface.BUTTON_POSITIVE);
        assertFalse(form.isFinishing());
        form.findViewById(R.id.tv_publish_mood_cancel).performClick();
        Moods.tap(Moods.dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(form.isFinishing());
    }

    /** Video: the recorder opens at once; its clip previews, uploads to VOD and is posted as a video mood. */
    @Test
    public void recordedVideoIsUploadedAndPosted() {
        Accounts.Account me = Accounts.register(server);
        Moods.grantMedia();
        PublishMoodActivity form = Robolectric.buildActivity(PublishMoodActivity.class,
                new Intent().putExtra("type", 3)).setup().get();
        // No tap is made: in video mode the form starts the recorder for a result on its own, and
        // record answers it and returns the clip path.
        String clip = Moods.record(form);

        form.findViewById(R.id.iv_publish_mood_play).performClick();
        // Before posting, the preview plays the local clip path returned by the recorder.
        assertEquals(clip, Moods.started(form, VideoPreviewActivity.class).getStringExtra("videoUrl"));
        ((TextView) form.findViewById(R.id.et_publish_mood_content)).setText("看海");
        form.findViewById(R.id.tv_publish_mood_publish).performClick();
        TestEnv.waitUntil(form::isFinishing);
        assertEquals("发布成功", Moods.toast());

        UserMoodActivity mine = Robolectric.buildActivity(UserMoodActivity.class,
                new Intent().putExtra("userId", me.userId)).setup().get();
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        TestEnv.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("看海", Moods.text(list, 0, R.id.content));
        ((ViewGroup) TestEnv.row(list, 0).findViewById(R.id.pictures)).getChildAt(0).performClick();
        String url = Moods.started(mine, VideoPreviewActivity.class).getStringExtra("videoUrl");
        // After posting, the played URL lies under the server's vod/ path, so the post refers to
        // the uploaded copy and not the local file.
        assertTrue(url, url.startsWith(server.staticBaseUrl() + "vod/"));
    }

    /** After an agreed invitation, 晒现场 posts the scene with the partner's name; it shows under 晒现场. */
    @Test
    public void sceneOfAnAgreedInvitationIsShared() throws Exception {
        Accounts.Account owner = Accounts.register(server);
        Moods.grantMedia();
        // Type "2" opens the invitation form; the casual time option and both-sides choice are
        // enough for it to publish.
        PublishIndentActivity form = Robolectric.buildActivity(PublishIndentActivity.class,
                new Intent().putExtra("type", "2")).setup().get();
        ((TextView) form.findViewById(R.id.et_indent_content)).setText("一起吃火锅");
        form.findViewById(R.id.ptl_indent_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_time_casual).performClick();
        form.findViewById(R.id.rb_indent_both).performClick();
        form.findViewById(R.id.tv_indent_publish).performClick();
        TestEnv.waitUntil(form::isFinishing);
        // The invitation id is read from the intent of the success screen the form opens after
        // publishing.
        String indentId = Moods.started(form, PublishSuccessActivity.class).getStringExtra("indentId");
        // The partner signs up and the owner agrees (as the detail page and the chat do)
        Accounts.Account partner = Accounts.register(server);
        // The sign-up and agreement go straight through the remote data source; each request is
        // signed with SessionSigner from its own params' timestamp and sent as a signed map.
        DataSourceRemote remote = App.getAppComponent().remoteDataSource();
        RequestParams signUp = new RequestParams().put("indentId", indentId);
        // Registering the partner made the partner the signed-in user, so this sign-up is the
        // partner's.
        assertEquals(200, remote.addInterest(SessionSigner.sign(signUp.getTimestamp()), signUp.toSignedMap()).blockingFirst().getCode());
        // From here the owner is signed in again, and the data source is taken from the app
        // component anew for the owner's calls.
        Accounts.login(owner);
        remote = App.getAppComponent().remoteDataSource();
        // The owner looks up the partner's join by the invitation and the partner's IM id, which
        // is u followed by the user id.
        RequestParams ask = new RequestParams().put("indentId", indentId).put("friendImId", "u" + partner.userId);
        IndentJoinInfo join = remote.getIndentJoinInfo(SessionSigner.sign(ask.getTimestamp()), ask.toSignedMap()).blockingFirst().getData();
        // Status "1" marks the join as agreed, which moves the invitation into the owner's agreed
        // list.
        RequestParams agree = new RequestParams().put("joinId", join.getId()).put("status", "1");
        assertEquals(200, remote.updateIndentJoinStatus(SessionSigner.sign(agree.getTimestamp()), agree.toSignedMap()).blockingFirst().getCode());

        MyIndentActivity mine = Robolectric.buildActivity(MyIndentActivity.class).setup().get();
        ((ViewGroup) ((ViewGroup) mine.findViewById(R.id.ctl_my_indent)).getChildAt(0)).getChildAt(1).performClick();
        // The second fragment holds the agreed list, shown after the second tab was tapped.
        RecyclerView agreed = (RecyclerView) mine.getSupportFragmentManager().getFragments().get(1).getView()
                .findViewById(R.id.recyclerView);
        TestEnv.row(agreed, 0).findViewById(R.id.tv_item_success_indent_button).performClick();
        ShareSceneActivity share = Robolectric.buildActivity(ShareSceneActivity.class,
                Moods.started(mine, ShareSceneActivity.class)).setup().get();
        // The share screen names the partner as 与 plus the partner's nickname, proving it received
        // the agreed invitation.
        assertEquals("与" + partner.nickname, ((TextView) share.findViewById(R.id.tv_share_scene_nickname)).getText().toString());

        share.findViewById(R.id.tv_share_scene_publish).performClick();
        // Publishing with no text and no photo is refused at once with this toast, without
        // waiting.
        assertEquals("内容不能为空", Moods.toast());
        RecyclerView grid = share.findViewById(R.id.rv_share_scene);
        Moods.pick(share, TestEnv.row(grid, 0).findViewById(R.id.iv_select_photo_item), Moods.jpeg("scene.jpg"));
        ((TextView) share.findViewById(R.id.et_share_scene_content)).setText("火锅很好吃");
        share.findViewById(R.id.tv_share_scene_publish).performClick();
        // The post goes through the upload first, so the test waits for the toast.
        TestEnv.waitUntil(() -> "发布成功".equals(Moods.toast()));

        MainActivity main = Moods.moodTab();
        ((android.support.design.widget.TabLayout) main.findViewById(R.id.tl_main_mood)).getTabAt(3).select();
        // Sub-tab type "3" is the 晒现场 list, selected above so its list is loaded.
        RecyclerView scenes = Moods.feed(main, "3");
        TestEnv.waitUntil(() -> "火锅很好吃".equals(Moods.text(scenes, 0, R.id.content)));
    }
}
