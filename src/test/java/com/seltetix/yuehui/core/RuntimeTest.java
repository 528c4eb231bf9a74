/*
 * Robolectric tests that drive the app's event bus and device helpers, the state App keeps while
 * running, and the image picker and photo grid. Each test builds the real activities it needs and
 * then checks what they produced. JobTestCase supplies the test `server`, and TestEnv supplies
 * waiting, settling and the latest toast. Several checks read shared singletons: RxBus,
 * SelectionSpec.getInstance(), UserPreferences and App.getInstance(). The picker test reads the
 * spec again after each picker call, because each call rewrites it.
 */
package com.seltetix.yuehui.core;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.netease.nim.uikit.api.NimUIKit;
import com.seltetix.yuehui.Accounts;
import com.seltetix.yuehui.JobTestCase;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.TestEnv;
import com.seltetix.yuehui.app.App;
import com.seltetix.yuehui.app.AppState;
import com.seltetix.yuehui.common.rx.RxBus;
import com.seltetix.yuehui.common.util.DisplayUtils;
import com.seltetix.yuehui.common.util.NetworkUtils;
import com.seltetix.yuehui.common.util.UserChecks;
import com.seltetix.yuehui.common.util.VideoThumbs;
import com.seltetix.yuehui.model.event.LoginEvent;
import com.seltetix.yuehui.model.preferences.UserPreferences;
import com.seltetix.yuehui.ui.image.ImagePicker;
import com.seltetix.yuehui.ui.image.ImageSelectorAdapter;
import com.seltetix.yuehui.ui.image.ImageSizeFilter;
import com.seltetix.yuehui.ui.main.activity.MainActivity;
import com.seltetix.yuehui.ui.system.activity.SettingActivity;
import com.seltetix.yuehui.ui.userinfo.activity.AvatarActivity;
import com.tbruyelle.rxpermissions2.RxPermissionsFragment;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.internal.ui.widget.CropImageView;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

import io.reactivex.subscribers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Event bus, device helpers, runtime state and image picking. */
public class RuntimeTest extends JobTestCase {

    /** Each subscriber gets the events of its type; the app posts true when it comes to the front. */
    @Test
    public void busDeliversEventsByType() {
        // Both streams subscribe before anything is posted, so the counts below cover every event
        // posted from here on.
        TestSubscriber<LoginEvent> logins = RxBus.getInstance().toObservable(LoginEvent.class).test();
        TestSubscriber<Boolean> fronts = RxBus.getInstance().toObservable(Boolean.class).test();
        // A LoginEvent must reach only the LoginEvent stream; fronts stays empty, which shows the
        // bus filters by event class.
        RxBus.getInstance().post(new LoginEvent(false));
        logins.assertValueCount(1);
        assertFalse(logins.values().get(0).isSuccess());
        fronts.assertNoValues();

        // setup() takes the activity through create, start and resume. That must post exactly one
        // true, and must not post another LoginEvent.
        Robolectric.buildActivity(SettingActivity.class).setup();
        fronts.assertValue(true);
        logins.assertValueCount(1);
        // Disposing detaches both subscribers from the singleton bus, so later posts no longer
        // reach them.
        logins.dispose();
        fronts.dispose();
    }

