/*
 * Shows one campaign's details with a sign-in button, then signs the current user in to that
 * campaign. onCreate reads the campaign ID from the intent and the logged-in user ID, then
 * requests the campaign detail. The reply arrives in taskFinished, which stores the parsed bean,
 * fills the views and sets the button state from the existing-sign-in flag. A tap sends the
 * sign-in request only when the stored detail has a nonzero status. A successful sign-in opens
 * DoingDetailActivity for the same campaign and closes this screen.
 */
package com.dalvalio.activity.doings;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvalio.R;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.DoingDetailBean;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.view.LeanTextView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.Calendar;

/**
 * 扫描签到
 */
public class ScanSignActivity extends BaseActivity {

    /**
     * These view fields are filled when ButterKnife.bind runs in onCreate and cleared by the
     * binding's unbind, so they are null before binding and after unbinding.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_titlebar)
    ImageView ivTitlebar;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_status_update)
    LeanTextView tvStatusUpdate;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_sign_in)
    TextView tvSignIn;
    @BindView(R.id.tv_current_time)
    TextView tvCurrentTime;
    @BindView(R.id.ll_sign)
    LinearLayout llSign;
    @BindView(R.id.mian)
    LinearLayout mian;
    /**
     * Re-created in onResume so the displayed time is read fresh each time the screen returns.
     */
    private Calendar calendar;
    /**
     * Read once from the "campaignID" intent extra; if the extra is absent it is null and is
     * passed as is to both requests.
     */
    private String campaignID;
    private String mUid;
    /**
     * Null until the detail reply has been parsed; the click handler depends on this.
     */
    private DoingDetailBean detailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_sign);
        // Binding must follow setContentView because the views are looked up in the content view;
        // initView must run before initData because the detail request uses campaignID and mUid.
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        calendar = Calendar.getInstance();
        campaignID = getIntent().getStringExtra("campaignID");
        mUid = DataLoader.getInstance(this).getLoginInfo().userId;
    }

    private void initData() {
        getDoingDetail();
    }

    private void initListener() {
        llSign.setOnClickListener(v->{
            // A tap before the detail reply arrives, or with status 0, only shows the
            // invalid-sign-in toast and sends nothing.
            if (detailBean != null && detailBean.getData() != null && detailBean.getData().getStatus() != 0){
                doingSignIn();
            }else{
                showToast("无效签到");
            }
        });
    }

    /**
     * 签到
     */
    private void doingSignIn() {
        // Passes this activity twice; the reply is handled in taskFinished under
        // TASK_TYPE_ACTIVITY_QIANDAO.
        Api.doingQianDao(campaignID, mUid, this, this);
    }
    /**
     * 获取活动详情
     */
    private void getDoingDetail() {
        // Its reply is handled in taskFinished under TASK_TYPE_ACTIVITY_DETAIL.
        Api.doingDetail(campaignID, mUid, this, this);
    }

    @Override
    public void taskFinished(TaskType taskType, Object data) {
        super.taskFinished(taskType, data);
        // A null reply is ignored, and an Error reply only shows its message in a dialog, so
        // neither case changes the views or detailBean.
        if (data == null)
            return;
        if (data instanceof Error) {
            showTipsDialog(null, ((Error) data).getMessage());
            return;
        }
        switch (taskType) {
            case TASK_TYPE_ACTIVITY_DETAIL://活动详情
                // The response is parsed from its string form. detailBean is kept even when its
                // data part is null, so the click check tests both the bean and its data part.
                detailBean = new Gson().fromJson(data+"", DoingDetailBean.class);
                if (detailBean == null || detailBean.getData() == null)
                    return;
                // The first cover entry is used, only when the list has at least one entry.
                if (!detailBean.getData().getTbCampaignCoverList().isEmpty())
                    Glide.with(this).load(detailBean.getData().getTbCampaignCoverList()
                            .get(0).getCampaignCoverPath()).into(ivImage);
                // Joins start and end times as given, for example "09:00 - 11:00".
                tvTime.setText(detailBean.getData().getCampaignStarttime()
                        + " - " + detailBean.getData().getCampaignEndtime());
                tvTitle.setText(detailBean.getData().getCampaignName());
                // Type code "1" shows the online label; any other code shows the address with
                // every ";#" removed, so "Hall A;#Room 2" becomes "Hall ARoom 2".
                if (detailBean.getData().getCampaignTypeCode().equals("1")) {
                    tvAddress.setText("线上活动");
                } else {
                    tvAddress.setText(detailBean.getData().getCampaignAddress().replace(";#",""));
                }

                // Flag 0 leaves the button enabled with the normal background; any other value
                // disables it and turns it gray.
                if (detailBean.getData().getExistsSingin() == 0){
                    tvSignIn.setText("签到");
                    llSign.setEnabled(true);
                    llSign.setBackgroundResource(R.drawable.shape_sign_bg);
                }else{
                    tvSignIn.setText("已签到");
                    llSign.setEnabled(false);
                    llSign.setBackgroundResource(R.drawable.shape_sign_bg_gray);
                }
                break;
            case TASK_TYPE_ACTIVITY_QIANDAO://签到
                showToast("签到成功");
                Bundle bundle = new Bundle();
                bundle.putString("campaignID",campaignID);
                openActivity(DoingDetailActivity.class,bundle);
                // Closing after opening the detail screen keeps this screen out of the back stack.
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        calendar = Calendar.getInstance();
        // Hour and minute are joined without zero padding, so 9:05 is shown as "9:5".
        tvCurrentTime.setText(calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE));
    }
}
