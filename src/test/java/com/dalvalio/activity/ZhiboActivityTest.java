package com.dalvalio.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The old live room: it joins the room's chat, shows what was said and sends a message. */
public class ZhiboActivityTest extends AppTest {

    @Test
    public void roomShowsItsChatAndSends() throws Exception {
        resetStatic(EMClient.class, "instance");
        EMClient.getInstance().login("lecturer", "", new EMCallBack() {
            public void onSuccess() { }

            public void onError(int code, String error) { }

            public void onProgress(int progress, String status) { }
        });
        EMMessage hello = EMMessage.createTxtSendMessage("欢迎来到直播间", "room1");
        hello.setChatType(EMMessage.ChatType.ChatRoom);
        EMClient.getInstance().chatManager().sendMessage(hello);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhiboActivity.class).putExtra("chatRoomId", "room1");
        ZhiboActivity room = Robolectric.buildActivity(ZhiboActivity.class, intent).setup().get();
        finishTasks();
        assertEquals("room1", ((TextView) room.findViewById(R.id.tv_title)).getText().toString());
        ListView chat = room.findViewById(R.id.lv_review);
        assertEquals(1, chat.getAdapter().getCount());

        ((EditText) room.findViewById(R.id.et_send)).setText("老师好");
        room.findViewById(R.id.bt_send).performClick();
        assertEquals(2, chat.getAdapter().getCount());
        EMMessage sent = (EMMessage) chat.getAdapter().getItem(1);
        assertEquals("老师好", ((EMTextMessageBody) sent.getBody()).getMessage());
    }
}
