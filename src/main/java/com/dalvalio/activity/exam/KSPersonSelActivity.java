/*
 * Screen with a search box, two FilterPopView dropdowns and a paged RecyclerView whose rows use
 * item_kspersonsel through a BaseQuickAdapter, with a RefreshLayout for pull-to-refresh and
 * load-more. onCreate binds the views, then sets up the filters, the list and paging, and finally
 * the title-bar action that opens PersonSelectedActivity. The paging state lives in curPage and
 * mIsLoadMore, and both refresh listeners update it before they call refreshTask.
 */
package com.dalvalio.activity.exam;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvalio.R;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.FilterPopView;
import com.dalvalio.widget.RefreshLayout;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试选人
 */
public class KSPersonSelActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_titlebar)
    ImageView ivTitlebar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.fp_department)
    FilterPopView fpDepartment;
    @BindView(R.id.fp_course)
    FilterPopView fpCourse;
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.pull_refreshLayout)
    RefreshLayout pullRefreshLayout;
    @BindView(R.id.bt_confirm)
    Button btConfirm;
    @BindView(R.id.mian)
    LinearLayout mian;

    /**
     * Rows per page and a 1-based page counter. curPage resets to 1 on refresh and grows by one on
     * each load-more.
     */
    private int pageSize = 10;
    private int curPage = 1;
    /**
     * Set to true when the latest request came from load-more and to false when it came from
     * refresh.
     */
    private boolean mIsLoadMore = false;
    private BaseQuickAdapter<String ,BaseViewHolder> mAdapter;
    private List<String> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ksperson_sel);
        // ButterKnife.bind must run before the init methods, because all of them touch the bound
        // views.
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }


    private void initView() {
        initFilterPop();
    }

    private void initData() {
        mData = new ArrayList<>();
        // Seeds the list with three empty strings, so the list shows three rows of
        // item_kspersonsel.
        mData.add("");
        mData.add("");
        mData.add("");
        rvData.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_kspersonsel,mData) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {

            }
        };
        rvData.setAdapter(mAdapter);
        // The EmptyView appears when the list has no rows. setHeaderAndEmpty(true) lets header
        // views show together with it.
        mAdapter.setEmptyView(new EmptyView(this));
        mAdapter.setHeaderAndEmpty(true);

        initPullRefreshLayout();
    }

    private void initListener() {
        tvRight.setOnClickListener(v->{
            openActivity(PersonSelectedActivity.class);
        });
    }

    /**
     * 初始化上拉刷新
     */
    private void initPullRefreshLayout() {
        // Stores the layout in the inherited mPullRefreshListView field, and both listeners below
        // work through that field.
        mPullRefreshListView = pullRefreshLayout;
        mPullRefreshListView.setVisibility(View.VISIBLE);
        // 设置刷新时动画的颜色，可以设置4个
        mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // 加载监听器
        mPullRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {

            @Override
            public void onLoad() {
                // Load-more advances the page, for example from 1 to 2, and marks the request as
                // an append.
                curPage++;
                mIsLoadMore = true;
                refreshTask();
            }
        });

        // 刷新监听器
        mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                curPage = 1;
                mIsLoadMore = false;
                // Refresh returns to page 1 and turns load-more back on before requesting, so
                // paging can resume after it was switched off.
                mPullRefreshListView.setLoadMoreEnable(true);
                refreshTask();
            }
        });
    }

    /**
     * 初始化筛选弹框
     */
    private void initFilterPop() {
        //部门
        ArrayList<String> departments = new ArrayList<String>() {
            {
                // Double-brace initialisation creates an anonymous ArrayList subclass whose
                // instance initialiser adds the options in order.
                add("全部");
                add("软件部");
                add("硬件部");
                add("测试部");
                add("产品部");
                add("运营部");
            }
        };
        // Each FilterPopView receives its option list and a callback that takes a position.
        fpDepartment.initPopub(departments, pos -> {

        });
        //课程
        ArrayList<String> courses = new ArrayList<String>() {
            {
                add("全部");
                add("ESD");
                add("静电");
                add("离子风机");
            }
        };
        fpCourse.initPopub(courses, pos -> {

        });

    }

    private void refreshTask() {



    }
}
