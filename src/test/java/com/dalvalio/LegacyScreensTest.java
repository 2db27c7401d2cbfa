package com.dalvalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvalio.activity.DagangActivity;
import com.dalvalio.activity.JiGouActivity;
import com.dalvalio.activity.JubaoActivity;
import com.dalvalio.activity.KechengActivity;
import com.dalvalio.activity.LecturerDetailActivity;
import com.dalvalio.activity.LunTanActivity;
import com.dalvalio.activity.MyOrderActivity1;
import com.dalvalio.activity.PaymentOrderActivity;
import com.dalvalio.activity.PostTieziActivity;
import com.dalvalio.activity.QuanziActivity;
import com.dalvalio.activity.SecondLevelQuanziActivity;
import com.dalvalio.activity.TuiJianJiGouActivity;
import com.dalvalio.activity.TuiJianJiangShiActivity;
import com.dalvalio.activity.TuiJianJiangShiDetailActivity;
import com.dalvalio.activity.ZhiboActivity;
import com.dalvalio.activity.course.KeChengDetailActivity;
import com.dalvalio.activity.course.ReviewKCActivity;
import com.dalvalio.activity.course.ZaiXianDianBoActivity;
import com.dalvalio.activity.course.ZaiXianZhiBoKeChengActivity;
import com.dalvalio.activity.course.ZhiBoKeChengDetailActivity;
import com.dalvalio.activity.find.JiangShiActivity;
import com.dalvalio.activity.mine.MyOrderActivity;
import com.dalvalio.activity.newkecheng.NewKeChengDetailActivity;
import com.dalvalio.event.CEvent;
import com.dalvalio.fragment.MeFragment;
import com.dalvalio.fragment.course.ClassFragment;
import com.dalvalio.fragment.course.DianboFragment;
import com.dalvalio.fragment.course.ZhiboFragment;
import com.dalvalio.fragment.find.DiscoverFragment;
import com.dalvalio.fragment.home.NewHomePageFragment;
import com.dalvalio.fragment.mine.ExamResultFragment;
import com.dalvalio.widget.TabBarView;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The older screens beside the current ones, each opened with its extras, related screens grouped. */
public class LegacyScreensTest extends AppTest {

    /**
     * Measure spec 0 is UNSPECIFIED, so the list sizes itself freely; the 480x2000 layout then
     * makes it create child views. position is a child index, counting header, group and child
     * rows alike, and matches the adapter position only while the list sits at its top.
     */
    private static View row(ViewGroup list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list.getChildAt(position);
    }

    // The old forum: its three tabs, one circle, and the circles of a category.

    @Test
    public void forumShowsHotPostsMyCirclesAndInterestCircles() {
        login();
        LunTanActivity forum = open(LunTanActivity.class);
        ListView hot = forum.findViewById(R.id.luntan);
        // With header views the list wraps its adapter, so the count includes the headers on top
        // of the two posts from the data.
        assertEquals(2 + hot.getHeaderViewsCount(), hot.getAdapter().getCount());
        hot.performItemClick(null, 1, 1);
        assertEquals("301", next(forum).getStringExtra("tid"));

        TabBarView tabs = forum.findViewById(R.id.tabbarview);
        // Switching tab may start a request for that tab's list, so finishTasks lets it deliver
        // before the grid is read.
        tabs.clickItem(1);
        finishTasks();
        GridView mine = forum.findViewById(R.id.wodequan);
        assertEquals(2, mine.getAdapter().getCount());
        mine.performItemClick(null, 1, 1);
        Intent circle = next(forum);
        assertEquals(QuanziActivity.class.getName(), circle.getComponent().getClassName());
        assertEquals("72", circle.getStringExtra("qid"));

        tabs.clickItem(2);
        finishTasks();
        ExpandableListView types = forum.findViewById(R.id.xingququan);
        assertEquals(6, types.getAdapter().getCount()); // two categories, each open with two circles
        // Index 2 counts category rows and circle rows together, as laid out by the local row().
        View second = row(types, 2);
        assertEquals("沟通", text(second, R.id.tv_name));
        second.performClick();
        Intent level = next(forum);
        assertEquals(SecondLevelQuanziActivity.class.getName(), level.getComponent().getClassName());
        assertEquals("12", level.getStringExtra("pid"));
    }

