/*
 * Shows the "my courses" menu and opens a screen for the row the user taps. initData makes the
 * enterprise package and enterprise internal rows visible, and initView gives all four rows this
 * activity as their click listener. onClick turns the tapped row's ID into an Intent: three rows
 * open KechengActivity with different "type" extras, and the internal row opens PInternalActivity.
 */
package com.dalvalio.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalvalio.R;
import com.dalvalio.activity.KechengActivity;
import com.dalvalio.activity.course.PInternalActivity;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.mode.DataLoader;

public class MyKechengActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_kecheng);
        initData();
        initView();

    }

    private void initData() {
        DataLoader.getInstance(mActivity).getLoginInfo();
        findViewById(R.id.rl_qiye_taocan).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_qiye_neibu).setVisibility(View.VISIBLE);

    }

    private void initView() {

        setTitleBar(R.string.wodekechen);

        findViewById(R.id.rl_dianbo_kecheng).setOnClickListener(this);
        findViewById(R.id.rl_living_kecheng).setOnClickListener(this);
        findViewById(R.id.rl_qiye_taocan).setOnClickListener(this);
        findViewById(R.id.rl_qiye_neibu).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Stays null for any view ID not matched below, so the default case starts nothing.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rl_dianbo_kecheng:
                intent = new Intent(this, KechengActivity.class);
                // The three KechengActivity rows share one target and differ only in this "type"
                // extra.
                intent.putExtra("type", KechengActivity.DIANBO_KECHENG);
                break;
            case R.id.rl_living_kecheng:
                intent = new Intent(this, KechengActivity.class);
                intent.putExtra("type", KechengActivity.ZHIBO_KECHENG);
                break;
            case R.id.rl_qiye_taocan:
                intent = new Intent(this, KechengActivity.class);
                intent.putExtra("type", KechengActivity.QIYE_KECHENG);
                break;
            case R.id.rl_qiye_neibu:
                intent = new Intent(this, PInternalActivity.class);
                break;

            default:
                break;
        }
        // Guards the default case, where no Intent was built.
        if (intent != null) {
            startActivity(intent);
        }
    }
}
