/*
 * Robolectric tests drive the profile screen's albums, avatar upload and image preview against the
 * `server` fixture inherited from JobTestCase. The first test signs in, sets an avatar, fills the
 * public and private album lists, deletes one public photo from the preview, then reloads the
 * profile to check that the albums are not appended twice. The second test first uploads photos
 * under another user's account. It then switches to a viewer whose taps meet three gates in turn:
 * the missing-avatar dialog, the VIP dialog and the sign-out redirect. Robolectric does not launch
 * started activities, so each next screen is built by hand from the intent the previous one
 * recorded.
 */
package com.seltetix.yuehui.userinfo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.netease.nimlib.cloud.ImCloud;
import com.seltetix.yuehui.Accounts;
import com.seltetix.yuehui.JobTestCase;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.TestEnv;
import com.seltetix.yuehui.model.bean.user.UserDetailBean;
import com.seltetix.yuehui.model.preferences.UserPreferences;
import com.seltetix.yuehui.money.Screens;
import com.seltetix.yuehui.ui.account.activity.VipActivity;
import com.seltetix.yuehui.ui.image.preview.ImagePreviewActivity;
import com.seltetix.yuehui.ui.login.activity.LoginActivity;
import com.seltetix.yuehui.ui.main.activity.MainActivity;
import com.seltetix.yuehui.ui.userinfo.activity.AvatarActivity;
import com.seltetix.yuehui.ui.userinfo.activity.UserDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Albums, the real avatar and the image preview. */
public class AlbumJobsTest extends JobTestCase {

    /**
     * On my own profile (after setting an avatar there) photos picked for the public and the
     * private album are uploaded and appended; deleting one in the preview saves the album.
     */
    @Test
    public void ownAlbumsUploadAndDelete() throws Exception {
        Accounts.Account me = Screens.signIn(server, "1");
        UserDetailActivity profile = Profiles.open(me.userId);
        // The avatar is set before any album step, and the wait below holds until
        // UserPreferences.needAvatar turns false, so the album uploads run with an avatar in
        // place.
        profile.findViewById(R.id.iv_detail_avatar).performClick();
        Screens.pick(profile, Screens.jpeg("me.jpg", 640, 640));
        TestEnv.waitUntil(() -> !UserPreferences.needAvatar());
        // the avatar's review, told as system message 310
        assertEquals(310, ImCloud.messages("u" + me.userId, "sys_101").get(0).getRemoteExtension().get("msgType"));

        RecyclerView open = profile.findViewById(R.id.rv_detail_album);
        // Each album list shows one more row than it has photos, and tapping row 0 opens the
        // picker. Two photos picked give 3 rows here, and one photo gives 2 rows in the private
        // list, so the counts confirm every pick was appended.
        Screens.tapRow(open, 0);
        Screens.pick(profile, Screens.jpeg("a.jpg", 400, 300), Screens.jpeg("b.jpg", 400, 300));
        TestEnv.waitUntil(() -> open.getAdapter().getItemCount() == 3);
        RecyclerView secret = profile.findViewById(R.id.rv_detail_album_privacy);
        Screens.tapRow(secret, 0);
        Screens.pick(profile, Screens.jpeg("c.jpg", 400, 300));
        TestEnv.waitUntil(() -> secret.getAdapter().getItemCount() == 2);

        // Row 1 is the first uploaded public photo, because row 0 opens the picker.
        Screens.tapRow(open, 1);
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class,
                Screens.started(profile, ImagePreviewActivity.class)).setup().get();
        // On my own photo the delete action is visible; the second test expects it hidden for
        // another user's photo.
        assertTrue(((Toolbar) preview.findViewById(R.id.toolbar_image)).getMenu().findItem(R.id.action_image_delete).isVisible());
        shadowOf(preview).clickMenuItem(R.id.action_image_delete);
        // The wait needs both the adapter to drop from 3 to 2 rows and the saved detail to hold
        // one public photo, so a redraw alone cannot pass it.
        TestEnv.waitUntil(() -> open.getAdapter().getItemCount() == 2 && Profiles.detail(me.userId).getPhotoPublic().size() == 1);
        UserDetailBean saved = Profiles.detail(me.userId);
        // Deleting a public photo must leave the private album and the avatar as they were.
        assertEquals(1, saved.getPhotoPrivate().size());
        assertFalse(saved.getAvatar().isEmpty());

