/*
 * Drives video calls end to end, with this device as one party and the other party's answers,
 * hang-ups and notifications injected through ImCloud calls. Each test creates fresh accounts on
 * the test server and signs one in. It then reaches the call screen by dialing (dial, or connect,
 * which also has her answer) or by an incoming call. Per-second billing is moved by hand: dial
 * swaps RxJava's computation scheduler for billingClock, bill advances it, and endCall destroys
 * the call screen and resets the RxJava hooks. Every MediaPlayer the app creates is collected in
 * tones, so playing can check which tone sounded last.
 */
package com.seltetix.yuehui.session;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.nimlib.cloud.ImCloud;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.seltetix.yuehui.Accounts;
import com.seltetix.yuehui.JobTestCase;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.TestEnv;
import com.seltetix.yuehui.model.preferences.UserPreferences;
import com.seltetix.yuehui.ui.main.activity.MainActivity;
import com.seltetix.yuehui.ui.session.activity.AVChatActivity;
import com.seltetix.yuehui.ui.session.activity.ChatActivity;
import com.seltetix.yuehui.ui.session.avchat.AVChatKit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Video calls and gifts during a call. This device is one party; the
 * other party's device acts through the IM hub stand-in.
 */
public class VideoCallTest extends JobTestCase {
    /** The call screen's per-second billing countdown runs on RxJava's computation scheduler. */
    private final TestScheduler billingClock = new TestScheduler();
    /**
     * Set only by dial and by the incoming-call test; endCall tears it down when it is present.
     */
    private ActivityController<AVChatActivity> call;
    /** The platform players the app has created (its call tones), last one last. */
    private final List<MediaPlayer> tones = new ArrayList<>();

    @Before
    public void hearTones() {
        // Every data source reports a 3000 ms duration with no preparation delay, so the shadow
        // player can prepare and start whatever tone the app sets.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Players are recorded in creation order, so the last element is always the newest tone.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> tones.add(player));
    }

    /** Whether the last tone played is that raw sound, still playing and looping as asked. */
    private boolean playing(int sound, boolean looping) {
        // No player created yet means nothing is playing.
        MediaPlayer last = tones.isEmpty() ? null : tones.get(tones.size() - 1);
        // All three checks must hold, so a tone that was stopped fails on its state, and a tone
        // that was replaced fails because a newer player is last.
        return last != null && ((ShadowMediaPlayer) Shadow.extract(last)).getSourceResId() == sound
                && ((ShadowMediaPlayer) Shadow.extract(last)).getState() == ShadowMediaPlayer.State.STARTED
                && last.isLooping() == looping;
    }

    @After
    public void endCall() {
        // A call screen left open would keep the kit's "in a call" flag for the next test.
        if (call != null) {
            // The lifecycle is driven in platform order: pause, then stop, then destroy.
            call.pause().stop().destroy();
        }
        // Restores the default schedulers, so the TestScheduler installed by dial does not reach
        // later tests.
        RxJavaPlugins.reset();
    }

