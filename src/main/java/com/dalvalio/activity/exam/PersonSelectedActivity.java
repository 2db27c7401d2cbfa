/*
 * Screen with a search box and a pull-to-refresh list for choosing people. initData fills the list
 * with three empty strings, and the adapter's convert binds nothing, so three blank rows of
 * item_kspersonselected appear. initPullRefreshLayout tracks paging in curPage and mIsLoadMore:
 * pulling down goes back to page 1, and loading more moves one page on. Both gestures then call
 * refreshTask.
 */
package com.dalvalio.activity.exam;

import android.os.Bundle;
import android.view.View;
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
import com.dalvalio.widget.RefreshLayout;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PersonSelectedActivity extends BaseActivity {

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
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.pull_refreshLayout)
    RefreshLayout pullRefreshLayout;
    @BindView(R.id.mian)
    LinearLayout mian;

    private int pageSize = 10;
    private int curPage = 1;
    private boolean mIsLoadMore = false;
    private BaseQuickAdapter<String, BaseViewHolder> mAdapter;
    private List<String> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_selected);
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    private void initListener() {
    }

    private void initView() {
    }

    private void initData() {
        mData = new ArrayList<>();
        // Three empty entries give three rows, so the empty view does not appear; it shows only
        // while mData is empty.
        mData.add("");
        mData.add("");
        mData.add("");
        rvData.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_kspersonselected, mData) {
            @Override
            protected void convert(BaseViewHolder holder, String item) {
            }
        };
        rvData.setAdapter(mAdapter);
        mAdapter.setEmptyView(new EmptyView(this));
        // Lets the empty view show together with any header the adapter has.
        mAdapter.setHeaderAndEmpty(true);
        // 初始化下拉刷新
        initPullRefreshLayout();
    }

    private void initPullRefreshLayout() {
        /*添加下拉刷新*/
        mPullRefreshListView = pullRefreshLayout;
        mPullRefreshListView.setVisibility(View.VISIBLE);
        mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        mPullRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Loading more advances one page and sets mIsLoadMore, e.g. two loads from page 1
                // reach page 3.
                curPage++;
                mIsLoadMore = true;
                refreshTask();
            }
        });

        mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh goes back to page 1, clears the load-more flag and turns load more on
                // again in case it was switched off.
                curPage = 1;
                mIsLoadMore = false;
                mPullRefreshListView.setLoadMoreEnable(true);
                refreshTask();
            }
        });
    }

    /**
     * The body is empty, so neither gesture changes mData or the adapter.
     */
    private void refreshTask() {

    }

}
