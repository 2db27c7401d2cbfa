/*
 * Opens the lecturer's exam tool screens from one menu. `onCreate` sets the layout and `initView`
 * gives the title bar its text and makes this activity the click listener for seven rows.
 * `onClick` maps each row id to one activity class and starts it with `openActivity`; any other id
 * does nothing.
 */
package com.dalvalio.activity.mine;

import android.os.Bundle;
import android.view.View;

import com.dalvalio.R;
import com.dalvalio.activity.exam.ReviewKSActivity;
import com.dalvalio.activity.exam.StatisticsActivity;
import com.dalvalio.activity.exam.arrange.KSArrangeActivity;
import com.dalvalio.activity.exam.testpaper.SJManagerActivity;
import com.dalvalio.activity.exam.tk.TKMyActivity;
import com.dalvalio.activity.exam.tk.TKPublicActivity;
import com.dalvalio.activity.exam.tk.TKUsedActivity;
import com.dalvalio.base.BaseActivity;

/**
 * 考试管理: the lecturer's way into the exam tools (question banks, test papers, arranging exams,
 * marking papers and statistics), the same screens the exam tab opens.
 */
public class ExamManageActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_manage);
        // Must follow `setContentView`, because the rows it wires are looked up in that layout.
        initView();
    }

    private void initView() {
        // Title-bar helper from the base activity, given a string resource.
        setTitleBar(R.string.examination_management);
        // All seven rows share this one listener, so every row id must have a case below or its
        // taps are ignored.
        findViewById(R.id.ll_public).setOnClickListener(this);
        findViewById(R.id.ll_my).setOnClickListener(this);
        findViewById(R.id.ll_commonly_used).setOnClickListener(this);
        findViewById(R.id.ll_test_paper_management).setOnClickListener(this);
        findViewById(R.id.ll_exam_arrange).setOnClickListener(this);
        findViewById(R.id.ll_test_paper_review).setOnClickListener(this);
        findViewById(R.id.ll_data_statistics).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One case per row id, each opening a single screen; nothing is passed to the opened
        // activity.
        switch (v.getId()) {
            case R.id.ll_public:
                openActivity(TKPublicActivity.class);
                break;
            case R.id.ll_my:
                openActivity(TKMyActivity.class);
                break;
            case R.id.ll_commonly_used:
                openActivity(TKUsedActivity.class);
                break;
            case R.id.ll_test_paper_management:
                openActivity(SJManagerActivity.class);
                break;
            case R.id.ll_exam_arrange:
                openActivity(KSArrangeActivity.class);
                break;
            case R.id.ll_test_paper_review:
                openActivity(ReviewKSActivity.class);
                break;
            case R.id.ll_data_statistics:
                openActivity(StatisticsActivity.class);
                break;
            // Ids with no case fall through here and open nothing.
            default:
                break;
        }
    }
}