    @Test
    public void circleShowsItsCardAndPostsAndIsFollowed() {
        login();
        // The title is the name extra with one character appended, as the assertion shows.
        QuanziActivity circle = open(QuanziActivity.class, "qid", "71", "name", "人力资源");
        assertEquals("人力资源圈", text(circle, R.id.tv_title));
        ListView posts = circle.findViewById(R.id.lv_content);
        assertEquals(1, posts.getHeaderViewsCount());
        assertEquals(3, posts.getAdapter().getCount());
        // Reads through the list itself, whose child views include the header card holding the
        // member count.
        assertEquals("成员：128", text(posts, R.id.tv_member));

        posts.findViewById(R.id.ll_focus).performClick();
        // The label changes only once the follow answer arrives, so finishTasks must run before it
        // is checked.
        finishTasks();
        assertEquals("1", api.last("Bbs/focusQuan").form.get("type"));
        assertEquals("已关注", text(posts, R.id.tv_focus));

        circle.findViewById(R.id.tv_post).performClick();
        // The circle id from the opening extra is passed on unchanged to the posting screen.
        Intent post = next(circle);
        assertEquals(PostTieziActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("71", post.getStringExtra("qid"));
    }

    @Test
    public void categoryShowsItsCircles() {
        login();
        SecondLevelQuanziActivity level = open(SecondLevelQuanziActivity.class, "pid", "11", "name", "管理");
        // The pid extra goes straight into the form of the request for the category's circles.
        assertEquals("11", api.last("Bbs/getQuans").form.get("pid"));
        GridView grid = level.findViewById(R.id.gv);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);
        assertEquals("73", next(level).getStringExtra("qid"));
    }

    // The old institution list, the recommended institutions and lecturers, the old lecturer page.

    @Test
    public void institutionListShowsInstitutionsAndNarrowsByKind() {
        JiGouActivity list = open(JiGouActivity.class);
        // With no kind chosen yet, the first request sorts by member.
        assertEquals("member", api.last("Teacher/getJigou").form.get("sort"));
        ListView lv = list.findViewById(R.id.lv_content);
        assertEquals(2, lv.getAdapter().getCount());
        // text(Activity, id) finds the first tv_people_num in the tree, that is, the first row's.
        assertEquals("公司规模：200人", text(list, R.id.tv_people_num));
        lv.performItemClick(null, 1, 1);
        assertEquals("802", next(list).getStringExtra("jid"));

        ((TabBarView) list.findViewById(R.id.tabbarview)).getChildAt(1).performClick();
        // The second tab opens a popup; the tv_guoqi item in it narrows the list, and the new
        // request is sorted by gsType with gsType 2.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_guoqi).performClick();
        finishTasks();
        assertEquals("gsType", api.last("Teacher/getJigou").form.get("sort"));
        assertEquals("2", api.last("Teacher/getJigou").form.get("gsType"));
    }

    @Test
    public void recommendedInstitutionsOpenTheirPageOnceLoggedIn() {
        TuiJianJiGouActivity guest = open(TuiJianJiGouActivity.class);
        ListView lv = guest.findViewById(R.id.lv_tueijianjigou);
        assertEquals(2, lv.getAdapter().getCount());
        lv.performItemClick(null, 0, 0);
        // Without login() the tap starts LoginActivity instead of the institution page.
        assertEquals(LoginActivity.class.getName(), next(guest).getComponent().getClassName());

        login();
        // A second screen is opened after login() so that it is built with the user in place; the
        // guest screen is left as it was.
        TuiJianJiGouActivity user = open(TuiJianJiGouActivity.class);
        ((ListView) user.findViewById(R.id.lv_tueijianjigou)).performItemClick(null, 0, 0);
        assertEquals("801", next(user).getStringExtra("jid"));
    }

