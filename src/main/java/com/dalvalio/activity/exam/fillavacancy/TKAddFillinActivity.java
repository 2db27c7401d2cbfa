/*
 * Configures TKAddOptionsActivity for fill-in questions by setting its title, markAnswer off, one
 * option to start and at least one, and the "每空答案" label, all before super.onCreate.
 */
package com.dalvalio.activity.exam.fillavacancy;

import android.os.Bundle;

import com.dalvalio.activity.exam.tk.TKAddOptionsActivity;

/**
 * 填空题：描述、图片，每个空的答案依次填写。
 */
public class TKAddFillinActivity extends TKAddOptionsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        title = "填空题";
        markAnswer = false;
        minOptions = 1;
        startOptions = 1;
        optionsLabel = "每空答案";
        super.onCreate(savedInstanceState);
    }
}
