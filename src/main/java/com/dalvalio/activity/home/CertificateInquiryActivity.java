/*
 * Lets a user look up a training certificate on one screen that switches between a fill-in form
 * and a result panel, with curPage tracking which one shows. Text watchers on the ID and
 * certificate-number fields set isDataOk and tint the submit button. onClick then either opens
 * MyECertActivity with the typed ID number or calls Api.soCcie, and taskFinished fills the result
 * panel from the first returned record. Back handling and the submit button, whose label changes
 * to the back-to-home text, undo the result view. showDialog enlarges the certificate photo and
 * saves it to the gallery on long press.
 */
package com.dalvalio.activity.home;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalvalio.LoginActivity;
import com.dalvalio.R;
import com.dalvalio.activity.mine.MyECertActivity;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.AppUtils;
import com.dalvalio.util.TUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import org.json.JSONArray;
import org.json.JSONObject;

//证书查询
public class CertificateInquiryActivity extends BaseActivity  implements View.OnClickListener{

    private LinearLayout mLlFillData; //上半部分：填写信息
    private ImageView mIvAd; //广告图
    private EditText mEtName; //姓名
    private EditText mEtId; //身份证号码
    private EditText mEtNumber;  //证书编号
    /**
     * Indicator icons beside the ID and number fields; the focus listeners swap their drawables as
     * each field gains or loses focus.
     */
    private ImageView mIvId;
    private ImageView mIvNum;
    private ScrollView mSvResult; //下半部分：查询结果
    private TextView mTvTijiao; //提交(返回首页)
    private ImageView ivECert;  //电子证书
    /**
     * Title bar entry for the user's own certificates; it is hidden while the result panel shows
     * and made visible again on back.
     */
    private TextView tvRight;

    private String mUid; //用户id
    /**
     * Only the watchers on the ID and number fields set this, so it reflects whichever of those
     * two changed last, checked together with a non-empty name; editing the name alone does not
     * update it.
     */
    private boolean isDataOk = false; //数据是否达到提交要求
    /**
     * onBackPressed reads this: on RESULT_PAGE, back returns to the form instead of closing the
     * screen.
     */
    private int curPage = 0; //当前页面  0:填写界面  1:结果界面
    private static final int QUERRY_PAGE  = 0; //填写界面
    private static final int RESULT_PAGE  = 1; //结果界面

