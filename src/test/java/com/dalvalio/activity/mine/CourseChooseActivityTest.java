/*
 * Covers choosing courses for a package. Opened with possess_id, the screen searches class "81"
 * for that package and disables courses already in it with the "added" label. Each course picked
 * raises the count on the confirm button. After the confirmation dialog, the picks are posted as a
 * comma-separated kid list, and the button hides again on success.
 */
package com.dalvalio.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.dalvalio.AppTest;
import com.dalvalio.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CourseChooseActivityTest extends AppTest {

    @Test
    public void chosenCoursesJoinThePackageAndOneAlreadyInItCannotBeChosen() {
        // Type "4" is the user type allowed to buy packages in PackOrderListActivityTest.
        login().type = "4";
        // as PackOrderBuyFragment's "choose courses" opens it
        CourseChooseActivity activity = open(CourseChooseActivity.class, "possess_id", "P1");
        assertEquals("81", api.last("So/search").form.get("ppid"));
        assertEquals("P1", api.last("So/search").form.get("possessId"));
        ListView list = activity.findViewById(R.id.lv_content);
        // Row 1 is already in the package, so its button is disabled and shows "已添加".
        Button added = list.getAdapter().getView(1, null, list).findViewById(R.id.bt_choose);
        assertFalse(added.isEnabled());
        assertEquals("已添加", added.getText().toString());

        // Picking rows 2 and 3 makes the confirm button appear with the count 2.
        list.getAdapter().getView(2, null, list).findViewById(R.id.bt_choose).performClick();
        list.getAdapter().getView(3, null, list).findViewById(R.id.bt_choose).performClick();
        Button confirm = activity.findViewById(R.id.btn_confirm);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        assertEquals("确认加入套餐（已选2）", confirm.getText().toString());

        confirm.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        finishTasks();
        // The picks are joined in the order chosen, giving "305,306".
        assertEquals("305,306", api.last("Meal/selectMealClass").form.get("kid"));
        assertEquals("P1", api.last("Meal/selectMealClass").form.get("possessId"));
        assertEquals("加入套餐成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, confirm.getVisibility());
    }
}
