/*
 * Drives the publish success page and an invitation's detail screen under Robolectric. Accounts
 * and invitations are created through IndentSteps against the server field inherited from
 * JobTestCase. Each test publishes an invitation as one account, then opens the detail either as
 * that owner or as a second signed-in account. It clicks views and menu items and checks the
 * intents returned by IndentSteps.started, the latest toast, and the IM messages ImCloud holds
 * between the two accounts' IM ids. The menu and shown helpers keep those assertions short.
 */
package com.seltetix.yuehui.indent;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.netease.nimlib.cloud.ImCloud;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.seltetix.yuehui.Accounts;
import com.seltetix.yuehui.JobTestCase;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.TestEnv;
import com.seltetix.yuehui.ui.gift.activity.AddGiftActivity;
import com.seltetix.yuehui.ui.indent.activity.IndentDetailActivity;
import com.seltetix.yuehui.ui.indent.activity.SetIndentTopActivity;
import com.seltetix.yuehui.ui.publish.common.PublishSuccessActivity;
import com.seltetix.yuehui.ui.session.activity.ChatActivity;
import com.seltetix.yuehui.ui.session.attachment.GiftMsgAttachment;
import com.seltetix.yuehui.ui.system.activity.ReportActivity;
import com.seltetix.yuehui.ui.system.activity.WebViewActivity;
import com.seltetix.yuehui.ui.userinfo.activity.UserDetailActivity;
import com.seltetix.yuehui.widget.CenterTitleToolbar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import static com.seltetix.yuehui.indent.IndentSteps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The publish success page, an invitation's detail, signing up for it. */
public class InvitationDetailTest extends JobTestCase {

    /**
     * The detail's options menu hangs on its CenterTitleToolbar, so menu items are looked up and
     * fired through the toolbar rather than through the activity.
     */
    private static Menu menu(IndentDetailActivity detail) {
        return ((CenterTitleToolbar) detail.findViewById(R.id.toolbar_indent_detail)).getMenu();
    }

    /**
     * Returns the raw visibility constant so tests can compare it with View.VISIBLE or View.GONE
     * through assertEquals.
     */
    private static int shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /** The success page's add-gift button and Done. */
    @Test
    public void successPageOffersAGiftThenOpensTheDetail() {
        IndentSteps.account(server, "1");
        // Partner sex "0" opens the invitation to anyone. publishForm keeps the whole success
        // intent so the page below is built from exactly what the form started.
        Intent success = IndentSteps.publishForm("0");
        String id = success.getStringExtra("indentId");
        // Built from that same intent, the page carries the indentId extra that it later forwards
        // to both the gift screen and the detail.
        PublishSuccessActivity page = Robolectric.buildActivity(PublishSuccessActivity.class, success).setup().get();
        assertEquals("追加礼物，参加约会的妹子多10倍！", ((TextView) page.findViewById(R.id.tv_publish_success_tip)).getText().toString());
        page.findViewById(R.id.tv_publish_success_add).performClick();
        Intent gift = started(page, AddGiftActivity.class);
        assertEquals(id, gift.getStringExtra("indentId"));
        // The default of true makes this fail when the extra is absent, so it proves isSend was
        // set to false.
        assertFalse(gift.getBooleanExtra("isSend", true));
        ((CenterTitleToolbar) page.findViewById(R.id.toolbar_publish_success)).getMenu()
                .performIdentifierAction(R.id.action_publish_done, 0);
        // Done starts the detail for the same id and finishes the page. started consumes the next
        // started intent, so the gift intent read above cannot be matched again here.
        assertEquals(id, started(page, IndentDetailActivity.class).getStringExtra("id"));
        assertTrue(page.isFinishing());
    }

