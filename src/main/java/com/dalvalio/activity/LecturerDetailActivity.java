/*
 * Shows a lecturer's profile with a follow button and three tabbed pages: on-demand courses, live
 * courses and a profile text. onCreate sets the layout and binds the annotated view fields, then
 * initView wires the header and the follow click, and initData requests the profile and builds the
 * pager and its tabs. Both the profile request and the follow request return through taskFinished,
 * which fills the header, passes the "desc" text to the pages as a sticky event and keeps
 * mIsfollow in step with the server. mRequestedFollow records which follow action was last sent so
 * that its response can be read correctly.
 */
package com.dalvalio.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvalio.LoginActivity;
import com.dalvalio.R;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.config.ImageConfig;
import com.dalvalio.event.CEvent;
import com.dalvalio.fragment.home.LecturerDibblingFragment;
import com.dalvalio.fragment.home.LecturerInfoFragment;
import com.dalvalio.fragment.home.LecturerLiveFragment;
import com.dalvalio.mode.CacheHandler;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.AppUtils;
import com.dalvalio.widget.RefreshLayout;
import com.dalvalio.widget.ViewPagerFragmentAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class LecturerDetailActivity extends BaseActivity {
    private String mTid;
    private String mUid;
    /**
     * 1 when the lecturer is followed, 0 otherwise; it is set from the profile's "isfollow" and
     * changed only after a successful follow response.
     */
    private int mIsfollow = 0;
    /**
     * The action of the last follow request, 1 to follow and 0 to unfollow, read when its response
     * arrives.
     */
    private int mRequestedFollow = 0;
    private List<Fragment> fragments;
    private String[] titles;
    private ViewPagerFragmentAdapter adapter;
    /**
     * Points at the tab view touched last; each use builds a new holder, so it keeps no per-tab
     * state.
     */
    private ViewHolder holder;
    @BindView(R.id.cdv_avatar)
    CardView cdvAvatar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.cl_top)
    ConstraintLayout clTop;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_student_num)
    TextView tvStudentNum;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.tab_slid)
    TabLayout tabSlid;
    @BindView(R.id.vp_pager)
    ViewPager vpPager;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.v_top)
    View vTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lecturer_detail);
        // Binding must come before initView, which uses vTop and tvAttention.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        // mTid and mUid are set before refreshTask because the request sends both.
        mTid = getIntent().getStringExtra("tid");
        mUid = CacheHandler.getInstance().getLoginInfo(this).userId;
        refreshTask();
        fragments = new ArrayList<>();
        // Index i of titles labels page i, and initTabView loops over titles, so this array and
        // the fragment list must stay the same length.
        titles = new String[]{"点播课程", "直播课程", "个人简介"};
        LecturerDibblingFragment lecturerDibblingFragment = new LecturerDibblingFragment();
        LecturerLiveFragment lecturerLiveFragment = new LecturerLiveFragment();
        LecturerInfoFragment lecturerInfoFragment = new LecturerInfoFragment();
        fragments.add(lecturerDibblingFragment);
        fragments.add(lecturerLiveFragment);
        fragments.add(lecturerInfoFragment);
        adapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(), fragments);
        vpPager.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page, so initTabView can only run after
        // it.
        tabSlid.setupWithViewPager(vpPager);
        // A limit of 3 covers both other pages, so every page stays alive while switching tabs.
        vpPager.setOffscreenPageLimit(3);
        initTabView();
    }

    private void initTabView() {
        // A transparent ripple hides the press effect on the tabs.
        tabSlid.setTabRippleColor(ColorStateList.valueOf(getResources().getColor(R.color.transparent)));
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = tabSlid.getTabAt(i);
            tab.setCustomView(R.layout.tab_item);
            holder = new ViewHolder(tab.getCustomView());
            holder.mTabItemName.setText(titles[i]);

            // Tab 0 is styled as selected by hand because the listener below is added after the
            // tabs exist and never sees their initial selection.
            if (i == 0) {
                holder.mTabItemName.setSelected(true);
                holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.mTabItemName.setTextSize(18);
                holder.view.setVisibility(View.VISIBLE);
            }
        }
        tabSlid.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected tab gets bold 18 sp text and a visible v_bg marker, and the pager
                // moves to its page.
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setSelected(true);
                holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.mTabItemName.setTextSize(18);
                holder.view.setVisibility(View.VISIBLE);
                vpPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // The unselected tab goes back to normal 14 sp text with the marker gone, the
                // reverse of the selected style.
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setSelected(false);
                holder.view.setVisibility(View.GONE);
                holder.mTabItemName.setTextSize(14);
                holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Looks up the label and the marker view inside one tab's custom view from R.layout.tab_item.
     */
    class ViewHolder {

        TextView mTabItemName;
        View view;

        ViewHolder(View root) {
            mTabItemName = (TextView) root.findViewById(R.id.tab_item_name);
            view = root.findViewById(R.id.v_bg);
        }
    }


    private void refreshTask() {
        // The response arrives in taskFinished as TaskType_js_detail.
        Api.jsDetail(mTid, mUid, this, this);
    }

    private void initView() {
        // vTop is sized to the status bar height so the header content starts below the status
        // bar.
        vTop.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.getStateBarHeight(mActivity)));
        // The activity itself handles the click in onClick.
        tvAttention.setOnClickListener(this);

    }

    private void initPullRefreshLayout() {
        mPullRefreshListView = (RefreshLayout) findViewById(R.id.pull_refreshLayout);
        mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // Load-more is off; only pull-down refresh remains, and it reruns refreshTask.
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
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_attention:
                // Logged-out users are sent to LoginActivity instead, and no request is made.
                if (mApp.isLogin()) {
                    // "0" unfollows and "1" follows. The event is posted and mIsfollow changes
                    // only when the response has code 1.
                    if (mIsfollow == 1) {
                        mRequestedFollow = 0;
                        Api.focusTeacher(mUid, mTid, "0", this, this);
                    } else {
                        mRequestedFollow = 1;
                        Api.focusTeacher(mUid, mTid, "1", this, this);
                    }
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void taskFinished(TaskType type, Object result) {
        super.taskFinished(type, result);
        // A null result or an Error ends handling; an Error's message is shown in a tips dialog.
        if (result == null) {
            return;
        } else if (result instanceof Error) {
            this.showTipsDialog(null, ((Error) result).getMessage());
            return;
        }
        switch (type) {
            case TaskType_js_detail:
                if (result instanceof JSONObject) {
                    JSONObject data = ((JSONObject) result).optJSONObject("data");
                    // A missing "data" object leaves the header unchanged.
                    if (data == null) {
                        break;
                    }
                    tvName.setText(data.optString("name"));
                    ImageConfig.displayImage(data.optString("photo"), ivAvatar);
                    // The student count is the "xy_num" text followed by the unit text, so "12"
                    // shows as "12名学员".
                    tvStudentNum.setText(data.optString("xy_num") + "名学员");
                    String desc = data.optString("desc");
                    // Posted sticky so a page that subscribes after this response still receives
                    // the latest description.
                    EventBus.getDefault().postSticky(new CEvent.LecturerHtml(desc));
                    // A missing "isfollow" reads as 0 and is shown as not followed.
                    mIsfollow = data.optInt("isfollow");
                    if (mIsfollow == 1) {
                        tvAttention.setText(getString(R.string.has_been_concerned));
                    } else {
                        tvAttention.setText(getString(R.string.attention));
                    }
                }
                break;
            case TaskType_focusTeacher:
                if (result instanceof JSONObject) {
                    JSONObject json = (JSONObject) result;
                    // Only code 1 counts as success; any other code leaves the button text and
                    // mIsfollow as they were.
                    if (json.optInt("code") == 1) {
                        if (mRequestedFollow == 0) {
                            tvAttention.setText(getString(R.string.attention));
                            mIsfollow = 0;
                            showToast(getString(R.string.unsubscribe));
                            // Subscribers get the lecturer id and false for an unfollow; the event
                            // is posted plain, not sticky, so only current subscribers receive it.
                            EventBus.getDefault().post(new CEvent.FocusOnOperation(mTid, false));
                        } else {
                            tvAttention.setText(getString(R.string.has_been_concerned));
                            mIsfollow = 1;
                            showToast(getString(R.string.followed));
                            EventBus.getDefault().post(new CEvent.FocusOnOperation(mTid, true));
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
