/*
 * Tests two-user flows around a published invitation. In one the owner answers a sign-up on the
 * chat's together card. In another a rejected visitor opens the chat after the invitation is
 * deleted. In the last two a user invites another from her profile. Accounts switch by logging in
 * again, and some steps go straight to the server through IndentSteps (signUp, answer, delete)
 * before the screen under test is opened. Results are read from the chat card, ImCloud's messages,
 * the server's notice list and the started intents.
 */
package com.seltetix.yuehui.indent;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.netease.nimlib.cloud.ImCloud;
import com.seltetix.yuehui.Accounts;
import com.seltetix.yuehui.JobTestCase;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.TestEnv;
import com.seltetix.yuehui.ui.gift.activity.AddGiftActivity;
import com.seltetix.yuehui.ui.indent.activity.IndentDetailActivity;
import com.seltetix.yuehui.ui.publish.common.SelectPlaceActivity;
import com.seltetix.yuehui.ui.session.activity.ChatActivity;
import com.seltetix.yuehui.ui.userinfo.activity.UserDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import static com.seltetix.yuehui.indent.IndentSteps.im;
import static com.seltetix.yuehui.indent.IndentSteps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Answering a sign-up in the chat and inviting a user to one of my invitations. */
public class JoinAndInviteTest extends JobTestCase {

