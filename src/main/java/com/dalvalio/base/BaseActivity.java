/*
 * Base screen that the app's activities extend. onCreate sets up the immersive status bar,
 * registers the activity with ActivityManagerUtil, caches the activity, inflater and application,
 * and builds shared image options; onDestroy undoes the registration and dismisses the tips
 * dialog. It also supplies title-bar wiring, toasts, a reused tips dialog, progress dialogs keyed
 * by the Dialog_* ids, and TaskListener callbacks that stop the spinner held in
 * mPullRefreshListView. Subclasses must call super.onCreate before using the shared fields, since
 * these are null until then.
 */
package com.dalvalio.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvalio.BoRuiShiApplication;
import com.dalvalio.R;
import com.dalvalio.mode.TaskListener;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.ActivityManagerUtil;
import com.dalvalio.util.FixMemLeak;
import com.dalvalio.util.Validator;
import com.dalvalio.widget.MsgDialog;
import com.dalvalio.widget.RefreshLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

@SuppressLint("NewApi")
public class BaseActivity extends AppCompatActivity implements TaskListener, View.OnClickListener {
    /**
     * Set in the constructor from getClass(), so it holds the runtime subclass name, not
     * BaseActivity.
     */
    public String TAG;

    /**
     * Assigned by subclasses that show a refresh layout; the task callbacks below turn its spinner
     * off only when it is non-null.
     */
    public RefreshLayout mPullRefreshListView;

    // 沉浸式
    public ImmersionBar mImmersionBar;
    public ImageLoader imageLoader;
    public Activity mActivity;
    public BoRuiShiApplication mApp;
    public DisplayImageOptions options;
    public LayoutInflater inflater;
    public ProgressDialog mDialog;
    /**
     * Dialog ids handled by onCreateDialog and passed to showCustomDialog.
     */
    public static final int Dialog_Normal = 1000;//提示框可以取消
    public static final int Dialog_CanntCancel = 1002;//提示框不能取消
    public static final int Dialog_UnZip = 1003;//提示框不能取消

