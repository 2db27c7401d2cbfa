/*
 * Loads one record by the "tid" extra and the cached login user id through Api.jsDetail, fills the
 * header views from its "data" object, and shows two fragments in a ViewPager linked to a
 * TabLayout. A tap on tvFocus sends Api.focusTeacher with "0" or "1" depending on mIsfollow; when
 * that reply carries code 1 the activity flips mIsfollow, updates the button text and posts
 * CEvent.FocusOnOperation, which TuiJianJiangShiActivity uses to adjust its "follow" counts.
 * mIsfollow is the state shared by the detail reply, the click handler and the follow reply.
 * ButterKnife.bind has to run before initView, since initView uses tvFocus.
 */
package com.dalvalio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvalio.LoginActivity;
import com.dalvalio.R;
import com.dalvalio.adapter.PagerAdapter;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.config.ImageConfig;
import com.dalvalio.event.CEvent;
import com.dalvalio.fragment.home.LecturerDibblingFragment;
import com.dalvalio.fragment.home.LecturerLiveFragment;
import com.dalvalio.mode.CacheHandler;
import com.dalvalio.mode.TaskType;
import com.dalvalio.widget.RefreshLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class TuiJianJiangShiDetailActivity extends BaseActivity {
    @BindView(R.id.iv_jigou)
    ImageView ivJigou;
    @BindView(R.id.tv_jigou_name)
    TextView tvJigouName;
    @BindView(R.id.rb_pingjia)
    RatingBar rbPingjia;
    @BindView(R.id.tv_kechng_num)
    TextView tvKechngNum;
    @BindView(R.id.tv_jianshi_num)
    TextView tvJianshiNum;
    @BindView(R.id.tv_student_num)
    TextView tvStudentNum;
    @BindView(R.id.tv_focus)
    TextView tvFocus;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_titlebar)
    ImageView ivTitlebar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolban)
    Toolbar toolban;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.tab_slid)
    TabLayout tabSlid;
    @BindView(R.id.abl_bar)
    AppBarLayout ablBar;
    @BindView(R.id.vp_pager)
    ViewPager vpPager;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    private List<Fragment> fragments;
    private String[] titles;
    private PagerAdapter adapter;
    private String mTid;
    private String mUid;
    /**
     * 1 means followed and any other value means not; it stays 0 until the detail reply arrives,
     * so a tap before then sends "1".
     */
    private int mIsfollow=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tueijianjiangshi_detail);
        // Fills the @BindView fields; initView and initData use them, so this must come first.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        mTid=getIntent().getStringExtra("tid");
        // mUid goes into both the detail request and the follow request.
        mUid = CacheHandler.getInstance().getLoginInfo(this).userId;
        // The request starts before the pager is set up; its reply is handled later in
        // taskFinished under TaskType_js_detail.
        refreshTask();
        //初始化fragments集合
        fragments = new ArrayList<>();
        // Titles pair with fragments by position: the first title labels dibblingFragment and the
        // second labels lecturerLiveFragment.
        titles = new String[]{"点播课程", "直播课程"};
        LecturerDibblingFragment dibblingFragment = new LecturerDibblingFragment();
        LecturerLiveFragment lecturerLiveFragment = new LecturerLiveFragment();
        //将两个fragment存入集合中
        fragments.add(dibblingFragment);
        fragments.add(lecturerLiveFragment);
        //创建Adapter
        adapter = new PagerAdapter(getSupportFragmentManager(), this, fragments, titles);
        vpPager.setAdapter(adapter);
        //让TabLayout和ViewPager建立关系
        tabSlid.setupWithViewPager(vpPager);
    }

    private void refreshTask() {
        Api.jsDetail(mTid,mUid,this,this);
    }


    private void initView() {
        this.setTitleBar(R.string.jianshidetail);
        // The tap is routed to this activity's onClick, which checks the view id.
        tvFocus.setOnClickListener(this);
        initPullRefreshLayout();
    }

    private void initPullRefreshLayout() {
        mPullRefreshListView = (RefreshLayout) findViewById(R.id.pull_refreshLayout);
        mPullRefreshListView.setColorSchemeResources(
                android.R.color.holo_blue_light,  android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mPullRefreshListView.setLoadMoreEnable(false);
        mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshTask();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; only the tv_focus case is added here.
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_focus:
                if (mApp.isLogin()){
                    // The value sent is the opposite of the current state: "0" when followed, "1"
                    // otherwise.
                    if (mIsfollow==1) {
                        Api.focusTeacher(mUid,mTid,"0",this,this);
                    } else{
                        Api.focusTeacher(mUid,mTid,"1",this,this);
                    }

                }else {
                    // Without a login the request is not sent and the login screen opens instead.
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;
        }
    }





    @Override
    public void taskFinished(final TaskType taskType, Object data) {
        super.taskFinished(taskType, data);
        if (data == null) {
            return;
        }
        if (data instanceof Error) {
            showTipsDialog(null,((Error) data).getMessage());
            return;
        }
        switch (taskType) {
            case TaskType_js_detail:
                if (data instanceof JSONObject) {
                    // If "data" is missing the header is left unchanged.
                    JSONObject jsObject=  ((JSONObject) data).optJSONObject("data");
                    if (jsObject == null) {
                        break;
                    }
                    tvJigouName.setText(jsObject.optString("name"));
                    // star is read as an int, so the rating shows whole steps only, and 0 when the
                    // field is absent.
                    rbPingjia.setRating(jsObject.optInt("star"));
                    ImageConfig.displayImage(jsObject.optString("photo"), ivJigou);
                    tvLevel.setText(jsObject.optString("level"));
                    // Each count line is label + raw value + suffix; for example an xy_num of "12"
                    // gives the students label, "12", then the people string.
                    tvStudentNum.setText(getString(R.string.number_of_students) +jsObject.optString("xy_num")+getString(R.string.people));
                    tvKechngNum.setText(getString(R.string.number_of_courses) +jsObject.optString("kc_num"));
                    tvJianshiNum.setText(getString(R.string.attention_num) +jsObject.optString("gz_num")+getString(R.string.people));
                    String desc=jsObject.optString("desc");
                    // Turns each two-character backslash-n sequence in the text into a real line
                    // break, so "a\\nb" shows on two lines.
                    tvContent.setText(desc.replace("\\n","\n"));
                    // Server state replaces local state on every detail reply, including a
                    // pull-to-refresh.
                    mIsfollow=jsObject.optInt("isfollow");
                        if (mIsfollow==1){
                            tvFocus.setText(getString(R.string.has_been_concerned));

                        }else {
                            tvFocus.setText(getString(R.string.attention));

                        }
                }
                break;
            case TaskType_focusTeacher:
                if (data instanceof JSONObject) {

                    int code=   ((JSONObject) data).optInt("code");

                    // Any code other than 1 leaves mIsfollow and the button as they were.
                    if (code==1){
                        // The direction is taken from mIsfollow rather than from the reply, which
                        // matches what onClick sent: "0" went out when mIsfollow was 1.
                        if (mIsfollow==1){
                            tvFocus.setText(getString(R.string.attention));
                            mIsfollow=0;
                            // isFocus false makes TuiJianJiangShiActivity lower that row's follow
                            // count by one.
                            EventBus.getDefault().post(new CEvent.FocusOnOperation(mTid,false));
                            showToast(getString(R.string.unsubscribe));

                        }else {
                            tvFocus.setText(getString(R.string.has_been_concerned));
                            mIsfollow=1;
                            // isFocus true makes TuiJianJiangShiActivity raise that row's follow
                            // count by one.
                            EventBus.getDefault().post(new CEvent.FocusOnOperation(mTid,true));
                            showToast(getString(R.string.followed));
                        }

                    }

                }
                break;
            default:
                break;
        }
    }

}
