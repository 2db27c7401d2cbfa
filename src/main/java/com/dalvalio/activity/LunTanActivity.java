/*
 * Shows the forum screen as three tabs: hot posts under a banner header, the user's own circles in
 * a grid, and circle categories in an always-expanded list. Selecting a tab hides the current
 * refresh layout, builds that tab's view and adapter on its first visit and requests its data,
 * then points the shared mPullRefreshListView at the tab's own layout. Pull-to-refresh and the
 * EventBus post events go back through Api calls, whose results arrive in taskFinished and are
 * sorted by task type into the matching list and adapter. mCurIndex ties the refresh action to
 * whichever tab was set up last.
 */
package com.dalvalio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalvalio.R;
import com.dalvalio.adapter.DianBoItemAdapter;
import com.dalvalio.adapter.SearchTieZiAdapter;
import com.dalvalio.adapter.XingQuQuanAdapter;
import com.dalvalio.api.Api;
import com.dalvalio.base.SpecialTopTabActivity;
import com.dalvalio.event.DelPostEvent;
import com.dalvalio.event.EditPostSuccessEvent;
import com.dalvalio.event.PostSuccessEvent;
import com.dalvalio.mode.CacheHandler;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.widget.BannerView;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.RefreshLayout;
import com.dalvalio.widget.TabBarView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

public class LunTanActivity extends SpecialTopTabActivity {
    private ListView mLunTanLv;
    private EmptyView emptyView;
    private GridView mMyQuanGv;
    private ExpandableListView mXingQuQuanLv;

    /**
     * Index of the tab set up last: 0 hot posts, 1 my circles, 2 circle categories; refreshTask
     * and initPullRefreshLayout branch on it.
     */
    private int mCurIndex;
    /**
     * This list and the next two are created, with their adapters, only on the first visit to
     * their tab, and taskFinished fills them from the response's data array.
     */
    private List<JSONObject> mTieziDatas;
    private List<JSONObject> mMyQuanDatas;
    private List<JSONObject> mXingquQuanJsons;
    /**
     * Created up front, unlike the tab lists, and handed whole to the banner view after each
     * banner response.
     */
    private List<JSONObject> mBannerDatas = new ArrayList<>();
    private SearchTieZiAdapter mTieZiAdapter;
    private DianBoItemAdapter mMyQuanAdapter;
    private XingQuQuanAdapter mXingQuQuanAdapter;

