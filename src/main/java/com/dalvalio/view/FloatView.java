/*
 * Shows a draggable floating view in the window that follows the finger, and on a short tap logs
 * into the Tencent IM SDK and opens a chat screen. onTouchEvent tracks each touch: moves go to
 * updateViewPosition, and a quick, nearly still release calls cilckEvent. cilckEvent picks
 * credentials and passes this view as the TIMCallBack to loginIm, so the result comes back to
 * onSuccess, which opens ChatActivity, or to onError, which opens MainActivity or LoginActivity.
 * Every path that starts an activity also hides the view with GONE.
 */
package com.dalvalio.view;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.dalvalio.BoRuiShiApplication;
import com.dalvalio.LoginActivity;
import com.dalvalio.MainActivity;
import com.dalvalio.R;
import com.dalvalio.im.tencentim.util.MessageEvent;
import com.dalvalio.im.tencentim.util.PushUtil;
import com.dalvalio.im.tencentim.util.bean.UserInfo;
import com.dalvalio.im.tencentim.util.controller.ChatActivity;
import com.dalvalio.mode.CacheHandler;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushSettings;

/**
 * 桌面浮动窗口
 */
// 继承View
public class FloatView extends View implements TIMCallBack {
    private WindowManager wm = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    /**
     * updateViewPosition writes x and y into whatever instance this returns and hands it to
     * updateViewLayout, so the view must already be attached to wm when a drag starts.
     */
    private WindowManager.LayoutParams wmParams = ((BoRuiShiApplication) getContext().getApplicationContext()).getMywmParams();
    private String mTeacherName; //老师姓名
    public BoRuiShiApplication mApp;
    private String mSid; //老师ID
    private String mPhoto;//老师头像
    private Context mContext;

    public FloatView(Context context, String teacherName, String sid, String photo) {
        super(context);
        mTeacherName = teacherName;
        mApp = BoRuiShiApplication.getInstance();
        mSid = sid;
        mContext = context;
        mPhoto = photo;
    }

    // 控件坐标
    private float x;
    private float y;
    //屏幕上的初始X坐标
    private float mStartX;
    //屏幕上的初始Y坐标
    private float mStartY;
    //屏幕上的结束X坐标
    private float mLastX;
    //屏幕上的结束Y坐标
    private float mLastY;
    //手指按下时在悬浮球上的X坐标
    private float mTouchStartX;
    //手指按下时在悬浮球上的Y坐标
    private float mTouchStartY;
    //屏幕上的结束时间
    private long mCurrentTime;
    //屏幕上的初始时间
    private long mLastTime;
    private boolean isMove = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Recomputed on every event before the switch, so updateViewPosition always uses the
        // current finger position.
        x = event.getRawX();
        y = event.getRawY() - 25; // 25是系统状态栏的高度

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Offset of the finger inside the view; subtracting it during a drag keeps the
                // grabbed point under the finger instead of snapping the view's corner to it.
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                mStartX = event.getRawX();
                mStartY = event.getRawY();
                mLastTime = System.currentTimeMillis();
                isMove = false;
                break;
            case MotionEvent.ACTION_MOVE:
                updateViewPosition();
                isMove = true;
                break;
            case MotionEvent.ACTION_UP:
                mLastX = event.getRawX();
                mLastY = event.getRawY();
                mCurrentTime = System.currentTimeMillis();
                // Counts as a tap only if under 800 ms and under 10 px on both axes; down at
                // (100,200) and up at (106,203) after 300 ms is a tap, but up at (115,203) is not.
                if (mCurrentTime - mLastTime < 800 && (Math.abs(mStartX - mLastX) < 10) && (Math.abs(mStartY - mLastY) < 10)) {
                    cilckEvent();
                }

                break;
        }

        // Consuming every event, DOWN included, is what keeps MOVE and UP arriving at this view.
        return true;
    }

    /**
     * 点击悬浮窗方法
     */
    public void cilckEvent() {
        // Logged-in users use the cached userId and usersig; otherwise the UserInfo singleton
        // supplies them.
        if (mApp.isLogin())
            loginIm(CacheHandler.getInstance().getLoginInfo(getContext()).userId, CacheHandler.getInstance().getLoginInfo(getContext()).usersig, this);
        else
            loginIm(UserInfo.getInstance().getId(), UserInfo.getInstance().getUserSig(), this);
    }

    /**
     * Example: pressed 20,30 inside the view, finger now at raw 300,525, so y is 500 and the
     * window moves to x 280, y 470.
     */
    private void updateViewPosition() {
        // 更新浮动窗口位置参数
        wmParams.x = (int) (x - mTouchStartX); //相对于屏幕左上角的x坐标值
        wmParams.y = (int) (y - mTouchStartY); //相对于屏幕左上角的y座标值
        wm.updateViewLayout(this, wmParams); // 刷新
    }

    //登录IM
    public void loginIm(String uid, String userSig, TIMCallBack back) {
        // If either credential is null, no login is tried; the user is sent to LoginActivity and
        // the view hides.
        if (uid != null && userSig != null) {
            TIMManager.getInstance().login(uid, userSig, back);
        } else {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            // NEW_TASK lets the start work even when the view's context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
            setVisibility(GONE);
        }
    }


    @Override
    public void onError(int i, String s) {
        Intent intent;
        // Code 6208 goes to MainActivity with no toast; 6200 and every other code show their own
        // message and go to LoginActivity.
        switch (i) {
            case 6208:
                intent = new Intent(getContext(), MainActivity.class);
                break;
            case 6200:
                Toast.makeText(getContext(), getContext().getString(R.string.login_error_timeout), Toast.LENGTH_SHORT).show();
                intent = new Intent(getContext(), LoginActivity.class);
                break;
            default:
                Toast.makeText(getContext(), getContext().getString(R.string.login_error), Toast.LENGTH_SHORT).show();
                intent = new Intent(getContext(), LoginActivity.class);
                break;
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
        setVisibility(GONE);
    }

    @Override
    public void onSuccess() {
        // The returned instances are not kept; only the calls are needed before chat opens.
        PushUtil.getInstance();
        MessageEvent.getInstance();
        TIMOfflinePushSettings settings = new TIMOfflinePushSettings();
        settings.setEnabled(true);
        TIMManager.getInstance().setOfflinePushSettings(settings);
        Intent intent = new Intent(getContext(), ChatActivity.class);
        //拿到掉姓名和type传到聊天界面
        intent.putExtra("identify", mSid + "," + mTeacherName + "," + mPhoto);   //传递用户ID、老师姓名和头像给聊天界面
        intent.putExtra("type", TIMConversationType.C2C);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
        setVisibility(GONE);
    }
}
