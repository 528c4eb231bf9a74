/*
 * Runs Robolectric tests of application start-up and of the welcome screen. The first two tests
 * read the global state that the App's onCreate leaves behind: the instance, the IM account, the
 * attachment parser, the call kit options and the fragment library. The second of these also
 * re-runs onCreate after storing IM credentials. The welcome tests build the activity, move the
 * clock with TestEnv.advance and settle, then check which activity starts next and what toast or
 * preference is left.
 */
package com.seltetix.yuehui.app;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.cloud.ImCloud;
import com.seltetix.yuehui.JobTestCase;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.TestEnv;
import com.seltetix.yuehui.model.preferences.SystemPreferences;
import com.seltetix.yuehui.model.preferences.UserPreferences;
import com.seltetix.yuehui.ui.main.activity.MainActivity;
import com.seltetix.yuehui.ui.session.activity.AVChatActivity;
import com.seltetix.yuehui.ui.session.attachment.SystemMsgAttachment;
import com.seltetix.yuehui.ui.session.attachparser.CustomAttachParser;
import com.seltetix.yuehui.ui.session.avchat.AVChatKit;
import com.seltetix.yuehui.ui.system.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import me.yokeyword.fragmentation.Fragmentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Application start-up, and the splash, permissions and main screen. */
public class StartTest extends JobTestCase {
    /**
     * The runtime permissions the welcome screen deals with. The countdown test grants all of them
     * up front, and the denial array in the last test is sized from this array.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};

    @Test
    public void startUpOnAFreshInstallSetsUpImCallsAndFragments() {
        // Robolectric has already created the application and run its onCreate, so this test only
        // inspects what start-up left behind.
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getInstance());
        // Nothing is stored on a fresh install, so no IM account is logged in.
        assertNull(ImCloud.account());
        assertTrue(ImCloud.parser() instanceof CustomAttachParser);
        // A payload with msgType 200 must parse to the system-message attachment, which shows the
        // custom parser is the one in use.
        assertTrue(ImCloud.parser().parse("{\"msgType\":200,\"inviteIndentId\":\"8\"}") instanceof SystemMsgAttachment);
        assertSame(app, NimUIKit.getContext());
        assertSame(app, AVChatKit.getContext());
        assertEquals(AVChatActivity.class, AVChatKit.getAvChatOptions().entranceActivity);
        assertTrue(Fragmentation.getDefault() != null);
    }

    @Test
    public void startUpWithAStoredUserLogsItsImAccountIn() {
        // The account is created in the IM cloud, and its id and token are stored, before onCreate
        // is called a second time.
        ImCloud.createAccount("u-stored", "im-token", "stored", null);
        UserPreferences.saveIMId("u-stored");
        UserPreferences.saveIMToken("im-token");
        // Called by hand because Robolectric ran onCreate before these credentials existed.
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("u-stored", ImCloud.account());
    }

    @Test
    public void splashCountsDownThenOpensTheMainScreen() {
        // With every permission granted, this test covers only the timer path; the next test
        // covers the denied path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        TextView skip = welcome.findViewById(R.id.tv_launcher_done);
        // After one advanced second, the skip label shows the remaining count.
        TestEnv.advance(Duration.ofSeconds(1));
        assertEquals("3s跳过", skip.getText().toString());
        // Advances one second at a time and settles queued work after each step, until the
        // activity finishes. The cap of ten steps keeps a stalled countdown from looping forever.
        for (int second = 0; second < 10 && !welcome.isFinishing(); second++) {
            TestEnv.advance(Duration.ofSeconds(1));
            TestEnv.settle();
        }
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Reaching the main screen also records hasLoaded in the system preferences.
        assertTrue(SystemPreferences.getSharedPreferences().getBoolean("hasLoaded", false));
    }

    @Test
    public void deniedPermissionsStillGoOnWithAWarning() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Tapping the skip label stops the countdown. The three seconds advanced afterwards show
        // that the activity does not finish on its own.
        TestEnv.touch(welcome.findViewById(R.id.tv_launcher_done));
        TestEnv.settle();
        TestEnv.advance(Duration.ofSeconds(3));
        TestEnv.settle();
        assertFalse("the countdown stopped at the tap and asks no more", welcome.isFinishing());
        // Answers the last permission request with one denial per permission, using that request's
        // own code.
        int[] denied = new int[PERMISSIONS.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        welcome.onRequestPermissionsResult(shadowOf(welcome).getLastRequestedPermission().requestCode, PERMISSIONS, denied);
        TestEnv.settle();
        // Even with every permission denied, the activity shows a warning toast and starts
        // MainActivity, and it is still not destroyed at this point.
        assertEquals("无法获取权限，相关功能可能出现异常", TestEnv.latestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertFalse(welcome.isDestroyed());
    }
}
