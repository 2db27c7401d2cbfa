/*
 * Coupon management first lists the user's own coupons. Tapping the second tab fetches the
 * platform's coupons from page 1, and their rows show the coupon kind; a row without a kind hides
 * the type line entirely.
 */
package com.dalvalio.activity.mine;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.dalvalio.AppTest;
import com.dalvalio.R;

import org.junit.Test;

public class CouponManageActivityTest extends AppTest {

    @Test
    public void myCouponsThenThePlatformsCouponsWithTheirKinds() {
        login();
        CouponManageActivity activity = open(CouponManageActivity.class);
        assertEquals("优惠券管理", text(activity, R.id.tv_title));
        View mine = row(activity, 1);
        assertEquals("优惠券名称：满100减20", text(mine, R.id.tv_title));
        assertEquals("结束时间：2026-06-30", text(mine, R.id.tv_end_time));

        ((ViewGroup) activity.findViewById(R.id.tabbarview)).getChildAt(1).performClick();
        idle();
        finishTasks();
        assertEquals("1", api.last("Coupon/getCouponList").form.get("page"));
        assertEquals("优惠券类型：满减券", text(row(activity, 0), R.id.tv_type));
        // Row 1 has no kind, so its type view is gone rather than blank.
        assertEquals(View.GONE, row(activity, 1).findViewById(R.id.tv_type).getVisibility());
    }
}
