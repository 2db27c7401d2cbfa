/*
 * Builds the exam home screen. A top block holds shortcut entries to other exam screens, and below
 * it a tab bar drives a pager of three child lists. Every shortcut click needs a login, or the
 * login screen opens instead. The right title icon opens a reusable dialog whose text is sent to
 * `Api.getArrangeData`; the reply in `taskFinished` opens the first matching arrangement or shows
 * a toast. `onHiddenChanged(false)` runs after setup and on every resume, showing the top block
 * only to logged-in users whose login type is not "1".
 */
package com.dalvalio.fragment.exam;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.dalvalio.LoginActivity;
import com.dalvalio.R;
import com.dalvalio.activity.exam.KSUSArrangeDetailActivity;
import com.dalvalio.activity.exam.ReviewKSActivity;
import com.dalvalio.activity.exam.StatisticsActivity;
import com.dalvalio.activity.exam.arrange.KSArrangeActivity;
import com.dalvalio.activity.exam.testpaper.SJManagerActivity;
import com.dalvalio.activity.exam.tk.TKMyActivity;
import com.dalvalio.activity.exam.tk.TKPublicActivity;
import com.dalvalio.activity.exam.tk.TKUsedActivity;
import com.dalvalio.adapter.PagerAdapter;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseV4Fragment;
import com.dalvalio.bean.KSArrangeListBean;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.Utility;
import com.dalvalio.widget.ViewPagerFragmentAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的考试
 */
