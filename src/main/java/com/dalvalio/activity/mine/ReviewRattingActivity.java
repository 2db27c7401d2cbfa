/*
 * Courseware review screen. It follows the same flow as course rating: same layout, same
 * Api.courseComment call and same TASK_TYPE_COURSECOM result. It differs only in its title, input
 * hint and success toast. On a JSON reply it posts a RatingEvent and closes, so listeners cannot
 * tell the two screens apart by the event.
 */
package com.dalvalio.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dalvalio.R;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.event.RatingEvent;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 评审课件
 */

public class ReviewRattingActivity extends BaseActivity implements View.OnClickListener {
    private EditText etReview;
    private RatingBar ratingBar;
    private String mGid;
    private String mUid;
    private TextView tvOther;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ratting);
        initView();
        // initData reads the user id and the "gid" extra after the views are set up; both are sent
        // with the review.
        initData();
    }

    private void initData() {
        mUid = DataLoader.getInstance(mActivity).getLoginInfo().userId;
        mGid = getIntent().getStringExtra("gid");
    }

    private void initView() {
        setTitleBar(R.string.courseware_review);
        tvOther = (TextView) findViewById(R.id.tv_other);
        tvOther.setVisibility(View.VISIBLE);
        tvOther.setText(getString(R.string.tijiao));
        tvOther.setOnClickListener(this);
        etReview = (EditText) findViewById(R.id.et_review);
        ratingBar = (RatingBar) findViewById(R.id.rating_bar);
        // The shared layout's review box gets a review-specific hint here.
        etReview.setHint("请输入评审内容");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_other:
                String review = etReview.getText().toString().trim();
                // Trimmed before the check, so whitespace-only input is rejected with a toast and
                // no request is made.
                if (TextUtils.isEmpty(review)) {
                    showToast(getString(R.string.you_have_not_commented_yet));
                    return;
                }
                // The star value is sent as text, for example 2.5 stars becomes "2.5". This
                // activity is the callback, so the reply comes back through taskFinished.
                Api.courseComment(DataLoader.getInstance(mActivity).getLoginInfo().userToken, mGid, ratingBar.getRating() + "",mUid, review, mActivity, this);
                break;
            default:
                break;
        }
    }

    @Override
    public void taskFinished(TaskType taskType, Object dataObj) {
        super.taskFinished(taskType, dataObj);
        // Results without data are dropped; an Error result is shown as a dialog and the screen is
        // kept.
        if (dataObj == null) {
            return;
        }
        if (dataObj instanceof Error) {
            showTipsDialog(null, ((Error) dataObj).getMessage());
            return;
        }
        switch (taskType) {
            case TASK_TYPE_COURSECOM:
                // Only a JSONObject reply triggers the toast, the RatingEvent and finish().
                if (dataObj instanceof JSONObject) {
                    showToast("添加成功");
                    EventBus.getDefault().post(new RatingEvent());
                    finish();
                }
                break;
        }
    }
}
