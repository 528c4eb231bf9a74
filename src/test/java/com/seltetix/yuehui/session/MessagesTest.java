/*
 * Drives the app's messaging screens under Robolectric: the message hub with its messages, friends
 * and add-friends pages, the conversation list with its two pinned rows, the invitation and system
 * message lists, the one-to-one chat, the friend, following and fan lists, and the saved
 * notification settings. Each test creates accounts on the inherited server, signs one in through
 * Users, and injects messages as other accounts through ImCloud.sendMessage. It then builds each
 * next screen from the intent the previous screen started, settles pending work and asserts on
 * views and on the messages ImCloud stores. The helpers keep no state of their own.
 */
package com.seltetix.yuehui.session;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nimlib.cloud.ImCloud;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.seltetix.yuehui.Accounts;
import com.seltetix.yuehui.JobTestCase;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.TestEnv;
import com.seltetix.yuehui.model.preferences.NimPreferences;
import com.seltetix.yuehui.model.preferences.UserPreferences;
import com.seltetix.yuehui.ui.indent.activity.IndentDetailActivity;
import com.seltetix.yuehui.ui.main.activity.MainActivity;
import com.seltetix.yuehui.ui.session.activity.ChatActivity;
import com.seltetix.yuehui.ui.session.activity.MessageListActivity;
import com.seltetix.yuehui.ui.session.activity.SessionActivity;
import com.seltetix.yuehui.ui.session.attachment.GiftMsgAttachment;
import com.seltetix.yuehui.ui.userinfo.activity.UserDetailActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages hub, conversations, chat, friends. */
public class MessagesTest extends JobTestCase {

    /** Opens the hub as the main screen's message icon does. */
    private static SessionActivity openHub(MainActivity main) {
        // Under Robolectric the click only records the started intent, so the hub is built by hand
        // from the intent Users.started finds for SessionActivity.
        main.findViewById(R.id.iv_main_message).performClick();
        SessionActivity hub = Robolectric.buildActivity(SessionActivity.class,
                Users.started(main, SessionActivity.class)).setup().get();
        // Settled before returning so callers read the hub after its first loads have run.
        TestEnv.settle();
        return hub;
    }

    /** The text a chat row shows (text, voice length or the gift/call item's text). */
    private static String shown(ChatActivity chat, int position) {
        // The row's second child holds the message body; its first child is either a TextView
        // itself (text, or a voice length such as 3") or a layout that holds the gift/call text.
        ViewGroup row = (ViewGroup) Users.row(chat.findViewById(R.id.rv_chat_message), position);
        View body = ((ViewGroup) row.getChildAt(1)).getChildAt(0);
        // The instanceof check picks between the two layouts; a body with neither shape would make
        // findViewById return null and fail on the next line.
        TextView text = body instanceof TextView ? (TextView) body : body.findViewById(R.id.tv_msg_gift_text);
        return text.getText().toString();
    }

