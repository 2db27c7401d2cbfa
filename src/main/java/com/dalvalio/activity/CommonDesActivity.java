/*
 * Picks a title and a text from the "type" extra. The about-us text comes from the server and is
 * set when taskFinished gets its reply. The other two are fixed string resources.
 */
package com.dalvalio.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dalvalio.R;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.mode.TaskType;

import org.json.JSONObject;

/**
 * Shows one of the app's descriptions, chosen by the "type" extra: 1 about us (from the server),
 * 2 the service agreement, 3 the privacy policy.
 */
public class CommonDesActivity extends BaseActivity {

    private TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_des);
        tvContent = findViewById(R.id.tv_content);
        // 2 is the default, so a missing extra or any value other than 1 or 3 shows the service
        // agreement.
        switch (getIntent().getIntExtra("type", 2)) {
            case 1:
                setTitleBar(R.string.account_about_us);
                Api.getAboutUs(this, this);
                break;
            case 3:
                setTitleBar(R.string.account_privacy_policy);
                tvContent.setText(R.string.account_privacy_policy_content);
                break;
            default:
                setTitleBar(R.string.account_service_agreement);
                tvContent.setText(R.string.account_service_agreement_content);
                break;
        }
    }

    @Override
    public void taskFinished(TaskType type, Object result) {
        super.taskFinished(type, result);
        if (result instanceof Error) {
            showTipsDialog(null, ((Error) result).getMessage());
        } else if (type == TaskType.TASK_TYPE_ABOUT_US && result instanceof JSONObject) {
            // The about-us text is the reply's "data" string; a missing field shows as empty text.
            tvContent.setText(((JSONObject) result).optString("data"));
        }
    }
}
