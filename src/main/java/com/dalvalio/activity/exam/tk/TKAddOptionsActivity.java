/*
 * Runs a question editor whose options are inflated rows kept in `rows` and in `llOptions` in the
 * same order, so a row's position gives its name through `optionName`, and names are rebuilt after
 * every add or delete. In edit mode `initEditData` rebuilds the rows from the description, options
 * JSON and answer stored in mmkv; otherwise `startOptions` blank rows are added. `next` checks the
 * description and every option, then hands description, pictures, answer string and options JSON
 * to `submit`. The protected fields are read during `onCreate`, so a subclass must set them before
 * it calls `super.onCreate`.
 */
package com.dalvalio.activity.exam.tk;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvalio.R;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A question editor with a list of options: the description, pictures, and options that can be
 * added and removed. Choice questions mark their right option(s); the right answer is sent as the
 * content of the marked options (','-joined), as the preview compares it. Fill-in questions list
 * the answers of their blanks instead, all of which make the right answer.
 */
public abstract class TKAddOptionsActivity extends TKAddBaseActivity {

    /** Single choice: one option is marked; multiple choice: any number. */
    protected boolean singleAnswer;
    /** Choice questions mark their right options; fill-in questions don't. */
    protected boolean markAnswer = true;
    /** Options at the start and the fewest kept. */
    protected int minOptions = 2;
    /**
     * Used only when creating a question; edit mode instead shows the stored options, padded up to
     * `minOptions`.
     */
    protected int startOptions = 4;
    /**
     * Shown as the screen title only when creating; edit mode shows a fixed title instead.
     */
    protected String title;
    /**
     * Text above the option list; a subclass that does not mark answers replaces it.
     */
    protected String optionsLabel = "选项（勾选正确答案）";

    private EditText edtContent;
    private LinearLayout llOptions;
    /**
     * Index in this list is the option's position, so it must stay in step with the children of
     * `llOptions`.
     */
    private final List<View> rows = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tkadd_choice);
        ((TextView) findViewById(R.id.tv_title)).setText(isEdit() ? "编辑题目" : title);
        ((TextView) findViewById(R.id.tv_options_label)).setText(optionsLabel);
        edtContent = findViewById(R.id.edt_content);
        llOptions = findViewById(R.id.ll_options);
        // Sets up the picture list provided by the base class before any stored pictures are
        // loaded in edit mode.
        initImages((RecyclerView) findViewById(R.id.rcv_img), true);
        if (isEdit()) {
            initEditData();
        } else {
            for (int i = 0; i < startOptions; i++) {
                addRow("", false);
            }
        }
        // Each tap appends one blank, unmarked row at the end and renames all rows.
        findViewById(R.id.tv_add_option).setOnClickListener(v -> addRow("", false));
        findViewById(R.id.bt_prev).setOnClickListener(v -> finish());
        findViewById(R.id.bt_next).setOnClickListener(v -> next());
    }

    /** The question as TKAddTypeActivity stored it for editing. */
    private void initEditData() {
        // Keys are the ones the type screen wrote for editing; the description and pictures are
        // restored before the options.
        edtContent.setText(mmkv.decodeString("topicDescribe"));
        loadStoredImages();
        String answer = mmkv.decodeString("topicRightAnswers");
        // Without this, a missing answer would concatenate as ",null," and would mark an option
        // whose text is "null".
        answer = answer == null ? "" : answer;
        try {
            // A missing value throws NullPointerException from the constructor and bad JSON throws
            // JSONException; both are caught below, leaving no rows until the padding loop.
            JSONObject options = new JSONObject(mmkv.decodeString("optionsList"));
            List<String> names = new ArrayList<>();
            for (Iterator<String> it = options.keys(); it.hasNext(); ) {
                names.add(it.next());
            }
            // Sorting by length first keeps numbered blanks in order: "1".."10" sorts as 1, 2, …,
            // 9, 10, where plain string order would put "10" before "2". Letters A..Z are one
            // character each, so they sort alphabetically.
            Collections.sort(names, (a, b) -> a.length() != b.length() ? a.length() - b.length() : a.compareTo(b));
            for (String name : names) {
                String content = options.optString(name);
                // The commas on both sides make only whole answers match: with answer "AB,C",
                // content "B" tests ",AB,C," for ",B," and is not marked. Empty content is never
                // marked.
                addRow(content, markAnswer && !content.isEmpty() && ("," + answer + ",").contains("," + content + ","));
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        // Pads a short or failed load up to the minimum so the delete rule below always starts
        // from a valid count.
        while (rows.size() < minOptions) {
            addRow("", false);
        }
    }

    private void addRow(String content, boolean right) {
        // Inflated against `llOptions` for its layout params but not attached; it is added once at
        // the end of this method.
        View row = getLayoutInflater().inflate(R.layout.item_tkadd_option, llOptions, false);
        ((EditText) row.findViewById(R.id.edit_option)).setText(content);
        CheckBox checkBox = row.findViewById(R.id.cb_checkbox);
        checkBox.setVisibility(markAnswer ? View.VISIBLE : View.GONE);
        checkBox.setChecked(right);
        // The click fires after the box has toggled, so `isChecked` is the new state; in
        // single-answer mode checking one box clears all others, while unchecking leaves none
        // marked.
        checkBox.setOnClickListener(v -> {
            if (singleAnswer && checkBox.isChecked()) {
                for (View other : rows) {
                    if (other != row) {
                        ((CheckBox) other.findViewById(R.id.cb_checkbox)).setChecked(false);
                    }
                }
            }
        });
        row.findViewById(R.id.iv_del).setOnClickListener(v -> {
            // A delete tap is ignored once the count is at `minOptions`, so the list never drops
            // below it.
            if (rows.size() > minOptions) {
                rows.remove(row);
                llOptions.removeView(row);
                // Renaming closes the gap: deleting B from A, B, C leaves A, B.
                renameRows();
            }
        });
        rows.add(row);
        llOptions.addView(row);
        renameRows();
    }

    /** Choice options are lettered A, B, C...; blanks are numbered 1, 2, 3... */
    private String optionName(int i) {
        // Example: i = 2 gives 'A' + 2 = "C" for choices and "3" for blanks.
        return markAnswer ? String.valueOf((char) ('A' + i)) : String.valueOf(i + 1);
    }

    private void renameRows() {
        for (int i = 0; i < rows.size(); i++) {
            ((TextView) rows.get(i).findViewById(R.id.tv_letter)).setText(optionName(i));
        }
    }

    private void next() {
        if (TextUtils.isEmpty(edtContent.getText())) {
            showToast("请输入题目描述内容");
            return;
        }
        LinkedHashMap<String, String> options = new LinkedHashMap<>();
        List<String> answers = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            String content = ((EditText) rows.get(i).findViewById(R.id.edit_option)).getText().toString();
            // A whitespace-only option stops the whole submit; non-blank text is stored untrimmed.
            if (content.trim().isEmpty()) {
                showToast("请输入选项");
                return;
            }
            options.put(optionName(i), content);
            // For fill-in questions every option counts toward the answer; for choices only
            // checked rows do, so with no box checked the answer string is empty.
            if (!markAnswer || ((CheckBox) rows.get(i).findViewById(R.id.cb_checkbox)).isChecked()) {
                answers.add(content);
            }
        }
        // The LinkedHashMap keeps row order, so the JSON reads like {"A":"…","B":"…"}, and the
        // answer is the checked contents joined as "x,y", the same form `initEditData` parses.
        submit(edtContent.getText().toString(), joinedImages(), TextUtils.join(",", answers), new Gson().toJson(options));
    }
}