    /** Dp to px rounds, view rect on screen, network state, clipboard, login checks. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void deviceHelpers() throws IOException {
        // The xhdpi density is 2.0, so 3dp becomes 6px. 1.3dp becomes 2.6px and must round to 3;
        // truncating would give 2.
        assertEquals(6, DisplayUtils.dpToPx(3));
        assertEquals(3, DisplayUtils.dpToPx(1.3f));
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View row = activity.findViewById(R.id.tv_setting_about);
        // The rect must equal the view's on-screen position from getLocationOnScreen plus its
        // width and height: left, top, right, bottom in screen coordinates.
        RectF rect = DisplayUtils.getViewRect(row);
        int[] at = new int[2];
        row.getLocationOnScreen(at);
        assertEquals(new RectF(at[0], at[1], at[0] + row.getWidth(), at[1] + row.getHeight()), rect);

        // Robolectric starts with an active network. Clearing the active network info turns the
        // result false, so the helper judges only by the active network.
        assertTrue(NetworkUtils.isNetworkAvailable());
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(NetworkUtils.isNetworkAvailable());

        // The text must be the first item of the primary clip, and a confirmation toast must
        // follow.
        NetworkUtils.copyToClipboard(activity, "http://127.0.0.1/page/share/1");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1/page/share/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪贴板", TestEnv.latestToast());

        File video = new File(activity.getCacheDir(), "v.mp4");
        // The file is created empty. The frame comes from the metadata shadow, keyed by the
        // absolute path.
        assertTrue(video.createNewFile());
        // A 640x480 frame asked for at 160x120 comes back at exactly 160x120. A path with no
        // registered frame yields null instead of throwing.
        ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), -1, Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888));
        Bitmap thumb = VideoThumbs.extractThumbnail(video.getAbsolutePath(), 160, 120);
        assertEquals(160, thumb.getWidth());
        assertEquals(120, thumb.getHeight());
        assertNull(VideoThumbs.extractThumbnail(new File(activity.getCacheDir(), "none.mp4").getPath(), 160, 120));

        // A user id and an IM id alone do not count as logged in; a token is needed as well.
        // isCurrentUserOrIm matches on either id: user "0" with IM "u51" is true because the IM id
        // matches. After clearUserInfo, null ids give false.
        UserPreferences.saveUserId("51");
        UserPreferences.saveIMId("u51");
        assertFalse("no token", UserChecks.isLoggedIn());
        UserPreferences.saveUserToken("t");
        assertTrue(UserChecks.isLoggedIn());
        assertTrue(UserChecks.isCurrentUserOrIm("0", "u51"));
        assertFalse(UserChecks.isCurrentUserOrIm("0", "u52"));
        UserPreferences.clearUserInfo();
        assertFalse("no user id", UserChecks.isCurrentUserOrIm(null, null));
    }

    /** Gifts from the server's start-up data, the activity stack, the IM account, screen shape. */
    @Test
    public void appKeepsRuntimeState() {
        // Opening MainActivity loads the server's start-up data asynchronously. get(1) below
        // assumes that data holds at least two gifts.
        Accounts.register(server);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TestEnv.waitUntil(() -> App.getInstance().getGiftList() != null && !App.getInstance().getGiftList().isEmpty());
        String giftId = App.getInstance().getGiftList().get(1).getGiftId();
        // findGiftById returns the very instance kept in the list; an unknown id returns null.
        assertSame(App.getInstance().getGiftList().get(1), App.getInstance().findGiftById(giftId));
        assertNull(App.getInstance().findGiftById("no-such-gift"));

        // The IM login finishes asynchronously, so the test waits for AppState's account to match
        // the stored IM id before comparing it with NimUIKit.
        TestEnv.waitUntil(() -> UserPreferences.getIMId().equals(AppState.getAccount()));
        assertEquals(AppState.getAccount(), NimUIKit.getAccount());
        assertSame(RuntimeEnvironment.getApplication(), AppState.getContext());

        // The top activity is the newest one not yet destroyed. Destroying settings while second
        // sits above it leaves second on top, and destroying second brings main back.
        assertSame(main.get(), App.getInstance().getTopActivity());
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        assertSame(settings.get(), App.getInstance().getTopActivity());
        ActivityController<SettingActivity> second = Robolectric.buildActivity(SettingActivity.class).setup();
        settings.pause().stop().destroy(); // below the top: the top stays
        assertSame(second.get(), App.getInstance().getTopActivity());
        second.pause().stop().destroy();
        assertSame(main.get(), App.getInstance().getTopActivity());
        // This uses the default screen qualifiers.
        assertFalse("the default screen is not long", App.isLongScreen());
    }

    /** The screen size is kept with the short side as width; a tall phone is a long screen. */
    @Test
    @Config(qualifiers = "w891dp-h411dp-land")
    public void longScreenIsMeasuredOnTheShortSide() {
        // The 891x411dp landscape screen is stored with the short side as width, so width is below
        // height. The 891:411 ratio then counts as a long screen.
        assertTrue(App.screenWidth < App.screenHeight);
        assertTrue(App.isLongScreen());
    }

