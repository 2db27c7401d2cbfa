/*
 * Checks the profile form for a student (type 1) and a lecturer (type 2), its refusals, and
 * joining a company. open() stores a LoginInfo with the given type and jsStatus through DataLoader
 * before building the screen, and the screen's behaviour depends on those values. enter() taps a
 * row, fills the text dialog it opens and saves it. The photo test writes a real PNG file, hands
 * its Uri back as the picker result, and waits for the upload before submitting.
 */
package com.dalvalio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.activity.mine.FillInfoActivity;
import com.dalvalio.activity.mine.SearchCompanyActivity;
import com.dalvalio.bean.LoginInfo;
import com.dalvalio.event.FillInfoSuccessEvent;
import com.dalvalio.mode.DataLoader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

public class FillInfoActivityTest extends AppTest {

    /**
     * JUnit needs the rule field to be public; the folder and the picture in it are deleted after
     * each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Logged in as the profile screens leave it: the user's type and data are known. */
    private FillInfoActivity open(String type, String jsStatus) {
        LoginInfo user = new LoginInfo();
        user.userId = "10001";
        user.userToken = "token-10001";
        user.type = type;
        user.jsStatus = jsStatus;
        // The user is saved before the activity is built, so the type and jsStatus are already
        // stored when the screen is created.
        DataLoader.getInstance(RuntimeEnvironment.getApplication()).saveLoginInfo(user);
        return Robolectric.buildActivity(FillInfoActivity.class).setup().get();
    }

    private static void enter(FillInfoActivity activity, int row, String text) {
        activity.findViewById(row).performClick();
        // The row click has just opened a text dialog, so the latest dialog is the one to fill;
        // its save button writes the text back to the row.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText(text);
        dialog.findViewById(R.id.bt_save).performClick();
    }

    @Test
    public void aStudentFillsInTheProfileWithAPhotoAndSendsIt() throws Exception {
        FillInfoActivity activity = open("1", "");
        enter(activity, R.id.ll_nickname, "小王");
        enter(activity, R.id.ll_job, "工程师");
        enter(activity, R.id.ll_company, "示例科技");
        enter(activity, R.id.ll_add, "北京市海淀区");
        activity.findViewById(R.id.ll_sex).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_woman).performClick();
        activity.findViewById(R.id.ll_birth).performClick();
        Dialog birth = ShadowDialog.getLatestDialog();
        ((NumberPicker) birth.findViewById(R.id.wheel2)).setValue(4);
        ((NumberPicker) birth.findViewById(R.id.wheel3)).setValue(11);
        birth.findViewById(R.id.okBtn).performClick();
        // Only the ending is asserted because the year wheel is left at its default.
        assertTrue(text(activity, R.id.tv_birth).endsWith("-5-12"));