    private ImageView ivSearch;
    private BannerView mBannerView;
    /**
     * Set only if a user is logged in when the screen is created; otherwise it stays null.
     */
    private String mUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luntan);
        // Registered before any view is built; the matching unregister is in onDestroy, so a
        // destroyed screen stops receiving post events.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    /**
     * A successful post, a deletion or an edit each refetch only the hot posts; the banner and the
     * circle tabs are not reloaded by these events.
     */
    @Subscribe
    public void onEventMainThread(PostSuccessEvent event) {
        Api.getHots(this, this);
    }

    @Subscribe
    public void onEventMainThread(DelPostEvent event) {
        Api.getHots(this, this);
    }

    @Subscribe
    public void onEventMainThread(EditPostSuccessEvent event) {
        Api.getHots(this, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        if (mApp.isLogin()) {
            mUid = CacheHandler.getInstance().getLoginInfo(this).userId;
        }
        // Tab 0 is selected first, then the spinner is shown on whichever layout
        // mPullRefreshListView holds at that point.
        mTabBarView.selectItem(0);
        mPullRefreshListView.setRefreshing(true);
    }


    private void initView() {
        setTitleBar(R.string.luntan);
        ivSearch = (ImageView) findViewById(R.id.iv_other);
        ivSearch.setImageResource(R.drawable.d_244);
        ivSearch.setVisibility(View.VISIBLE);
        // The activity itself handles this click, in onClick below.
        ivSearch.setOnClickListener(this);
        emptyView = (EmptyView) findViewById(R.id.luntan_empty);
        initTabBarView();
    }

    private void initPullRefreshLayout() {
        mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // Pull-down always goes through refreshTask, which reads mCurIndex, so the same listener
        // serves whichever tab set up this layout.
        mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshTask();
            }
        });
        // Load-more is set each time a tab's layout is set up, and is on only for the hot-posts
        // tab.
        mPullRefreshListView.setLoadMoreEnable(mCurIndex == 0);
    }

    /**
     * Requests the data of the tab in mCurIndex; results come back through taskFinished. The tab
     * setups call this before repointing mPullRefreshListView, so there the load-more setting
     * lands on the previous tab's layout and is then set for the new one by initPullRefreshLayout.
     */
    private void refreshTask() {
        switch (mCurIndex) {
            case 0:
                // On the first hot-tab setup this runs before any refresh layout has been assigned
                // here, so the check skips the call.
                if (mPullRefreshListView != null) {
                    mPullRefreshListView.setLoadMoreEnable(true);
                }
                Api.getBbsBanner(this, this);
                Api.getHots(this, this);
                break;
            case 1:
                mPullRefreshListView.setLoadMoreEnable(false);
                // mUid is null here if no user was logged in when the screen was created.
                Api.getMyQuan(mUid, this, this);
                break;
            case 2:
                mPullRefreshListView.setLoadMoreEnable(false);
                Api.quanTypes(mActivity, this);
                break;
            default:
                break;
        }
    }

    private void initTabBarView() {
        initTabBarView(findViewById(R.id.mian),
                getResources().getStringArray(R.array.tab_luntan),
                null, null, null, false, false);
        mTabBarView.setOnItemSelectedListener(new TabBarView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                // The layout of the tab being left is hidden before the new tab's layout is shown.
                hideAllLv();

                switch (position) {
                    case 0:
                        initHotPoint(position);
                        break;
                    case 1:
                        if (mApp.isLogin()) {
                            initMyQuan(position);
                        } else {
                            mApp.appStartActivity(LunTanActivity.this);
                            finish();
                        }
                        break;
                    case 2:
                        initXingququan(position);
                        break;
                }
            }
        });
    }

    private void initMyQuan(int position) {
        mCurIndex = 1;
        setTitleBar1(getResources().getStringArray(R.array.tab_luntan)[position]);
        // Views, list and adapter are built once; later visits only reshow the layout and keep the
        // loaded data, so refreshTask runs on the first visit only.
        if (mMyQuanGv == null) {
            mMyQuanGv = (GridView) findViewById(R.id.wodequan);
            mMyQuanDatas = new ArrayList<>();
            mMyQuanAdapter = new DianBoItemAdapter(mActivity, mMyQuanDatas, R.layout.item_dianbo_item);
            mMyQuanGv.setAdapter(mMyQuanAdapter);
            mMyQuanGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(mActivity, QuanziActivity.class);
                    // Grid positions map straight to mMyQuanDatas because the grid has no header.
                    intent.putExtra("qid", mMyQuanDatas.get(position).optString("id"));
                    intent.putExtra("name", mMyQuanDatas.get(position).optString("name"));
                    startActivity(intent);
                }
            });
            refreshTask();
        }
        // Each tab owns a separate RefreshLayout; the shared field is repointed so refreshTask,
        // hideAllLv and initPullRefreshLayout act on this tab's one.
        mPullRefreshListView = (RefreshLayout) findViewById(R.id.pull_refreshLayout1);
        mPullRefreshListView.setVisibility(View.VISIBLE);
        initPullRefreshLayout();
    }

    private void initXingququan(int position) {
        String[] tabBarTitles = getResources().getStringArray(R.array.tab_luntan);

        mCurIndex = 2;
        setTitleBar1(tabBarTitles[position]);
        if (mXingQuQuanLv == null) {
            mXingQuQuanLv = (ExpandableListView) findViewById(R.id.xingququan);
            mXingQuQuanLv.setGroupIndicator(null);
            mXingQuQuanLv.setDivider(null);
            mXingquQuanJsons = new ArrayList<>();
            mXingQuQuanAdapter = new XingQuQuanAdapter(mActivity, mXingquQuanJsons);
            mXingQuQuanLv.setAdapter(mXingQuQuanAdapter);
            // Returning true consumes group clicks, so the list never toggles groups on tap;
            // taskFinished expands every group once data arrives.
            mXingQuQuanLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    return true;
                }
            });
            refreshTask();
        }
        mPullRefreshListView = (RefreshLayout) findViewById(R.id.pull_refreshLayout2);
        mPullRefreshListView.setVisibility(View.VISIBLE);
        initPullRefreshLayout();
    }

    private void initHotPoint(int position) {
        String[] tabBarTitles = getResources().getStringArray(R.array.tab_luntan);

        mCurIndex = 0;
        setTitleBar1(tabBarTitles[position]);
        if (mLunTanLv == null) {
            mLunTanLv = (ListView) findViewById(R.id.luntan);
            mTieziDatas = new ArrayList<>();
            mTieZiAdapter = new SearchTieZiAdapter(this, mTieziDatas,
                    R.layout.item_search_tiezi);
            mLunTanLv.setAdapter(mTieZiAdapter);
            // The banner is a list header, so it scrolls with the posts and shifts every item
            // position by the header count.
            View headerView = LayoutInflater.from(this).inflate(R.layout.layout_banner, null);
            mBannerView = (BannerView) headerView.findViewById(R.id.banner);
            mLunTanLv.addHeaderView(headerView);
            mLunTanLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Example: with one header, tapping the first post gives position 1, which
                    // becomes index 0 in mTieziDatas.
                    position -= mLunTanLv.getHeaderViewsCount();
                    Intent intent = new Intent(LunTanActivity.this, TieziDetailActivity.class);
                    intent.putExtra("tid", mTieziDatas.get(position).optString("tid"));
                    startActivity(intent);
                }
            });
            refreshTask();
        }
        mPullRefreshListView = (RefreshLayout) findViewById(R.id.pull_refreshLayout);
        mPullRefreshListView.setVisibility(View.VISIBLE);
        initPullRefreshLayout();
    }


    /**
     * Only the layout held in mPullRefreshListView is hidden, which is the one the last tab setup
     * showed.
     */
    private void hideAllLv() {
        if (mPullRefreshListView != null) {
            mPullRefreshListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_other:
                Intent intent = new Intent(LunTanActivity.this, SearchActivity.class);
                // Passes a boolean extra marking that the search was opened from this screen.
                intent.putExtra("IS_FROM_LUNTAN", true);
                LunTanActivity.this.startActivity(intent);
                break;
        }
    }

    @Override
    public void taskFinished(TaskType taskType, Object data) {
        super.taskFinished(taskType, data);
        // Null results are dropped without notice; an Error result shows its message in a dialog
        // and leaves every list as it was.
        if (data == null) {
            return;
        }
        if (data instanceof Error) {
            showTipsDialog(null, ((Error) data).getMessage());
            return;
        }

        switch (taskType) {
            case TaskType_bbs_getHots:
                if (data instanceof JSONObject) {
                    // Each case copies the response's data array into the list its adapter shows,
                    // then notifies that adapter.
                    JSONArray datas = ((JSONObject) data).optJSONArray("data");
                    JsonUtils.transJsonArray2JsonObjects(datas, mTieziDatas);
                    mTieZiAdapter.notifyDataSetChanged();
                }
                break;
            case TaskType_bbs_Ads:
                if (data instanceof JSONObject) {
                    JSONArray datas = ((JSONObject) data).optJSONArray("data");
                    JsonUtils.transJsonArray2JsonObjects(datas, mBannerDatas);

                    mBannerView.setData(mBannerDatas);
                }
                break;
            case TaskType_Bbs_quanTypes:// 圈子分类
                if (data instanceof JSONObject) {
                    JSONArray datas = ((JSONObject) data).optJSONArray("data");
                    JsonUtils.transJsonArray2JsonObjects(datas, mXingquQuanJsons);
                    mTieZiAdapter.notifyDataSetChanged();
                    mXingQuQuanAdapter.notifyDataSetChanged();
                    // Groups are expanded after the notify so the count includes the new
                    // categories; with group clicks consumed they stay open.
                    for (int i = 0; i < mXingQuQuanAdapter.getGroupCount(); i++) {
                        mXingQuQuanLv.expandGroup(i);
                    }

                }
                break;
            case TaskType_bbs_myQuan:// 我的圈子
                if (data instanceof JSONObject) {
                    JSONArray datas = ((JSONObject) data).optJSONArray("data");
                    JsonUtils.transJsonArray2JsonObjects(datas, mMyQuanDatas);
                    mMyQuanAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
