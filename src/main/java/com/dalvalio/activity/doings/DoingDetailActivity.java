/*
 * Shows one campaign's details. It requests them with the campaign ID from the launching intent
 * and the logged-in user ID, then fills the banner, text rows, address and sign-up button when the
 * result reaches taskFinished. The sign-up click also goes through Api with this activity as
 * callback, and its result is handled in taskFinished under its own TaskType. detailBean, lat and
 * lon are set only by the detail result. The address click and the share dialog check them, so
 * they do nothing until that result has arrived.
 */
package com.dalvalio.activity.doings;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.dalvalio.R;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.DoingDetailBean;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.widget.ThirdPartShareDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class DoingDetailActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_titlebar)
    ImageView ivTitlebar;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rl_viewpager)
    RelativeLayout rlViewpager;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_people)
    ImageView ivPeople;
    @BindView(R.id.tv_people)
    TextView tvPeople;
    @BindView(R.id.iv_time)
    ImageView ivTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_address)
    ImageView ivAddress;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_publisher)
    TextView tvPublisher;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.bt_confirm)
    Button btConfirm;
    @BindView(R.id.banner_guide_content)
    BGABanner bannerGuideContent;
    @BindView(R.id.group_address)
    Group groupAddress;
    /**
     * Cover image URLs for the banner. They are appended on each detail result and are not cleared
     * here.
     */
    private List<String> bannerDatas = new ArrayList<>();
    private String campaignID;
    private String mUid;
    private DoingDetailBean detailBean;
    /**
     * Stay null unless the campaign has type code "2" and a non-empty place string, so the address
     * click only opens the map screen for such campaigns.
     */
    private Double lat, lon;
    /**
     * Built on the first share tap and then reused, so its name and description are those of the
     * detail loaded at that first tap.
     */
    private ThirdPartShareDialog mThirdPartShareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doing_detail);

        ButterKnife.bind(this);
        // initView has to run before initData because the detail request reads campaignID and
        // mUid, which initView sets.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        campaignID = getIntent().getStringExtra("campaignID");
        mUid = DataLoader.getInstance(this).getLoginInfo().userId;
    }

    private void initData() {
        getDoingDetail();
    }

    private void getDoingDetail() {
        // The response is handled by the TASK_TYPE_ACTIVITY_DETAIL branch of taskFinished.
        Api.doingDetail(campaignID, mUid, this, this);
    }

    private void initListener() {
        tvAddress.setOnClickListener(v -> {
            // coordinates are only known when the campaign has a place
            if (lat != null && lon != null) {
                Intent intent = new Intent(this, AddressActivity.class);
                // The location passed on is the address as displayed, with the ";#" separators
                // already removed.
                intent.putExtra("location", tvAddress.getText().toString());
                intent.putExtra("latitude", lat);
                intent.putExtra("longitude", lon);
                startActivity(intent);
            }
        });
        ivRight.setOnClickListener(v -> {
            showShareDialog();
        });
        btConfirm.setOnClickListener(v -> {
            // Nothing here disables the button before the response, and only the sign-up branch of
            // taskFinished greys it out once the request succeeds.
            Api.doingSignUp(campaignID, mUid, this, this);
        });
    }

    private void showShareDialog() {
        // The share text needs the campaign name and description, so a tap before the detail has
        // loaded does nothing.
        if (detailBean == null || detailBean.getData() == null) return;
        if (mThirdPartShareDialog == null) {
            mThirdPartShareDialog = new ThirdPartShareDialog(ThirdPartShareDialog.mIcons,
                    getResources().getStringArray(R.array.share_mianban), this, detailBean.getData().getCampaignName(),
                    detailBean.getData().getCampaignDescription(), "", "", 0);
        }
        mThirdPartShareDialog.show(mThirdPartShareDialog.dialog);
        mThirdPartShareDialog.dialog.isShowing();
    }

    @Override
    public void taskFinished(TaskType type, Object data) {
        super.taskFinished(type, data);
        // A null result leaves the screen unchanged, and an Error shows only its message in a tips
        // dialog.
        if (null == data) {
            return;
        }
        if (data instanceof Error) {
            showTipsDialog(null, ((Error) data).getMessage());
            return;
        }
        switch (type) {
            case TASK_TYPE_ACTIVITY_DETAIL:
                // The result is turned into a string by concatenation and then parsed by Gson into
                // the detail bean.
                detailBean = new Gson().fromJson(data + "", DoingDetailBean.class);
                if (detailBean == null || detailBean.getData() == null) return;
                // Each cover's path is added in list order, so the banner shows the covers in the
                // order the server sent them.
                for (int i = 0; i < detailBean.getData().getTbCampaignCoverList().size(); i++) {
                    bannerDatas.add(detailBean.getData().getTbCampaignCoverList().get(i).getCampaignCoverPath());
                }
                bannerGuideContent.setAdapter(new BGABanner.Adapter<ImageView, String>() {
                    @Override
                    public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable String model, int position) {
                        Glide.with(DoingDetailActivity.this)
                                .load(model)
                                .into(itemView);
                    }
                });
                // Auto-play is turned on only when there are at least two images, so a single
                // cover stays still.
                if (bannerDatas.size() > 1) {
                    bannerGuideContent.setAutoPlayAble(true);
                } else {
                    bannerGuideContent.setAutoPlayAble(false);
                }
                // The second list is empty, so banner items get no tip text.
                bannerGuideContent.setData(bannerDatas, Arrays.asList());
                tvTitle.setText(detailBean.getData().getCampaignName());
                tvPeople.setText("已报名" + detailBean.getData().getCampaignSingupNum() + "人/限" + detailBean.getData().getCampaignNumPeople() + "人报名");
                tvTime.setText(detailBean.getData().getCampaignStarttime() + " - " + detailBean.getData().getCampaignEndtime());
                // Only type code "2" shows the address group and may set coordinates. Other types
                // leave the group as the layout defines it.
                if (detailBean.getData().getCampaignTypeCode().equals("2")) {
                    groupAddress.setVisibility(View.VISIBLE);
                    // Strips every ";#" pair, so "A;#B" is shown as "AB".
                    tvAddress.setText(detailBean.getData().getCampaignAddress().replace(";#", ""));
                    if (!TextUtils.isEmpty(detailBean.getData().getCampaignPlace())) {
                        // The place string is read as "lon;lat". For "116.4;39.9" this gives lon
                        // 116.4 and lat 39.9.
                        lon = Double.parseDouble(detailBean.getData().getCampaignPlace().split(";")[0]);
                        lat = Double.parseDouble(detailBean.getData().getCampaignPlace().split(";")[1]);
                    }
                }
                Glide.with(this)
                        .load(detailBean.getData().getPhoto())
                        .apply(new RequestOptions().circleCrop())
                        .into(ivHead);
                tvAuthor.setText(detailBean.getData().getNickname());
                tvInfo.setText(detailBean.getData().getCampaignDescription());
                // A publisher viewing their own campaign gets no sign-up button.
                if (Objects.equals(detailBean.getData().getCampaignPublisher(), mUid)) {
                    btConfirm.setVisibility(View.GONE);
                }
                if (detailBean.getData().getExists() != 0) {
                    btConfirm.setText("已报名");
                    btConfirm.setEnabled(false);
                    btConfirm.setBackground(getResources().getDrawable(R.drawable.bg_button_grey));
                }
                // This check runs after the signed-up check, so for an ended campaign its text
                // replaces the signed-up text.
                if (detailBean.getData().getStatus() == 0) {
                    btConfirm.setText("活动已结束");
                    btConfirm.setEnabled(false);
                    btConfirm.setBackground(getResources().getDrawable(R.drawable.bg_button_grey));
                }
                break;
            // A successful sign-up leaves the button in the same grey, disabled state that a
            // loaded detail shows when the user is already signed up.
            case TASK_TYPE_ACTIVITY_SignUp:
                Toast.makeText(mActivity, "活动报名成功", Toast.LENGTH_SHORT).show();
                btConfirm.setText("已报名");
                btConfirm.setEnabled(false);
                btConfirm.setBackground(getResources().getDrawable(R.drawable.bg_button_grey));
                break;
        }
    }
}
