/*
 * Exercises the my-orders screen tab by tab. Tab 0 is the cart, where row check boxes drive the
 * total and checkout passes the chosen ids, the price and the products to SubmitOrderActivity. Tab
 * 1 holds unpaid orders that can be paid, opened or deleted, tab 2 holds finished orders and tab 3
 * closed ones. Deletions go through a confirm dialog and then a server call, and a PaySuccess on
 * the EventBus reloads the finished orders from page 1. Replies are altered per test with
 * answerWith or replaced with ownData to reach the free-course, paged and refused cases.
 */
package com.dalvalio.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.activity.OrderDetailActivity;
import com.dalvalio.activity.PaymentOrderActivity;
import com.dalvalio.activity.SubmitOrderActivity;
import com.dalvalio.bean.Product;
import com.dalvalio.event.DelOrder;
import com.dalvalio.event.PaySuccess;
import com.dalvalio.widget.RefreshLayout;
import com.dalvalio.widget.swipe.ZSwipeItem;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class MyOrderActivityTest extends AppTest {

    @Before
    public void loggedIn() {
        login();
    }

    /** As MineFragment opens it ("my orders"), on the tab the test picks. */
    private static MyOrderActivity open(int tab) {
        // Tab 0 shows on opening. Any other tab is reached by clicking the tab bar's child at that
        // index, and idle() plus finishTasks() let the switch and its list request complete before
        // rows are read.
        MyOrderActivity activity = open(MyOrderActivity.class);
        if (tab > 0) {
            ((ViewGroup) activity.findViewById(R.id.tabbarview)).getChildAt(tab).performClick();
            idle();
            finishTasks();
        }
        return activity;
    }

    private static void okInDialog() {
        // Confirms the latest dialog through its btn_left and lets the request this sends finish.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_left).performClick();
        finishTasks();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void cartTotalFollowsTheSelectionAndChecksOutTheChosenCourses() {
        MyOrderActivity activity = open(0);
        View cart = shownTab(activity);
        // The cart holds three rows, and the third one is expired.
        assertEquals(3, ((ListView) cart.findViewById(R.id.lv_content)).getAdapter().getCount());

        row(activity, 0).findViewById(R.id.ll_cb).performClick();
        TextView total = cart.findViewById(R.id.tv_total_money);
        // Row 0 costs 49.90, and adding row 1 (100.00) gives 149.90.
        assertEquals("¥49.90", total.getText().toString());
        row(activity, 1).findViewById(R.id.ll_cb).performClick();
        assertEquals("¥149.90", total.getText().toString());

        cart.findViewById(R.id.bt_jiesuan).performClick();
        Intent submit = next(activity);
        assertEquals(SubmitOrderActivity.class.getName(), submit.getComponent().getClassName());
        // The chosen cart ids are joined with '|' in row order, giving 501|502, and the total
        // travels as a double.
        assertEquals("501|502", submit.getStringExtra("cid"));
        assertEquals(149.9, submit.getDoubleExtra("totalPrice", 0), 0.001);
        List<Product> products = (List<Product>) submit.getSerializableExtra("products");
        assertEquals("项目管理实战", products.get(1).name);
    }

    @Test
    public void checkingOutNothingIsRefusedAndAnExpiredCourseIsNeverCheckedOut() {
        MyOrderActivity activity = open(0);
        View cart = shownTab(activity);
        cart.findViewById(R.id.bt_jiesuan).performClick();
        assertEquals("请至少选择一项", ShadowToast.getTextOfLatestToast());
        // With nothing chosen, checkout only shows a toast and starts nothing.
        assertNull(next(activity));

        assertEquals(View.VISIBLE, row(activity, 2).findViewById(R.id.tv_lose).getVisibility());
        // Select-all leaves out the expired row 2, which shows tv_lose, so checkout still sends
        // only 501|502.
        cart.findViewById(R.id.iv_all_checkbox).performClick();
        cart.findViewById(R.id.bt_jiesuan).performClick();
        assertEquals("501|502", next(activity).getStringExtra("cid"));
    }

    @Test
    public void selectAllChecksOutAtTheTotalOfTheValidCourses() {
        MyOrderActivity activity = open(0);
        View cart = shownTab(activity);
        cart.findViewById(R.id.iv_all_checkbox).performClick();
        assertEquals("¥149.90", text(cart, R.id.tv_total_money));
        cart.findViewById(R.id.bt_jiesuan).performClick();
        assertEquals(149.9, next(activity).getDoubleExtra("totalPrice", 0), 0.001);
    }

    @Test
    public void aCartRowSwipedOpenDeletesItsCourseAndOnlyOneRowStaysOpen() {
        MyOrderActivity activity = open(0);
        ListView list = shownTab(activity).findViewById(R.id.lv_content);
        // Cart rows are ZSwipeItems, and opening the second one closes the first.
        ZSwipeItem first = (ZSwipeItem) list.getChildAt(0);
        ZSwipeItem second = (ZSwipeItem) list.getChildAt(1);
        swipeLeft(first);
        assertTrue(first.isOpen());
        View delete = first.findViewById(R.id.ll_del);
        // An open row's content (child 1) is shifted left by the width of the delete button.
        assertEquals(-delete.getWidth(), first.getChildAt(1).getTranslationX(), 0.5);
        swipeLeft(second);
        assertTrue(second.isOpen());
        assertTrue(!first.isOpen());

        second.findViewById(R.id.ll_del).performClick();
        finishTasks();
        // Deleting row 1 sends cid 502 and then reloads the cart from page 1.
        assertEquals("502", api.last("UCenter/delCart").form.get("cid"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", api.last("UCenter/getCart").form.get("page"));
    }

    private static void swipeLeft(View row) {
        // Sends a down event near the right edge, then two moves that drag 400 px left within 30
        // ms, and ends with an up event at that point.
        long t = SystemClock.uptimeMillis();
        float y = row.getHeight() / 2f;
        float from = row.getWidth() - 10;
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, from - 60, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, from - 400, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, from - 400, y, 0));
    }

    @Test
    public void unpaidOrderIsPaidForItsCoursesOrDeleted() {
        MyOrderActivity activity = open(1);
        assertEquals("10001", api.last("UCenter/waitPay").form.get("uid"));
        View order = row(activity, 0);
        // The unpaid order totals 149.90, and its id 77 is what pay, detail and delete all use.
        assertEquals("订单总价\n149.90", text(order, R.id.tv_total));

        order.findViewById(R.id.bt_pay).performClick();
        Intent pay = next(activity);
        assertEquals(PaymentOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("77", pay.getStringExtra("oid"));
        assertEquals(149.9, pay.getDoubleExtra("amount", 0), 0.001);

        order.findViewById(R.id.bt_detail).performClick();
        Intent detail = next(activity);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen is told which list it came from: type 1 for unpaid, and 2 for finished
        // in a later test.
        assertEquals(1, detail.getIntExtra("type", 0));

        order.findViewById(R.id.bt_del).performClick();
        okInDialog();
        assertEquals("77", api.last("UCenter/delOrder").form.get("oid"));
        assertEquals("订单已删除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFreeCourseAddsNothingToTheAmountToPay() throws Exception {
        // An empty disPrice replaces 100, so that course adds nothing and the amount drops from
        // 149.9 to 49.9.
        answerWith("UCenter/waitPay", "\"disPrice\":\"100\"", "\"disPrice\":\"\"");
        MyOrderActivity activity = open(1);
        row(activity, 0).findViewById(R.id.bt_pay).performClick();
        assertEquals(49.9, next(activity).getDoubleExtra("amount", 0), 0.001);
    }

    @Test
    public void finishedOrderOpensItsDetailAndIsDeleted() throws Exception {
        // The finished list is empty by default; here it holds one order, 76, with one course.
        answerWith("UCenter/getPayedV1", "\"data\":[]",
                "\"data\":[{\"id\":\"76\",\"commented\":\"0\",\"total\":\"49.9\",\"info\":[{\"id\":\"301\",\"type\":\"1\",\"name\":\"职场沟通技巧\",\"price\":\"99\",\"disPrice\":\"49.9\"}]}]");
        MyOrderActivity activity = open(2);
        View order = row(activity, 0);
        // Finished orders hide the pay button.
        assertEquals(View.GONE, order.findViewById(R.id.bt_pay).getVisibility());
        order.findViewById(R.id.bt_detail).performClick();
        Intent detail = next(activity);
        assertEquals("76", detail.getStringExtra("oid"));
        assertEquals(2, detail.getIntExtra("type", 0));

        order.findViewById(R.id.bt_del).performClick();
        okInDialog();
        assertEquals("76", api.last("UCenter/delOrderV1").form.get("oid"));
        // Deleting a finished order goes through delOrderV1 and posts a DelOrder event.
        assertTrue(events.stream().anyMatch(e -> e instanceof DelOrder));
    }

    @Test
    public void aPaymentReloadsTheFinishedOrdersFromTheFirstPage() throws Exception {
        String order = "{\"id\":\"76\",\"commented\":\"0\",\"total\":\"49.9\",\"info\":[]}";
        // fullPage fills the first page with the same order, ten rows, so reaching the end asks
        // for page 2.
        answerWith("UCenter/getPayedV1", "\"data\":[]", "\"data\":" + fullPage(order));
        MyOrderActivity activity = open(2);
        ListView list = shownTab(activity).findViewById(R.id.lv_content);
        ((RefreshLayout) shownTab(activity).findViewById(R.id.pull_refreshLayout)).onScroll(list, 5, 5, 10);
        finishTasks();
        assertEquals("2", api.last("UCenter/getPayedV1").form.get("page"));

        // PaySuccess starts paging over: page 1 is asked again, and the list then holds just those
        // 10 rows.
        EventBus.getDefault().post(new PaySuccess());
        finishTasks();
        assertEquals("1", api.last("UCenter/getPayedV1").form.get("page"));
        assertEquals(10, list.getAdapter().getCount());
    }

    @Test
    public void closedOrderIsDeleted() {
        MyOrderActivity activity = open(3);
        // Closed orders show the bottom bar. Row 1 is order 80, which is removed through
        // cutOrderV1.
        assertEquals(View.VISIBLE, shownTab(activity).findViewById(R.id.ll_bottom).getVisibility());
        row(activity, 1).findViewById(R.id.bt_del).performClick();
        okInDialog();
        assertEquals("80", api.last("UCenter/cutOrderV1").form.get("oid"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedCartRequestShowsTheServersMessage() throws Exception {
        // A code 0 reply for the cart shows its msg in a tips dialog.
        ownData("UCenter/getCart", "{\"code\":0,\"msg\":\"登录已过期\"}");
        open(0);
        Dialog tips = ShadowDialog.getLatestDialog();
        assertEquals("登录已过期", text(tips, R.id.tv_content));
    }
}
