/*
 * Shows one system notice: it reads the notice id from the launching intent, requests it through
 * Api.getMsgInfo for the logged-in user, and on reply fills the content and date views and reveals
 * their container.
 */
package com.dalvalio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalvalio.R;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;

import org.json.JSONObject;

/**
 * Description：系统消息详情
 */
public class NoticeDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvContent, tv_time;

    private String mId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
        // The id comes from the system notice list, which puts it under "id".
        mId = getIntent().getStringExtra("id");
        Api.getMsgInfo(DataLoader.getInstance(this).getLoginInfo().userId, mId, this, this);
    }

    private void initView() {
        setContentView(R.layout.activity_notice_detail);
        setTitleBar1(getString(R.string.conversation_system));
        tvContent = (TextView) findViewById(R.id.tv_content);
        tv_time = (TextView) findViewById(R.id.tv_time);
    }

    @Override
    public void taskFinished(TaskType taskType, Object result) {
        super.taskFinished(taskType, result);
        if (result == null)
            return;

        // Errors are shown in a dialog; a null result is ignored and leaves the screen as laid
        // out.
        if (result instanceof Error) {
            showTipsDialog(null, ((Error) result).getMessage());
            return;
        }
        switch (taskType) {
            case TaskType_uCenter_getMsgInfo:
                if (result instanceof JSONObject) {
                    JSONObject jsonObject = ((JSONObject) result).optJSONObject("data");
                    if (jsonObject != null) {
                        tvContent.setText(jsonObject.optString("content"));
                        tv_time.setText(jsonObject.optString("date"));

                        // The container is made visible only after a data object arrives; a reply
                        // without one leaves it as the layout set it.
                        findViewById(R.id.ll_content).setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }
}