public class ExamFragment extends BaseV4Fragment implements View.OnClickListener {

    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.cl_top)
    ConstraintLayout clTop;
    @BindView(R.id.ll_public)
    LinearLayout llPublic;
    @BindView(R.id.ll_my)
    LinearLayout llMy;
    @BindView(R.id.ll_commonly_used)
    LinearLayout llCommonlyUsed;
    @BindView(R.id.ll_test_paper_management)
    LinearLayout llTestPaperManagement;
    @BindView(R.id.ll_test_paper_review)
    LinearLayout llTestPaperReview;
    @BindView(R.id.ll_data_statistics)
    LinearLayout llDataStatistics;
    @BindView(R.id.cl_examination_arrangement)
    ConstraintLayout clExaminationArrangement;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_titlebar)
    ImageView ivTitlebar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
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
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;


    private PagerAdapter adapter;
    /**
     * Scratch reference, reassigned to a fresh wrapper for every tab it styles; it holds no state
     * between calls.
     */
    private ViewHolder holder;
    private List<Fragment> fragments;
    private String[] titles;
    private ViewPagerFragmentAdapter fragmentPagerAdapter;

    /**
     * Input field of the lazily built dialog, kept so the button handler and the dismiss listener
     * can reach it.
     */
    private EditText edit_duration;
    /**
     * Created on first use and reused for every later opening.
     */
    private AlertDialog pwdDialog;

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_exam, null);
    }

    @Override
    protected void initFindViewById(View view) {
        // Sizes the spacer view to the status bar height so the content below starts under it.
        viewTop.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utility.getStateBarHeight(getActivity())));
        fragments = new ArrayList<>();
        titles = new String[]{getString(R.string.pending_participation), getString(R.string.completed), getString(R.string.unfinished)};

        // The order here must match `titles`, since tab i shows titles[i] over page i.
        fragments.add(new ExamWaitFragment());
        fragments.add(new ExamCompletedFragment());
        fragments.add(new ExamUnfinishedFragment());
        fragmentPagerAdapter = new ViewPagerFragmentAdapter(getChildFragmentManager(), fragments);
        vpPager.setAdapter(fragmentPagerAdapter);
        tabSlid.setupWithViewPager(vpPager);
        // With only three pages, a limit of 3 keeps every child fragment alive while switching
        // between tabs.
        vpPager.setOffscreenPageLimit(3);
        initTabView();

    }

    @Override
    public void initData() {
        initListener();
        // Applies the login-dependent visibility once the listeners are set.
        onHiddenChanged(false);
    }

    private void initListener() {
        llPublic.setOnClickListener(this);
        llMy.setOnClickListener(this);
        llCommonlyUsed.setOnClickListener(this);
        llTestPaperManagement.setOnClickListener(this);
        llTestPaperReview.setOnClickListener(this);
        llDataStatistics.setOnClickListener(this);
        clExaminationArrangement.setOnClickListener(this);
        ivRight.setOnClickListener(this);

    }


    private void initTabView() {
        holder = null;
        for (int i = 0; i < titles.length; i++) {
            // Assumes a tab exists at each title index; `getTabAt` returns null for an index with
            // no tab, and the next line would then fail.
            TabLayout.Tab tab = tabSlid.getTabAt(i);
            //引入的是自定义布局， holder 是自定义的ViewHolder
            tab.setCustomView(R.layout.item_table_exam);
            // Wraps the tab's custom layout so its text view can be set and styled.
            holder = new ViewHolder(tab.getCustomView());
            holder.mTabItemName.setText(titles[i]);
            // The selection listener is added only after this loop, so the tab already selected at
            // index 0 is styled here by hand.
            if (i == 0) {
                holder.mTabItemName.setSelected(true);
                holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.mTabItemName.setTextSize(19);
            }

        }
        // The selected tab gets bold 19sp text and the one left gets normal 14sp text, so exactly
        // one tab looks active.
        tabSlid.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setSelected(true);
                holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.mTabItemName.setTextSize(19);
                vpPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Undoes the selected style from `onTabSelected`; the order of setter calls does
                // not matter.
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setSelected(false);
                holder.mTabItemName.setTextSize(14);
                holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        // One login check guards every shortcut and the dialog button.
        if (!mApp.isLogin()) {
            openActivity(LoginActivity.class);
            return;
        }
        int id = v.getId();
        if (id == R.id.ll_public) {
            openActivity(TKPublicActivity.class);
        } else if (id == R.id.ll_my) {
            openActivity(TKMyActivity.class);
        } else if (id == R.id.ll_commonly_used) {
            openActivity(TKUsedActivity.class);
        } else if (id == R.id.ll_test_paper_management) {
            openActivity(SJManagerActivity.class);
        } else if (id == R.id.ll_test_paper_review) {
            openActivity(ReviewKSActivity.class);
        } else if (id == R.id.ll_data_statistics) {
            openActivity(StatisticsActivity.class);
        } else if (id == R.id.cl_examination_arrangement) {
            openActivity(KSArrangeActivity.class);
        } else if (id == R.id.iv_right) {
            // Unlike the other branches, this one opens a dialog instead of starting a screen.
            showPasswordDialog();
        }
    }

    private void showPasswordDialog() {
        // The dialog and its view are built only once; later calls just show it again.
        if (pwdDialog == null) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_exam_password, null);
            edit_duration = view.findViewById(R.id.edit_duration);

            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setView(view);
            builder.setPositiveButton("确定", (dialog, which) -> {
                // Empty input sends nothing, and the dialog still closes.
                if (edit_duration.getText().length()>0){
                    // Only the eighth argument carries the entered text; the other filters are
                    // passed as empty strings. The reply comes back in `taskFinished` as
                    // `TASK_TYPE_ARRANGE_LIST`.
                    Api.getArrangeData("", "", "", "", "", "", "", edit_duration.getText().toString(),"","",mActivity, this);
                }

            });
            builder.setNegativeButton("取消", (dialog, which) -> {
            });
            pwdDialog = builder.create();
            // Clearing the field on every dismiss makes each reopening of the reused dialog start
            // blank.
            pwdDialog.setOnDismissListener(dialog -> edit_duration.setText(""));
        }

        pwdDialog.show();
    }

    @Override
    public void taskFinished(TaskType type, Object result) {
        super.taskFinished(type, result);
        // A null result ends handling silently; an `Error` is shown to the user in a tips dialog.
        if (result == null) {
            return;
        }
        if (result instanceof Error) {
            showTipsDialog(null, ((Error) result).getMessage());
            return;
        }
        switch (type) {
            // Only arrangement-list replies are handled; any other task type falls through with no
            // effect.
            case TASK_TYPE_ARRANGE_LIST:
                KSArrangeListBean bean = new Gson().fromJson("" + result, KSArrangeListBean.class);
                if (bean.getData().size()>0){
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "wait");
                    // When several arrangements match, only the first one is opened.
                    bundle.putString("testId", bean.getData().get(0).getTestId()+"");
                    bundle.putString("paperId", bean.getData().get(0).getPaperId()+"");
                    openActivity(KSUSArrangeDetailActivity.class, bundle);
                }else {
                    Toast.makeText(mActivity,"无匹配的考试",Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    /**
     * 自定义ViewHolder
     */
    class ViewHolder {
        /**
         * Text view inside a tab's custom layout, looked up by its id.
         */
        TextView mTabItemName;

        ViewHolder(View view) {
            mTabItemName = view.findViewById(R.id.tv_text);

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Work is done only when the fragment becomes visible.
        if (hidden) {
            return;
        }
        if (mApp.isLogin()) {
            // Login type "1" hides the top block; any other type shows it, and a logged-out user
            // never sees it.
            if (DataLoader.getInstance(mActivity).getLoginInfo().type.equals("1")) {
                clTop.setVisibility(View.GONE);
            } else {
                clTop.setVisibility(View.VISIBLE);
            }
        } else {
            clTop.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the visibility rule each time the fragment resumes, so it always follows the
        // current login.
        onHiddenChanged(false);
    }


}
