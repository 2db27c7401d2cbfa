/*
 * Test of the read-only question preview. Each case builds the activity from a question of the
 * stubbed public list plus a type label. It checks that a choice question shows its pictures and
 * ticks only its right option, and that a true/false question checks its right answer.
 */
package com.dalvalio.activity.exam.tk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.bean.TKListBean;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

public class TKPreviewActivityTest extends AppTest {

    /** The question at index of the public list, opened as a list row opens it. */
    private static TKPreviewActivity preview(int index, String type) throws Exception {
        // The question is rebuilt from the stub file with Gson, just as a list row would pass it,
        // so the preview sees the same bean.
        String list = new String(Files.readAllBytes(Paths.get("stubs/api/data/esd/tbQuestionbankTopic/selecttopic.json")), "UTF-8");
        TKListBean.DataBean question = new Gson().fromJson(new JSONObject(list).getJSONArray("data").get(index).toString(), TKListBean.DataBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TKPreviewActivity.class)
                .putExtra("data", question).putExtra("type", type);
        return Robolectric.buildActivity(TKPreviewActivity.class, intent).setup().get();
    }

    @Test
    public void aChoiceQuestionShowsItsRightOptionAndPictures() throws Exception {
        // Question 0 is single choice: it has two pictures, and only the first option, its right
        // answer, is ticked.
        TKPreviewActivity choice = preview(0, "单选题");
        assertEquals("101.[单选题]发生火灾时，首先应当做什么？", text(choice, R.id.tv_content));
        assertEquals(2, ((RecyclerView) choice.findViewById(R.id.rcv_img)).getAdapter().getItemCount());
        RecyclerView options = laidOut(choice.findViewById(R.id.rv_content));
        assertEquals("拨打119报警", text(options.getChildAt(0), R.id.tv_content));
        assertTrue(((CheckBox) options.getChildAt(0).findViewById(R.id.cb_checkbox)).isChecked());
        assertFalse(((CheckBox) options.getChildAt(1).findViewById(R.id.cb_checkbox)).isChecked());

        // Question 1 is true/false; the yes button shows 对 and is checked as the right answer.
        TKPreviewActivity judgment = preview(1, "判断题");
        assertEquals("对", text(judgment, R.id.rb_yes));
        assertTrue(((RadioButton) judgment.findViewById(R.id.rb_yes)).isChecked());
    }
}