    /** Owner: pin button and delete in the menu, no sign-up or report. */
    @Test
    public void ownerPinsOrDeletesTheInvitation() {
        IndentSteps.account(server, "2");
        // A woman publishes an invitation open to men and stays signed in, so the detail below is
        // opened by its owner.
        String id = IndentSteps.publish("1");
        IndentDetailActivity detail = IndentSteps.detail(id);
        TextView top = detail.findViewById(R.id.tv_indent_detail_top);
        assertEquals("置顶", top.getText().toString());
        assertEquals(View.VISIBLE, top.getVisibility());
        // publish ticks cb_indent_way, and the detail reflects that choice at the end of its
        // distance and time line.
        assertTrue(((TextView) detail.findViewById(R.id.tv_indent_detail_distance_time)).getText().toString().endsWith("需要接送"));
        assertEquals(View.GONE, shown(detail, R.id.tv_indent_detail_like));
        assertFalse(menu(detail).findItem(R.id.action_indent_detail_report).isVisible());
        // For the owner the top view is the pin button, and it opens SetIndentTopActivity with the
        // invitation id.
        top.performClick();
        assertEquals(id, started(detail, SetIndentTopActivity.class).getStringExtra("indentId"));

        // Deleting goes through the server, so the test waits for the detail to finish before it
        // reads the toast.
        menu(detail).performIdentifierAction(R.id.action_indent_detail_delete, 0);
        TestEnv.waitUntil(detail::isFinishing);
        assertEquals("删除成功", TestEnv.latestToast());
        // A fresh detail for the deleted id is checked only through the toast it raises, so the
        // built activity is not kept.
        Robolectric.buildActivity(IndentDetailActivity.class, new Intent().putExtra("id", id)).setup();
        TestEnv.waitUntil(() -> "邀约不存在或已删除".equals(TestEnv.latestToast()));
    }

    /**
     * Visitor, with interest: report in the menu; 有兴趣 registers, sends the IM text
     * tied to the invitation and opens the chat; afterwards the detail offers 打开聊天.
     */
    @Test
    public void visitorReportsOrSignsUpAndChats() {
        // The owner publishes first because publish acts as whoever is signed in. signIn then
        // switches to the visitor through the main screen, which loads the profile sex that the
        // sign-up rules read.
        Accounts.Account owner = IndentSteps.account(server, "2");
        String id = IndentSteps.publish("1");
        Accounts.Account visitor = IndentSteps.signIn(server, "1");
        IndentDetailActivity detail = IndentSteps.detail(id);
        // The delete item is hidden from a visitor, while report is offered and carries both the
        // owner's user id and the invitation id.
        assertFalse(menu(detail).findItem(R.id.action_indent_detail_delete).isVisible());
        menu(detail).performIdentifierAction(R.id.action_indent_detail_report, 0);
        Intent report = started(detail, ReportActivity.class);
        assertEquals(owner.userId, report.getStringExtra("userId"));
        assertEquals(id, report.getStringExtra("indentId"));

        detail.findViewById(R.id.tv_indent_detail_user_status).performClick();
        // The status badge opens a web page with the type extra "2".
        assertEquals("2", started(detail, WebViewActivity.class).getStringExtra("type"));
        detail.findViewById(R.id.iv_indent_detail_user_avatar).performClick();
        assertEquals(owner.userId, started(detail, UserDetailActivity.class).getStringExtra("id"));
        assertEquals(View.GONE, shown(detail, R.id.tv_indent_detail_top));
        // 有兴趣 triggers a server call and an IM send. The test polls ImCloud until the message
        // between the two IM ids shows up.
        detail.findViewById(R.id.tv_indent_detail_like).performClick();
        TestEnv.waitUntil(() -> !ImCloud.messages(IndentSteps.im(owner), IndentSteps.im(visitor)).isEmpty());
        IMMessage sent = ImCloud.messages(IndentSteps.im(owner), IndentSteps.im(visitor)).get(0);
        // The text is fixed, and the invitation id rides in the message's remote extension.
        assertEquals("我有兴趣 \uD83D\uDE0A", sent.getContent());
        assertEquals(id, sent.getRemoteExtension().get("indentId"));
        // The chat is opened with the owner's IM id ("u" plus the user id) and with the invitation
        // id.
        Intent chat = started(detail, ChatActivity.class);
        assertEquals(IndentSteps.im(owner), chat.getStringExtra("account"));
        assertEquals(id, chat.getStringExtra("indentId"));

        // A second detail for the same invitation reloads the sign-up state. 有兴趣 is now gone, and
        // the top view has turned into 打开聊天, which leads back to the chat.
        IndentDetailActivity again = IndentSteps.detail(id);
        assertEquals(View.GONE, shown(again, R.id.tv_indent_detail_like));
        TextView open = again.findViewById(R.id.tv_indent_detail_top);
        assertEquals("打开聊天", open.getText().toString());
        open.performClick();
        assertEquals(id, started(again, ChatActivity.class).getStringExtra("indentId"));
    }

