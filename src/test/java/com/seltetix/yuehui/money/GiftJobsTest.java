package com.seltetix.yuehui.money;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.netease.nimlib.cloud.ImCloud;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.seltetix.yuehui.Accounts;
import com.seltetix.yuehui.JobTestCase;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.TestEnv;
import com.seltetix.yuehui.app.App;
import com.seltetix.yuehui.ui.gift.activity.AddGiftActivity;
import com.seltetix.yuehui.ui.session.activity.ChatActivity;
import com.seltetix.yuehui.ui.session.attachment.GiftMsgAttachment;
import com.seltetix.yuehui.ui.userinfo.activity.UserDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Gifts (G1-G4, G6): diamonds go down by the gift's price; too few diamonds offers a recharge. */
public class GiftJobsTest extends JobTestCase {

    /** G2 and G6: a gift from a profile is charged, sent as a gift message, and the chat opens. */
    @Test
    public void giftToUserIsChargedAndSentInChat() {
        Accounts.Account her = Accounts.create(server, "2", "北京-北京");
        Accounts.Account me = Wallet.signIn(server, "1");
        assertEquals("蛋糕", App.getInstance().findGiftById("3").getGiftName());
        Wallet.buyDiamonds(server, me, 0);

        UserDetailActivity profile = Robolectric.buildActivity(UserDetailActivity.class,
                new Intent().putExtra("id", her.userId)).setup().get();
        TextView name = profile.findViewById(R.id.tv_detail_nickname);
        TestEnv.waitUntil(() -> her.nickname.contentEquals(name.getText()));
        profile.findViewById(R.id.iv_detail_gift).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        AddGiftActivity gifts = Robolectric.buildActivity(AddGiftActivity.class, pick.intent).setup().get();
        RecyclerView grid = gifts.findViewById(R.id.rv_add_gifts);
        TestEnv.waitUntil(() -> grid.getAdapter().getItemCount() == 6);
        Wallet.tapRow(grid, 1);
        TestEnv.waitUntil(gifts::isFinishing);
        shadowOf(profile).receiveResult(pick.intent, shadowOf(gifts).getResultCode(), shadowOf(gifts).getResultIntent());

        Wallet.started(profile, ChatActivity.class);
        List<IMMessage> sent = ImCloud.history(Wallet.im(her));
        assertEquals(1, sent.size());
        assertEquals("2", ((GiftMsgAttachment) sent.get(0).getAttachment()).getNormalGiftId());
        assertEquals("40  个", Wallet.diamonds());
    }
}
