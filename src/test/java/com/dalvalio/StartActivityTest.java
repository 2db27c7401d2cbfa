/*
 * Follows the launch flow. On a first launch the splash requests its Ad/start ad, counts down and
 * opens GuideActivity. The guide's start button opens MainActivity and saves IS_FIRST as false,
 * after which skipping the splash goes straight to MainActivity. hostFloatingService runs before
 * each test.
 */
package com.dalvalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.dalvalio.activity.GuideActivity;
import com.dalvalio.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class StartActivityTest extends AppTest {

    @Before
    public void floatingService() {
        hostFloatingService();
    }

    /**
     * The splash moves on only when its countdown ends, so this waits until a started activity is
     * recorded, then takes it and returns its class name.
     */
    private static String nextScreen(Activity from) {
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = next(from);
        return next.getComponent().getClassName();
    }

    @Test
    public void splashCountsDownToTheGuideOnTheFirstLaunch() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        idleUntil(() -> api.last("Ad/start") != null);
        assertEquals("2", api.last("Ad/start").form.get("type"));
        // Right after the ad request, tv_one shows the skip countdown at 2 seconds.
        assertEquals("跳过(2S)", text(start, R.id.tv_one));

        assertEquals(GuideActivity.class.getName(), nextScreen(start));
        assertTrue(start.isFinishing());
    }

    @Test
    public void guideEndsInTheMainScreenAndIsNotShownAgain() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(2);
        guide.findViewById(R.id.tv_guide_start).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(guide));
        assertFalse((Boolean) SPUtils.get(guide, "IS_FIRST", true));

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Tapping tv_one skips the countdown; with IS_FIRST now false, the next screen is
        // MainActivity instead of the guide.
        start.findViewById(R.id.tv_one).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(start));
    }
}
