/*
 * Checks the package-management screen for a user of type 4. The bought tab lists the
 * Meal/getMyMeal results; a row opens PackageDetailActivity and its choose button opens
 * CourseChooseActivity, both with possess_id. The second tab sells packages through
 * MealPayActivity. Paging is driven by the RefreshLayout's onScroll, and replies are replaced with
 * ownData to cover a failed later page and a refused first page.
 */
package com.dalvalio.activity.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.widget.RefreshLayout;

import org.junit.Test;


public class PackageManageActivityTest extends AppTest {

    /** As MineFragment's "enterprise package management" opens it. */
    private static PackageManageActivity open() {
        return open(PackageManageActivity.class);
    }

    @Test
    public void boughtPackageOpensItsDetailAndCourseChoosingAndTheListTabSellsPackages() throws Exception {
        login().type = "4";
        // The default reply has no bought packages; this one holds package 8, owned as P1.
        answerWith("Meal/getMyMeal", "\"data\":[]", "\"data\":[{\"meal_id\":\"8\",\"possess_id\":\"P1\","
                + "\"meal_name\":\"企业培训套餐（基础版）\",\"meal_price\":\"2999\",\"img\":\"\"}]");
        PackageManageActivity activity = open();
        ListView bought = shownTab(activity).findViewById(R.id.lv_content);
        View row = bought.getAdapter().getView(0, null, bought);
        assertEquals("套餐价格：¥2999*1", text(row, R.id.tv_rmk));

        // The item click opens the detail screen with both the meal id and the possess id.
        bought.performItemClick(row, 0, 0);
        Intent detail = next(activity);
        assertEquals(PackageDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("8", detail.getStringExtra("id"));
        assertEquals("P1", detail.getStringExtra("possess_id"));

        // The same row view serves for its choose button, which passes possess_id.
        row.findViewById(R.id.bt_choose).performClick();
        Intent choose = next(activity);
        assertEquals(CourseChooseActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals("P1", choose.getStringExtra("possess_id"));

        ((ViewGroup) activity.findViewById(R.id.tabbarview)).getChildAt(1).performClick();
        idle();
        finishTasks();
        // On the package list tab, row 1 is package 9.
        row(activity, 1).findViewById(R.id.bt_buy).performClick();
        Intent pay = next(activity);
        assertEquals(MealPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("9", pay.getStringExtra("meal_id"));
    }

    @Test
    public void aFailedSecondPageKeepsTheBoughtPackagesAndIsAskedForAgain() throws Exception {
        login().type = "4";
        String meal = "{\"meal_id\":\"8\",\"possess_id\":\"P1\",\"meal_name\":\"套餐\",\"meal_price\":\"2999\",\"img\":\"\"}";
        // fullPage gives ten identical meals, a full first page, so scrolling to the end asks for
        // more.
        String tenMeals = "{\"code\":1,\"data\":" + fullPage(meal) + "}";
        ownData("Meal/getMyMeal", tenMeals);
        View bought = shownTab(open());
        ListView list = bought.findViewById(R.id.lv_content);
        RefreshLayout refresh = bought.findViewById(R.id.pull_refreshLayout);
        // The second page is refused, yet the ten packages already shown stay and the empty view
        // stays hidden.
        ownData("Meal/getMyMeal", "{\"code\":0,\"msg\":\"网络错误\"}");
        refresh.onScroll(list, 5, 5, 10);
        finishTasks();
        assertEquals(View.GONE, bought.findViewById(R.id.rl_empty).getVisibility());

        // With the good reply back, the next scroll asks for page 2 again rather than page 3, so
        // the failed page was not counted.
        ownData("Meal/getMyMeal", tenMeals);
        refresh.onScroll(list, 5, 5, 10);
        finishTasks();
        assertEquals("2", api.last("Meal/getMyMeal").form.get("page"));
    }

    @Test
    public void aRefusedBoughtListShowsTheEmptyView() throws Exception {
        login().type = "4";
        // A refused first page leaves nothing to show, so the empty view appears.
        ownData("Meal/getMyMeal", "{\"code\":0,\"msg\":\"暂无套餐\"}");
        PackageManageActivity activity = open();
        assertEquals(View.VISIBLE, shownTab(activity).findViewById(R.id.rl_empty).getVisibility());
    }
}
