/*
 * Shows the app's about screen: a title bar, the installed version name read from the package
 * manager, a row that opens CommonDesActivity, and a row that pops up a bottom-styled update
 * dialog. The activity is the click listener for both the screen rows and the dialog buttons, so
 * the dialog field set in initDialog is the one the button cases later dismiss.
 */
package com.dalvalio.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvalio.R;
import com.dalvalio.base.BaseActivity;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    private int currentPage = ABOUT;
    private final static int ABOUT = 1;  // 主页
    private final static int ABOUT_US = 2; // 关于我们
    private LinearLayout llJieshao;
    private LinearLayout llAbout;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initView();
    }

    private void initView() {
        setTitleBar(R.string.about);
        findViewById(R.id.ll_check).setOnClickListener(this);
        findViewById(R.id.ll_about_us).setOnClickListener(this);
        TextView tv_version = (TextView) findViewById(R.id.tv_version);
        //////////////////////////获取当前应用版本号///////////////////////////////
        PackageManager pm = getPackageManager();
        PackageInfo pi = null;
        try {
            // Flag 0 asks only for basic package info, which is enough to read versionName.
            pi = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A version name of 1.2 is shown as V1.2.
        tv_version.setText("V" + pi.versionName);

        llJieshao = (LinearLayout) findViewById(R.id.ll_jieshao);
        llAbout = (LinearLayout) findViewById(R.id.ll_about);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_check:
                initDialog();
                break;
            case R.id.ll_about_us:
                Intent intent = new Intent(this, CommonDesActivity.class);
                // Passes type 1 as an extra so CommonDesActivity knows which content was
                // requested.
                intent.putExtra("type", 1);
                startActivity(intent);
                break;


            // These buttons route here because initDialog registers this activity as their
            // listener; both only close the dialog.
            case R.id.bt_left:
                dialog.dismiss();
                break;
            case R.id.bt_right:
                dialog.dismiss();
                break;
        }
    }

    /**
     * 显示检查更新对话框
     */
    private void initDialog() {
        // Each tap builds a new Dialog and overwrites the field, so the button cases can only
        // dismiss the latest one.
        dialog = new Dialog(this, R.style.bottom_list_dialog);
        View mDialogView = View.inflate(this, R.layout.dialog_updata, null);
        mDialogView.findViewById(R.id.bt_left).setOnClickListener(this);
        mDialogView.findViewById(R.id.bt_right).setOnClickListener(this);
        dialog.setContentView(mDialogView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