    /** Sex restriction: a woman cannot sign up for an invitation open to men only. */
    @Test
    public void signUpIsRefusedToTheOtherSex() {
        Accounts.Account owner = IndentSteps.account(server, "1");
        // The man publishes an invitation open to men only ("1"), and the visitor then signs in as
        // a woman ("2").
        String id = IndentSteps.publish("1");
        Accounts.Account visitor = IndentSteps.signIn(server, "2");
        IndentDetailActivity detail = IndentSteps.detail(id);
        // The gift sign-up button is hidden for this visitor.
        assertEquals(View.GONE, shown(detail, R.id.tv_indent_detail_gift));
        detail.findViewById(R.id.tv_indent_detail_like).performClick();
        // settle lets the refused request finish. Afterwards there must be no IM message and no
        // started activity, which shows the refusal stops before any chat step.
        TestEnv.settle();
        assertEquals("对方只允许男士报名", TestEnv.latestToast());
        assertTrue(ImCloud.messages(IndentSteps.im(owner), IndentSteps.im(visitor)).isEmpty());
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }

    /** With a gift: a man signs up for a woman's invitation by sending a gift from his diamonds. */
    @Test
    public void manSignsUpWithAGift() {
        Accounts.Account owner = IndentSteps.account(server, "2");
        String id = IndentSteps.publish("0");
        Accounts.Account visitor = IndentSteps.signIn(server, "1");
        // Buying with the argument "6" gives the visitor the 60 diamonds that the gift screen
        // reports below.
        Accounts.buyDiamonds(server, visitor, "6");
        IndentDetailActivity detail = IndentSteps.detail(id);
        detail.findViewById(R.id.tv_indent_detail_gift).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(detail).getNextStartedActivityForResult();
        // The gift picker is started for a result with request code 120 and receives the
        // invitation id.
        assertEquals(120, forResult.requestCode);
        Intent pick = forResult.intent;
        assertEquals(id, pick.getStringExtra("id"));
        AddGiftActivity gifts = Robolectric.buildActivity(AddGiftActivity.class, pick).setup().get();
        RecyclerView list = gifts.findViewById(R.id.rv_add_gifts);
        TextView overage = gifts.findViewById(R.id.tv_add_gift_overage);
        // The gift list and the balance load separately, so waiting on both keeps the click from
        // landing on an empty list.
        TestEnv.waitUntil(() -> list.getChildCount() > 0 && "钻石剩余：60个".equals(overage.getText().toString()));
        list.getChildAt(0).performClick();
        TestEnv.waitUntil(gifts::isFinishing);
        // The picker runs as its own built activity, so its result code and data are handed back
        // to the detail by hand, using the intent it was started with.
        shadowOf(detail).receiveResult(pick, shadowOf(gifts).getResultCode(), shadowOf(gifts).getResultIntent());
        List<IMMessage> received = ImCloud.messages(IndentSteps.im(owner), IndentSteps.im(visitor));
        // Exactly one message shows that the gift sign-up sends only the gift attachment, with its
        // own push text.
        assertEquals(1, received.size());
        GiftMsgAttachment attachment = (GiftMsgAttachment) received.get(0).getAttachment();
        assertEquals(id, attachment.getIndentId());
        assertEquals("1", attachment.getGiftId());
        assertEquals("我带着礼物来报名啦！", received.get(0).getPushContent());
        assertEquals(id, started(detail, ChatActivity.class).getStringExtra("indentId"));
        AddGiftActivity after = Robolectric.buildActivity(AddGiftActivity.class, pick).setup().get();
        // A fresh picker reloads the balance. 60 before minus the gift leaves 50, so that first
        // gift cost 10 diamonds.
        TestEnv.waitUntil(() -> ((TextView) after.findViewById(R.id.tv_add_gift_overage)).getText().toString().equals("钻石剩余：50个"));
    }
}