        activity.findViewById(R.id.ll_head).performClick();
        File picture = folder.newFile("me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 800 by 600 bitmap is compressed to PNG so the screen receives a file that really
            // decodes as an image.
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // next(activity) is the picker intent the head row started, so the result is delivered as
        // that request's answer, with the file Uri as data.
        shadowOf(activity).receiveResult(next(activity), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        // Waits until the upload request is recorded and no AsyncTask is still running, so the
        // uploaded photo URL is set before confirming.
        idleUntil(() -> api.last("Upload/photo") != null
                && ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);

        activity.findViewById(R.id.bt_confirm).performClick();
        finishTasks();
        Map<String, String> form = api.last("User/finishInfo").form;
        assertEquals("10001", form.get("uid"));
        assertEquals("小王", form.get("nickname"));
        assertEquals("女", form.get("sex"));
        assertEquals("5", form.get("month"));
        assertEquals("12", form.get("day"));
        assertEquals("示例科技", form.get("company"));
        // The photo field carries the URL the upload answered with, not the local file path.
        assertEquals("http://api.learning.example/upload/photo/avatar-10001.jpg", form.get("photo"));
        assertTrue(events.stream().anyMatch(FillInfoSuccessEvent.class::isInstance));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingAnswersAreRefused() {
        FillInfoActivity activity = open("1", "");
        activity.findViewById(R.id.bt_confirm).performClick();
        // With nothing filled in, the empty nickname is the first thing refused.
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        // A five-digit id number is rejected and the field stays empty.
        enter(activity, R.id.ll_id_card, "12345");
        assertEquals("格式错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(activity, R.id.tv_id_card));
        // A lecturer whose jsStatus is 0 is refused before any check of the form fields.
        open("2", "0").findViewById(R.id.bt_confirm).performClick();
        assertEquals("讲师资料审核通过后才能修改", ShadowToast.getTextOfLatestToast());
        // None of the refusals reached the profile endpoints of either role.
        assertTrue(api.requests().stream().noneMatch(r -> r.key.startsWith("User/") || r.key.startsWith("Teacher/")));
    }

    @Test
    public void aLecturerPicksTheAreaAndSendsTheLecturerProfile() throws Exception {
        FillInfoActivity activity = open("2", "1");
        // The private field "thread" is read by reflection, and the test joins it so the area data
        // is loaded before the city picker opens.
        Field areaParser = FillInfoActivity.class.getDeclaredField("thread");
        areaParser.setAccessible(true);
        ((Thread) areaParser.get(activity)).join(); // provinces, cities and areas read from assets
        enter(activity, R.id.ll_nickname, "李老师");
        enter(activity, R.id.ll_add, "中关村大街1号");
        enter(activity, R.id.tv_email, "li@example.com");
        enter(activity, R.id.tv_education, "硕士");
        enter(activity, R.id.tv_introduction, "十年培训经验");
        enter(activity, R.id.tv_businessExperience, "企业内训讲师");
        activity.findViewById(R.id.ll_sex).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_man).performClick();
        activity.findViewById(R.id.ll_birth).performClick();
        // The birth dialog is confirmed with its default values, since only the area is asserted
        // later.
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        activity.findViewById(R.id.tv_city).performClick();
        ViewGroup picker = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker province = find(picker, NumberPicker.class, 0);
        province.setValue(10);
        // Setting a value from code does not notify the listener, so it is called by hand to
        // refill the dependent wheel.
        shadowOf(province).getOnValueChangeListener().onValueChange(province, 0, 10);
        NumberPicker city = find(picker, NumberPicker.class, 1);
        city.setValue(1);
        shadowOf(city).getOnValueChangeListener().onValueChange(city, 0, 1);
        // The second button in the dialog's layout order confirms the choice.
        find(picker, android.widget.Button.class, 1).performClick();
        assertEquals("浙江省宁波市海曙区", text(activity, R.id.tv_city)); // the 11th of the 34 provinces

        activity.findViewById(R.id.bt_confirm).performClick();
        finishTasks();
        Map<String, String> form = api.last("Teacher/addMoreInfo").form;
        assertEquals("浙江省", form.get("prov"));
        assertEquals("宁波市", form.get("city"));
        assertEquals("海曙区", form.get("area"));
        assertEquals("li@example.com", form.get("mail"));
        // sign carries the userToken stored by open().
        assertEquals("token-10001", form.get("sign"));
        assertTrue(activity.isFinishing());
    }

    /** The index-th view of the given type under root, in layout order. */
    @Test
    public void joiningACompanySearchesItAndAppliesWithTheStaffData() {
        // The join dialog's right button leads on to the company search screen.
        FillInfoActivity activity = open("1", "");
        activity.findViewById(R.id.tv_join_company).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        Intent opened = next(activity);
        assertEquals(SearchCompanyActivity.class.getName(), opened.getComponent().getClassName());

        SearchCompanyActivity search = Robolectric.buildActivity(SearchCompanyActivity.class, opened).setup().get();
        type(search, R.id.edit_company_name, "示例科技");
        search.findViewById(R.id.tv_search).performClick();
        finishTasks();
        assertEquals("示例科技", text(search, R.id.tv_company_name));
        search.findViewById(R.id.bt_submit).performClick();
        // Submitting without a real name is refused with a toast.
        assertEquals("请填写真实姓名", ShadowToast.getTextOfLatestToast());
        idle(); // ButterKnife takes one click per frame
        type(search, R.id.edit_real_name, "王小明");
        type(search, R.id.edit_department, "研发部");
        type(search, R.id.edit_job_number, "A0012");
        search.findViewById(R.id.bt_submit).performClick();
        finishTasks();

        Map<String, String> form = api.last("CompanyManage/addApply").form;
        // The company code is taken from the search result, not typed by the user.
        assertEquals("91110000MA01ABCD1X", form.get("companyCode"));
        assertEquals("王小明", form.get("name"));
        // The typed job number is sent under the identity key.
        assertEquals("A0012", form.get("identity"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // After a successful application the search screen stays open.
        assertFalse(search.isFinishing());
    }
}
