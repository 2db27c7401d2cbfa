/*
 * Edits a question-and-answer question made of a description, pictures and a reference answer,
 * with no options. When editing, it fills these from the "add_tk_key" store. Submit requires a
 * description, then sends the pictures joined with ';' and "{}" as the options.
 */
package com.dalvalio.activity.exam.qa;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvalio.R;
import com.dalvalio.activity.exam.tk.TKAddBaseActivity;

/**
 * 问答题：描述、图片和参考答案；没有选项。
 */
public class TKAddSubjectiveActivity extends TKAddBaseActivity {

    private EditText edtContent;
    private EditText editAnswer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tkadd_subjective);
        edtContent = findViewById(R.id.edt_content);
        editAnswer = findViewById(R.id.edit_answer);
        // Editable, so the add tile and delete icons appear. This call comes before
        // loadStoredImages, which uses the adapter it creates.
        initImages((RecyclerView) findViewById(R.id.rcv_img), true);
        if (isEdit()) {
            ((TextView) findViewById(R.id.tv_title)).setText("编辑题目");
            // An empty stored answer simply leaves the answer field blank.
            edtContent.setText(mmkv.decodeString("topicDescribe"));
            editAnswer.setText(mmkv.decodeString("topicRightAnswers"));
            loadStoredImages();
        }
        findViewById(R.id.bt_prev).setOnClickListener(v -> finish());
        findViewById(R.id.bt_next).setOnClickListener(v -> {
            if (TextUtils.isEmpty(edtContent.getText())) {
                showToast("请输入题目描述内容");
                return;
            }
            // "{}" is an empty options object, and the reference answer may be empty.
            submit(edtContent.getText().toString(), joinedImages(), editAnswer.getText().toString(), "{}");
        });
    }
}
