/*
 * Tests of the first step of adding or editing a bank question, which asks for the question's
 * class, its type and whether it is public. The chosen values are stored in the MMKV store
 * add_tk_key, and the matching editor is started. choose() runs the add path once and is public so
 * other tests can reach an editor Intent.
 */
package com.dalvalio.activity.exam.tk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.activity.exam.multiplechoice.TKAddMultipeActivity;
import com.dalvalio.activity.exam.singlechoice.TKAddChoiceActivity;
import com.dalvalio.bean.TKListBean;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

public class TKAddTypeActivityTest extends AppTest {

    /**
     * The extras bundle decides the mode: isEdit false adds a question, while true also needs the
     * question bean under data.
     */
    private static TKAddTypeActivity open(Bundle extras) {
        return open(TKAddTypeActivity.class, new Intent(RuntimeEnvironment.getApplication(), TKAddTypeActivity.class).putExtras(extras));
    }

    /**
     * As "my questions" opens it to add one: class 企业管理 (2), the question type of number type,
     * public; gives the editor's Intent it starts.
     */
    public static Intent choose(int type) {
        Bundle extras = new Bundle();
        extras.putBoolean("isEdit", false);
        TKAddTypeActivity add = open(extras);
        add.findViewById(R.id.cl_type).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Picker value 1 is the second class. Button 1 of the picker dialog confirms it.
        find((ViewGroup) picker.getWindow().getDecorView(), NumberPicker.class, 0).setValue(1);
        find((ViewGroup) picker.getWindow().getDecorView(), Button.class, 1).performClick();
        ((RadioGroup) add.findViewById(R.id.rg_options)).getChildAt(2 * (type - 1)).performClick();
        add.findViewById(R.id.rb_on).performClick();
        add.findViewById(R.id.bt_next).performClick();
        return next(add);
    }

    @Test
    public void classTypeAndSharingAreAskedInTurn() {
        Bundle extras = new Bundle();
        extras.putBoolean("isEdit", false);
        TKAddTypeActivity add = open(extras);
        assertEquals(5 * 2, ((RadioGroup) add.findViewById(R.id.rg_options)).getChildCount());
        add.findViewById(R.id.bt_next).performClick();
        assertEquals("请选择所属题目类型", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.cl_type).performClick();
        // Confirming the picker without changing it takes its default class, shown as 安全生产.
        find((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class, 1).performClick();
        assertEquals("安全生产", text(add, R.id.tv_type));
        add.findViewById(R.id.bt_next).performClick();
        assertEquals("请选择添加的题型", ShadowToast.getTextOfLatestToast());
        ((RadioGroup) add.findViewById(R.id.rg_options)).getChildAt(2).performClick();
        add.findViewById(R.id.bt_next).performClick();
        assertEquals("是否对他人公开此题？", ShadowToast.getTextOfLatestToast());
        assertNull(next(add));

        // Type 2 leads to the multiple-choice editor. The store holds class 2, question type 2 and
        // topicStatus 1 for public, all as strings.
        Intent editor = choose(2);
        assertEquals(TKAddMultipeActivity.class.getName(), editor.getComponent().getClassName());
        MMKV store = MMKV.mmkvWithID("add_tk_key");
        assertEquals("2", store.decodeString("topicType"));
        assertEquals("2", store.decodeString("topicQuestionType"));
        assertEquals("1", store.decodeString("topicStatus"));
    }

    @Test
    public void anEditedQuestionKeepsItsType() throws Exception {
        // The first question of the stubbed own-questions list, read from a path relative to the
        // working directory, is used as the edited question.
        String list = new String(Files.readAllBytes(Paths.get("stubs/api/data/esd/tbQuestionbankTopic/selectmytopic.json")), "UTF-8");
        Bundle extras = new Bundle();
        extras.putBoolean("isEdit", true);
        extras.putSerializable("data", new Gson().fromJson(new JSONObject(list).getJSONArray("data").get(0).toString(), TKListBean.DataBean.class));
        TKAddTypeActivity edit = open(extras);
        assertEquals("编辑题目", text(edit, R.id.tv_title));
        assertEquals("职业素养", text(edit, R.id.tv_type));
        // In edit mode the question's type stays checked but disabled, so it cannot be changed.
        // The private button reflects the question's status, and its options are stored as a JSON
        // object keyed by letter.
        RadioButton single = (RadioButton) ((RadioGroup) edit.findViewById(R.id.rg_options)).getChildAt(0);
        assertTrue(single.isChecked());
        assertFalse(single.isEnabled());
        assertTrue(((RadioButton) edit.findViewById(R.id.rb_off)).isChecked());
        assertEquals("{\"A\":\"了解公司制度\",\"B\":\"直接上岗\"}", MMKV.mmkvWithID("add_tk_key").decodeString("optionsList"));

        // The login must come before Next, since the editor saves through the API with the user's
        // session.
        login();
        edit.findViewById(R.id.bt_next).performClick();
        // The choice editor opens with the stored content and the right option already ticked.
        // Saving sends updatetopic with the original topicId and the right option's text as the
        // answer.
        TKAddChoiceActivity choice = Robolectric.buildActivity(TKAddChoiceActivity.class, next(edit)).setup().get();
        assertEquals("员工入职培训的第一步是什么？", text(choice, R.id.edt_content));
        assertTrue(((CheckBox) ((ViewGroup) choice.findViewById(R.id.ll_options)).getChildAt(0).findViewById(R.id.cb_checkbox)).isChecked());
        choice.findViewById(R.id.bt_next).performClick();
        finishTasks();
        assertEquals("201", api.last("esd/tbQuestionbankTopic/updatetopic").form.get("topicId"));
        assertEquals("了解公司制度", api.last("esd/tbQuestionbankTopic/updatetopic").form.get("topicRightAnswers"));
    }
}
