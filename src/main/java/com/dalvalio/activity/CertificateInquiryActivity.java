/*
 * Lets a logged-in user look up a certificate by name plus either an ID card number or a
 * certificate number, then shows the first match on a result panel within the same screen. Text
 * watchers on the two number fields keep isDataOk and the submit button's colour in step. onClick
 * either sends Api.soCcie with this activity as callback or shows the first failing validation
 * toast. taskFinished takes the reply, swaps the form for the result panel and sets curPage to
 * RESULT_PAGE, after which both the submit button and back return to the form instead of leaving.
 */
package com.dalvalio.activity;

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

import com.dalvalio.R;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.TUtils;
import com.dalvalio.util.Validator;

import org.json.JSONArray;
import org.json.JSONObject;

public class CertificateInquiryActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEtName;
    private EditText mEtId;
    private EditText mEtNumber;
    private ImageView mIvId;
    private ImageView mIvNum;
    /**
     * Set only by the two watchers; onClick reads it to decide between sending the query and
     * showing validation toasts.
     */
    private boolean isDataOk = false;
    private LinearLayout mLlFillData;
    private ImageView mIvAd;
    private ScrollView mSvResult;
    private TextView mTvTijiao;
    private String mUid;
    private static final int QUERRY_PAGE = 0;
    private static final int RESULT_PAGE = 1;
    /**
     * Records which panel is visible; onClick and onBackPressed branch on it.
     */
    private int curPage = QUERRY_PAGE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate_inquiry);
        initView();
        setListener();
        initData();
    }

    private void initData() {
        // Read once at creation; this id is sent with every query.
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
    }

    private void setListener() {
        mEtId.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mIvId.setImageResource(R.drawable.b_row_1);
                } else {
                    mIvId.setImageResource(R.drawable.b_oval_2_2);
                    // Clearing the text on focus loss fires the watcher below, so isDataOk is
                    // recomputed as if no ID had been entered.
                    mEtId.setText("");
                }
            }
        });

        mEtId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit is enabled when the name is non-empty and at least one key is usable: a
                // non-blank certificate number, or an ID that passes Validator.isIDCard. For
                // example, a filled name, blank number and invalid ID give false and a grey
                // button, and typing any certificate number flips it to true. The name field has
                // no watcher, so edits to it count only at the next change to either number field.
                if ((TextUtils.isEmpty(mEtNumber.getText().toString().trim()) && !Validator.isIDCard(mEtId.getText().toString().trim()))|| TextUtils.isEmpty(mEtName.getText().toString())) {
                    mTvTijiao.setBackgroundColor(Color.parseColor("#C1C1C1"));
                    isDataOk = false;
                } else {
                    mTvTijiao.setBackgroundResource(R.drawable.bg_button_red_no_corner);
                    isDataOk = true;
                }
            }
        });

        mEtNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mIvNum.setImageResource(R.drawable.b_row_1);
                } else {
                    mIvNum.setImageResource(R.drawable.b_oval_2_2);
                    // Like the ID field, losing focus wipes the number and re-runs its watcher.
                    mEtNumber.setText("");
                }
            }
        });

        mEtNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Same rule as the ID watcher, so an edit in either field gives the same verdict.
                if ((TextUtils.isEmpty(mEtNumber.getText().toString().trim()) && !Validator.isIDCard(mEtId.getText().toString().trim()))|| TextUtils.isEmpty(mEtName.getText().toString())) {
                    mTvTijiao.setBackgroundColor(Color.parseColor("#C1C1C1"));
                    isDataOk = false;
                } else {
                    mTvTijiao.setBackgroundResource(R.drawable.bg_button_red_no_corner);
                    isDataOk = true;
                }
            }
        });
        mTvTijiao.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_tijiao:
                // On the result page the button reads 返回首页 and acts as back, restoring the form.
                if (curPage == RESULT_PAGE) {
                    onBackPressed();
                    break;
                }
                if (isDataOk) {
                    String name = mEtName.getText().toString().trim();
                    String card_id = mEtId.getText().toString().trim();
                    String zs_num = mEtNumber.getText().toString().trim();
                    // Both number fields are sent even when one is blank; the reply arrives in
                    // taskFinished as TaskType_soCcie.
                    Api.soCcie(mUid, name, card_id, zs_num, this, this);
                } else {
                    // Checks run in order and stop at the first failure: an empty name, then both
                    // numbers blank, then the ID-format toast.
                    if (TextUtils.isEmpty(mEtName.getText().toString())) {
                        TUtils.showShort(mActivity,R.string.validate_toast_xingmingbunengweikong);
                        return;
                    }

                    if (TextUtils.isEmpty(mEtId.getText().toString().trim()) && TextUtils.isEmpty(mEtNumber.getText().toString().trim())) {
                        TUtils.showShort(mActivity, R.string.validate_toast_must_fill_one);
                        return;
                    }

                    if (!Validator.isIDCard(mEtNumber.getText().toString())) {
                        TUtils.showShort(mActivity, R.string.validate_toast_true_id);
                    }
                }
                break;
        }
    }

    @Override
    public void onBackImgClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back from the results restores the form and the 提交 label without finishing the activity;
        // a second back then leaves normally.
        if (curPage == RESULT_PAGE) {
            curPage = QUERRY_PAGE;
            mLlFillData.setVisibility(View.VISIBLE);
            mSvResult.setVisibility(View.GONE);
            mTvTijiao.setText("提交");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void taskFinished(TaskType type, Object result) {
        super.taskFinished(type, result);
        if (result != null) {
            // A failed request arrives as an Error result and is shown in a tips dialog, leaving
            // the form in place.
            if (result instanceof Error) {
                showTipsDialog(null, ((Error) result).getMessage());
            } else {
                switch (type) {
                    case TaskType_soCcie:
                        if (result instanceof JSONObject) {
                            JSONArray dataJsons = ((JSONObject) result).optJSONArray("data");
                            // Only element 0 of data is displayed; a missing or empty array keeps
                            // the form and shows a 没有找到 toast.
                            if(dataJsons != null && dataJsons.length() > 0) {
                                JSONObject t = dataJsons.optJSONObject(0);
                                mLlFillData.setVisibility(View.GONE);
                                mSvResult.setVisibility(View.VISIBLE);
                                mTvTijiao.setText("返回首页");
                                // Setting curPage here is what later makes the submit button and
                                // back return to the form.
                                curPage = RESULT_PAGE;
                                ((TextView)findViewById(R.id.tv_res_type)).setText(t.optString("type"));
                                ((TextView)findViewById(R.id.tv_res_name)).setText(t.optString("name"));
                                ((TextView)findViewById(R.id.tv_res_birthday)).setText(t.optString("birthday"));
                                ((TextView)findViewById(R.id.tv_res_level)).setText(t.optString("xueli"));
                                ((TextView)findViewById(R.id.tv_res_time)).setText(t.optString("px_time"));
                                ((TextView)findViewById(R.id.tv_res_number)).setText(t.optString("zs_num"));
                                ((TextView)findViewById(R.id.tv_res_id)).setText(t.optString("card_id"));
                                ((TextView)findViewById(R.id.tv_res_jigou)).setText(t.optString("jigou"));
                                ((TextView)findViewById(R.id.tv_res_score)).setText(t.optString("score1") + "分");
                                ((TextView)findViewById(R.id.tv_res_shicao)).setText(t.optString("score2") + "分");
                                ((TextView)findViewById(R.id.tv_res_assess)).setText(t.optString("result"));
                            } else {
                                TUtils.showShort(mActivity, "没有找到");
                            }
                        }
                        break;
                }
            }
        }
    }
}
