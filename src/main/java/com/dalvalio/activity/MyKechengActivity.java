/*
 * Menu of the user's courses: each of three rows opens KechengActivity with an integer "type"
 * extra of 1, 2 or 3, and the third row is shown only when the logged-in user's hadJg flag is set.
 */
package com.dalvalio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalvalio.R;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.LoginInfo;
import com.dalvalio.mode.DataLoader;

public class MyKechengActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_kecheng);
        initView();
        initData();
    }

    private void initData() {
        LoginInfo user = DataLoader.getInstance(mActivity).getLoginInfo();
        // GONE rather than INVISIBLE, so the row takes no space and cannot be tapped when hadJg is
        // false, even though initView has attached its click listener.
        findViewById(R.id.rl_qiye_neibu).setVisibility(user.hadJg ? View.VISIBLE : View.GONE);
    }

    private void initView() {
        setTitleBar(R.string.wodekechen);
        findViewById(R.id.rl_dianbo_kecheng).setOnClickListener(this);
        findViewById(R.id.rl_living_kecheng).setOnClickListener(this);
        findViewById(R.id.rl_qiye_neibu).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Stays null for any other view id, and then nothing is started.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rl_dianbo_kecheng:
                intent = new Intent(this, KechengActivity.class);
                intent.putExtra("type", 1);
                break;
            case R.id.rl_living_kecheng:
                intent = new Intent(this, KechengActivity.class);
                intent.putExtra("type", 2);
                break;
            case R.id.rl_qiye_neibu:
                intent = new Intent(this, KechengActivity.class);
                intent.putExtra("type", 3);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }
}