    /**
     * Granted before every dial or incoming call in these tests, so the camera and microphone
     * checks on the call path pass.
     */
    private static void grantCallPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
    }

    /** Signs the caller in with 60 diamonds (3 minutes at 20 a minute). */
    private MainActivity callerWithDiamonds(Accounts.Account me) {
        MainActivity main = Users.signIn(me);
        // The balance is bought after sign-in; the later billing figures (40, then 20) all start
        // from these 60 diamonds.
        Accounts.buyDiamonds(server, me, "6");
        return main;
    }

    /** Dials her through the kit, as the chat's video button does, and shows the call screen. */
    private AVChatActivity dial(MainActivity main, Accounts.Account her) {
        // Must be installed before the screen is built, so the countdown the call creates runs on
        // billingClock and moves only when bill advances it.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> billingClock);
        grantCallPermissions();
        // The kit starts AVChatActivity from main; Users.started reads that intent and checks its
        // class, and the screen is then built from the same intent.
        AVChatKit.outgoingCall(main, Users.im(her), her.nickname, null, false, AVChatActivity.FROM_INTERNAL);
        call = Robolectric.buildActivity(AVChatActivity.class, Users.started(main, AVChatActivity.class)).setup();
        TestEnv.settle();
        return call.get();
    }

    /** Dials her as dial does, and she answers. */
    private AVChatActivity connect(Accounts.Account me, Accounts.Account her) {
        AVChatActivity screen = dial(callerWithDiamonds(me), her);
        // Her side accepts; settle lets the answer reach this screen before the caller checks
        // anything.
        ImCloud.answerCall(Users.im(her), true);
        TestEnv.settle();
        return screen;
    }

    /** Lets the billing countdown run for that many seconds. */
    private void bill(long seconds) {
        // Moves virtual time only; any ticks that fall due run synchronously on the test thread
        // during this call.
        billingClock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        TestEnv.settle();
    }

    /**
     * The countdown's first tick shows the balance; the countdown subscribes on a background
     * thread, so the tick may need a second more of the billing clock.
     */
    private void billFirstTick(AVChatActivity screen, String overage) {
        // At most three extra seconds; if the label already reads the expected balance, for
        // example 40, the clock is not advanced at all.
        for (int second = 0; second < 3 && !overage.equals(text(screen, R.id.tv_avchat_out_overage)); second++) {
            bill(1);
        }
        // Asserted again because the loop also stops after three seconds without a match.
        assertEquals(overage, text(screen, R.id.tv_avchat_out_overage));
    }

    private static String text(AVChatActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * True only for VISIBLE; INVISIBLE and GONE both count as hidden.
     */
    private static boolean shown(AVChatActivity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void videoButtonShowsThePriceOnceThenDials() {
        // Sex "1" is the caller and "2" the callee, as Users.create documents.
        Accounts.Account me = Users.create(server, "1");
        Accounts.Account her = Users.create(server, "2");
        ChatActivity chat = Users.openChat(callerWithDiamonds(me), Users.im(her), null);
        grantCallPermissions();
        // First tap: the price notice appears instead of a dial.
        chat.findViewById(R.id.iv_chat_video).performClick();
        TestEnv.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog price = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("视频服务费20钻石/分钟，主叫付费",
                ((TextView) price.findViewById(android.R.id.message)).getText().toString());
        // The neutral button stores the "chatVideo" flag and goes on to dial, which the next
        // assertions check.
        price.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        TestEnv.settle();
        assertTrue(UserPreferences.getBoolean("chatVideo"));
        Intent dial = Users.started(chat, AVChatActivity.class);
        // The call intent carries her IM account under "KEY_ACCOUNT" and her nickname under
        // "nick".
        assertEquals(Users.im(her), dial.getStringExtra("KEY_ACCOUNT"));
        assertEquals(her.nickname, dial.getStringExtra("nick"));

        // Asked not to again: the next tap dials at once.
        chat.findViewById(R.id.iv_chat_video).performClick();
        // Second tap: the test waits for a started screen, not a dialog, and the latest dialog
        // must still be the price notice, so no new dialog was shown.
        TestEnv.waitUntil(() -> shadowOf(chat).peekNextStartedActivity() != null);
        assertEquals(price, ShadowDialog.getLatestDialog());
        Users.started(chat, AVChatActivity.class);
    }

    @Test
    public void callRefusedByTheServerForAShortBalanceDialsNobody() {
        Accounts.Account me = Users.create(server, "1");
        Accounts.Account her = Users.create(server, "2");
        // Signed in without buying diamonds, so the server sees a zero balance and refuses the
        // call.
        ChatActivity chat = Users.openChat(Users.signIn(me), Users.im(her), null);
        grantCallPermissions();
        chat.findViewById(R.id.iv_chat_video).performClick();
        TestEnv.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("余额不足，您当前剩余钻石:0",
                ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        // No call screen was started.
        assertNull(shadowOf(chat).getNextStartedActivity());
    }

    @Test
    public void outgoingCallRingsConnectsBillsAndLeavesOnBack() {
        Accounts.Account me = Users.create(server, "1");
        Accounts.Account her = Users.create(server, "2");
        AVChatActivity screen = dial(callerWithDiamonds(me), her);
        // Before she answers, only the outgoing top bar shows and the connecting tone loops.
        assertTrue(shown(screen, R.id.view_avchat_out_top));
        assertEquals(her.nickname, text(screen, R.id.tv_avchat_out_nickname));
        assertFalse(shown(screen, R.id.view_avchat_out_success_top));
        assertTrue(playing(R.raw.avchat_connecting, true));

        ImCloud.answerCall(Users.im(her), true);
        TestEnv.settle();
        // Her answer stops the connecting tone and swaps in the connected bar and the operation
        // buttons.
        assertFalse(playing(R.raw.avchat_connecting, true));
        assertTrue(shown(screen, R.id.view_avchat_out_success_top));
        assertTrue(shown(screen, R.id.view_avchat_operation));
        // 60 diamonds, the first minute (20) paid when the call connected
        billFirstTick(screen, "40");

        // Each button is tapped once; the AV manager then reports both local streams muted.
        screen.findViewById(R.id.iv_outgoing_close_camera).performClick();
        screen.findViewById(R.id.iv_outgoing_close_mic).performClick();
        assertTrue(AVChatManager.getInstance().isLocalVideoMuted());
        assertTrue(AVChatManager.getInstance().isLocalAudioMuted());

        // Back asks for confirmation instead of leaving; the positive button ends the call.
        screen.onBackPressed();
        AlertDialog leave = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("离开本页面将终止视频通话，是否确定退出？",
                ((TextView) leave.findViewById(android.R.id.message)).getText().toString());
        leave.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.settle();
        assertTrue(screen.isFinishing());
        assertEquals("通话结束", Users.toast());
        // Her history with me holds exactly one message, the record of this call.
        List<IMMessage> record = ImCloud.messages(Users.im(her), Users.im(me));
        assertEquals(1, record.size());
    }

    @Test
    public void callHangsUpWhenTheBalanceRunsOut() {
        Accounts.Account me = Users.create(server, "1");
        Accounts.Account her = Users.create(server, "2");
        AVChatActivity screen = connect(me, her);
        // 61 seconds bills one more minute after the charge at connect: 40 − 20 = 20, and the call
        // goes on.
        bill(61);
        assertEquals("20", text(screen, R.id.tv_avchat_out_overage));
        assertFalse(screen.isFinishing());
        // The last 20 diamonds cover one more minute; 120 more seconds passes it, so the call is
        // hung up.
        bill(120);
        assertTrue(screen.isFinishing());
        assertEquals("通话结束", Users.toast());
        assertEquals(1, ImCloud.messages(Users.im(her), Users.im(me)).size());
    }

    @Test
    public void unansweredCallIsCancelledAfterTheTimeout() {
        Accounts.Account me = Users.create(server, "1");
        Accounts.Account her = Users.create(server, "2");
        AVChatActivity screen = dial(callerWithDiamonds(me), her);
        // At 44 s the call is still ringing and at 45 s it ends, which pins the timeout between
        // the two.
        TestEnv.advance(Duration.ofSeconds(44));
        assertFalse(screen.isFinishing());
        TestEnv.advance(Duration.ofSeconds(1));
        assertTrue(screen.isFinishing());
        assertEquals("通话已取消", Users.toast());
        // her phone stopped ringing: she has a missed call in her history
        assertEquals(1, ImCloud.messages(Users.im(her), Users.im(me)).size());
    }

    /** A callee already in a call answers busy: the busy tone plays out and the call ends. */
    @Test
    public void busyCalleeGivesTheBusyTone() {
        Accounts.Account me = Users.create(server, "1");
        Accounts.Account her = Users.create(server, "2");
        // A third account calls her first, so she is already in a call when this device dials.
        ImCloud.call(Users.im(Users.create(server, "1")), Users.im(her));
        AVChatActivity screen = dial(callerWithDiamonds(me), her);
        // The busy answer arrives during dial, so the screen is already finishing when dial
        // returns.
        assertTrue(screen.isFinishing());
        assertEquals("线路忙，通话结束", Users.toast());
        // The busy tone plays once rather than looping.
        assertTrue(playing(R.raw.avchat_peer_busy, false));
    }

    /** A phone call taken during a video call ends it on both sides. */
    @Test
    public void phoneCallEndsTheVideoCallForBothSides() {
        Accounts.Account me = Users.create(server, "1");
        Accounts.Account her = Users.create(server, "2");
        AVChatActivity screen = connect(me, her);
        // The platform broadcast for the phone going off-hook is what this device sees when a
        // phone call is taken.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_OFFHOOK));
        TestEnv.settle();
        assertTrue(screen.isFinishing());
        assertEquals("线路忙，通话结束", Users.toast());
        // her side is hung up too: the call's record is in her history
        assertEquals(1, ImCloud.messages(Users.im(her), Users.im(me)).size());
    }

    @Test
    public void incomingCallOpensTheCallScreenWhichShowsGiftsReceived() {
        // This time this device is the woman and the callee.
        Accounts.Account me = Users.create(server, "2");
        Accounts.Account him = Users.create(server, "1");
        Users.signIn(me);
        grantCallPermissions();
        ImCloud.call(Users.im(him), Users.im(me));
        // 200 ms of virtual time lets the incoming call open the call screen; it is started from
        // the application context, so the application's shadow holds the intent.
        TestEnv.advance(Duration.ofMillis(200));
        Intent incoming = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AVChatActivity.class.getName(), incoming.getComponent().getClassName());
        call = Robolectric.buildActivity(AVChatActivity.class, incoming).setup();
        AVChatActivity screen = call.get();
        // The caller's nickname is filled in asynchronously, so the test waits for it before it
        // checks the accept button and the ring.
        TestEnv.waitUntil(() -> him.nickname.equals(text(screen, R.id.tv_avchat_income_nickname)));
        assertTrue(shown(screen, R.id.iv_avchat_income_accept));
        assertTrue(playing(R.raw.avchat_ring, true));

        // Accepting stops the looping ring and shows the connected incoming view.
        screen.findViewById(R.id.iv_avchat_income_accept).performClick();
        TestEnv.settle();
        assertFalse(playing(R.raw.avchat_ring, true));
        assertTrue(shown(screen, R.id.view_incoming_success));

        // His gift is paid: the server tells this side (custom notification 200)
        ImCloud.sendCustomNotification(Users.im(me), "{\"type\":200,\"giftId\":\"2\",\"money\":20,\"second\":120}");
        // Two notices for gift 2; after both, the income label reads 40.0 and the received list
        // holds one row.
        ImCloud.sendCustomNotification(Users.im(me), "{\"type\":200,\"giftId\":\"2\",\"money\":0,\"second\":60}");
        TestEnv.settle();
        assertEquals("40.0", text(screen, R.id.tv_avchat_income_money));
        screen.findViewById(R.id.iv_avchat_income_gift).performClick();
        PopupWindow received = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView gifts = received.getContentView().findViewById(R.id.rv_income_gift);
        assertEquals(1, gifts.getAdapter().getItemCount());

        // His hang-up ends the call on this side with its own toast.
        ImCloud.hangUpCall(Users.im(him));
        TestEnv.settle();
        assertTrue(screen.isFinishing());
        assertEquals("对方已挂断", Users.toast());
    }

    @Test
    public void giftDuringACallIsPaidAndExtendsTheCall() {
        Accounts.Account me = Users.create(server, "1");
        Accounts.Account her = Users.create(server, "2");
        AVChatActivity screen = connect(me, her);
        // One second lets the countdown start before the gift is sent.
        bill(1);

        screen.findViewById(R.id.iv_outgoing_gift).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Row 1 of the gift list is selected and then submitted; its price, 20, shows on the gift
        // label.
        Users.row(popup.getContentView().findViewById(R.id.rv_gift), 1).performClick();
        popup.getContentView().findViewById(R.id.gift_submit).performClick();
        TestEnv.waitUntil(() -> "20".equals(text(screen, R.id.tv_avchat_out_gift)));
        assertTrue(shown(screen, R.id.iv_avchat_gift_view));
        // 40 left after the first minute, 20 after the coffee: the countdown starts again from it
        billFirstTick(screen, "20");
        // With 20 left, the restarted countdown runs out within 120 seconds and the call ends.
        bill(120);
        assertTrue(screen.isFinishing());
    }
}
