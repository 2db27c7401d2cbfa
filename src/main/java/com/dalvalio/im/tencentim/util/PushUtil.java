/*
 * Turns each new IM message that MessageEvent passes on into a system notification. getInstance
 * creates the single instance, and its constructor registers it as an observer, so notifications
 * begin only after getInstance has been called. update passes on only TIMMessage data, and
 * pushNotify builds the notification; on Android O and later it first ensures a channel exists.
 */
package com.dalvalio.im.tencentim.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dalvalio.BoRuiShiApplication;
import com.dalvalio.R;
import com.dalvalio.im.tencentim.util.controller.ChatActivity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.util.Observable;
import java.util.Observer;

/**
 * Shows a notification for each one-to-one message that reaches the user; tapping it opens the
 * chat with the sender. Made after the IM login.
 */
public class PushUtil implements Observer {

    /**
     * Every notification uses this id, so a new message replaces the one already shown instead of
     * adding another.
     */
    private static final int PUSH_ID = 1;
    private static final String CHANNEL = "im";
    private static PushUtil instance;

    private PushUtil() {
        MessageEvent.getInstance().addObserver(this);
    }

    public static synchronized PushUtil getInstance() {
        if (instance == null) {
            instance = new PushUtil();
        }
        return instance;
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof TIMMessage) {
            pushNotify((TIMMessage) data);
        }
    }

    private void pushNotify(TIMMessage msg) {
        // Own messages and group (live room) messages are not notified.
        if (msg.isSelf() || msg.getConversation().getType() != TIMConversationType.C2C) {
            return;
        }
        Context context = BoRuiShiApplication.getInstance();
        String sender = msg.getSenderProfile().getNickName();
        // The body is the text of the first element when that element is text; pictures, voice and
        // empty messages show the generic new-message string.
        String text = msg.getElementCount() > 0 && msg.getElement(0) instanceof TIMTextElem
                ? ((TIMTextElem) msg.getElement(0)).getText() : context.getString(R.string.im_new_message);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating the channel on every message does no harm, because an existing channel with
            // this id is kept and only its name may be updated.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(R.string.im_channel), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        // Passes "id,name," in the form ChatActivity splits on commas: the first part becomes the
        // peer id and the second the title.
        Intent intent = new Intent(context, ChatActivity.class)
                .putExtra("identify", msg.getSender() + "," + sender + ",")
                .putExtra("type", TIMConversationType.C2C)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, whose extras are overwritten by the latest sender's.
        PendingIntent pending = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(sender)
                .setContentText(text)
                .setContentIntent(pending)
                .setAutoCancel(true);
        manager.notify(PUSH_ID, builder.build());
    }
}
