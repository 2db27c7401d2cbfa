package com.dalvalio.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.widget.TabBarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The old one-screen orders page: the cart, and closed orders deleted after a confirmation. */
public class MyOrderActivity1Test extends AppTest {

    @Test
    public void cartAndClosedOrdersAreShownAndClosedOnesDeleted() {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity1.class);
        MyOrderActivity1 orders = Robolectric.buildActivity(MyOrderActivity1.class, intent).setup().get();
        finishTasks();
        assertEquals(3, ((ListView) orders.findViewById(R.id.lv_shoppingcar)).getAdapter().getCount());
        assertEquals("结算", ((Button) orders.findViewById(R.id.bt_jiesuan)).getText().toString());

        ((TabBarView) orders.findViewById(R.id.tabbarview)).clickItem(3);
        finishTasks();
        assertEquals(2, ((ListView) orders.findViewById(R.id.lv_closeed)).getAdapter().getCount());
        Button delete = orders.findViewById(R.id.bt_jiesuan);
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        assertEquals("请至少选择一项", ShadowToast.getTextOfLatestToast());

        ((CheckBox) orders.findViewById(R.id.iv_all_checkbox)).setChecked(true);
        delete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
        finishTasks();
        assertEquals("91,92", api.last("UCenter/delOrder").form.get("oid"));
    }
}