    @Test
    public void recommendedLecturersOpenTheLecturerPage() {
        login();
        TuiJianJiangShiActivity list = open(TuiJianJiangShiActivity.class);
        ListView lv = list.findViewById(R.id.lv_tueijianjiangshi);
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("讲师：王明", text(list, R.id.tv_name));
        lv.performItemClick(null, 1, 1);
        Intent page = next(list);
        assertEquals(LecturerDetailActivity.class.getName(), page.getComponent().getClassName());
        // Position 1 is the second lecturer in the data, whose id goes out as the tid extra.
        assertEquals("302", page.getStringExtra("tid"));
    }

    @Test
    public void oldLecturerPageShowsTheLecturerAndFollows() {
        login();
        TuiJianJiangShiDetailActivity page = open(TuiJianJiangShiDetailActivity.class, "tid", "901");
        assertEquals("王明", text(page, R.id.tv_jigou_name));
        assertEquals("高级讲师", text(page, R.id.tv_level));
        assertEquals("学员：860人", text(page, R.id.tv_student_num));

        page.findViewById(R.id.tv_focus).performClick();
        // The follow request must be answered before the label and the bus are checked.
        finishTasks();
        assertEquals("1", api.last("Teacher/focusTeacher").form.get("type"));
        assertEquals("已关注", text(page, R.id.tv_focus));
        // The follow is announced on the bus; AppTest's subscriber records it as the latest event.
        assertTrue(events.get(events.size() - 1) instanceof CEvent.FocusOnOperation);
    }

    // The old one-screen orders page: the cart, and closed orders deleted after a confirmation.

    @Test
    public void cartAndClosedOrdersAreShownAndClosedOnesDeleted() {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity1.class);
        // Uses the Intent overload of open(), which sets the class on the given intent before
        // building the screen.
        MyOrderActivity1 orders = open(MyOrderActivity1.class, intent);
        assertEquals(3, ((ListView) orders.findViewById(R.id.lv_shoppingcar)).getAdapter().getCount());
        assertEquals("结算", text(orders, R.id.bt_jiesuan));

        ((TabBarView) orders.findViewById(R.id.tabbarview)).clickItem(3);
        // Tab 3 shows closed orders, and its list is filled by the request the switch makes.
        finishTasks();
        assertEquals(2, ((ListView) orders.findViewById(R.id.lv_closeed)).getAdapter().getCount());
        Button delete = orders.findViewById(R.id.bt_jiesuan);
        // The same bottom button is relabelled on the closed tab and now deletes.
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        // With nothing checked, the tap stops at a toast and opens no dialog.
        assertEquals("请至少选择一项", ShadowToast.getTextOfLatestToast());

