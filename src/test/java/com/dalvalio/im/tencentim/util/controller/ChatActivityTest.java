/*
 * Drives ChatActivity under Robolectric, opened with the same extras the course detail passes, and
 * reads results back from the title bar and the rows of the message list. Every test starts from
 * login(). The tests that receive a message also call imLogin first. Together the tests cover
 * sending text, keeping it across a second opening of the chat, showing a message that arrives
 * while the chat is open, a message with no text, and refusing blank input.
 */
package com.dalvalio.im.tencentim.util.controller;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ChatActivityTest extends AppTest {

    @Before
    public void loggedIn() {
        login();
    }

    /** As the course detail's "ask the lecturer" opens it. */
    private ChatActivity openChat() {
        // The identify extra packs the peer id and a display name between commas: "301,王明," gives
        // the title 王明 and the nickname shown on rows received from "301".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("identify", "301,王明,").putExtra("type", TIMConversationType.C2C);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        idle();
        return chat;
    }

    /**
     * Reads the view with the given id inside row `row` of rv_msg; row 0 is the first adapter
     * position.
     */
    private static String rowText(ChatActivity chat, int row, int id) {
        return text(item(chat.findViewById(R.id.rv_msg), row), id);
    }

    @Test
    public void textSentToTheLecturerIsShownAndKeptInTheConversation() {
        ChatActivity chat = openChat();
        assertEquals("王明", text(chat, R.id.tv_title));
        EditText input = chat.findViewById(R.id.editTextMessage);
        input.setText("请问课程有效期多久？");
        chat.findViewById(R.id.buttonSendMessage).performClick();
        idle();

        // A successful send empties the input box.
        assertEquals("", input.getText().toString());
        assertEquals("请问课程有效期多久？", rowText(chat, 0, R.id.tv_content));
        // An own message carries the logged-in user's nickname, the same one DataLoaderTest finds
        // stored after login.
        assertEquals("学员13900000000", rowText(chat, 0, R.id.tv_nickname));

        // A fresh activity built from the same intent still shows the text, so the message
        // outlives the first activity instance.
        ChatActivity again = openChat();
        assertEquals("请问课程有效期多久？", rowText(again, 0, R.id.tv_content));
    }

    @Test
    public void messageArrivingWhileOpenIsShown() {
        imLogin("10001");
        ChatActivity chat = openChat();
        receive("301", "课程有效期一年");
        idle();

        assertEquals("课程有效期一年", rowText(chat, 0, R.id.tv_content));
        assertEquals("王明", rowText(chat, 0, R.id.tv_nickname));
    }

    @Test
    public void aMessageOtherThanTextIsShownWithoutText() {
        imLogin("10001");
        ChatActivity chat = openChat();
        receive("301", new TIMElem());
        idle();

        assertEquals("", rowText(chat, 0, R.id.tv_content));
        assertEquals("王明", rowText(chat, 0, R.id.tv_nickname));
    }

    @Test
    public void blankTextIsRefused() {
        ChatActivity chat = openChat();
        // Two spaces count as empty input, so the send is refused with a toast and the list stays
        // at zero rows.
        type(chat, R.id.editTextMessage, "  ");
        chat.findViewById(R.id.buttonSendMessage).performClick();
        idle();

        assertEquals("不能发送空消息", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) chat.findViewById(R.id.rv_msg)).getAdapter().getItemCount());
    }
}
