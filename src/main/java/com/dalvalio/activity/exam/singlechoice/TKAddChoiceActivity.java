/*
 * Sets TKAddOptionsActivity's title and turns singleAnswer on for single-choice questions, both
 * before super.onCreate runs.
 */
package com.dalvalio.activity.exam.singlechoice;

import android.os.Bundle;

import com.dalvalio.activity.exam.tk.TKAddOptionsActivity;

/**
 * 单选题：描述、图片、选项，勾选正确答案（只能一个）。
 */
public class TKAddChoiceActivity extends TKAddOptionsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        title = "单选题";
        singleAnswer = true;
        super.onCreate(savedInstanceState);
    }
}
