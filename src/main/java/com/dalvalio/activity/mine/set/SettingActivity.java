/*
 * Settings screen that opens the change-password, member-info and about screens, and offers a
 * logout button only while a user is logged in. Logout is confirmed through a dialog. On OK it
 * asks the server to delete the user's register id, replaces the saved login info with null, posts
 * a LoginEvent(2) on EventBus, logs out of the Tencent IM SDK, opens the login screen and closes
 * itself. onResume closes the screen whenever the application reports no login, so it is not left
 * open after a logout.
 */
package com.dalvalio.activity.mine.set;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvalio.BoRuiShiApplication;
import com.dalvalio.LoginActivity;
import com.dalvalio.R;
import com.dalvalio.api.NewApi;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.event.LoginEvent;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskListener;
import com.dalvalio.util.DialogUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity implements TaskListener {

    /**
     * Log tag used only by the IM logout callbacks.
     */
    private static final String TAG = "IM_LOG_OUT";
    @BindView(R.id.tv_change_password)
    TextView tvChangePassword;
    @BindView(R.id.ll_change_password)
    LinearLayout llChangePassword;
    @BindView(R.id.ll_about_member)
    LinearLayout llAboutMember;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settting);
        // Binding runs after setContentView so the three annotated fields can be found in the
        // inflated layout; initView then relies on them being non-null.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setTitleBar(R.string.setting);
        findViewById(R.id.ll_about).setOnClickListener(this);
        Button confirmButton = findViewById(R.id.bt_confirm);
        // Without a login the button is hidden and gets no listener, so the bt_confirm branch of
        // onClick cannot be reached.
        if (mApp.isLogin()) {
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setOnClickListener(this);
        } else {
            confirmButton.setVisibility(View.GONE);
        }
        llChangePassword.setOnClickListener(this);
        llAboutMember.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_change_password:
                openActivity(ChangePwdActivity.class);
                break;
            case R.id.ll_about_member:
                openActivity(AboutVIPActivity.class);
                break;
            case R.id.ll_about:
                Intent intent = new Intent(SettingActivity.this, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.bt_confirm:
                // The first listener handles the OK button and the second the cancel button, which
                // only hides the dialog.
                DialogUtils.showDialog(mActivity, getString(R.string.are_you_sure_you_want_to_log_out),
                        getString(R.string.ok), getString(R.string.cancel), 2, 0.8f, 1, 150, false,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // delUserInfo reads the user id from the stored login info, so it
                                // must run before that info is overwritten with null two lines
                                // below.
                                delUserInfo();
                                DialogUtils.hideDialog();
                                DataLoader.getInstance(mActivity).saveLoginInfo(null);
                                EventBus.getDefault().post(new LoginEvent(2));
                                // IM logout is asynchronous and both callbacks only log, so
                                // navigation to the login screen does not wait for or depend on
                                // its result.
                                TIMManager.getInstance().logout(new TIMCallBack() {
                                    @Override
                                    public void onError(int code, String errmsg) {
                                        Log.d(TAG, "logout failed. code: " + code + " errmsg: " + errmsg);
                                    }

                                    @Override
                                    public void onSuccess() {
                                        Log.d(TAG, "登出成功");
                                    }
                                });
                                openActivity(LoginActivity.class);
                                finish();

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.hideDialog();
                            }
                        }
                );
                break;
        }
    }

    /**
     * Passes this activity as the TaskListener, so any result of the register-id deletion is
     * delivered to this activity's taskFinished.
     */
    private void delUserInfo() {
        NewApi.saveRegisterId(DataLoader.getInstance(mActivity).getLoginInfo().userId, "del", mActivity, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers coming back to this screen after the login ended elsewhere.
        if (!BoRuiShiApplication.getInstance().isLogin()) {
            finish();
        }
    }
}
