/*
 * Covers the screen listing my invitations, which has one tab for published invitations and one
 * for agreed dates, and also the pin screen. Each test publishes as a signed-in account, builds
 * the activity under Robolectric, and finds the wanted tab's RecyclerView by its fragment's
 * isSuccess argument. It then waits for rows before clicking them or their buttons. The pin test
 * takes one invitation through the pin screen three times: with no free pin and no diamonds, with
 * a claimed free pin, and after a purchase. It rebuilds the screen each time to read fresh state.
 */
package com.seltetix.yuehui.indent;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltetix.yuehui.Accounts;
import com.seltetix.yuehui.JobTestCase;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.TestEnv;
import com.seltetix.yuehui.model.bean.indent.MyIndentBean;
import com.seltetix.yuehui.ui.account.activity.AccountActivity;
import com.seltetix.yuehui.ui.indent.activity.IndentDetailActivity;
import com.seltetix.yuehui.ui.indent.activity.MyIndentActivity;
import com.seltetix.yuehui.ui.indent.activity.SetIndentTopActivity;
import com.seltetix.yuehui.ui.indent.fragment.MyIndentFragment;
import com.seltetix.yuehui.ui.mood.activity.ShareSceneActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static com.seltetix.yuehui.indent.IndentSteps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My invitations (both tabs, their actions) and pinning an invitation. */
public class MyIndentTest extends JobTestCase {

