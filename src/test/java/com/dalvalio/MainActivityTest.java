/*
 * Exercises MainActivity: the first-run consent dialog, the bottom tabs and the JumpInterface
 * event, the version check with its update dialog, the user-info refresh, and exiting with two
 * presses of back. consent() and shown() are lookups over Robolectric's shown dialogs and the
 * fragment manager, which the tests use to find what is on screen.
 */
package com.dalvalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dalvalio.event.CEvent;
import com.dalvalio.fragment.exam.ExamFragment;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.util.SPUtils;
import com.dalvalio.widget.XieYiDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

    /**
     * Returns the first XieYiDialog among all dialogs shown so far; it throws instead of returning
     * null so that a missing dialog fails the test right here.
     */
    private static XieYiDialog consent() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof XieYiDialog) {
                return (XieYiDialog) dialog;
            }
        }
        throw new AssertionError("no consent dialog");
    }

    /**
     * The tab pages live in fl_main; the one on screen is the first there that is not hidden. It
     * returns null when none is found, and the callers' getClass() would then throw.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.fl_main && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void firstRunAgreedConsentIsKeptAndTheTabsSwitch() {
        MainActivity main = openMain();
        consent().findViewById(R.id.bt_right).performClick();
        // SPUtils is read with a default of true, so false proves the agreement was saved.
        assertFalse((Boolean) SPUtils.get(main, "SHOW_XIEYI", true));
        assertFalse(main.isFinishing());

        assertEquals("HomeFragment", shown(main).getClass().getSimpleName());
        // Tabs 1 to 3 are tapped in turn; the array is indexed by tab, so tab 2 expects
        // "ExamFragment", and slot 0 is unused because HomeFragment was checked before the loop.
        for (int tab = 1; tab < 4; tab++) {
            ((ViewGroup) main.findViewById(R.id.tabbarview_bottom)).getChildAt(tab).performClick();
            finishTasks();
            assertEquals(new String[]{"", "CourseFragment", "ExamFragment", "MineFragment"}[tab],
                    shown(main).getClass().getSimpleName());
        }
        // The event switches tabs by name ("考试", exam) without a tap.
        EventBus.getDefault().post(new CEvent.JumpInterface("考试"));
        finishTasks();
        assertTrue(shown(main) instanceof ExamFragment);
    }

    @Test
    public void disagreeingLeavesTheApp() {
        MainActivity main = openMain();
        consent().findViewById(R.id.bt_left).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void newerVersionShowsTheUpdateDialogAndTheUserInfoIsRefreshed() throws Exception {
        // A login is set up first so that a uid is sent to UCenter/getUserInfoV1, whose answer
        // here renames the user to 张三.
        login();
        ownData("UCenter/getUserInfoV1", "{\"code\":1,\"data\":{\"id\":\"10001\",\"nickname\":\"张三\",\"money\":\"0\",\"vip\":\"0\"}}");
        MainActivity main = mainAtTab(0);

        assertEquals("1.0", api.last("App/version").form.get("version"));
        Dialog update = shownDialog(R.id.tv_content, "发现新版本，是否前往下载？");
        assertTrue(update.isShowing());
        // The update is not required, so tapping bt_right leaves the app running.
        update.findViewById(R.id.bt_right).performClick();
        assertFalse(main.isFinishing());
        assertEquals("10001", api.last("UCenter/getUserInfoV1").form.get("uid"));
        assertEquals("张三", DataLoader.getInstance(main).getLoginInfo().nickname);
    }

    @Test
    public void dismissingARequiredUpdateLeavesTheApp() throws Exception {
        // The App/version answer gains is_req "1" beside its code, which marks the update as
        // required.
        answerWith("App/version", "\"code\":1", "\"code\":1,\"is_req\":\"1\"");
        MainActivity main = mainAtTab(0);
        shownDialog(R.id.tv_content, "发现新版本，是否前往下载？").findViewById(R.id.bt_right).performClick();
        // Finishing happens only after the main looper runs.
        idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backTwiceLeavesTheApp() {
        MainActivity main = mainAtTab(0);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        // The first back press only warns; the second finishes the activity.
        main.onKeyUp(KeyEvent.KEYCODE_BACK, up);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyUp(KeyEvent.KEYCODE_BACK, up);
        assertTrue(main.isFinishing());
    }
}