    /**
     * Builds an in-memory PNG of the given size and registers it with the shadow content resolver
     * under a MediaStore image URI. The id is width*10000+height, so 800x599 gives 8000599 and
     * each size gets its own URI while height stays under 10000.
     */
    private static Uri image(int width, int height) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", png);
        long id = width * 10_000L + height;
        Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        return uri;
    }

    /**
     * Matisse's Item reads these four columns from the cursor's current row. moveToFirst must come
     * first, and the id is taken from the URI so the Item points back at the registered PNG.
     */
    private static Item item(Uri uri) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATA});
        cursor.addRow(new Object[]{Long.parseLong(uri.getLastPathSegment()), "image/png", 100L, "/sdcard/a.png"});
        cursor.moveToFirst();
        return Item.valueOf(cursor);
    }

    /**
     * With camera and storage allowed the picker opens for the caller's request code
     * (JPEG/PNG, count, camera through the app's FileProvider); the avatar picker crops one image in
     * a circle and refuses images under 600x600; refused permissions stop with a message.
     */
    @Test
    public void pickerOpensWithTheCallersOptions() throws IOException {
        // With both permissions granted, the permission request passes without a prompt and the
        // picker starts directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        AvatarActivity avatar = Robolectric.buildActivity(AvatarActivity.class).setup().get();
        // The count 3 becomes maxSelectable, and 1002 becomes the request code of the started
        // picker.
        ImagePicker.pickFromActivity(avatar, 3, 1002);
        // The permission check is asynchronous; settle lets it finish before the started intents
        // are read.
        TestEnv.settle();
        ShadowActivity.IntentForResult pick = shadowOf(avatar).getNextStartedActivityForResult();
        assertEquals(MatisseActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(1002, pick.requestCode);
        SelectionSpec spec = SelectionSpec.getInstance();
        assertEquals(3, spec.maxSelectable);
        assertTrue(spec.countable && spec.capture && !spec.isCrop);
        assertEquals("com.seltetix.yuehui.fileProvider", spec.captureStrategy.authority);
        // The capture authority must resolve to a provider declared for the app.
        assertNotNull(avatar.getPackageManager().resolveContentProvider(spec.captureStrategy.authority, 0));

        // The avatar screen's upload button starts its own single-image circle-crop picker with
        // request code 1.
        avatar.findViewById(R.id.upload).performClick();
        TestEnv.settle();
        pick = shadowOf(avatar).getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode);
        spec = SelectionSpec.getInstance();
        assertEquals(1, spec.maxSelectable);
        assertTrue(spec.isCrop);
        assertEquals(CropImageView.Style.CIRCLE, spec.cropStyle);
        // A filter result that is not null means a refusal. 800x599 is refused because its height
        // is below 600, even though its width is above. 600x600 passes, so the bound is inclusive.
        ImageSizeFilter size = (ImageSizeFilter) spec.filters.get(0);
        assertNotNull(size.filter(avatar, item(image(800, 599))));
        assertNull(size.filter(avatar, item(image(600, 600))));

        // With camera denied, the picker call waits on the RxPermissionsFragment. The test answers
        // the request as a user would: camera denied, storage granted. One denial out of the two
        // is enough to stop.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        ImagePicker.pickFromActivity(avatar, 3, 1002);
        TestEnv.settle();
        RxPermissionsFragment asker = (RxPermissionsFragment) avatar.getSupportFragmentManager().findFragmentByTag("RxPermissions");
        asker.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        TestEnv.settle();
        assertEquals("权限被拒绝，不能使用本功能", TestEnv.latestToast());
        // Drains every remaining started intent and checks each one.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(avatar).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals(MatisseActivity.class.getName(), String.valueOf(next.intent.getComponent()));
        }
    }

    /** The photo grid keeps an 'add' cell while there is room, and counts what can still be picked. */
    @Test
    public void photoGridKeepsAnAddCellWhileThereIsRoom() {
        // setMaxCount returns the adapter. An empty grid leaves all 3 slots to pick.
        ImageSelectorAdapter grid = new ImageSelectorAdapter(RuntimeEnvironment.getApplication()).setMaxCount(3);
        assertEquals(3, grid.getRemainingCount());
        // While below the maximum, an "add" placeholder sits at the end. It is not counted, so two
        // photos leave 1 to pick.
        grid.addPhotos(Arrays.asList("a", "b"));
        assertEquals(Arrays.asList("a", "b", "add"), grid.getPhotos());
        assertEquals(1, grid.getRemainingCount());
        // Reaching the maximum drops the placeholder, and the remaining count falls to 0.
        grid.addPhotos(Arrays.asList("c"));
        assertEquals(Arrays.asList("a", "b", "c"), grid.getPhotos());
        assertEquals(0, grid.getRemainingCount());
        // Removal is by position in the current list. Removing from a full grid brings the "add"
        // cell back, and getSelectedPhotos leaves the placeholder out.
        grid.removePhoto(0);
        assertEquals(Arrays.asList("b", "c", "add"), grid.getPhotos());
        grid.removePhoto(1);
        assertEquals(Arrays.asList("b", "add"), grid.getPhotos());
        assertEquals(Arrays.asList("b"), grid.getSelectedPhotos());
    }
}
