/*
 * Sends the broadcast JPush emits when a notification is opened, with a JSON extra, and checks
 * which screen the receiver starts. opened posts the broadcast with the app's package as category,
 * idles so the receiver runs, and returns the next started activity, or null when none was
 * started.
 */
package com.dalvalio.activity.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dalvalio.AppTest;
import com.dalvalio.MainActivity;
import com.dalvalio.activity.course.ZhiBoKeChengDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MyReceiverTest extends AppTest {

    /** What JPush broadcasts when the user opens a notification with these extras. */
    private static Intent opened(String extra) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .addCategory(app.getPackageName()).putExtra("cn.jpush.android.EXTRA", extra));
        idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void liveCourseNotificationOpensItsDetail() {
        // Type "1" routes to the live course detail, passing the id as "uid" along with a "jpush"
        // flag.
        Intent started = opened("{\"type\":\"1\",\"id\":\"301\"}");
        assertEquals(ZhiBoKeChengDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("301", started.getStringExtra("uid"));
        assertTrue(started.getBooleanExtra("jpush", false));
        // NEW_TASK is required because the start comes from a receiver's context, not from an
        // activity.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void otherNotificationOpensTheMainScreen() {
        // Type "2" opens MainActivity.
        assertEquals(MainActivity.class.getName(), opened("{\"type\":\"2\"}").getComponent().getClassName());
    }

    @Test
    public void extraThatIsNotJsonOpensNothing() {
        // A payload that is not JSON starts nothing, and the receiver does not crash on it.
        assertNull(opened("not json"));
    }
}
