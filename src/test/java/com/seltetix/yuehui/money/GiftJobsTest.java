/*
 * Robolectric tests of sending gifts, which are paid for in diamonds. Each test signs in through
 * Screens, usually tops up through Wallet, and then picks a gift in AddGiftActivity or in the
 * chat's gift panel by tapping a grid row. The tests then check the IM history for a
 * GiftMsgAttachment and read the new balance through Screens.diamonds(). In these tests the top-up
 * gives a balance of 60. Row 1 is gift "2" at 20 diamonds, leaving 40, and row 0 costs 10, leaving
 * 50.
 */
package com.seltetix.yuehui.money;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.netease.nimlib.cloud.ImCloud;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.seltetix.yuehui.Accounts;
import com.seltetix.yuehui.JobTestCase;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.TestEnv;
import com.seltetix.yuehui.app.App;
import com.seltetix.yuehui.ui.account.activity.AccountActivity;
import com.seltetix.yuehui.ui.gift.activity.AddGiftActivity;
import com.seltetix.yuehui.ui.indent.activity.MyIndentActivity;
import com.seltetix.yuehui.ui.publish.common.PublishSuccessActivity;
import com.seltetix.yuehui.ui.userinfo.activity.UserMoodActivity;
import com.seltetix.yuehui.ui.session.activity.ChatActivity;
import com.seltetix.yuehui.ui.session.attachment.GiftMsgAttachment;
import com.seltetix.yuehui.ui.userinfo.activity.UserDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Gifts: diamonds go down by the gift's price; too few diamonds offers a recharge. */
public class GiftJobsTest extends JobTestCase {

    /** A gift from a profile is charged, sent as a gift message, and the chat opens. */
    @Test
    public void giftToUserIsChargedAndSentInChat() {
        Accounts.Account her = Accounts.create(server, "2", "北京-北京");
        Accounts.Account me = Screens.signIn(server, "1");
        // Gift "3" is named 蛋糕, which confirms that the gift list was loaded during sign-in.
        assertEquals("蛋糕", App.getInstance().findGiftById("3").getGiftName());
        Wallet.buyDiamonds(server, me, 0);

        UserDetailActivity profile = Robolectric.buildActivity(UserDetailActivity.class,
                new Intent().putExtra("id", her.userId)).setup().get();
        TextView name = profile.findViewById(R.id.tv_detail_nickname);
        // The gift button is used only after the profile has loaded, which is shown by her
        // nickname appearing.
        TestEnv.waitUntil(() -> her.nickname.contentEquals(name.getText()));
        profile.findViewById(R.id.iv_detail_gift).performClick();
        // The profile starts the picker for a result. Its intent both builds the picker and is
        // used to return the picker's result to the profile.
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        AddGiftActivity gifts = Robolectric.buildActivity(AddGiftActivity.class, pick.intent).setup().get();
        RecyclerView grid = gifts.findViewById(R.id.rv_add_gifts);
        TestEnv.waitUntil(() -> grid.getAdapter().getItemCount() == 6);
        // Row 1 is gift "2", and 60 − 20 = 40 gives the "40  个" checked below, two spaces
        // included.
        Screens.tapRow(grid, 1);
        TestEnv.waitUntil(gifts::isFinishing);
        // The picker's result reaches the profile only through this call, and it is what makes the
        // profile open the chat.
        shadowOf(profile).receiveResult(pick.intent, shadowOf(gifts).getResultCode(), shadowOf(gifts).getResultIntent());

        Screens.started(profile, ChatActivity.class);
        List<IMMessage> sent = ImCloud.history(Screens.im(her));
        assertEquals(1, sent.size());
        assertEquals("2", ((GiftMsgAttachment) sent.get(0).getAttachment()).getNormalGiftId());
        assertEquals("40  个", Screens.diamonds());
    }

    /** The 330 path: a gift costing more than the balance offers a recharge; nothing is sent. */
    @Test
    public void tooFewDiamondsOffersRecharge() {
        // There is no top-up in this test, so the balance is 0 and any gift costs more than it.
        Accounts.Account her = Accounts.create(server, "2", "北京-北京");
        Screens.signIn(server, "1");
        // The extras ask the picker to send straight to her user id, with no screen waiting for
        // its result.
        AddGiftActivity gifts = Robolectric.buildActivity(AddGiftActivity.class, new Intent()
                .putExtra("isSend", true).putExtra("type", 0).putExtra("id", her.userId)).setup().get();
        RecyclerView grid = gifts.findViewById(R.id.rv_add_gifts);
        Screens.tapRow(grid, 0);

        AlertDialog dialog = Screens.dialog();
        // The message quotes the current balance, 0 here.
        assertEquals("余额不足，您当前剩余钻石:0", Screens.message(dialog));
        Screens.press(dialog, DialogInterface.BUTTON_POSITIVE);
        Screens.started(gifts, AccountActivity.class);
        // After the recharge offer the picker stays open, and no message reaches her.
        assertFalse(gifts.isFinishing());
        assertTrue(ImCloud.history(Screens.im(her)).isEmpty());
    }

