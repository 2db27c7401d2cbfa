/*
 * Checks the conversation list of ConversationActivity after both logins. It covers ordering,
 * unread counts and the last message of each conversation, and whether a tapped row opens
 * ChatActivity with the right extras. It also checks that the empty-list text shows when nothing
 * has been received.
 */
package com.dalvalio.im.tencentim.util.controller;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.tencent.imsdk.TIMConversationType;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ConversationActivityTest extends AppTest {

    @Before
    public void loggedInToTheChatServer() {
        login();
        imLogin("10001");
    }

    private static View row(ConversationActivity activity, int i) {
        return item(activity.findViewById(R.id.rv_conversation), i);
    }

    @Test
    public void listsConversationsWithUnreadCountsAndOpensTheChat() {
        // Two messages from 301 arrive before the activity exists and one from 302 arrives after,
        // so the list must also pick up a conversation that starts while it is open.
        receive("301", "你好");
        receive("301", "课程有效期一年");
        ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class).setup().get();
        receive("302", "欢迎报名");
        idle();

        // The most recent conversation, 302, is at row 0 with one unread; 301 is at row 1 with two
        // unread and its latest text.
        assertEquals("302", text(row(activity, 0), R.id.tv_name));
        assertEquals("1", text(row(activity, 0), R.id.tv_unread));
        View lecturer = row(activity, 1);
        assertEquals("课程有效期一年", text(lecturer, R.id.tv_last_msg));
        assertEquals("2", text(lecturer, R.id.tv_unread));

        lecturer.performClick();
        Intent chat = next(activity);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // With no separate name known, the id fills both fields of identify: "301,301,".
        assertEquals("301,301,", chat.getStringExtra("identify"));
        assertEquals(TIMConversationType.C2C, chat.getSerializableExtra("type"));
    }

    @Test
    public void noConversationShowsTheEmptyText() {
        ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_data).getVisibility());
    }
}