    /**
     * Opens a chat with that account about the invitation. It waits until the together card is
     * visible and its info line is filled, since both depend on loaded data.
     */
    private static ChatActivity chat(Accounts.Account with, String indentId) {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent()
                .putExtra("account", im(with)).putExtra("indentId", indentId)).setup().get();
        TestEnv.waitUntil(() -> chat.findViewById(R.id.card_chat_together).getVisibility() == View.VISIBLE
                && info(chat).length() > 0);
        return chat;
    }

    /**
     * The card's info line holds the sign-up state text that the tests compare.
     */
    private static String info(ChatActivity chat) {
        return ((TextView) chat.findViewById(R.id.tv_chat_together_info)).getText().toString();
    }

    private static int shown(ChatActivity chat, int id) {
        return chat.findViewById(id).getVisibility();
    }

    /** The owner sees who wants to join and agrees on the card; the card opens the invitation. */
    @Test
    public void ownerAgreesOnTheChatCard() {
        Accounts.Account owner = IndentSteps.account(server, "2");
        String id = IndentSteps.publish("0");
        Accounts.Account visitor = IndentSteps.account(server, "1");
        // The visitor is only logged in, not taken through the main screen, and signs up by a
        // direct call. That call is what produces the owner's system message checked next.
        IndentSteps.signUp(id);
        // the owner is told (system message 200)
        assertEquals(id, ImCloud.messages(im(owner), "sys_101").get(0).getRemoteExtension().get("inviteIndentId"));
        // Logging the owner back in makes the chat card show the owner's side, with the agree and
        // think buttons.
        Accounts.login(owner);
        ChatActivity chat = chat(visitor, id);
        assertEquals(visitor.nickname + "想参与您的活动", info(chat));
        // Only the first two characters are compared, because the title begins with the kind of
        // invitation: 吃饭 for the meal that publish creates.
        assertEquals("吃饭", ((TextView) chat.findViewById(R.id.tv_chat_together_title)).getText().toString().substring(0, 2));
        assertEquals(View.VISIBLE, shown(chat, R.id.tv_chat_together_think));
        chat.findViewById(R.id.tv_chat_together_agree).performClick();
        // Agreeing is a server round trip. The info line changes once it succeeds, and by then
        // both answer buttons are gone.
        TestEnv.waitUntil(() -> ("已和" + visitor.nickname + "达成活动意向").equals(info(chat)));
        assertEquals(View.GONE, shown(chat, R.id.tv_chat_together_agree));
        assertEquals(View.GONE, shown(chat, R.id.tv_chat_together_think));
        chat.findViewById(R.id.tv_chat_together_info).performClick();
        assertEquals(id, started(chat, IndentDetailActivity.class).getStringExtra("id"));
    }

    /**
     * A rejected visitor gets the tip and can't write; once the owner has deleted the
     * invitation, the chat asks to clear its history.
     */
    @Test
    public void rejectedVisitorIsToldAndADeletedInvitationClearsTheChat() {
        Accounts.Account owner = IndentSteps.account(server, "2");
        String id = IndentSteps.publish("0");
        Accounts.Account visitor = IndentSteps.signIn(server, "1");
        IndentDetailActivity detail = IndentSteps.detail(id);
        // The visitor signs up through the detail so that a real IM message exists between the
        // two, and the wait makes sure it arrived before the owner acts.
        detail.findViewById(R.id.tv_indent_detail_like).performClick();
        TestEnv.waitUntil(() -> !ImCloud.messages(im(visitor), im(owner)).isEmpty());
        Accounts.login(owner);
        // Status "2" rejects the sign-up. Deleting afterwards means the visitor's chat meets both
        // the rejection and the deletion.
        IndentSteps.answer(id, visitor, "2");
        IndentSteps.delete(id);

        // The visitor comes back through the main screen with sex "1", so the profile is loaded
        // before the chat opens.
        Accounts.signInOnMain(visitor, "1");
        ChatActivity chat = chat(owner, id);
        assertEquals(owner.nickname + "拒绝了您的约会请求", info(chat));
        assertEquals("对方已拒绝您，本次约会您不能再联系Ta", ((TextView) chat.findViewById(R.id.tv_chat_tip)).getText().toString());
        // After a rejection the input field is disabled, matching the tip above.
        assertFalse(chat.findViewById(R.id.et_chat_input).isEnabled());
        // The deletion prompt is the latest dialog. Its negative button clears the history, as the
        // empty message list afterwards shows.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestEnv.settle();
        assertTrue(ImCloud.messages(im(visitor), im(owner)).isEmpty());
    }

    /** On another user's profile, one of my invitations is chosen and the invite is sent. */
    @Test
    public void inviteAUserToOneOfMyInvitations() {
        // She is created but never logged in. Me logs in last, so the profile is viewed as me.
        Accounts.Account her = Accounts.create(server, "2", "北京市");
        Accounts.Account me = IndentSteps.account(server, "1");
        String id = IndentSteps.publish("0");
        UserDetailActivity profile = Robolectric.buildActivity(UserDetailActivity.class,
                new Intent().putExtra("id", her.userId)).setup().get();
        TestEnv.settle();
        TextView invite = profile.findViewById(R.id.tv_detail_indent_button);
        assertEquals("邀请Ta来参加我的邀约", invite.getText().toString());
        invite.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView mine = dialog.findViewById(R.id.rv_dialog_user_detail_indents);
        // The dialog lists my invitations, and exactly one is expected: the one just published.
        TestEnv.waitUntil(() -> mine.getChildCount() == 1);
        mine.getChildAt(0).performClick();
        TestEnv.waitUntil(() -> "邀请已发送".equals(TestEnv.latestToast()));
        // The invite leaves two records. One is a server notice for her, with type "200", the
        // sender and the invitation id. The other is a system IM message whose extension repeats
        // the type and the id.
        List<Map<String, String>> notices = server.notices(her.userId);
        assertEquals(1, notices.size());
        assertEquals("200", notices.get(0).get("type"));
        assertEquals(me.userId, notices.get(0).get("from"));
        assertEquals(id, notices.get(0).get("indentId"));
        Map<String, Object> told = ImCloud.messages(im(her), "sys_101").get(0).getRemoteExtension();
        // msgType is compared as the Integer 200, while the notice's type is the String "200". The
        // two stores hold different value types.
        assertEquals(200, told.get("msgType"));
        assertEquals(id, told.get("inviteIndentId"));
        dialog.findViewById(R.id.tv_dialog_user_detail_gift).performClick();
        Intent gift = started(profile, AddGiftActivity.class);
        // A gift sent from the profile passes type 0 and the user id. The default of -1 makes a
        // missing type extra fail.
        assertEquals(0, gift.getIntExtra("type", -1));
        assertEquals(her.userId, gift.getStringExtra("id"));
    }

    /** With no invitation of mine: the invite offers to publish one first. */
    @Test
    public void withoutInvitationsTheInviteLeadsToPublishing() {
        Accounts.Account her = Accounts.create(server, "2", "北京市");
        // This account has published nothing, so the invite button leads to the 请先发布邀约 prompt.
        IndentSteps.account(server, "1");
        UserDetailActivity profile = Robolectric.buildActivity(UserDetailActivity.class,
                new Intent().putExtra("id", her.userId)).setup().get();
        TestEnv.settle();
        profile.findViewById(R.id.tv_detail_indent_button).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请先发布邀约", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.settle();
        // Confirming shows a kind picker, a support DialogFragment tagged publish_indent_dialog.
        // Its meal entry starts place selection with type "2".
        android.support.v4.app.DialogFragment kinds = (android.support.v4.app.DialogFragment)
                profile.getSupportFragmentManager().findFragmentByTag("publish_indent_dialog");
        kinds.getDialog().findViewById(R.id.pi_together_meal).performClick();
        // peek leaves the intent queued, so started can still consume and check it.
        TestEnv.waitUntil(() -> org.robolectric.Shadows.shadowOf(profile).peekNextStartedActivity() != null);
        assertEquals("2", started(profile, SelectPlaceActivity.class).getStringExtra("type"));
    }
}