        // Back from editing the profile, which reloads it: the albums are not appended again
        shadowOf(profile).clickMenuItem(R.id.action_user_detail_modify);
        // The edit screen's result is delivered by hand with RESULT_OK, which triggers the reload;
        // counts of 2 and 2 afterwards show that reloaded photos replace the list rather than
        // being added to it.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        TestEnv.settle();
        assertEquals(2, open.getAdapter().getItemCount());
        assertEquals(2, secret.getAdapter().getItemCount());
    }

    /**
     * Viewing another user's photos asks for my own avatar first; the avatar page
     * uploads one; then public photos open in the preview (no delete), private ones need VIP, and
     * a signed-out viewer is sent to log in.
     */
    @Test
    public void previewGatesAndRealAvatar() throws Exception {
        // She is created and logged in so that her photos are uploaded under her own account
        // before the viewer signs in.
        Accounts.Account her = Accounts.login(Accounts.create(server, "2", "北京-北京"));
        Screens.grantPictures();
        UserDetailActivity own = Profiles.open(her.userId);
        Screens.tapRow(own.findViewById(R.id.rv_detail_album), 0);
        Screens.pick(own, Screens.jpeg("p.jpg", 400, 300));
        Screens.tapRow(own.findViewById(R.id.rv_detail_album_privacy), 0);
        Screens.pick(own, Screens.jpeg("s.jpg", 400, 300));
        // Only the private count is awaited here; her public photo is confirmed later by the
        // viewer's adapter reaching 2 rows.
        TestEnv.waitUntil(() -> Profiles.detail(her.userId).getPhotoPrivate().size() == 1);

        Screens.signIn(server, "1");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The viewer has no avatar yet, so the first tap on her photo shows the completion dialog
        // instead of the preview.
        UserDetailActivity profile = Profiles.open(her.userId);
        RecyclerView photos = profile.findViewById(R.id.rv_detail_album);
        TestEnv.waitUntil(() -> photos.getAdapter().getItemCount() == 2);
        Screens.tapRow(photos, 0);
        AlertDialog ask = Screens.dialog();
        assertEquals("基于公平原则，查看他人的照片或资料，您需完善自己的资料。", Screens.message(ask));
        // The dialog's positive button starts AvatarActivity, which is then built from that
        // recorded intent.
        Screens.press(ask, DialogInterface.BUTTON_POSITIVE);
        AvatarActivity avatar = Robolectric.buildActivity(AvatarActivity.class,
                Screens.started(profile, AvatarActivity.class)).setup().get();
        // The avatar page needs upload, pick and submit in that order, and the wait needs both the
        // success toast and needAvatar turning false.
        avatar.findViewById(R.id.upload).performClick();
        Screens.pick(avatar, Screens.jpeg("real.jpg", 640, 640));
        avatar.findViewById(R.id.submit).performClick();
        TestEnv.waitUntil(() -> "头像上传成功".equals(TestEnv.latestToast()) && !UserPreferences.needAvatar());

        // With the avatar set, the same tap now opens the preview, where delete is hidden because
        // the photo is not mine.
        Screens.tapRow(photos, 0);
        Intent shown = Screens.started(profile, ImagePreviewActivity.class);
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, shown).setup().get();
        assertFalse(((Toolbar) preview.findViewById(R.id.toolbar_image)).getMenu().findItem(R.id.action_image_delete).isVisible());
        // Row 1 of the same list is stopped by the VIP dialog instead of opening the preview, and
        // its positive button starts VipActivity.
        Screens.tapRow(photos, 1);
        AlertDialog vip = Screens.dialog();
        assertEquals("仅VIP用户可以查看精华照", Screens.message(vip));
        Screens.press(vip, DialogInterface.BUTTON_POSITIVE);
        Screens.started(profile, VipActivity.class);
        // Clearing the stored user info signs the viewer out, so the next tap on row 0 starts
        // LoginActivity instead.
        UserPreferences.clearUserInfo();
        Screens.tapRow(photos, 0);
        Screens.started(profile, LoginActivity.class);
    }
}
