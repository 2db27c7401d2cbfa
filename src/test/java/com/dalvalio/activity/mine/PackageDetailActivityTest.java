/*
 * Checks a bought package's detail screen. Opening it with id and possess_id loads
 * Meal/getMyMealDetails by possessId, and then loads the first category's classes through
 * Meal/mealInfoClass with ppid 81. Choosing another category in the tv_other picker reloads
 * mealInfoClass with that category's ppid. The second tab lists the package's coupons.
 */
package com.dalvalio.activity.mine;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.activity.course.KeChengDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PackageDetailActivityTest extends AppTest {

    @Test
    public void boughtPackageShowsItsCategoriesCoursesAndCoupons() {
        login().type = "4";
        // as PackOrderBuyFragment opens it
        PackageDetailActivity activity = open(PackageDetailActivity.class, "id", "8", "possess_id", "P1");
        assertEquals("P1", api.last("Meal/getMyMealDetails").form.get("possessId"));
        assertEquals("81", api.last("Meal/mealInfoClass").form.get("ppid"));
        ListView list = shownTab(activity).findViewById(R.id.lv_content);
        // Row 0 of the outer list holds a nested list of categories, and each category's text
        // joins the chosen and remaining course counts.
        ListView types = list.getAdapter().getView(0, null, list).findViewById(R.id.lv_content);
        View type = types.getAdapter().getView(0, null, types);
        assertEquals("已选课程数:2门剩余课程数 :8门", text(type, R.id.tv_rmk));
        assertEquals(3, list.getAdapter().getCount());
        // Row 2 is a course. Clicking it opens KeChengDetailActivity with id 305 and
        // ComeFromPackage set.
        list.performItemClick(null, 2, 0);
        Intent course = next(activity);
        assertEquals(KeChengDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("305", course.getStringExtra("id"));
        assertEquals(true, course.getBooleanExtra("ComeFromPackage", false));

        activity.findViewById(R.id.tv_other).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Picks value 1 in the dialog's NumberPicker and presses the dialog's second Button. This
        // selects category 82, whose name 技能类 then shows in tv_other.
        find((ViewGroup) picker.getWindow().getDecorView(), NumberPicker.class, 0).setValue(1);
        find((ViewGroup) picker.getWindow().getDecorView(), Button.class, 1).performClick();
        finishTasks();
        assertEquals("82", api.last("Meal/mealInfoClass").form.get("ppid"));
        assertEquals("技能类", text(activity, R.id.tv_other));

        ((ViewGroup) activity.findViewById(R.id.tabbarview)).getChildAt(1).performClick();
        idle();
        View coupon = row(activity, 1);
        assertEquals("课程折扣券", text(coupon, R.id.tv_name));
    }
}