        ((CheckBox) orders.findViewById(R.id.iv_all_checkbox)).setChecked(true);
        // Checking all selects both closed orders, so the tap now opens a confirmation dialog;
        // here btn_left confirms, since the delete request follows it.
        delete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
        finishTasks();
        // The checked order ids are joined by commas, in list order.
        assertEquals("91,92", api.last("UCenter/delOrder").form.get("oid"));
    }

    @Test
    public void unpaidOrderOpensPaymentForThatOrder() {
        login();
        MyOrderActivity1 orders = open(MyOrderActivity1.class);
        ((TabBarView) orders.findViewById(R.id.tabbarview)).clickItem(MyOrderActivity1.UNPAY);
        // The unpaid tab's list must be loaded before its first row can be laid out and tapped.
        finishTasks();
        row(orders.findViewById(R.id.lv_for_pay), 0).findViewById(R.id.bt_pay).performClick();
        // The intent bt_pay started is replayed through open(), so the payment screen gets the
        // order's extras.
        PaymentOrderActivity payment = open(PaymentOrderActivity.class, next(orders));
        assertEquals("支付订单", text(payment, R.id.tv_title));
        assertEquals("77", text(payment, R.id.tv_order_id));
        // The amount due is shown with two decimals.
        assertEquals("149.90", text(payment, R.id.tv_xu_zhifu));
    }

    @Test
    public void cartTotalAddsTheDiscountedPriceShown() {
        login();
        MyOrderActivity1 orders = open(MyOrderActivity1.class);
        // Checking the first cart row updates the total on the screen, without waiting for any
        // request.
        row(orders.findViewById(R.id.lv_shoppingcar), 0).findViewById(R.id.ll_cb).performClick();
        assertEquals("¥49.9", text(orders, R.id.tv_total_money));
    }

    // The old live room: it joins the room's chat, shows what was said and sends a message.

    @Test
    public void roomShowsItsChatAndSends() throws Exception {
        // Drops the chat client's singleton so that no login or message from an earlier test stays
        // in it.
        resetStatic(EMClient.class, "instance");
        EMClient.getInstance().login("lecturer", "", new EMCallBack() {
            public void onSuccess() { }

            public void onError(int code, String error) { }

            public void onProgress(int progress, String status) { }
        });
        // A message already sent to room1 as a chat-room message is what the room loads, so the
        // list opens with one entry.
        EMMessage hello = EMMessage.createTxtSendMessage("欢迎来到直播间", "room1");
        hello.setChatType(EMMessage.ChatType.ChatRoom);
        EMClient.getInstance().chatManager().sendMessage(hello);

        ZhiboActivity room = open(ZhiboActivity.class, "chatRoomId", "room1");
        assertEquals("room1", text(room, R.id.tv_title));
        ListView chat = room.findViewById(R.id.lv_review);
        assertEquals(1, chat.getAdapter().getCount());

        type(room, R.id.et_send, "老师好");
        room.findViewById(R.id.bt_send).performClick();
        // The sent message is added to the list at once, with no finishTasks in between.
        assertEquals(2, chat.getAdapter().getCount());
        EMMessage sent = (EMMessage) chat.getAdapter().getItem(1);
        assertEquals("老师好", ((EMTextMessageBody) sent.getBody()).getMessage());
    }

    // The two older copies of the course page: the course, its publisher and a report.

    @Test
    public void showsTheCourseAndOpensItsLecturerAndReport() {
        login();
        ReviewKCActivity detail = open(ReviewKCActivity.class, "id", "501");
        // The id extra is sent as the id of the course detail request.
        assertEquals("501", api.last("Kecheng/classDetail").form.get("id"));
        assertEquals("企业管理实务", text(detail, R.id.tv_name));

        detail.findViewById(R.id.rl_faburen).performClick();
        Intent lecturer = next(detail);
        assertEquals(LecturerDetailActivity.class.getName(), lecturer.getComponent().getClassName());

        detail.findViewById(R.id.iv_other).performClick();
        // The report entry sits in the popup that iv_other opens, and the report screen gets the
        // course id as tid.
        clickInPopup(R.id.jubao);
        Intent report = next(detail);
        assertEquals(JubaoActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("501", report.getStringExtra("tid"));
    }

    @Test
    public void theOlderCoursePageOpensTheTrial() {
        login();
        ReviewKCActivity detail = open(ReviewKCActivity.class, "id", "501");
        detail.findViewById(R.id.bt_tiyan).performClick();
        Intent trial = next(detail);
        assertEquals(DagangActivity.class.getName(), trial.getComponent().getClassName());
        // The trial opens the outline screen with isTiYan set.
        assertTrue(trial.getBooleanExtra("isTiYan", false));
    }

    @Test
    public void showsTheCourseAndReportsIt() {
        login();
        NewKeChengDetailActivity detail = open(NewKeChengDetailActivity.class, "id", "501");
        assertEquals("501", api.last("Kecheng/classDetail").form.get("id"));
        assertEquals("企业管理实务", text(detail, R.id.tv_name));

        detail.findViewById(R.id.iv_other).performClick();
        clickInPopup(R.id.jubao);
        Intent report = next(detail);
        assertEquals(JubaoActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("501", report.getStringExtra("tid"));
    }

    // The old "me" tab and its list of exam results.

    @Test
    public void guestIsSentToLogin() {
        // No login() here, so the orders row sends the guest to the login screen.
        Activity activity = host(new MeFragment());
        activity.findViewById(R.id.ll_wodedingdan).performClick();
        assertEquals(LoginActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void userSeesTheirCardRowsAndVipPlans() {
        String uid = login().userId;
        Activity activity = host(new MeFragment());
        assertEquals(uid, api.last("UCenter/getUserInfoV1").form.get("uid"));
        // Visibility 0 is View.VISIBLE: the logged-in card is shown.
        assertEquals(0, activity.findViewById(R.id.ll_logined).getVisibility());
        activity.findViewById(R.id.ll_wodedingdan).performClick();
        assertEquals(MyOrderActivity.class.getName(), next(activity).getComponent().getClassName());

        activity.findViewById(R.id.ll_vip).performClick();
        // The VIP row opens a dialog whose list holds the three plans from the data.
        ListView plans = ShadowDialog.getLatestDialog().findViewById(R.id.lv_content);
        assertEquals(3, plans.getAdapter().getCount());
    }

    @Test
    public void examResultsAreListedAndDeleted() {
        login();
        Activity activity = host(new ExamResultFragment());
        ListView results = activity.findViewById(R.id.lv_content);
        assertEquals(2, results.getAdapter().getCount());
        // getView with a null convertView builds a fresh row from the adapter, with no layout
        // needed.
        TextView name = results.getAdapter().getView(0, null, results).findViewById(R.id.tv_title);
        assertEquals("安全生产考试", name.getText().toString());

        activity.findViewById(R.id.iv_del).performClick();
        // btn_right confirms this dialog; the delete request carries the result's id as ids.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        finishTasks();
        assertEquals("61", api.last("Kaoshi/delKsjg").form.get("ids"));
    }

    // The old classroom tab's on-demand and live pages and the course lists they open.

    @Test
    public void classroomTabSwitchesBetweenOnDemandAndLive() {
        Activity activity = host(new ClassFragment());
        assertEquals(2, ((GridView) activity.findViewById(R.id.gv_remen)).getAdapter().getCount());
        ((TabBarView) activity.findViewById(R.id.tabbrrview)).clickItem(1);
        finishTasks();
        // isShown holds only if the live section and all its ancestors are visible after the tab
        // switch.
        assertTrue(activity.findViewById(R.id.rl_zhibo).isShown());
    }

    @Test
    public void onDemandTabShowsHotAndRecommendedKinds() {
        Activity activity = host(new DianboFragment());
        GridView hot = activity.findViewById(R.id.gv_remen);
        assertEquals(2, hot.getAdapter().getCount()); // the review kind is left out
        assertEquals(2, ((GridView) activity.findViewById(R.id.gv_tuijian)).getAdapter().getCount());
        // Position 1 of the hot grid is the kind whose id 13 is passed on.
        hot.performItemClick(null, 1, 1);
        Intent list = next(activity);
        assertEquals(ZaiXianDianBoActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("13", list.getStringExtra("id"));
    }

    @Test
    public void liveTabShowsKindsAndOpensTheLiveCourses() {
        Activity activity = host(new ZhiboFragment());
        GridView hot = activity.findViewById(R.id.gv_remen);
        assertEquals(2, hot.getAdapter().getCount());
        hot.performItemClick(null, 0, 0);
        Intent list = next(activity);
        assertEquals(ZaiXianZhiBoKeChengActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("11", list.getStringExtra("ppid"));
        ((GridView) activity.findViewById(R.id.gv_tuijian)).performItemClick(null, 1, 1);
        assertEquals("15", next(activity).getStringExtra("ppid"));
        activity.findViewById(R.id.rl_zhibo).performClick();
        Intent live = next(activity);
        assertEquals(KechengActivity.class.getName(), live.getComponent().getClassName());
        // The live entry passes type as an int extra, 2 here.
        assertEquals(2, live.getIntExtra("type", 0));
    }

    @Test
    public void onDemandListShowsTheKindsCoursesAndOpensOne() {
        // Uses the Intent overload because type must be an int extra, which the string-pair
        // overload cannot carry.
        ZaiXianDianBoActivity list = open(ZaiXianDianBoActivity.class, new Intent().putExtra("id", "13").putExtra("type", 1));
        // The id extra is sent to the search request as ppid.
        assertEquals("13", api.last("So/soClass").form.get("ppid"));
        ListView lv = list.findViewById(R.id.lv_content);
        assertEquals(2, lv.getAdapter().getCount());
        lv.performItemClick(null, 0, 0);
        Intent detail = next(list);
        assertEquals(KeChengDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("501", detail.getStringExtra("id"));
    }

    @Test
    public void liveListShowsTheKindsCoursesAndOpensOne() {
        ZaiXianZhiBoKeChengActivity list = open(ZaiXianZhiBoKeChengActivity.class, new Intent().putExtra("ppid", "11"));
        assertEquals("11", api.last("So/soClass").form.get("ppid"));
        ListView lv = list.findViewById(R.id.lv_content);
        assertEquals(2, lv.getAdapter().getCount());
        lv.performItemClick(null, 1, 1);
        Intent detail = next(list);
        assertEquals(ZhiBoKeChengDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Position 1 is the second live course, id 602.
        assertEquals("602", detail.getStringExtra("id"));
    }

    // The old home and discover tabs.

    @Test
    public void homeShowsShortcutsLecturersAndCourses() {
        login();
        Activity activity = host(new NewHomePageFragment());
        GridView lecturers = activity.findViewById(R.id.lv_teacher);
        GridView courses = activity.findViewById(R.id.lv_kecheng);
        assertEquals(2, lecturers.getAdapter().getCount());
        // The lecturer and course grids are filled from the data: two lecturers and three courses.
        assertEquals(3, courses.getAdapter().getCount());

        courses.performItemClick(null, 0, 0);
        Intent course = next(activity);
        assertEquals(KeChengDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("101", course.getStringExtra("id"));
        lecturers.performItemClick(null, 1, 1);
        Intent lecturer = next(activity);
        assertEquals(LecturerDetailActivity.class.getName(), lecturer.getComponent().getClassName());
        assertEquals("302", lecturer.getStringExtra("tid"));
        ((GridView) activity.findViewById(R.id.gd_home_page_head)).performItemClick(null, 3, 3);
        // Shortcut position 3 opens the institution list.
        assertEquals(JiGouActivity.class.getName(), next(activity).getComponent().getClassName());

        ViewGroup banner = activity.findViewById(R.id.banner);
        // The banner is measured exactly and laid out so that its pager creates page views to tap;
        // the pager is the first child of the banner's first child.
        banner.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 480, 150);
        ViewGroup pager = (ViewGroup) ((ViewGroup) banner.getChildAt(0)).getChildAt(0);
        pager.getChildAt(0).performClick();
        assertEquals("101", next(activity).getStringExtra("id"));
    }

    @Test
    public void discoverOpensLecturersInstitutionsAndTheForum() {
        login();
        // DiscoverFragment is an androidx fragment, so host() (which takes an
        // android.app.Fragment) can't take it; it needs a FragmentActivity and its support
        // fragment manager.
        androidx.fragment.app.FragmentActivity activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DiscoverFragment()).commitNow();
        finishTasks();
        // Each tap is checked at once with next(): the start is recorded when the shortcut is
        // tapped, and no request stands in the way.
        activity.findViewById(R.id.ll_jianshi).performClick();
        assertEquals(JiangShiActivity.class.getName(), next(activity).getComponent().getClassName());
        activity.findViewById(R.id.ll_jigou).performClick();
        assertEquals(JiGouActivity.class.getName(), next(activity).getComponent().getClassName());
        activity.findViewById(R.id.ll_luntan).performClick();
        assertEquals(LunTanActivity.class.getName(), next(activity).getComponent().getClassName());
    }
}
