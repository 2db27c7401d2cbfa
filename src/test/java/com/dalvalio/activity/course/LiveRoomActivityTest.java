/*
 * Robolectric tests for LiveRoomActivity, used both as audience and as lecturer, driven through
 * the Tencent IM SDK classes it uses for the group chat room. The tests switch the IM login
 * between the lecturer id 301 and the viewer 10001, so that one user creates groups or sends
 * messages and the other watches the room. On the audience path, AudienceFragment and the chat
 * list appear on setup. On the lecturer path, the room is reached from LiveReadyActivity and shows
 * CaptureFragment; the chat appears only after going live, and leaving posts an end status.
 */
package com.dalvalio.activity.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.fragment.course.AudienceFragment;
import com.dalvalio.fragment.course.CaptureFragment;
import com.dalvalio.neliveplayer.PublishParam;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class LiveRoomActivityTest extends AppTest {

    /**
     * A callback that ignores both outcomes, for SDK calls whose effect the tests check through
     * the room.
     */
    private static <T> TIMValueCallBack<T> quiet() {
        return new TIMValueCallBack<T>() {
            public void onError(int code, String desc) {
            }

            public void onSuccess(T t) {
            }
        };
    }

    @Before
    public void freshChatServer() throws Exception {
        // Clears TIMGroupManager's static instance before the login, so that groups made in one
        // test do not carry into the next.
        resetStatic(TIMGroupManager.class, "instance");
        login();
    }

    /**
     * Sends a text to group esdedu601 as whichever user is logged into IM at the time.
     */
    private static void sendToRoom(String text) {
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        msg.addElement(elem);
        TIMManager.getInstance().getConversation(TIMConversationType.Group, "esdedu601").sendMessage(msg, quiet());
    }

    /**
     * The chat list is laid out so that its rows exist and can be read.
     */
    private static RecyclerView chat(LiveRoomActivity room) {
        return laidOut(room.findViewById(R.id.rv_msg));
    }

    private static String row(LiveRoomActivity room, int position, int id) {
        return text(item(chat(room), position), id);
    }

    /**
     * Back first asks for confirmation; the positive button confirms, and idle lets the finish
     * run.
     */
    private static void confirmLeaving(LiveRoomActivity room) {
        room.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void audienceWatchesAndChatsInTheRoom() {
        imLogin("301");
        // The group has to exist before the room joins it, so the lecturer creates it first.
        TIMGroupManager.getInstance().createGroup(new TIMGroupManager.CreateGroupParam("AVChatRoom", "课程聊天室")
                .setGroupId("esdedu601"), quiet());
        imLogin("10001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity.class)
                .putExtra(LiveRoomActivity.IS_AUDIENCE, true).putExtra("roomId", "esdedu601")
                .putExtra("is_live", true).putExtra("is_soft_decode", true)
                .putExtra("extra_url", "rtmp://live.learning.example/live/601");
        LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup().get();
        idle();
        assertTrue(room.getSupportFragmentManager().findFragmentById(R.id.layout_main_content) instanceof AudienceFragment);
        assertEquals(View.VISIBLE, room.findViewById(R.id.layout_chat_room).getVisibility());

        // The first row is a welcome line naming the user who joined.
        assertEquals("欢迎10001进入直播", row(room, 0, R.id.tv_content));

        imLogin("301");
        sendToRoom("大家好");
        // The lecturer sends the message, and the login goes back to the viewer before idle; the
        // message then shows as row 1 with the sender id as the nickname.
        imLogin("10001");
        idle();
        assertEquals("301", row(room, 1, R.id.tv_nickname));
        assertEquals("大家好", row(room, 1, R.id.tv_content));

        // Sending with an empty input adds nothing, so the list stays at two rows.
        room.findViewById(R.id.buttonSendMessage).performClick();
        idle();
        assertEquals(2, chat(room).getAdapter().getItemCount());
        type(room, R.id.editTextMessage, "老师好");
        room.findViewById(R.id.buttonSendMessage).performClick();
        idle();
        // The viewer's own row uses a nickname made of a prefix and the phone number, not the id.
        assertEquals("学员13900000000", row(room, 2, R.id.tv_nickname));
        assertEquals("老师好", row(room, 2, R.id.tv_content));

        confirmLeaving(room);
        assertTrue(room.isFinishing());
        // When an audience member leaves, no setStatus request is posted.
        assertNull(api.last("Zhibo/setStatus"));
    }

    @Test
    public void anotherGroupsMessageAndDeletionStayOutOfTheRoom() {
        imLogin("301");
        // A second group gives the room a neighbour whose traffic must not reach it.
        for (String group : new String[]{"esdedu601", "esdedu602"}) {
            TIMGroupManager.getInstance().createGroup(new TIMGroupManager.CreateGroupParam("AVChatRoom", "课程聊天室")
                    .setGroupId(group), quiet());
        }
        imLogin("10001");
        LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity.class)
                        .putExtra(LiveRoomActivity.IS_AUDIENCE, true).putExtra("roomId", "esdedu601")).setup().get();
        idle();

        imLogin("301");
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText("别的课");
        msg.addElement(elem);
        TIMManager.getInstance().getConversation(TIMConversationType.Group, "esdedu602").sendMessage(msg, quiet());
        // The other group is deleted as well, while the viewer sits in esdedu601.
        TIMGroupManager.getInstance().deleteGroup("esdedu602", new TIMCallBack() {
            public void onError(int code, String desc) {
            }

            public void onSuccess() {
            }
        });
        imLogin("10001");
        idle();
        // Only the welcome row remains, and no dialog is shown for the deleted group.
        assertEquals(1, chat(room).getAdapter().getItemCount());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void lecturerGoesLiveAndEndsTheLive() {
        // Grants the storage, camera, audio and phone state permissions before the lecturer
        // screens open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        // LiveReadyActivity loads the live detail for id 601 before the enter button is used.
        LiveReadyActivity ready = open(LiveReadyActivity.class, "id", "601", "roomId", "esdedu601");
        assertEquals("601", api.last("Zhibo/classDetailV1").form.get("id"));
        ready.findViewById(R.id.btn_enter_room).performClick();

        Intent live = next(ready);
        assertEquals(LiveRoomActivity.class.getName(), live.getComponent().getClassName());
        // The room is started as the lecturer, with a PublishParam that carries the push address
        // and the QUALITY_SD definition.
        assertFalse(live.getBooleanExtra(LiveRoomActivity.IS_AUDIENCE, true));
        PublishParam param = (PublishParam) live.getSerializableExtra("extra_params");
        assertEquals("rtmp://push.learning.example/live/601", param.pushUrl);
        assertEquals(LiveReadyActivity.QUALITY_SD, param.definition);

        LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class, live).setup().get();
        idle();
        assertTrue(room.getSupportFragmentManager().findFragmentById(R.id.layout_main_content) instanceof CaptureFragment);
        // The chat stays hidden until btn_start_live is pressed.
        assertEquals(View.GONE, room.findViewById(R.id.layout_chat_room).getVisibility());
        room.findViewById(R.id.btn_start_live).performClick();
        assertEquals(View.VISIBLE, room.findViewById(R.id.layout_chat_room).getVisibility());

        confirmLeaving(room);
        // finishTasks lets the end-of-live request go out; it carries id 601, status 2 and the
        // user id.
        finishTasks();
        assertEquals("601", api.last("Zhibo/setStatus").form.get("id"));
        assertEquals("2", api.last("Zhibo/setStatus").form.get("status"));
        assertEquals("10001", api.last("Zhibo/setStatus").form.get("uid"));
        assertTrue(room.isFinishing());
    }
}
