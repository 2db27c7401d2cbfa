/*
 * Shows one circle, chosen by the "qid" extra, as a header with its name, member and topic counts,
 * photo and follow state, above a paged list of its posts. Each refreshTask call sends two
 * requests, one for the circle info and one for posts page curPage, and taskFinished handles both
 * replies as well as the follow toggle. Pull-to-refresh resets to page 1 and replaces the list,
 * while load-more raises curPage and appends, with mIsLoadMore telling taskFinished which to do.
 * The EventBus registration lasts from onCreate to onDestroy, so a PostSuccessEvent or a
 * DelPostEvent reloads the first page.
 */
package com.dalvalio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalvalio.R;
import com.dalvalio.adapter.SearchTieZiAdapter;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.config.ImageConfig;
import com.dalvalio.event.DelPostEvent;
import com.dalvalio.event.PostSuccessEvent;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuanziActivity extends BaseActivity {
    private ListView mLvContent;
    private List<JSONObject> mTieziDatas;
    private SearchTieZiAdapter mTieZiAdapter;
    private View mHeaderView;
    private String mQid;
    private String mUid;
    /**
     * Used only to spot the last page: a reply shorter than this turns off load-more.
     */
    private int pageSize = 10;

    /**
     * Page number starting at 1, raised before a load-more request and lowered again if that
     * request fails.
     */
    private int curPage = 1;
    private boolean mIsLoadMore = false;
    /**
     * focusType is the value sent to focusQuan: FOCUS while the user is not following and
     * CANCEL_FOCUS while they are. Both the info reply and the follow reply keep it in step.
     */
    private static final String FOCUS = "1";
    private static final String CANCEL_FOCUS = "2";
    private String focusType = FOCUS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quanzi);
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // The extra "name" gets "圈" appended, for example "abc" becomes "abc圈".
        setTitleBar1(intent.getStringExtra("name") + "圈");
        mUid = DataLoader.getInstance(mActivity).getLoginInfo().userId;
        mQid = intent.getStringExtra("qid");
        refreshTask();
    }

    private void initView() {
        // The header is inflated without a parent and added to the list only when the first
        // circle-info reply arrives.
        mHeaderView = inflater.inflate(R.layout.header_quanzi, null);
        mHeaderView.findViewById(R.id.ll_focus).setOnClickListener(this);
        mTvFocus = (TextView) mHeaderView.findViewById(R.id.tv_focus);
        findViewById(R.id.tv_post).setOnClickListener(this);
        initListView();
        initPullRefreshLayout();
    }

    private void initPullRefreshLayout() {
        mPullRefreshListView = (RefreshLayout) findViewById(R.id.pull_refreshLayout);
        mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mPullRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                curPage++;
                mIsLoadMore = true;
                refreshTask();
            }
        });
        mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                curPage = 1;
                mIsLoadMore = false;
                // A short page may have turned load-more off, so a refresh turns it back on.
                mPullRefreshListView.setLoadMoreEnable(true);
                refreshTask();

            }
        });
    }

    private void refreshTask() {
        // The circle info is fetched again with every page, including load-more pages.
        Api.getQuanInfo(mQid, mUid, this, this);
        Api.getQuanPosts(mQid, curPage + "", this, this);
    }

    private void initListView() {
        mLvContent = (ListView) findViewById(R.id.lv_content);
        mLvContent.setDivider(null);
        mTieziDatas = new ArrayList<>();
        mTieZiAdapter = new SearchTieZiAdapter(mActivity, mTieziDatas, R.layout.item_search_tiezi);
        mLvContent.setAdapter(mTieZiAdapter);
        mLvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header taps are ignored, and other positions are shifted past the header: with
                // one header, position 1 maps to index 0. Before the header is added, the count is
                // 0 and positions map directly.
                if (position == mLvContent.getHeaderViewsCount() - 1) {

                } else {
                    position = position - mLvContent.getHeaderViewsCount();
                    Intent intent = new Intent(mActivity, TieziDetailActivity.class);
                    intent.putExtra("tid", mTieziDatas.get(position).optString("tid"));
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_post:
                Intent intent = new Intent(mActivity, PostTieziActivity.class);
                intent.putExtra("qid", mQid);
                startActivity(intent);
                break;
            case R.id.ll_focus:
                Api.focusQuan(mQid, mUid, focusType, this, this);
                break;
        }
    }

    private TextView mTvFocus;


    @Override
    public void taskFinished(TaskType taskType, Object obj) {
        super.taskFinished(taskType, obj);
        // A failed load-more stops the spinner and rolls the page back, for example page 2 failing
        // returns curPage to 1 so the next load asks for page 2 again.
        if ((obj == null || obj instanceof Error) && taskType == TaskType.TaskType_bbs_getQuanPosts && mIsLoadMore) {
            mPullRefreshListView.setLoading(false);
            curPage--;
        }
        if (obj == null)
            return;
        if (obj instanceof Error) {
            showTipsDialog(null, ((Error) obj).getMessage());
            return;
        }
        switch (taskType) {
            case TaskType_bbs_getQuanPosts:
                if (obj instanceof JSONObject) {
                    JSONArray data = ((JSONObject) obj).optJSONArray("data");
                    // For example, 7 items against a page size of 10 means no further pages, so
                    // load-more is turned off.
                    if (data.length() < pageSize) {
                        mPullRefreshListView.setLoadMoreEnable(false);
                    }
                    // A refresh replaces the list, while load-more keeps the old items and only
                    // stops the loading indicator before appending.
                    if (!mIsLoadMore) {
                        mTieziDatas.clear();
                    } else {
                        mPullRefreshListView.setLoading(false);
                    }
                    for (int i = 0; i < data.length(); i++) {
                        try {
                            mTieziDatas.add((JSONObject) data.get(i));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    mTieZiAdapter.notifyDataSetChanged();

                }
                break;
            case TaskType_bbs_getQuanInfo:
                if (obj instanceof JSONObject) {
                    JSONObject data = ((JSONObject) obj).optJSONObject("data");
                    ((TextView) mHeaderView.findViewById(R.id.tv_name)).setText(data.optString("name"));
                    ((TextView) mHeaderView.findViewById(R.id.tv_member)).setText("成员：" + data.optString("member"));
                    ((TextView) mHeaderView.findViewById(R.id.tv_topic)).setText("话题：" + data.optString("topic"));

                    ImageConfig.displayImage(data.optString("photo"), (ImageView) mHeaderView.findViewById(R.id.iv_head));
                    // An isFollow value of 1 means the user already follows, so the next tap must
                    // send CANCEL_FOCUS.
                    if (data.optInt("isFollow") == 1) {
                        focusType = CANCEL_FOCUS;
                        ((TextView) mHeaderView.findViewById(R.id.tv_focus)).setText("已关注");
                    } else {
                        focusType = FOCUS;
                        ((TextView) mHeaderView.findViewById(R.id.tv_focus)).setText("未关注");
                    }
                    // Adds the header only once, because this reply arrives again on every refresh
                    // and every load-more.
                    if (mLvContent.getHeaderViewsCount() == 0) {
                        mLvContent.addHeaderView(mHeaderView);
                    }
                }
                break;
            case TaskType_bbs_focusQuan:
                if (obj instanceof JSONObject) {
                    JSONObject data = (JSONObject) obj;
                    // The reply's "msg" text decides the outcome: if it contains "取消" the label
                    // and focusType switch to unfollowed, otherwise to followed.
                    if (data.optString("msg").contains("取消")) {
                        showToast("取消关注成功");
                        ((TextView) mHeaderView.findViewById(R.id.tv_focus)).setText("未关注");
                        focusType = FOCUS;
                    } else {
                        showToast("关注成功");
                        ((TextView) mHeaderView.findViewById(R.id.tv_focus)).setText("已关注");
                        focusType = CANCEL_FOCUS;
                    }

                }
                break;
        }
    }

    /**
     * Reloads from page 1 with load-more turned back on after a post is published from
     * PostTieziActivity.
     */
    @Subscribe
    public void onEventMainThread(PostSuccessEvent event) {
        curPage = 1;
        mIsLoadMore = false;
        mPullRefreshListView.setLoadMoreEnable(true);
        refreshTask();
    }

    /**
     * Reloads from page 1 in the same way when a DelPostEvent is received.
     */
    @Subscribe
    public void onEventMainThread(DelPostEvent event) {
        curPage = 1;
        mIsLoadMore = false;
        mPullRefreshListView.setLoadMoreEnable(true);
        refreshTask();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
