/*
 * Sets TKAddOptionsActivity's title and turns singleAnswer off for multiple-choice questions, both
 * before super.onCreate runs.
 */
package com.dalvalio.activity.exam.multiplechoice;

import android.os.Bundle;

import com.dalvalio.activity.exam.tk.TKAddOptionsActivity;

/**
 * 多选题：描述、图片、选项，勾选正确答案（一个或多个）。
 */
public class TKAddMultipeActivity extends TKAddOptionsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        title = "多选题";
        singleAnswer = false;
        super.onCreate(savedInstanceState);
    }
}