    public CertificateInquiryActivity() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate_inquiry);
        initView();
        setListener();
        initData();
    }

    private void initData() {
        // Cached here and sent with each Api.soCcie query from onClick.
        mUid = DataLoader.getInstance(this).getLoginInfo().userId;
    }

    private void initView() {
        setTitleBar(R.string.zhengshu_chaxun);
        mLlFillData = (LinearLayout) findViewById(R.id.ll_fill_data);
        mIvAd = (ImageView) findViewById(R.id.iv_ad);
        mEtName = (EditText) findViewById(R.id.et_name);
        mEtId = (EditText) findViewById(R.id.et_id);
        mEtNumber = (EditText) findViewById(R.id.et_number);
        mIvId = (ImageView) findViewById(R.id.iv_id);
        mIvNum = (ImageView) findViewById(R.id.iv_number);
        mSvResult = (ScrollView) findViewById(R.id.sv_result);
        mTvTijiao = (TextView) findViewById(R.id.tv_tijiao);
        ivECert = (ImageView) findViewById(R.id.iv_e_cert);
        tvRight = (TextView) findViewById(R.id.tv_my_certificate);
    }

    private void setListener() {
        mEtId.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    mIvId.setImageResource(R.drawable.b_row_1);
                } else {
                    mIvId.setImageResource(R.drawable.b_oval_2_2);
                }
            }
        });
        mEtId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Ready when the trimmed ID and the untrimmed name are both non-empty; for
                // example, a name of a single space counts as filled, while an ID made only of
                // spaces does not.
                if(!TextUtils.isEmpty(mEtId.getText().toString().trim()) && !TextUtils.isEmpty(mEtName.getText().toString())){
                    mTvTijiao.setBackgroundResource(R.drawable.bg_button_red_no_corner);
                    isDataOk = true;
                }else {
                    mTvTijiao.setBackgroundColor(Color.parseColor("#C1C1C1"));
                    isDataOk = false;
                }
            }
        });
        mEtNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    mIvNum.setImageResource(R.drawable.b_row_1);
                } else {
                    mIvNum.setImageResource(R.drawable.b_oval_2_2);
                }
            }
        });
        mEtNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same rule as the ID watcher, keyed on the certificate number instead, so typing
                // here overwrites whatever the ID watcher last set.
                if(!TextUtils.isEmpty(mEtNumber.getText().toString().trim()) && !TextUtils.isEmpty(mEtName.getText().toString())){
                    mTvTijiao.setBackgroundResource(R.drawable.bg_button_red_no_corner);
                    isDataOk = true;
                }else {
                    mTvTijiao.setBackgroundColor(Color.parseColor("#C1C1C1"));
                    isDataOk = false;
                }
            }
        });
        mTvTijiao.setOnClickListener(this);
        // Opens the signed-in user's certificates: guests are sent to LoginActivity, users with no
        // bound ID card get a tip dialog, and everyone else passes the stored ID card as idNumber.
        tvRight.setOnClickListener(view -> {
            if(!mApp.isLogin()){
                openActivity(LoginActivity.class);
                return;
            }

            if(TextUtils.isEmpty(DataLoader.getInstance(mActivity).getLoginInfo().idCard)){
                showTipsDialog("提示", "未绑定身份证号，请前往个人资料页填写个人身份证号码");
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("idNumber", DataLoader.getInstance(mActivity).getLoginInfo().idCard);
            openActivity(MyECertActivity.class, bundle);
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.tv_tijiao){
            // On the result page the button reads back-to-home, so its label, not curPage, decides
            // that a tap closes the screen.
            if(mTvTijiao.getText().toString().equals(getString(R.string.back_to_home))){
                finish();
                return;
            }
            if(isDataOk) {
                String name = mEtName.getText().toString().trim();
                String idNumber = mEtId.getText().toString().trim();
                String number = mEtNumber.getText().toString().trim();
                // A filled ID field goes straight to MyECertActivity, so the network query runs
                // only when the ID is empty and the number watcher made isDataOk true; for
                // example, a name plus only a certificate number reaches Api.soCcie.
                if(!TextUtils.isEmpty(mEtId.getText().toString())){
                    Bundle bundle = new Bundle();
                    bundle.putString("idNumber", idNumber);
                    openActivity(MyECertActivity.class, bundle);
                    return;
                }
                // The reply is handled in taskFinished under TaskType_soCcie.
                Api.soCcie(mUid, name, idNumber, number, this, this);
            }else {
                // Invalid input: warn about a missing name first, otherwise about both ID and
                // number being blank; any other combination shows no toast.
                if(TextUtils.isEmpty(mEtName.getText().toString())){
                    TUtils.showShort(mActivity, R.string.validate_toast_xingmingbunengweikong);
                }else if(TextUtils.isEmpty(mEtId.getText().toString().trim()) && TextUtils.isEmpty(mEtNumber.getText().toString().trim())){
                    TUtils.showShort(mActivity, R.string.validate_toast_must_fill_one);
                }
            }
        }
    }

    @Override
    public void onBackImgClick() {
        // Routes the title bar back icon through onBackPressed so it also leaves the result page
        // before closing the screen.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if(curPage == RESULT_PAGE){
            curPage = QUERRY_PAGE;
            // Restores the form and the submit label; the input fields are not cleared, so the
            // button goes back to the red ready background.
            mLlFillData.setVisibility(View.VISIBLE);
            mSvResult.setVisibility(View.GONE);
            tvRight.setVisibility(View.VISIBLE);
            mTvTijiao.setText(getString(R.string.tijiao));
            mTvTijiao.setBackgroundResource(R.drawable.bg_button_red_no_corner);
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void taskFinished(TaskType taskType, Object result) {
        super.taskFinished(taskType, result);
        // Null results are ignored, and an Error is shown as a dialog before any task type is
        // matched.
        if(result == null) return;
        if(result instanceof Error){
            showTipsDialog(null, ((Error) result).getMessage());
            return;
        }
        switch (taskType){
            case TaskType_soCcie:
                if(result instanceof JSONObject){
                    // Only the first element of the data array is displayed; a missing or empty
                    // array means no certificate matched and only a toast appears.
                    JSONArray records = ((JSONObject) result).optJSONArray("data");
                    if(records != null && records.length() > 0){
                        JSONObject record = records.optJSONObject(0);

                        mLlFillData.setVisibility(View.GONE);
                        tvRight.setVisibility(View.GONE);
                        mSvResult.setVisibility(View.VISIBLE);
                        mTvTijiao.setText(getString(R.string.back_to_home));
                        mTvTijiao.setBackgroundResource(R.drawable.bg_button_red_no_corner);
                        // Set after the views switch so onBackPressed knows to return to the form.
                        curPage = RESULT_PAGE;

                        ((TextView)findViewById(R.id.tv_res_type)).setText(record.optString("type"));
                        ((TextView)findViewById(R.id.tv_res_name)).setText(record.optString("name"));
                        ((TextView)findViewById(R.id.tv_res_birthday)).setText(record.optString("birthday"));
                        ((TextView)findViewById(R.id.tv_res_level)).setText(record.optString("xueli"));
                        ((TextView)findViewById(R.id.tv_res_time)).setText(record.optString("px_time"));
                        ((TextView)findViewById(R.id.tv_res_number)).setText(record.optString("zs_num"));
                        ((TextView)findViewById(R.id.tv_res_id)).setText(record.optString("card_id"));
                        ((TextView)findViewById(R.id.tv_res_jigou)).setText(record.optString("jigou"));
                        ((TextView)findViewById(R.id.tv_res_score)).setText(record.optString("score1") + getString(R.string.fraction));
                        ((TextView)findViewById(R.id.tv_res_shicao)).setText(record.optString("score2") + getString(R.string.fraction));
                        ((TextView)findViewById(R.id.tv_res_assess)).setText(record.optString("result"));
                        Glide.with(this).load(record.optString("photoAddress")).into(ivECert);
                        // The listener captures this record, so each successful query rebinds the
                        // tap to its own photo address; an empty address makes the tap do nothing.
                        ivECert.setOnClickListener(view -> {
                            if(TextUtils.isEmpty(record.optString("photoAddress"))) return;
                            showDialog(record.optString("photoAddress"));
                        });

                    }else {
                        TUtils.showShort(mActivity, getString(R.string.could_not_find_it));
                    }
                }
                break;
            default:break;
        }
    }
    /**
     * This holds the bitmap Glide delivered for the open dialog. It is cleared when a dialog
     * opens, so it stays null until that dialog's image loads.
     */
    private Bitmap imgBmp;
    private void showDialog(String url) {
        Dialog dialog = new Dialog(mActivity, R.style.Msg_Dialog);
        // Cleared first so a bitmap from an earlier dialog cannot be saved before this dialog's
        // image arrives.
        imgBmp = null;
        View dialogView = inflater.inflate(R.layout.dialog_certificate, null);
        ImageView ivCert = (ImageView) dialogView.findViewById(R.id.cert_bitmap);
        // Loaded as a Bitmap into a SimpleTarget so the same object is both displayed and kept in
        // imgBmp for saving.
        Glide.with(this)
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        imgBmp = resource;
                        ivCert.setImageBitmap(resource);
                    }
                });
        ivCert.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A long press does nothing until the image has loaded; both paths return false,
                // leaving the event unconsumed.
                if (imgBmp == null) return false;
                AppUtils.saveImageToGallery(CertificateInquiryActivity.this, imgBmp, null);
                showToast("已保存到相册");
                return false;
            }
        });
        dialog.setContentView(dialogView);
        // Tapping outside the dialog dismisses the enlarged certificate.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
