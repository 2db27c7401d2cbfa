/*
 * Tests the course tab of the main screen with its three pages: the on-demand catalogue, the live
 * catalogue and past lives. Every page searches through the same endpoint key, So/soClass. The
 * pages are told apart by the form fields type (1 on-demand, 2 live) and zbstatus. courseSearches
 * collects these requests in the order they were made. Tests change sorting, category and page
 * through the views, read the new request, and check the intents that rows start.
 */
package com.dalvalio.fragment.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.activity.course.AllDbCourseActivity;
import com.dalvalio.activity.course.KeChengDetailActivity;
import com.dalvalio.activity.course.ZhiBoKeChengDetailActivity;
import com.dalvalio.mode.TaskType;
import com.dalvalio.stub.ApiServer;
import com.dalvalio.widget.RefreshLayout;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

/**
 * The course tab, MainActivity's tab 1.
 */
public class CourseFragmentTest extends AppTest {

    @Before
    public void loggedIn() {
        // Every test here runs logged in, because login runs before each one.
        login();
    }

    private static List<ApiServer.Request> courseSearches() {
        // Keeps the order in which the requests were recorded, which the paging test relies on
        // when it takes the last match.
        return api.requests().stream().filter(r -> r.key.equals("So/soClass")).collect(Collectors.toList());
    }

    @Test
    public void onDemandCatalogueWithItsFilters() {
        // Tab 1 loads all the pages at once, so finishTasks is needed before their searches can be
        // read.
        AppCompatActivity host = mainAtTab(1);
        finishTasks();
        TabLayout tabs = host.findViewById(R.id.tab_slid);
        assertEquals(3, tabs.getTabCount());
        assertEquals("往期直播", tabs.getTabAt(2).getText().toString());
        // the on-demand and the live tabs search at once: take the on-demand one (type 1)
        ApiServer.Request onDemand = courseSearches().stream().filter(r -> r.form.get("type").equals("1")).findFirst().get();
        // The first on-demand search has no category (ppid 0) and sorts by sales ascending.
        assertEquals("0", onDemand.form.get("ppid"));
        assertEquals("asc", onDemand.form.get("saleNum"));

        // The first pager child is the on-demand page, and its sort and filter bar is tabbarview.
        View db = ((ViewPager) host.findViewById(R.id.vp_pager)).getChildAt(0);
        ViewGroup tabBar = db.findViewById(R.id.tabbarview);
        tabBar.getChildAt(1).performClick();
        finishTasks();
        // A second tap on the same price item flips the order, so after two taps the search asks
        // for descending price.
        tabBar.getChildAt(1).performClick();
        finishTasks();
        assertEquals("desc", api.last("So/soClass").form.get("priceOrder"));

        // The third bar item opens a category popup, which is read as the latest popup window of
        // the application.
        tabBar.getChildAt(2).performClick();
        finishTasks();
        ListView filters = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(3, filters.getAdapter().getCount()); // 不限分类, 管理, 课件评审 (books left out)
        // Choosing row 2 of the popup sends category id 12 in the next search.
        filters.performItemClick(null, 2, 2);
        finishTasks();
        assertEquals("12", api.last("So/soClass").form.get("ppid"));
        Intent course = clickRow(host, db.findViewById(R.id.lv_content), 0);
        assertEquals(KeChengDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("501", course.getStringExtra("id"));
        // The extra key "isRreview" is spelled as it stands in the code, and on-demand courses
        // opened from this list set it to true.
        assertTrue(course.getBooleanExtra("isRreview", false));
    }

    @Test
    public void liveCatalogueAndPastLives() {
        AppCompatActivity host = mainAtTab(1);
        finishTasks();
        // the recommended lives (status 0) and the lives on now (status 1)
        assertEquals("[0, 1]", courseSearches().stream().filter(r -> r.form.get("type").equals("2"))
                .map(r -> r.form.get("zbstatus")).sorted().collect(Collectors.toList()).toString());
        // The second pager child is the live page, with a top list of recommended lives and a
        // bottom list of lives on now.
        View zb = ((ViewPager) host.findViewById(R.id.vp_pager)).getChildAt(1);
        assertEquals(View.VISIBLE, zb.findViewById(R.id.rv_content_top).getVisibility());
        item(zb.findViewById(R.id.rv_content_bottom), 1).performClick();
        Intent live = next(host);
        assertEquals(ZhiBoKeChengDetailActivity.class.getName(), live.getComponent().getClassName());
        // Row 1 of the bottom list opens the live detail of course 602.
        assertEquals("602", live.getStringExtra("id"));

        ((ViewPager) host.findViewById(R.id.vp_pager)).setCurrentItem(2);
        // Turning to the third page runs its own search, with zbstatus 2, for past lives.
        finishTasks();
        assertEquals("2", api.last("So/soClass").form.get("zbstatus"));
        ListView past = ((ViewPager) host.findViewById(R.id.vp_pager)).getChildAt(2).findViewById(R.id.lv_content);
        assertEquals(2, past.getAdapter().getCount());
        Intent pastLive = clickRow(host, past, 1);
        assertEquals(ZhiBoKeChengDetailActivity.class.getName(), pastLive.getComponent().getClassName());
    }

    @Test
    public void aShortListOfLivesOnNowLeavesTheRecommendedLivesPaging() throws Exception {
        // Every So/soClass answer is replaced with a response whose data is fullPage(live), built
        // from the one live course.
        String live = "{\"id\":\"602\",\"name\":\"直播：时间管理\",\"zbStatus\":0}";
        ownData("So/soClass", "{\"code\":1,\"data\":" + fullPage(live) + "}");
        AppCompatActivity host = mainAtTab(1);
        finishTasks();
        // ZbFragment is a child fragment of CourseFragment, so it is found through
        // CourseFragment's child fragment manager.
        ZbFragment zb = (ZbFragment) host.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CourseFragment).findFirst().get().getChildFragmentManager()
                .getFragments().stream().filter(f -> f instanceof ZbFragment).findFirst().get();
        // the lives on now (the top list) come back as a single course
        zb.new ZBTaskListener("1").taskFinished(TaskType.TaskType_So_SoKc, new JSONObject("{\"code\":1,\"data\":[" + live + "]}"));
        ((RefreshLayout) zb.getView().findViewById(R.id.pull_refreshLayout)).onScroll(null, 5, 5, 10);
        // The scroll call reports first item 5, 5 visible and 10 in total, so the last item is on
        // screen and the next page is requested.
        finishTasks();
        // The last recommended-lives search (zbstatus 0) asks for page 2, so the short top list
        // did not stop the bottom list from paging.
        assertEquals("2", courseSearches().stream().filter(r -> r.form.get("zbstatus").equals("0"))
                .reduce((first, last) -> last).get().form.get("page"));
    }

    @Test
    public void allCoursesHostsTheOnDemandCatalogue() {
        // As "all courses" on the home page opens it.
        AllDbCourseActivity all = open(AllDbCourseActivity.class);
        // AllDbCourseActivity searches with type 1, the on-demand catalogue, and shows the two
        // rows of the answer.
        assertEquals("1", api.last("So/soClass").form.get("type"));
        assertEquals(2, ((ListView) all.findViewById(R.id.lv_content)).getAdapter().getCount());
    }
}
