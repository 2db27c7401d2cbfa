package com.dalvalio.activity.exam.testpaper;

import android.os.Bundle;

import com.dalvalio.R;
import com.dalvalio.base.BaseActivity;

/**
 * 选择题库：where the questions of a paper's section ("optionType", the question type's name) are
 * picked from: the public bank, my questions or the used ones. SJAddSelectActivity, which it
 * opens, closes it when the questions are chosen.
 */
public class SJAddChoiceTKActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sjadd_choice_tk);
        findViewById(R.id.tv_tk_public).setOnClickListener(v -> select(0));
        findViewById(R.id.tv_tk_my).setOnClickListener(v -> select(1));
        findViewById(R.id.tv_tk_used).setOnClickListener(v -> select(2));
    }

    /** 0: the public bank; 1: my questions; 2: the used ones. */
    private void select(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("optionType", getIntent().getStringExtra("optionType"));
        openActivity(SJAddSelectActivity.class, bundle);
    }
}