    /** A gift appended to my new invitation from the publish-success page. */
    @Test
    public void giftAppendedToMyInvitation() {
        Accounts.Account me = Screens.signIn(server, "1");
        Wallet.buyDiamonds(server, me, 0);
        PublishSuccessActivity success = Robolectric.buildActivity(PublishSuccessActivity.class,
                Wallet.publishInvitation()).setup().get();
        success.findViewById(R.id.tv_publish_success_add).performClick();
        AddGiftActivity gifts = Robolectric.buildActivity(AddGiftActivity.class,
                Screens.started(success, AddGiftActivity.class)).setup().get();
        TextView overage = gifts.findViewById(R.id.tv_add_gift_overage);
        // The picker shows the 60-diamond balance before a gift is chosen.
        TestEnv.waitUntil(() -> "钻石剩余：60个".contentEquals(overage.getText()));
        // Row 0 costs 10, so the balance falls from 60 to the 50 checked at the end.
        Screens.tapRow(gifts.findViewById(R.id.rv_add_gifts), 0);

        TestEnv.waitUntil(gifts::isFinishing);
        assertEquals("追加礼物成功，请耐心等待系统审核", TestEnv.latestToast());
        Screens.started(gifts, MyIndentActivity.class);
        assertEquals("50  个", Screens.diamonds());
    }

    /** A gift to a mood is charged, sent to its author as a gift message, and counted. */
    @Test
    public void giftToMoodReachesItsAuthor() throws Exception {
        // She signs in first so that the mood is published as hers. Signing in afterwards makes me
        // the sender.
        Accounts.Account her = Accounts.login(Accounts.create(server, "2", "北京-北京"));
        Wallet.publishMood();
        Accounts.Account me = Screens.signIn(server, "1");
        Wallet.buyDiamonds(server, me, 0);
        UserMoodActivity moods = Robolectric.buildActivity(UserMoodActivity.class,
                new Intent().putExtra("userId", her.userId)).setup().get();
        RecyclerView list = moods.findViewById(R.id.recyclerView);
        TestEnv.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        TestEnv.row(list, 0).findViewById(R.id.gift).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(moods).getNextStartedActivityForResult();
        AddGiftActivity gifts = Robolectric.buildActivity(AddGiftActivity.class, pick.intent).setup().get();
        Screens.tapRow(gifts.findViewById(R.id.rv_add_gifts), 1);
        TestEnv.waitUntil(gifts::isFinishing);
        assertEquals("送礼成功", TestEnv.latestToast());
        shadowOf(moods).receiveResult(pick.intent, shadowOf(gifts).getResultCode(), shadowOf(gifts).getResultIntent());

        // Only the messages between me and her are read, and there must be exactly one, carrying
        // gift "2".
        List<IMMessage> sent = ImCloud.messages(Screens.im(me), Screens.im(her));
        assertEquals(1, sent.size());
        assertEquals("2", ((GiftMsgAttachment) sent.get(0).getAttachment()).getNormalGiftId());
        TextView count = TestEnv.row(list, 0).findViewById(R.id.gift);
        // The mood row's gift counter rises to 1 once the picker's result is returned.
        TestEnv.waitUntil(() -> "1".contentEquals(count.getText()));
        assertEquals("40  个", Screens.diamonds());
    }

    /** The chat's gift panel asks for confirmation with the price, then sends the gift. */
    @Test
    public void giftInChatAfterConfirmation() {
        Accounts.Account her = Accounts.create(server, "2", "北京-北京");
        Accounts.Account me = Screens.signIn(server, "1");
        Wallet.buyDiamonds(server, me, 0);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("account", Screens.im(her))).setup().get();
        // Settling first lets the balance request answer before the panel opens, so the panel
        // shows 60 and not a stale value.
        TestEnv.settle(); // the balance is answered before the panel is opened
        chat.findViewById(R.id.iv_chat_gift).performClick();
        TestEnv.waitUntil(() -> chat.findViewById(R.id.rv_chat_gifts) != null
                && "钻石剩余:60个".contentEquals(((TextView) chat.findViewById(R.id.tv_chat_gift_overage)).getText()));
        Screens.tapRow(chat.findViewById(R.id.rv_chat_gifts), 1);

        AlertDialog confirm = Screens.dialog();
        // The prompt names the gift and its price: row 1 is 咖啡 at 20 diamonds.
        assertEquals("赠送咖啡需要花费20钻石,确认赠送？", Screens.message(confirm));
        Screens.press(confirm, DialogInterface.BUTTON_POSITIVE);
        TestEnv.waitUntil(() -> ImCloud.history(Screens.im(her)).size() == 1);
        assertEquals("2", ((GiftMsgAttachment) ImCloud.history(Screens.im(her)).get(0).getAttachment()).getNormalGiftId());
        assertEquals("40  个", Screens.diamonds());
    }
}
