/*
 * Tests the home tab of the main screen: the banner and row lists, where rows and shortcuts lead,
 * the chat login and its notifications, login-only entries, and answers that are empty or failed.
 * list lays a RecyclerView out so its adapter can be read, and tap clicks one row and returns the
 * intent it started.
 */
package com.dalvalio.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvalio.AppTest;
import com.dalvalio.LoginActivity;
import com.dalvalio.MainActivity;
import com.dalvalio.R;
import com.dalvalio.activity.LecturerDetailActivity;
import com.dalvalio.activity.course.KeChengDetailActivity;
import com.dalvalio.activity.course.ZhiBoKeChengDetailActivity;
import com.dalvalio.activity.doings.DoingsActivity;
import com.dalvalio.activity.find.JiangShiActivity;
import com.dalvalio.activity.home.CertificateInquiryActivity;
import com.dalvalio.activity.home.OnlineCepingActivity;
import com.dalvalio.activity.home.RecBookActivity;
import com.dalvalio.activity.mine.PackListDetailActivity;
import com.dalvalio.activity.questionnaire.QuestionnaireActivity;
import com.dalvalio.activity.vote.VoteActivity;
import com.dalvalio.fragment.mine.MineFragment;
import com.dalvalio.im.tencentim.util.controller.ConversationActivity;
import com.tencent.imsdk.TIMManager;
import com.youth.banner.Banner;

import org.junit.Test;

public class HomeFragmentTest extends AppTest {

    private static RecyclerView list(MainActivity main, int id) {
        // laidOut is needed because the lists only create their rows once they are laid out.
        return laidOut(main.findViewById(id));
    }

    /** What a tap on the row of the list opens. */
    private static Intent tap(MainActivity main, int listId, int row) {
        row(main, listId, row).performClick();
        // Returns null-free only when the tap started an activity; next reads the started intent
        // from the main screen.
        return next(main);
    }

    @Test
    public void showsTheHomePageAndItsRowsOpenTheirDetails() {
        login();
        MainActivity main = mainAtTab(0);

        // The banner is read by its real count, 3 here.
        assertEquals(3, ((Banner) main.findViewById(R.id.banner)).getRealCount());
        assertEquals(8, list(main, R.id.rv_button).getAdapter().getItemCount());
        assertEquals(3, list(main, R.id.rv_recommend).getAdapter().getItemCount());
        assertEquals(3, list(main, R.id.rv_new_course).getAdapter().getItemCount());
        // Only "more than one" promotion is checked, not an exact count.
        assertTrue(list(main, R.id.rv_promotions).getAdapter().getItemCount() > 1);
        TextView price = row(main, R.id.rv_recommend, 0).findViewById(R.id.tv_money);
        // The price is shown with two decimals, for example "80.00".
        assertEquals("80.00", price.getText().toString());

        Intent course = tap(main, R.id.rv_recommend, 0);
        assertEquals(KeChengDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("101", course.getStringExtra("id"));
        // Row 1 of the new-course list is a live course, so it opens the live detail screen.
        assertEquals(ZhiBoKeChengDetailActivity.class.getName(), tap(main, R.id.rv_new_course, 1).getComponent().getClassName());
        Intent lecturer = tap(main, R.id.rv_lecturer, 0);
        assertEquals(LecturerDetailActivity.class.getName(), lecturer.getComponent().getClassName());
        // The lecturer detail gets the lecturer id under the extra "tid", 301 here.
        assertEquals("301", lecturer.getStringExtra("tid"));
        assertEquals(PackListDetailActivity.class.getName(), tap(main, R.id.rv_package, 0).getComponent().getClassName());
    }

    @Test
    public void shortcutsOpenTheirScreens() {
        // This test runs logged out, and shortcuts 1 to 7 still open their screens.
        MainActivity main = mainAtTab(0);
        // The entry at index 0 is null because shortcut 0 starts no activity, which is why the
        // loop starts at 1.
        Class<?>[] screens = {null, OnlineCepingActivity.class, CertificateInquiryActivity.class, JiangShiActivity.class,
                QuestionnaireActivity.class, VoteActivity.class, DoingsActivity.class, RecBookActivity.class};
        for (int i = 1; i < screens.length; i++) {
            assertEquals(screens[i].getName(), tap(main, R.id.rv_button, i).getComponent().getClassName());
        }
        // Shortcut 0 switches the main screen to the mine tab, which is visible once the tasks
        // finish.
        tap(main, R.id.rv_button, 0);
        finishTasks();
        assertTrue(main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof MineFragment && !f.isHidden()));
    }

    @Test
    public void loggedInUserJoinsTheChatAndOpensTheConversations() {
        login();
        MainActivity main = mainAtTab(0);
        // After login, the main screen logs the chat client in as user 10001.
        assertEquals("10001", TIMManager.getInstance().getLoginUser());
        // A message from user 301 while on the home tab becomes a system notification whose
        // content is the message text.
        receive("301", "你好");
        finishTasks();
        Notification note = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("你好", shadowOf(note).getContentText().toString());
        main.findViewById(R.id.ll_conversation).performClick();
        assertEquals(ConversationActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void packagesAndCouponsAskForLoginFirst() {
        MainActivity main = mainAtTab(0);
        // Logged out, a package row and the coupons link both start login.
        assertEquals(LoginActivity.class.getName(), tap(main, R.id.rv_package, 0).getComponent().getClassName());
        main.findViewById(R.id.tv_more_promotion).performClick();
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void answersWithoutRowsLeaveTheRestOfTheHomePage() throws Exception {
        // Two answers with code 1 but no data field leave those lists empty, and the banner still
        // shows its 3 items.
        ownData("Ad/GoodKc", "{\"code\":1,\"msg\":\"ok\"}", "Ad/GoodJs", "{\"code\":1,\"msg\":\"ok\"}");
        MainActivity main = mainAtTab(0);
        assertEquals(3, ((Banner) main.findViewById(R.id.banner)).getRealCount());
    }

    @Test
    public void failedAnswerShowsItsMessage() throws Exception {
        // An answer with code 0 shows its msg in a dialog's tv_content.
        ownData("Ad/GoodKc", "{\"code\":0,\"msg\":\"服务器繁忙\"}");
        mainAtTab(0);
        assertNotNull(shownDialog(R.id.tv_content, "服务器繁忙"));
    }
}
