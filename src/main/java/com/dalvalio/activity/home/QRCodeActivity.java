/*
 * Scans QR codes from the live camera or from an image picked in the gallery, and opens the
 * sign-in screen with an ID taken from an accepted code. After the camera permission is granted,
 * initView starts preview and scanning, initData registers this activity as the ZXingView delegate
 * and wires the flashlight buttons, and initListener hooks up the gallery picker. The lifecycle
 * methods start the camera in onStart, resume spotting in onResume, stop the camera in onStop and
 * release the view in onDestroy. Decoded text is handled in onScanQRCodeSuccess.
 */
package com.dalvalio.activity.home;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.dalvalio.R;
import com.dalvalio.activity.doings.ScanSignActivity;
import com.dalvalio.base.BaseActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;

import java.util.List;

public class QRCodeActivity extends BaseActivity implements QRCodeView.Delegate {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_titlebar)
    ImageView ivTitlebar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.zxingview)
    ZXingView mZXingView;
    @BindView(R.id.mian)
    LinearLayout mian;
    @BindView(R.id.flashlight_open) ImageView flashlightOpen;
    @BindView(R.id.flashlight_close)ImageView flashlightClose;
    @BindView(R.id.ll_local)
    LinearLayout llLocal;
    /**
     * While the torch is on, onCameraAmbientBrightnessChanged leaves the flashlight button
     * visibility alone.
     */
    boolean flashlightIsOp = false; //闪光灯是否打开
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        ButterKnife.bind(this);
        // If permission is denied, only a toast is shown: no scanning, delegate, flashlight or
        // gallery listeners are set up.
        new RxPermissions(this)
                .request(Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        initView();
                        initData();
                        initListener();
                    } else {
                        showToast("未获取到相机权限，功能无法正常使用");
                    }
                });
    }

    /**
     * 为各点击事件设置监听器
     */
    private void initListener() {
        llLocal.setOnClickListener(view -> {
            // 进入相册
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())// 只选图片
                    .isCamera(false)// 不显示拍照按钮
                    .selectionMode(PictureConfig.SINGLE)// 单选
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        });
    }

    /**
     * 启动相机并开始扫描
     */
    private void initView() {
        mZXingView.startCamera();
        mZXingView.startSpotAndShowRect();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mZXingView.setDelegate(this);
        // Turning the torch on swaps the open button for the close button.
        flashlightOpen.setOnClickListener(view -> {
            mZXingView.openFlashlight();
            flashlightIsOp = true;
            flashlightOpen.setVisibility(View.GONE);
            flashlightClose.setVisibility(View.VISIBLE);
        });
        // Turning it off hides the close button. The open button comes back only when the next
        // brightness callback reports dark.
        flashlightClose.setOnClickListener(view -> {
            mZXingView.closeFlashlight();
            flashlightIsOp = false;
            flashlightClose.setVisibility(View.GONE);
        });

    }

    @Override
    protected void onStart() {
        // Runs each time the activity becomes visible, matching stopCamera in onStop.
        mZXingView.startCamera();
        mZXingView.startSpotAndShowRect();
        super.onStart();
    }

    @Override
    protected void onStop() {
        mZXingView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onResume() {
        // 开始扫描
        mZXingView.startSpot();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mZXingView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // Vibrates, then stops spotting, so no further results arrive while this one is handled.
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);// 震动200毫秒
        mZXingView.stopSpot();
        // A code is accepted only if it contains "dalvalio" and is under 15 characters. The marker
        // is removed, so for example "dalvalio123" passes "123".
        if (!TextUtils.isEmpty(result) && result.contains("dalvalio") && result.length() < 15) {
            Bundle bundle = new Bundle();
            bundle.putString("campaignID", result.replace("dalvalio", ""));
            openActivity(ScanSignActivity.class, bundle);
        } else {
            showToast("未识别到有效二维码");
            // A rejected code lets scanning resume after 2000 ms through a Handler on the current
            // thread.
            Handler handler = new Handler();
            Runnable runnable = () -> mZXingView.startSpot();
            handler.postDelayed(runnable, 2000); // 两秒后重新开始扫描
        }
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        Log.d(TAG, "onCameraAmbientBrightnessChanged: " + isDark);
        if (!flashlightIsOp) {
            if (isDark) {
                flashlightOpen.setVisibility(View.VISIBLE);
            } else {
                flashlightOpen.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 图片选择结果回调
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                String path = TextUtils.isEmpty(selectList.get(0).getCompressPath()) ? selectList.get(0).getPath() : selectList.get(0).getCompressPath();
                mZXingView.decodeQRCode(path);
            }

        }
    }
}
