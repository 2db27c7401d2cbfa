/*
 * Shows the about screen: the installed version name read from the package manager, a row that
 * asks the server for a newer version, and a row that opens a shared description screen.
 * Api.checkVer runs with this activity as listener, and its answer arrives in taskFinished. A
 * JSONObject answer shows an update dialog that initDialog builds once. That dialog's two buttons
 * route back into the same onClick switch as the rows. The package info fetched during setup is
 * kept so the later version check sends the same version name.
 */
package com.dalvalio.activity.mine.set;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvalio.R;
import com.dalvalio.activity.CommonDesActivity;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.mode.TaskType;

import org.json.JSONObject;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    private static final int ABOUT=1;
    private static final int ABOUT_US=2;
    private int currentPage=ABOUT;


    private LinearLayout llJieshao;
    private LinearLayout llAbout;
    private Dialog dialog;
    /**
     * Kept after initView so onClick can pass its versionName to the version check.
     */
    private PackageInfo pi;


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
        TextView tv_version=  (TextView) findViewById(R.id.tv_version);

        PackageManager pm=getPackageManager();
        pi =null;
        try {
            pi= pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The label is the version name with a "V" prefix, e.g. versionName "1.2.0" shows
        // "V1.2.0".
        tv_version.setText("V"+pi.versionName);
        llJieshao= (LinearLayout) findViewById(R.id.ll_jieshao);
        llAbout= (LinearLayout) findViewById(R.id.ll_about);

        // The dialog must exist before a click can reach bt_left or bt_right, or before a check
        // result calls dialog.show().
        initDialog();
    }

    @Override
    public void onClick(View v) {
        // One listener serves both rows on the screen and both buttons inside the update dialog,
        // told apart by view id.
        switch (v.getId()){
            case R.id.ll_check:
                Api.checkVer(pi.versionName,this, this);
                break;
            case R.id.ll_about_us:
                Intent intent = new Intent(this, CommonDesActivity.class);
                // The "type" extra with value 1 is read by CommonDesActivity to pick what it
                // shows.
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.bt_left:
                // Opens the link in whatever app handles ACTION_VIEW, then closes the update
                // dialog.
                Uri uri = Uri.parse("https://a.app.qq.com/o/simple.jsp?pkgname=com.dalvalio");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                dialog.dismiss();

                break;
            case R.id.bt_right:
                dialog.dismiss();
                break;
        }
    }

    private void initDialog() {
        dialog=new Dialog(this, R.style.bottom_list_dialog);
        View v= View.inflate(this,R.layout.dialog_updata,null);
        v.findViewById(R.id.bt_left).setOnClickListener(this);
        v.findViewById(R.id.bt_right).setOnClickListener(this);
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(true);
    }
    @Override
    public void taskFinished(TaskType taskType, Object result) {
        super.taskFinished(taskType, result);

        // Null and Error results are handled before the switch, so the cases below only see a real
        // payload; an Error's message goes to a tips dialog.
        if (result == null)
        {
            return;
        }

        if (result instanceof Error)
        {
            showTipsDialog(null, ((Error) result).getMessage());
            return;
        }

        switch (taskType)
        {

            case TASK_TYPE_CHECKVER:
                // Any JSONObject answer to the version check shows the update dialog; its fields
                // are not inspected here.
                if (result!= null && result instanceof JSONObject)
                {
                    dialog.show();
                }
                break;
            default:
                break;
        }
    }


}
