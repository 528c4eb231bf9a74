package com.seltetix.yuehui.session;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.netease.nimlib.cloud.ImCloud;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.seltetix.yuehui.JobTestCase;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.TestEnv;
import com.seltetix.yuehui.ui.main.activity.MainActivity;
import com.seltetix.yuehui.ui.session.activity.ChatActivity;
import com.seltetix.yuehui.ui.session.activity.SessionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 18: messages hub, conversations, chat, friends (jobs F1-F6, F10-F14). */
public class MessagesTest extends JobTestCase {

    /** Opens the hub as the main screen's message icon does. */
    private static SessionActivity openHub(MainActivity main) {
        main.findViewById(R.id.iv_main_message).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SessionActivity.class.getName(), intent.getComponent().getClassName());
        SessionActivity hub = Robolectric.buildActivity(SessionActivity.class, intent).setup().get();
        TestEnv.settle();
        return hub;
    }

    @Test
    public void hubSwitchesBetweenMessagesFriendsAndAddFriends() {
        Users me = Users.create(server, "甲" + System.nanoTime() % 1000, "1");
        SessionActivity hub = openHub(me.login());
        Toolbar toolbar = hub.findViewById(R.id.toolbar);
        Menu menu = toolbar.getMenu();
        assertEquals("消息", toolbar.getTitle().toString());
        assertTrue(menu.findItem(R.id.action_session_staff).isVisible());
        assertFalse(menu.findItem(R.id.action_session_add).isVisible());

        hub.findViewById(R.id.rb_session_friends).performClick();
        TestEnv.settle();
        assertEquals("好友", toolbar.getTitle().toString());
        assertTrue(menu.findItem(R.id.action_session_add).isVisible());
        assertFalse(menu.findItem(R.id.action_session_staff).isVisible());

        menu.performIdentifierAction(R.id.action_session_add, 0);
        TestEnv.settle();
        assertEquals("添加好友", toolbar.getTitle().toString());
        assertFalse(menu.findItem(R.id.action_session_add).isVisible());
        assertTrue(hub.findViewById(R.id.search_friend).isShown());
    }

    @Test
    public void conversationsShowPinnedRowsThenTheLastMessageAndOpenTheChat() {
        Users me = Users.create(server, "乙" + System.nanoTime() % 1000, "1");
        Users her = Users.create(server, "丙" + System.nanoTime() % 1000, "2");
        MainActivity main = me.login();
        ImCloud.sendMessage(her.im, MessageBuilder.createTextMessage(me.im, SessionTypeEnum.P2P, "你好"));
        ImCloud.sendMessage(her.im, MessageBuilder.createTextMessage(me.im, SessionTypeEnum.P2P, "在吗"));
        SessionActivity hub = openHub(main);
        RecyclerView list = hub.findViewById(R.id.recyclerView);
        TestEnv.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("邀约消息", text(list, 0, R.id.tv_message_nickname));
        assertEquals("系统消息", text(list, 1, R.id.tv_message_nickname));
        assertEquals(her.nickname, text(list, 2, R.id.tv_message_nickname));
        assertEquals("在吗", text(list, 2, R.id.tv_message_content));
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.iv_message_unread).getVisibility());

        list.getChildAt(2).performClick();
        TestEnv.settle();
        Intent chat = shadowOf(hub).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(her.im, chat.getStringExtra("account"));
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
