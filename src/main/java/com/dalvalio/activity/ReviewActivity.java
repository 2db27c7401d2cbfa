/*
 * Lets the user post a comment. The confirm button sends the typed text, the current user id and
 * the "pid" intent extra through Api.addReply, and the asynchronous reply returns in taskFinished.
 * On a JSON result it shows a toast, posts a ReviewEvent on the default EventBus and closes the
 * screen; an Error result shows a tips dialog and leaves the screen open.
 */
package com.dalvalio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dalvalio.R;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.event.ReviewEvent;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Description:
 * 评论
 */
public class ReviewActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);
        setTitleBar1(getString(R.string.add_comment));
        findViewById(R.id.bt_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; only the confirm button is handled here.
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.bt_confirm:
                // Requires a logged-in user, since getLoginInfo() is dereferenced without a check.
                String userId= DataLoader.getInstance(mActivity).getLoginInfo().userId;
                String content=((EditText)findViewById(R.id.et_content)).getText().toString();
                Api.addReply(userId,getIntent().getStringExtra("pid"),content,mActivity,this);
                break;
        }
    }

    @Override
    public void taskFinished(TaskType taskType, Object param) {
        super.taskFinished(taskType, param);
        if (param == null) {
            return;
        }
        if (param instanceof Error) {
            showTipsDialog(null, ((Error) param).getMessage());
        } else {
            switch (taskType) {
                case TaskType_Bbs_addReply:
                    if (param instanceof JSONObject) {
                        showToast(getString(R.string.evaluation_success));
                        // The event is posted before finish() so subscribers can refresh with the
                        // new comment.
                        EventBus.getDefault().post(new ReviewEvent());
                        finish();
                    }
                    break;
            }
        }
    }
}
