/*
 * Screen where the logged-in user rates a course with stars and a written review. The submit text
 * in the title bar sends both through Api.courseComment, with this activity as the callback. The
 * reply arrives in taskFinished, which on a JSON result shows a toast, posts a RatingEvent on
 * EventBus and closes the screen.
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
 * 评价课程
 */

public class RattingActivity extends BaseActivity implements View.OnClickListener {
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
        // Runs after initView; it only reads the login info and the "gid" extra, which the submit
        // handler needs later.
        initData();
    }

    private void initData() {
        mUid = DataLoader.getInstance(mActivity).getLoginInfo().userId;
        // Null if the launching intent carried no "gid" extra; it is then passed to the API
        // unchanged.
        mGid = getIntent().getStringExtra("gid");
    }

    private void initView() {
        setTitleBar(R.string.pingjia);
        tvOther = (TextView) findViewById(R.id.tv_other);
        tvOther.setVisibility(View.VISIBLE);
        tvOther.setText(getString(R.string.tijiao));
        tvOther.setOnClickListener(this);
        etReview = (EditText) findViewById(R.id.et_review);
        ratingBar = (RatingBar) findViewById(R.id.rating_bar);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_other:
                String review = etReview.getText().toString().trim();
                // The text is trimmed first, so a review of only spaces counts as empty and
                // nothing is sent.
                if (TextUtils.isEmpty(review)) {
                    showToast(getString(R.string.you_have_not_commented_yet));
                    return;
                }
                // The float rating is turned into text by string concatenation, so four stars is
                // sent as "4.0" and three and a half stars as "3.5".
                Api.courseComment(DataLoader.getInstance(mActivity).getLoginInfo().userToken, mGid, ratingBar.getRating() + "",mUid, review, mActivity, this);
                break;
            default:
                break;
        }
    }

    @Override
    public void taskFinished(TaskType taskType, Object dataObj) {
        super.taskFinished(taskType, dataObj);
        // A null result is ignored, and an Error is shown in a dialog while the screen stays open.
        if (dataObj == null) {
            return;
        }
        if (dataObj instanceof Error) {
            showTipsDialog(null, ((Error) dataObj).getMessage());
            return;
        }
        switch (taskType) {
            case TASK_TYPE_COURSECOM:
                // Success only counts for a JSONObject result; any other type leaves the screen
                // open without feedback.
                if (dataObj instanceof JSONObject) {
                    showToast(getString(R.string.evaluation_success));
                    EventBus.getDefault().post(new RatingEvent());
                    finish();
                }
                break;
        }
    }
}