    private static int rows(ChatActivity chat) {
        // Counts adapter items rather than laid-out children, so rows scrolled out of view still
        // count.
        return ((RecyclerView) chat.findViewById(R.id.rv_chat_message)).getAdapter().getItemCount();
    }

    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_chat_input)).setText(text);
        // Settling after the click lets the send, and any state change it causes such as locking
        // the input, finish before the caller asserts.
        chat.findViewById(R.id.tv_chat_send).performClick();
        TestEnv.settle();
    }

    /** A message from another account's device, tagged with an invitation when indentId is set. */
    private static void sendFrom(String from, String to, String text, String indentId) {
        // The message is built addressed to `to` and only later handed to ImCloud as sent by
        // `from`, so the same helper can play either side of a conversation.
        IMMessage message = MessageBuilder.createTextMessage(to, SessionTypeEnum.P2P, text);
        // With a null indentId no remote extension is set, and the message counts as ordinary
        // chat: it lands in the contact's own conversation row, not under the pinned invitation
        // row.
        if (indentId != null) {
            Map<String, Object> extension = new HashMap<>();
            extension.put("indentId", indentId);
            message.setRemoteExtension(extension);
        }
        deliver(from, message);
    }

    /** Sends as from, a few ms after the last one: the hub stamps messages by the wall clock. */
    private static void deliver(String from, IMMessage message) {
        // Two messages sent in the same millisecond would get equal stamps, and the newest-first
        // and last-message assertions need each injected message strictly later than the one
        // before it.
        try {
            Thread.sleep(3);
        } catch (InterruptedException e) {
            // Rethrown unchecked so the many callers need no throws clause.
            throw new IllegalStateException(e);
        }
        ImCloud.sendMessage(from, message);
    }

    private static IMMessage lastOf(List<IMMessage> messages) {
        // Throws on an empty list; callers use it only after a send they have waited for.
        return messages.get(messages.size() - 1);
    }

    @Test
    public void hubSwitchesBetweenMessagesFriendsAndAddFriends() {
        SessionActivity hub = openHub(Users.signIn(Users.create(server, "1")));
        Toolbar toolbar = hub.findViewById(R.id.toolbar);
        Menu menu = toolbar.getMenu();
        // The messages page shows the customer-service action and hides the add action; the
        // friends page swaps the two.
        assertEquals("消息", toolbar.getTitle().toString());
        assertTrue(menu.findItem(R.id.action_session_staff).isVisible());
        assertFalse(menu.findItem(R.id.action_session_add).isVisible());

        hub.findViewById(R.id.rb_session_friends).performClick();
        TestEnv.settle();
        assertEquals("好友", toolbar.getTitle().toString());
        assertTrue(menu.findItem(R.id.action_session_add).isVisible());
        assertFalse(menu.findItem(R.id.action_session_staff).isVisible());

        // performIdentifierAction runs the same options-item handler a tap on the menu item would.
        menu.performIdentifierAction(R.id.action_session_add, 0);
        TestEnv.settle();
        assertEquals("添加好友", toolbar.getTitle().toString());
        assertFalse(menu.findItem(R.id.action_session_add).isVisible());
        assertTrue(hub.findViewById(R.id.search_friend).isShown());

        // Back on the toolbar returns to the friends page
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        TestEnv.settle();
        assertFalse(hub.findViewById(R.id.search_friend).isShown());
        assertTrue(hub.findViewById(R.id.vp_friends_main).isShown());
        // Back on the add-friends page must step back to the friends page, not finish the hub.
        assertFalse(hub.isFinishing());
        assertEquals("好友", toolbar.getTitle().toString());
        assertTrue(menu.findItem(R.id.action_session_add).isVisible());
    }

    @Test
    public void conversationsShowPinnedRowsThenTheLastMessageAndOpenTheChat() {
        Accounts.Account me = Users.create(server, "1");
        Accounts.Account her = Users.create(server, "2");
        MainActivity main = Users.signIn(me);
        sendFrom(Users.im(her), Users.im(me), "你好", null);
        sendFrom(Users.im(her), Users.im(me), "在吗", null);
        SessionActivity hub = openHub(main);
        RecyclerView list = hub.findViewById(R.id.recyclerView);
        // Three rows: the two pinned rows, then one row for her, although she sent two messages.
        TestEnv.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("邀约消息", Users.text(Users.row(list, 0), R.id.tv_message_nickname));
        assertEquals("系统消息", Users.text(Users.row(list, 1), R.id.tv_message_nickname));
        View row = Users.row(list, 2);
        assertEquals(her.nickname, Users.text(row, R.id.tv_message_nickname));
        // The row shows the contact's latest message, the second one delivered.
        assertEquals("在吗", Users.text(row, R.id.tv_message_content));
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_message_unread).getVisibility());

        row.performClick();
        TestEnv.settle();
        // Opening the row starts the chat with her IM account, and the device's total unread count
        // drops to 0.
        assertEquals(Users.im(her), Users.started(hub, ChatActivity.class).getStringExtra("account"));
        assertEquals(0, ImCloud.totalUnreadOfDevice());

        // A live message: each contact once, newest first
        Accounts.Account third = Users.create(server, "2");
        sendFrom(Users.im(third), Users.im(me), "在吗？", null);
        // Waits for the fourth row, the new contact's, before checking the order below the two
        // pinned rows.
        TestEnv.waitUntil(() -> list.getAdapter().getItemCount() == 4);
        TestEnv.settle();
        assertEquals(4, list.getAdapter().getItemCount());
        // The newest contact comes right after the pinned rows, and her row moves down to the last
        // position.
        assertEquals(third.nickname, Users.text(Users.row(list, 2), R.id.tv_message_nickname));
        assertEquals(her.nickname, Users.text(Users.row(list, 3), R.id.tv_message_nickname));
    }

    @Test
    public void customerServiceOpensTheStaffChatWhichTakesNoGiftsOrCalls() {
        SessionActivity hub = openHub(Users.signIn(Users.create(server, "1")));
        ((Toolbar) hub.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_session_staff, 0);
        TestEnv.settle();
        Intent intent = Users.started(hub, ChatActivity.class);
        // The customer-service action opens a chat with the fixed account staff_01.
        assertEquals("staff_01", intent.getStringExtra("account"));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        TestEnv.settle();
        chat.findViewById(R.id.iv_chat_gift).performClick();
        // Both the gift and the video buttons only answer with a toast in this chat.
        assertEquals("客服MM是不收礼物的哟~", Users.toast());
        chat.findViewById(R.id.iv_chat_video).performClick();
        assertEquals("客服MM无法接听视频哦~", Users.toast());
        send(chat, "怎么充值");
        // Plain text still goes through to the staff account.
        assertEquals("怎么充值", lastOf(ImCloud.messages("staff_01", ImCloud.account())).getContent());
    }

    @Test
    public void invitationMessagesListOneRowPerInvitationAndOpenItsChat() {
        Accounts.Account me = Users.create(server, "1");
        Accounts.Account her = Users.create(server, "2");
        MainActivity main = Users.signIn(me);
        sendFrom(Users.im(her), Users.im(me), "火锅去吗", "71");
        sendFrom(Users.im(her), Users.im(me), "电影呢", "72");
        sendFrom(Users.im(her), Users.im(me), "七点见", "71");
        sendFrom(Users.im(her), Users.im(me), "随便聊聊", null);
        // Four messages from her: two tagged 71, one tagged 72 and one untagged.
        SessionActivity hub = openHub(main);
        RecyclerView list = hub.findViewById(R.id.recyclerView);
        TestEnv.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        View pinned = Users.row(list, 0);
        // The pinned invitation row shows her nickname, a colon, then the latest tagged message,
        // "七点见" from invitation 71.
        assertEquals(her.nickname + ":七点见", Users.text(pinned, R.id.tv_message_content));
        // The untagged message alone fills her ordinary conversation row.
        assertEquals("随便聊聊", Users.text(Users.row(list, 2), R.id.tv_message_content));

        pinned.performClick();
        TestEnv.settle();
        Intent intent = Users.started(hub, MessageListActivity.class);
        MessageListActivity invitations = Robolectric.buildActivity(MessageListActivity.class, intent).setup().get();
        RecyclerView rows = invitations.findViewById(R.id.recyclerView);
        // One row per invitation id, so 71 and 72 give two rows for three tagged messages.
        TestEnv.waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        TestEnv.settle();
        // Invitation 72's last message is older than 71's, so 72 comes first and the newest
        // invitation is last.
        assertEquals("电影呢", Users.text(Users.row(rows, 0), R.id.tv_message_content));
        View newest = Users.row(rows, 1);
        assertEquals("七点见", Users.text(newest, R.id.tv_message_content));
        newest.performClick();
        TestEnv.settle();
        Intent chat = Users.started(invitations, ChatActivity.class);
        assertEquals(Users.im(her), chat.getStringExtra("account"));
        // The chat opened from an invitation row carries both the partner's account and the
        // invitation id.
        assertEquals("71", chat.getStringExtra("indentId"));

        // Three messages close together: each reload's rows replace the last, no duplicates
        sendFrom(Users.im(her), Users.im(me), "八点吧", "71");
        sendFrom(Users.im(her), Users.im(me), "看哪部", "72");
        sendFrom(Users.im(her), Users.im(me), "好的", "71");
        // Waits on the last row's text because the row count stays 2 throughout; a reload that
        // appended rather than replaced would push the count past 2.
        TestEnv.waitUntil(() -> "好的".equals(Users.text(Users.row(rows, 1), R.id.tv_message_content)));
        TestEnv.settle();
        assertEquals(2, rows.getAdapter().getItemCount());
        // 72's latest message now shows in its row, and 71, whose "好的" is newest, stays last.
        assertEquals("看哪部", Users.text(Users.row(rows, 0), R.id.tv_message_content));
    }

    @Test
    public void invitationChatShowsOnlyThatInvitationsMessages() {
        Accounts.Account me = Users.create(server, "1");
        Accounts.Account her = Users.create(server, "2");
        MainActivity main = Users.signIn(me);
        sendFrom(Users.im(her), Users.im(me), "火锅去吗", "71");
        sendFrom(Users.im(her), Users.im(me), "电影呢", "72");
        sendFrom(Users.im(her), Users.im(me), "随便聊聊", null);
        ChatActivity chat = Users.openChat(main, Users.im(her), "71");
        // Of the three messages only the one tagged 71 belongs to this chat.
        assertEquals(1, rows(chat));
        assertEquals("火锅去吗", shown(chat, 0));

        sendFrom(Users.im(her), Users.im(me), "七点见", "71");
        sendFrom(Users.im(her), Users.im(me), "周末呢", "72");
        sendFrom(Users.im(her), Users.im(me), "在吗", null);
        // A message tagged 71 from a different account must not show either: the chat filters on
        // both partner and invitation id.
        sendFrom(Users.im(Users.create(server, "2")), Users.im(me), "我也去", "71");
        TestEnv.settle();
        // Of the four new messages only her 71-tagged one adds a row.
        assertEquals(2, rows(chat));
        assertEquals("七点见", shown(chat, 1));

        send(chat, "好的");
        // Messages sent from an invitation chat carry the same indentId extension back.
        assertEquals("71", lastOf(ImCloud.messages(Users.im(her), Users.im(me))).getRemoteExtension().get("indentId"));
    }

    @Test
    public void systemMessagesOpenWhatTheirTypeNames() {
        Accounts.Account me = Users.create(server, "1");
        Accounts.Account fan = Users.create(server, "2");
        // The server tells of a new follower (110)
        Users.follow(fan, me);
        MainActivity main = Users.signIn(me);
        // A system notice with msgType 200 carrying an inviteIndentId, sent from the sys_101
        // account.
        Map<String, Object> invited = new HashMap<>();
        invited.put("msgType", 200);
        invited.put("inviteIndentId", 88);
        IMMessage notice = MessageBuilder.createTextMessage(Users.im(me), SessionTypeEnum.P2P, "有人邀请你参加邀约");
        notice.setRemoteExtension(invited);
        deliver("sys_101", notice);
        SessionActivity hub = openHub(main);
        RecyclerView list = hub.findViewById(R.id.recyclerView);
        // Row 1 is the pinned system row; it shows the newest notice's text once the notice has
        // arrived.
        TestEnv.waitUntil(() -> "有人邀请你参加邀约".equals(Users.text(Users.row(list, 1), R.id.tv_message_content)));
        Users.row(list, 1).performClick();
        TestEnv.settle();
        MessageListActivity notices = Robolectric.buildActivity(MessageListActivity.class,
                Users.started(hub, MessageListActivity.class)).setup().get();
        RecyclerView rows = notices.findViewById(R.id.recyclerView);
        // Two notices: the follower notice from the server, then the invitation notice delivered
        // here.
        TestEnv.waitUntil(() -> rows.getAdapter().getItemCount() == 2);

        // The follower notice reads as the fan's nickname followed by fixed text.
        assertEquals(fan.nickname + "关注了你", Users.text(Users.row(rows, 0), R.id.content));
        Users.row(rows, 0).findViewById(R.id.content).performClick();
        // Tapping the follower notice opens that user's details by user id.
        assertEquals(fan.userId, Users.started(notices, UserDetailActivity.class).getStringExtra("id"));
        Users.row(rows, 1).findViewById(R.id.content).performClick();
        // The inviteIndentId was put as the integer 88 but arrives in the intent as the string
        // "88".
        assertEquals("88", Users.started(notices, IndentDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void chatSendsTextImageAndVoiceAndShowsThePartnersMessages() throws Exception {
        Accounts.Account me = Users.create(server, "1");
        Accounts.Account her = Users.create(server, "2");
        MainActivity main = Users.signIn(me);
        // Granted up front so the camera, storage and recording paths run without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        ChatActivity chat = Users.openChat(main, Users.im(her), null);
        assertEquals(her.nickname, ((Toolbar) chat.findViewById(R.id.toolbar_chat)).getTitle().toString());

        send(chat, "你好");
        // ImCloud.messages takes the partner first and the signed-in account second, as in the
        // other tests.
        List<IMMessage> hers = ImCloud.messages(Users.im(her), Users.im(me));
        assertEquals("你好", lastOf(hers).getContent());
        // The own message appears as the first chat row as soon as it is sent.
        assertEquals("你好", shown(chat, 0));

        sendFrom(Users.im(her), Users.im(me), "你好呀", null);
        TestEnv.settle();
        assertEquals("你好呀", shown(chat, 1));

        chat.findViewById(R.id.iv_chat_image).performClick();
        TestEnv.settle();
        // The image button starts the Matisse picker for a result; the test answers it in place of
        // the picker.
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(MatisseActivity.class.getName(), picker.getComponent().getClassName());
        // A 3000 by 2000 photo saved at full quality, large enough that the sent copy should come
        // out smaller.
        File photo = jpeg(3000, 2000);
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                MatisseActivity.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(Collections.singletonList(photo.getPath()))));
        TestEnv.waitUntil(() -> lastOf(ImCloud.messages(Users.im(her), Users.im(me))).getMsgType() == MsgTypeEnum.image);
        File sent = new File(((com.netease.nimlib.sdk.msg.attachment.ImageAttachment)
                lastOf(ImCloud.messages(Users.im(her), Users.im(me))).getAttachment()).getPath());
        // The sent attachment is a different, non-empty file smaller than the picked one, so the
        // image is re-encoded before sending.
        assertTrue(sent.length() > 0 && sent.length() < photo.length());
        // a picked image that can no longer be read is reported and nothing is sent
        TestEnv.touch(chat.findViewById(R.id.iv_chat_image));
        picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        // deleted.jpg is never written, so the picked path points at nothing.
        File gone = new File(photo.getParent(), "deleted.jpg");
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                MatisseActivity.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(Collections.singletonList(gone.getPath()))));
        TestEnv.waitUntil(() -> "发送消息失败".equals(TestEnv.latestToast()));
        // The last image message is still the earlier one: the failed pick sent nothing.
        assertEquals(sent.getPath(), ((com.netease.nimlib.sdk.msg.attachment.ImageAttachment)
                lastOf(ImCloud.messages(Users.im(her), Users.im(me))).getAttachment()).getPath());

        // Switches the input to voice mode, which shows the hold-to-record button.
        chat.findViewById(R.id.iv_chat_voice).performClick();
        TestEnv.settle();
        View hold = chat.findViewById(R.id.iv_record_voice_button);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Three seconds pass between press and release, which the last row shows as 3".
        TestEnv.advance(java.time.Duration.ofSeconds(3));
        hold.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        TestEnv.waitUntil(() -> lastOf(ImCloud.messages(Users.im(her), Users.im(me))).getMsgType() == MsgTypeEnum.audio);
        assertEquals("3\"", shown(chat, rows(chat) - 1));
    }

    private static File jpeg(int width, int height) throws Exception {
        // Always the same cache file, overwritten on each call.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
        // A single solid colour so the bitmap encodes without any image input.
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps the file large, which the size comparison in the chat test relies
            // on.
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    @Test
    public void freeMessagesRunOutThenTheInputLocks() {
        Accounts.Account me = Users.create(server, "2");
        Accounts.Account him = Users.create(server, "1");
        ChatActivity chat = Users.openChat(Users.signIn(me), Users.im(him), null);
        // Each of the first ten sends is allowed; the button is checked before each one.
        for (int i = 1; i <= 10; i++) {
            assertTrue(chat.findViewById(R.id.tv_chat_send).isEnabled());
            send(chat, "第" + i + "条");
        }
        // All ten messages reached the partner.
        assertEquals(10, ImCloud.messages(Users.im(him), Users.im(me)).size());
        // After the tenth message both sending and video calls are disabled.
        assertFalse(chat.findViewById(R.id.tv_chat_send).isEnabled());
        assertFalse(chat.findViewById(R.id.iv_chat_video).isEnabled());
        TextView tip = chat.findViewById(R.id.tv_chat_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        // A tip takes the input's place, and tapping it opens a dialog.
        assertEquals("免费领取女士专属VIP年卡\n点击领取", tip.getText().toString());
        tip.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The server's count ran out too: a new chat screen opens locked.
        ChatActivity again = Users.openChat(chat, Users.im(him), null);
        assertFalse(again.findViewById(R.id.tv_chat_send).isEnabled());
    }

    @Test
    public void giftMessagesShowAsReceivedOrSentGifts() {
        Accounts.Account me = Users.create(server, "1");
        Accounts.Account her = Users.create(server, "2");
        MainActivity main = Users.signIn(me);
        // A gift from her to the signed-in account.
        deliver(Users.im(her), MessageBuilder.createCustomMessage(Users.im(me), SessionTypeEnum.P2P, gift("1")));
        // The same account sends one from its other device.
        deliver(Users.im(me), MessageBuilder.createCustomMessage(Users.im(her), SessionTypeEnum.P2P, gift("2")));
        ChatActivity chat = Users.openChat(main, Users.im(her), null);
        // Received gifts read differently from sent ones, though both come from the same
        // attachment shape.
        assertEquals("送给你一个玫瑰", shown(chat, 0));
        assertEquals("送出一个咖啡", shown(chat, 1));
        // The stored attachment keeps its normalGiftId, "2" for the last one sent.
        assertEquals("2", ((GiftMsgAttachment) lastOf(ImCloud.messages(Users.im(her), Users.im(me)))
                .getAttachment()).getNormalGiftId());

        // Live: her gift, tagged as sendGiftSuccess tags it, shows; another account's message doesn't
        IMMessage live = MessageBuilder.createCustomMessage(Users.im(me), SessionTypeEnum.P2P, gift("3"));
        // The same gift id is also put in the remote extension, matching the existing comment on
        // how live gifts are tagged.
        live.setRemoteExtension(new HashMap<>(Collections.singletonMap("normalGiftId", "3")));
        deliver(Users.im(her), live);
        // Sent by a newly created account, so it belongs to a different conversation.
        sendFrom(Users.im(Users.create(server, "2")), Users.im(me), "在吗？", null);
        TestEnv.settle();
        // Only her live gift adds a row, giving 3 rows in all.
        assertEquals(3, rows(chat));
        assertEquals("送给你一个蛋糕", shown(chat, 2));
    }

    /** A plain chat's gift (type 2) as ChatActivity.sendGiftSuccess builds it. */
    private static GiftMsgAttachment gift(String giftId) {
        GiftMsgAttachment gift = new GiftMsgAttachment();
        // Type 2 per the existing comment; the id is the only field the tests vary.
        gift.setType(2);
        gift.setNormalGiftId(giftId);
        return gift;
    }

    /** The list of the friends hub's page (0 friends, 1 following, 2 fans), after switching to it. */
    private static RecyclerView friendsPage(SessionActivity hub, int page) {
        android.support.v4.view.ViewPager pager = hub.findViewById(R.id.vp_friends_main);
        // Switches pages first so the page's child fragment exists before it is looked up.
        pager.setCurrentItem(page);
        TestEnv.settle();
        android.support.v4.app.Fragment friends = null;
        // If several FriendsFragments exist, the last one found is used.
        for (android.support.v4.app.Fragment f : hub.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.seltetix.yuehui.ui.session.fragment.FriendsFragment) {
                friends = f;
            }
        }
        // Child fragments are matched by their "type" argument, which holds the tab label; page
        // must be 0, 1 or 2 to index this array.
        String[] tabs = {"好友", "关注", "粉丝"};
        for (android.support.v4.app.Fragment f : friends.getChildFragmentManager().getFragments()) {
            if (tabs[page].equals(f.getArguments().getString("type"))) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        // Reached when no child fragment has the requested tab label.
        throw new AssertionError("no page " + page);
    }

    private static View rowNamed(RecyclerView list, int nicknameId, String nickname) {
        // Scans every adapter item in order and returns the first whose nickname matches.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = Users.row(list, i);
            if (nickname.equals(Users.text(row, nicknameId))) {
                return row;
            }
        }
        // null means no row has that nickname; the add-friends test polls for both the present and
        // the absent case.
        return null;
    }

    @Test
    public void friendsAreGroupedByInitialAndOpenTheChat() {
        Accounts.Account me = Users.create(server, "1");
        Accounts.Account[] friends = {Users.named(server, "阿明", "2"), Users.named(server, "Alice", "2"),
                Users.named(server, "张三", "2"), Users.named(server, "9号", "2")};
        for (Accounts.Account friend : friends) {
            // Each friend follows the signed-in account, and the next line makes the following
            // mutual.
            Users.follow(friend, me);
        }
        Users.follow(me, friends);
        MainActivity main = Users.signIn(me);
        // Opens the hub straight on its friends page, without the main screen's icon.
        SessionActivity.start(main, SessionActivity.TYPE_FRIENDS);
        SessionActivity hub = Robolectric.buildActivity(SessionActivity.class, Users.started(main, SessionActivity.class)).setup().get();
        TestEnv.settle();
        RecyclerView list = friendsPage(hub, 0);
        TestEnv.waitUntil(() -> list.getAdapter().getItemCount() == 4);
        // Sorted by initial: the Latin and Chinese names sharing a group come first, then the next
        // letter group, and the name starting with a digit last.
        String[] expected = {"Alice", "阿明", "张三", "9号"};
        // A row has a header only when it starts a new initial group, seen as a top decoration
        // taller than 0; the second row shares the first row's group.
        boolean[] header = {true, false, true, true};
        for (int i = 0; i < 4; i++) {
            View row = Users.row(list, i);
            assertEquals(expected[i], Users.text(row, R.id.tv_friend_nickname));
            assertEquals(expected[i], header[i], list.getLayoutManager().getTopDecorationHeight(row) > 0);
        }
        Users.row(list, 2).performClick();
        // Row 2 opens the chat with the third friend's account.
        assertEquals(Users.im(friends[2]), Users.started(hub, ChatActivity.class).getStringExtra("account"));
    }

    @Test
    public void fansCanBeFollowedAndFollowsUnfollowed() {
        Accounts.Account me = Users.create(server, "1");
        // The user id is appended so the fan's nickname is unique on the server.
        Accounts.Account fan = Users.named(server, "粉丝" + me.userId, "2");
        Users.follow(fan, me);
        MainActivity main = Users.signIn(me);
        SessionActivity.start(main, SessionActivity.TYPE_FRIENDS);
        SessionActivity hub = Robolectric.buildActivity(SessionActivity.class, Users.started(main, SessionActivity.class)).setup().get();
        TestEnv.settle();
        RecyclerView fans = friendsPage(hub, 2);
        TestEnv.waitUntil(() -> fans.getAdapter().getItemCount() == 1);
        TextView follow = Users.row(fans, 0).findViewById(R.id.tv_relation_item_button);
        // A fan not followed back shows the follow button.
        assertEquals("加关注", follow.getText().toString());
        follow.performClick();
        TestEnv.waitUntil(() -> "关注成功".equals(Users.toast()));

        // The following page is read after following, so it must refresh to show the new entry.
        RecyclerView follows = friendsPage(hub, 1);
        // pulled down to refresh
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) follows.getParent()).autoRefresh();
        TestEnv.waitUntil(() -> follows.getAdapter().getItemCount() == 1);
        TextView unfollow = Users.row(follows, 0).findViewById(R.id.tv_relation_item_button);
        assertEquals("取消关注", unfollow.getText().toString());
        assertEquals(fan.nickname, Users.text(Users.row(follows, 0), R.id.tv_relation_item_nickname));
        // the pull-down animation ends (finishRefresh after 1 s) before the next tap
        TestEnv.advance(java.time.Duration.ofSeconds(1));
        unfollow.performClick();
        // Unfollowing toasts and removes the row from the following list.
        TestEnv.waitUntil(() -> "已取消关注".equals(Users.toast()) && follows.getAdapter().getItemCount() == 0);
    }

    @Test
    public void addFriendsFindsAnIdOfFiveOrMoreCharactersAndFollowsRecommendations() {
        Accounts.Account me = Users.create(server, "1");
        Accounts.Account her = Users.named(server, "推荐" + me.userId, "2");
        SessionActivity hub = openHub(Users.signIn(me));
        hub.findViewById(R.id.rb_session_friends).performClick();
        TestEnv.settle();
        ((Toolbar) hub.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_session_add, 0);
        TestEnv.settle();
        android.support.v7.widget.SearchView search = hub.findViewById(R.id.search_friend);

        // A four-character id starts no search, so no toast appears.
        search.setQuery("1234", false);
        TestEnv.settle();
        assertEquals(null, Users.toast());
        search.setQuery("99999999", false);
        // Eight characters search, and an unknown id toasts that the user was not found.
        TestEnv.waitUntil(() -> "没有找到该用户".equals(Users.toast()));
        search.setQuery(her.userId, false);
        TestEnv.settle();
        // A found id opens that user's details straight away.
        assertEquals(her.userId, Users.started(hub, UserDetailActivity.class).getStringExtra("id"));

        RecyclerView recommended = addFriendsList(hub);
        // The recommendations load on their own; the helper polls until her row appears.
        TestEnv.waitUntil(() -> rowNamed(recommended, R.id.tv_relation_item_nickname, her.nickname) != null);
        rowNamed(recommended, R.id.tv_relation_item_nickname, her.nickname).findViewById(R.id.tv_relation_item_button).performClick();
        // Following a recommended user removes her row.
        TestEnv.waitUntil(() -> rowNamed(recommended, R.id.tv_relation_item_nickname, her.nickname) == null);
    }

    private static RecyclerView addFriendsList(SessionActivity hub) {
        // The first AddFriendsFragment found is used; none throws.
        for (android.support.v4.app.Fragment f : hub.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.seltetix.yuehui.ui.session.fragment.AddFriendsFragment) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no add-friends page");
    }

    @Test
    public void notificationConfigIsSavedAndItsChoicesReusedAtTheNextStart() {
        StatusBarNotificationConfig saved = NimPreferences.getStatusConfig();
        // The defaults: launcher icon, the app's raw msg sound, vibration and folding on, and a
        // green LED on for 1000 ms and off for 1500 ms.
        assertEquals(R.mipmap.ic_launcher, saved.notificationSmallIconId);
        assertEquals("android.resource://com.seltetix.yuehui/raw/msg", saved.notificationSound);
        assertTrue(saved.vibrate && saved.notificationFolded);
        assertEquals(android.graphics.Color.GREEN, saved.ledARGB);
        assertEquals(1000, saved.ledOnMs);
        assertEquals(1500, saved.ledOffMs);

        saved.vibrate = false;
        saved.notificationFolded = false;
        NimPreferences.setStatusConfig(saved);
        // Running the application's onCreate again stands for the next start, which reads the
        // stored config.
        RuntimeEnvironment.getApplication().onCreate();
        StatusBarNotificationConfig reused = NimPreferences.getStatusConfig();
        // The saved vibrate choice survives the restart.
        assertFalse(reused.vibrate);
        // Folding comes back on although it was saved as off, so the start does not reuse that
        // choice.
        assertTrue(reused.notificationFolded);

        // Kept per account: another stored account starts with its own settings
        UserPreferences.saveIMId("u-other");
        RuntimeEnvironment.getApplication().onCreate();
        // The other account has no saved settings and gets the default vibration.
        assertTrue(NimPreferences.getStatusConfig().vibrate);
    }
}
