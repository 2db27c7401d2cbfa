/*
 * Collects a star rating and a text review for one order and submits them. initData takes the user
 * id from cached login info and the order id from the "oid" intent extra. The submit button in the
 * title bar sends both ids with the review. When the reply is a JSONObject, taskFinished posts a
 * RatingEvent on EventBus and closes the screen.
 */
package com.dalvalio.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dalvalio.R;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.LoginInfo;
import com.dalvalio.event.RatingEvent;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class RattingActivity extends BaseActivity implements View.OnClickListener {
    private String mOid;
    private TextView tvOther;
    private EditText etReview;
    private RatingBar ratingBar;
    private String mUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ratting);
        initView();
        initData();
    }

    private void initData() {
        LoginInfo loginInfo = DataLoader.getInstance(mActivity).getLoginInfo();
        mUid=loginInfo.userId;
        mOid = getIntent().getStringExtra("oid");
    }


    private void initView() {
        setTitleBar(R.string.pingjia);
        tvOther = (TextView) findViewById(R.id.tv_other);
        tvOther.setVisibility(View.VISIBLE);
        tvOther.setText("提交");
        tvOther.setOnClickListener(this);
        etReview = (EditText) findViewById(R.id.et_review);
        ratingBar = (RatingBar) findViewById(R.id.rating_bar);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_other:
                // The review is trimmed first, so input made only of spaces counts as empty and
                // nothing is sent.
                String review = etReview.getText().toString().trim();
                if (TextUtils.isEmpty(review)) {
                    showToast("您还没有进行评论");
                    return;
                }
                // The float rating is sent as text, so 3.5 stars becomes "3.5"; the reply returns
                // to taskFinished.
                Api.orderCmt(mUid,mOid,review, ratingBar.getRating()+"",mActivity,this);
                break;
        }
    }

    @Override
    public void taskFinished(TaskType type, Object result) {
        super.taskFinished(type, result);
        if (result == null) {
            return;
        }
        if (result instanceof Error) {
            Error error = (Error) result;
            showTipsDialog(null, error.getMessage());
            return;
        }
        switch (type) {
            case TaskType_UCenter_orderCmt:
                if (result instanceof JSONObject) {
                    showToast("评价成功");
                    // Null and Error replies return earlier, so the event is posted only after the
                    // server returned a JSONObject for this review.
                    EventBus.getDefault().post(new RatingEvent());
                    finish();
                }
                break;
        }
    }
}