    /** The list of the tab whose fragment has that isSuccess argument. */
    private static RecyclerView tab(MyIndentActivity my, boolean success) {
        // Both tabs are MyIndentFragment instances in the same fragment manager, so the isSuccess
        // argument is what tells them apart.
        for (Fragment f : my.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyIndentFragment && f.getArguments().getBoolean("isSuccess") == success) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        // Reached when no fragment matches, for instance before the tabs are attached, and it
        // fails the test at once.
        throw new AssertionError("no tab");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Looks the id up from the decor view, so views anywhere in the window are found.
     */
    private static String text(android.app.Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Published tab: a row opens the detail, 置顶 the pin page, … deletes it. */
    @Test
    public void publishedTabOpensPinsAndDeletes() {
        IndentSteps.account(server, "2");
        String id = IndentSteps.publish("0");
        MyIndentActivity my = Robolectric.buildActivity(MyIndentActivity.class).setup().get();
        // Passing false picks the published tab.
        RecyclerView list = tab(my, false);
        TestEnv.waitUntil(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        row.performClick();
        assertEquals(id, started(my, IndentDetailActivity.class).getStringExtra("id"));
        // On this tab the row's button is the pin action, and it opens the pin screen with the
        // invitation id.
        row.findViewById(R.id.tv_item_success_indent_button).performClick();
        assertEquals(id, started(my, SetIndentTopActivity.class).getStringExtra("indentId"));
        row.findViewById(R.id.iv_item_success_indent_more).performClick();
        // The row's more icon opens a dialog whose delete entry removes the invitation, and the
        // adapter dropping to zero items shows the local removal.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_my_indent_dialog_delete).performClick();
        TestEnv.waitUntil(() -> list.getAdapter().getItemCount() == 0);
        // A newly built screen loads its list again, so an empty adapter there shows the delete
        // reached the server and not just the first list.
        RecyclerView reopened = tab(Robolectric.buildActivity(MyIndentActivity.class).setup().get(), false);
        TestEnv.settle();
        assertEquals(0, reopened.getAdapter().getItemCount());
    }

    /** Successful tab: an agreed sign-up is listed with the partner and 晒现场. */
    @Test
    public void successfulTabListsTheAgreedDateToShare() {
        Accounts.Account owner = IndentSteps.account(server, "2");
        String id = IndentSteps.publish("0");
        Accounts.Account visitor = IndentSteps.account(server, "1");
        // The visitor signs up, then the owner logs in again and agrees with status "1". That
        // agreement is what puts the invitation on the successful tab.
        IndentSteps.signUp(id);
        Accounts.login(owner);
        IndentSteps.answer(id, visitor, "1");
        MyIndentActivity my = Robolectric.buildActivity(MyIndentActivity.class).setup().get();
        ((ViewGroup) ((ViewGroup) my.findViewById(R.id.ctl_my_indent)).getChildAt(0)).getChildAt(1).performClick();
        RecyclerView list = tab(my, true);
        TestEnv.waitUntil(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("与" + visitor.nickname + "一起", text(row, R.id.tv_item_success_indent_nickname));
        assertEquals("晒现场", text(row, R.id.tv_item_success_indent_button));
        row.findViewById(R.id.tv_item_success_indent_button).performClick();
        Intent share = started(my, ShareSceneActivity.class);
        // The share screen receives the whole MyIndentBean as a Parcelable, and its id must match
        // the invitation.
        assertEquals(id, ((MyIndentBean) share.getParcelableExtra("indent")).getId());
    }

    /**
     * With no free pin and no diamonds the button leads to recharge; the free pin is claimed
     * (then a wait of 7 days) and used; after buying diamonds a pin costs 50 of them.
     */
    @Test
    public void pinWithTheFreeTopOrDiamondsElseRecharge() {
        Accounts.Account me = IndentSteps.account(server, "2");
        String id = IndentSteps.publish("0");
        Intent open = new Intent().putExtra("indentId", id);
        SetIndentTopActivity pin = Robolectric.buildActivity(SetIndentTopActivity.class, open).setup().get();
        TextView submit = pin.findViewById(R.id.tv_set_indent_top_button);
        TextView receive = pin.findViewById(R.id.tv_set_indent_top_receive);
        // The price comes from loaded data. Waiting for "50" means the screen has its data before
        // the count and the balance are checked.
        TestEnv.waitUntil(() -> "50".equals(text(pin, R.id.tv_set_indent_top_price)));
        assertEquals("0", text(pin, R.id.tv_set_indent_top_count));
        assertEquals("您的钻石剩余：0", text(pin, R.id.tv_set_indent_top_overage));
        assertEquals(View.VISIBLE, pin.findViewById(R.id.tv_set_indent_top_vip).getVisibility());
        // With 0 free pins and 0 diamonds, the submit button offers recharge and opens
        // AccountActivity.
        assertEquals("充值", submit.getText().toString());
        submit.performClick();
        started(pin, AccountActivity.class);

        assertEquals("领取免费置顶", receive.getText().toString());
        receive.performClick();
        // Claiming raises the free count from 0 to 1, then locks the claim button behind a 7-day
        // wait text.
        TestEnv.waitUntil(() -> "1".equals(text(pin, R.id.tv_set_indent_top_count)));
        assertEquals("领取置顶次数成功", TestEnv.latestToast());
        assertEquals("7天可领取", receive.getText().toString());
        assertFalse(receive.isEnabled());
        assertEquals("使用置顶次数", submit.getText().toString());
        // With one free pin, submit uses it and the screen closes after the success toast.
        submit.performClick();
        TestEnv.waitUntil(pin::isFinishing);
        assertEquals("置顶成功", TestEnv.latestToast());

        // Buying with "6" gives 60 diamonds. The new screen shows no free pin left, so its button
        // switches to paying with diamonds.
        Accounts.buyDiamonds(server, me, "6");
        SetIndentTopActivity again = Robolectric.buildActivity(SetIndentTopActivity.class, open).setup().get();
        TextView submit2 = again.findViewById(R.id.tv_set_indent_top_button);
        TestEnv.waitUntil(() -> "使用钻石".equals(submit2.getText().toString()));
        assertEquals("0", text(again, R.id.tv_set_indent_top_count));
        submit2.performClick();
        TestEnv.waitUntil(again::isFinishing);
        SetIndentTopActivity last = Robolectric.buildActivity(SetIndentTopActivity.class, open).setup().get();
        // Paying the 50-diamond price leaves 60 − 50 = 10, which is below the price, so the button
        // falls back to 充值.
        TestEnv.waitUntil(() -> "您的钻石剩余：10".equals(text(last, R.id.tv_set_indent_top_overage)));
        assertTrue("充值".equals(text(last, R.id.tv_set_indent_top_button)));
    }
}