    public BaseActivity() {
        TAG = getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bar gets dark status-bar text and pan-on-keyboard mode before init applies them;
        // destroy in onDestroy releases it.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0.2f);
        mImmersionBar.keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mImmersionBar.init();

        // Paired with removeActivity in onDestroy.
        ActivityManagerUtil.getInstance().addActivity(this);

        mActivity = this;
        inflater = LayoutInflater.from(this);

        // Shared by subclasses for image loading: the default background covers loading, empty URI
        // and failure. RGB_565 stores 2 bytes per pixel instead of 4, and IN_SAMPLE_POWER_OF_2
        // decodes at 1/2, 1/4 and so on of full size.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.background_default)
                .showImageForEmptyUri(R.drawable.background_default)
                .showImageOnFail(R.drawable.background_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        mApp = BoRuiShiApplication.getInstance();
    }

    @Override
    protected void onDestroy() {
        if (mImmersionBar != null)
            mImmersionBar.destroy();
        ActivityManagerUtil.getInstance().removeActivity(this);
        // Dismissing here keeps the dialog from outliving its window; any exception from dismiss
        // is ignored so teardown continues.
        try {
            if (msgDialog != null) {
                msgDialog.dismiss();
            }
        } catch (Exception e) {


        }
        super.onDestroy();
        FixMemLeak.fixLeak(this);
    }

    // 设置titlebar标题
    public void setTitleBar(int resTitle) {
        // Requires the current layout to contain tv_title and iv_back; otherwise findViewById
        // returns null and this throws.
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getString(resTitle));

        // Back routes through onBackImgClick so subclasses can override what it does.
        findViewById(R.id.iv_back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackImgClick();
                    }
                });
    }

    // 设置titlebar标题
    public void setTitleBar1(String title) {
        // Truncates the title to a budget of 24 units: characters that Validator.isChinese accepts
        // cost 2, all others 1. Example: 13 such characters reach 24 after the 12th and 26 on the
        // 13th, so the result is 12 characters plus "..."; a 24-letter Latin title is kept whole.
        int count = 0;  //计数
        StringBuffer finaltitle = new StringBuffer();
        for (int i = 0; i < title.length(); i++) {
            String character = title.substring(i, i + 1);
            if (Validator.isChinese(String.valueOf(character))) {
                count = count + 2;
            } else {
                count = count + 1;
            }
            if (count > 24) {
                finaltitle.append("...");
                break;
            }
            finaltitle.append(title.substring(i, i + 1));
        }
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(finaltitle.toString());

        // Unlike setTitleBar, back calls finish directly, so an override of onBackImgClick has no
        // effect here.
        findViewById(R.id.iv_back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    public void onBackImgClick() {
        finish();
    }

    /**
     * Fetches the ImageLoader singleton on first call and caches it in the field.
     */
    public ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance();
        }

        return imageLoader;
    }

    public void showToast(String msg) {
        try {
            // Posted to the UI thread so it can be called from background task threads.
            runOnUiThread(() -> Toast.makeText(this, msg, Toast.LENGTH_SHORT).show());
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 显示信息提示框
     */
    MsgDialog msgDialog;

    protected void showTipsDialog(String title, final String msg) {

        try {
            // The dialog is built once, with the first call's title; later calls only replace the
            // message before showing it again.
            if (msgDialog == null) {
                msgDialog = new MsgDialog(this, getString(R.string.confirm), title, msg);
            }
            msgDialog.setMsgText(msg);
            msgDialog.showDialog();
        } catch (Exception e) {
            e.printStackTrace();
            // This fallback runs on the calling thread, unlike showToast.
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void onClick(View v) {

    }


    /**
     * 等待框
     *
     * @param type (Dialog_Normal:可以取消（stopLoadData） Dialog_CanntCancel / Dialog_UnZip：不可取消)
     */
    public void showCustomDialog(int type) {
        // showDialog calls onCreateDialog only the first time an id is used, and that is where
        // mDialog is assigned; later calls reuse the cached dialog.
        showDialog(type);
        // Running after show means ProgressDialog has already set up its own content, so this
        // layout replaces it.
        mDialog.setContentView(R.layout.loading_custom);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case Dialog_Normal:
                // Cancellable: the back key or cancel() calls stopLoadData, a subclass hook.
                mDialog = new ProgressDialog(this);
                mDialog.setIndeterminate(false);
                mDialog.setCancelable(true);
                mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        stopLoadData();

                    }
                });
                return mDialog;
            case Dialog_CanntCancel:
                mDialog = new ProgressDialog(this);
                mDialog.setIndeterminate(false);
                // Not cancellable by the back key, so this finish listener runs only when code
                // calls cancel().
                mDialog.setCancelable(false);
                mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();

                    }
                });
                return mDialog;
            case Dialog_UnZip:
                mDialog = new ProgressDialog(this);
                mDialog.setIndeterminate(false);
                // No cancel listener; this dialog closes only when code dismisses it.
                mDialog.setCancelable(false);
                return mDialog;
            default:
                return super.onCreateDialog(id);
        }

    }

    /**
     * Empty hook; override it to stop work when a Dialog_Normal dialog is cancelled.
     */
    public void stopLoadData() {

    }

    @Override
    public void taskStarted(TaskType type) {
    }

    @Override
    public void taskFinished(TaskType type, Object result) {
        // Stops the refresh spinner once a task ends, whatever its result.
        if (mPullRefreshListView != null) {
            mPullRefreshListView.setRefreshing(false);
        }
    }

    @Override
    public void taskFinished(TaskType type, Object result, Object where) {
        if (mPullRefreshListView != null) {
            mPullRefreshListView.setRefreshing(false);
        }
    }

    @Override
    public void taskProgress(TaskType type, int progress, int max) {
    }

    @Override
    public void taskIsCanceled(TaskType type) {
        if (mPullRefreshListView != null) {
            mPullRefreshListView.setRefreshing(false);
        }
    }

    /**
     * Starts pClass with no extras.
     */
    protected void openActivity(Class<?> pClass) {
        openActivity(pClass, null);
    }

    protected void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(this, pClass);
        // A null bundle means no extras are added.
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }
    /**
     * Can be bound from a layout onClick attribute; it ignores the view and closes the screen.
     */
    public void back(View v){
        finish();
    }
}
