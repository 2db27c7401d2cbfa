/*
 * Shows the teachers and the institutions the logged-in user follows, one list per tab, each with
 * pull-to-refresh, paged loading and a delete button on every row. A tab switch records the tab in
 * mCurIndex, builds that tab's list on first use, points mPullRefreshListView at the tab's own
 * refresh layout and calls refreshTask, which requests page curPage for the current tab. Replies
 * arrive in taskFinished, which either replaces or appends the tab's rows depending on
 * mIsLoadMore. Delete requests also answer in taskFinished, which then reloads the current tab
 * from page 1. The tab bar and views must exist before initData selects the first tab.
 */
package com.dalvalio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalvalio.R;
import com.dalvalio.adapter.SearchTeacherAdapter;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.api.Api;
import com.dalvalio.config.ImageConfig;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.RefreshLayout;
import com.dalvalio.widget.TabBarView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyFoucusActivity extends SpecialTopTabActivity implements View.OnClickListener {
    /**
     * Expected page length. The request does not send it; a reply with fewer rows than this is
     * taken as the last page and turns off load-more.
     */
    private int pageSize = 10;
    /**
     * 1-based page number sent with the next request. It is raised before a load-more request and
     * lowered again if that request fails, so the same page is asked for next time.
     */
    private int curPage = 1;
    /**
     * True while the pending request appends a page, false while it replaces the list;
     * taskFinished reads it to choose between clearing and appending.
     */
    private boolean mIsLoadMore = false;
    private ListView lvTeacher;
    /**
     * Backing list shared with mJsAdapter; adapter positions index straight into it, as do the
     * delete and click handlers.
     */
    private List<JSONObject> mJsDatas;
    private SearchTeacherAdapter mJsAdapter;
    private EmptyView emptyView;
    private ListView lvJigou;
    private List<JSONObject> mJgDatas;
    private JigouAdapter mJgAdapter;
    private String mUid;
    /**
     * 0 for the teacher tab, 1 for the institution tab; refreshTask and the listeners read it at
     * call time to pick the API and list.
     */
    private int mCurIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
        // mUid must be set before selecting the tab, because the tab listener's refreshTask sends
        // it with the request.
        mUid = DataLoader.getInstance(this).getLoginInfo().userId;
        // Selecting tab 0 runs the item listener, which builds the teacher list and sends the
        // first page request.
        mTabBarView.selectItem(0);
    }

    private void initView() {
        setContentView(R.layout.activity_my_foucus);
        emptyView = (EmptyView) findViewById(R.id.em_myfoucus);
        setTitleBar(R.string.my_focus);
        initTabBarView();
    }

    private void initTabBarView() {
        initTabBarView(findViewById(R.id.mian), getResources().getStringArray(R.array.tab_my_focus), null, null, null, false, false);
        mTabBarView.setOnItemSelectedListener(new TabBarView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                // Hides the layout the previous tab used, before the init method below repoints
                // mPullRefreshListView at the new tab's layout.
                hideAllListView();
                switch (position) {
                    case 0:
                        mCurIndex = 0;
                        initTeacherLv();
                        break;
                    case 1:
                        mCurIndex = 1;
                        initJigouLv();
                        break;
                }
                mPullRefreshListView.setVisibility(View.VISIBLE);
                // Every tab switch requests data again, starting from page 1.
                curPage = 1;
                mIsLoadMore = false;
                refreshTask();
            }
        });
    }


    /**
     * Hides only the layout mPullRefreshListView currently points to, which is the previous tab's;
     * on the first selection it is still null and nothing happens.
     */
    private void hideAllListView() {
        if (mPullRefreshListView != null) {
            mPullRefreshListView.setVisibility(View.GONE);
        }
    }

    private void initTeacherLv() {
        // Repointed on every switch so the shared refresh, load-more and taskFinished code acts on
        // the teacher layout.
        mPullRefreshListView = (RefreshLayout) findViewById(R.id.pull_refreshLayout);
        // The list, data and adapter are built once; later switches reuse them, so old rows stay
        // on screen until the reload replies.
        if (lvTeacher == null) {
            lvTeacher = (ListView) findViewById(R.id.lv_teacher);
            mJsDatas = new ArrayList<>();
            mJsAdapter = new SearchTeacherAdapter(this, mJsDatas, R.layout.item_search_teacher);
            mJsAdapter.setOnDeleteListener(new SearchTeacherAdapter.OnDeleteListener() {
                @Override
                public void onDelete(int position) {
                    // Sends the row's tid with the flag "0"; the reply, handled in taskFinished
                    // under TaskType_focusTeacher, reloads the list from page 1.
                    Api.focusTeacher(mUid, mJsDatas.get(position).optString("tid"), "0", mActivity, MyFoucusActivity.this);
                }
            });
            lvTeacher.setAdapter(mJsAdapter);
            lvTeacher.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(MyFoucusActivity.this, TuiJianJiangShiDetailActivity.class);
                    intent.putExtra("tid", mJsDatas.get(position).optString("tid"));
                    startActivity(intent);
                }
            });
            // The refresh spinner is started only when this tab is built the first time.
            mPullRefreshListView.setRefreshing(true);
        }
        // Runs on every switch, setting the listeners again on whichever layout is current.
        initPullRefreshLayout();
    }

    private void initJigouLv() {
        mPullRefreshListView = (RefreshLayout) findViewById(R.id.pull_refreshLayout1);
        if (lvJigou == null) {
            lvJigou = (ListView) findViewById(R.id.lv_jigou);
            mJgDatas = new ArrayList<>();
            mJgAdapter = new JigouAdapter(this, mJgDatas, R.layout.item_search_jigou);
            mJgAdapter.setOnDeleteListener(new JigouAdapter.OnDeleteListener() {
                @Override
                public void onDelete(int position) {
                    // Sends the institution row's tid with the flag "0"; the reply under
                    // TaskType_focusJg reloads the list from page 1.
                    Api.focusJg(mJgDatas.get(position).optString("tid"), mUid, "0", mActivity, MyFoucusActivity.this);
                }
            });
            lvJigou.setAdapter(mJgAdapter);
            lvJigou.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(MyFoucusActivity.this, TuiJianJiGouDetailActivity.class);
                    // The institution detail screen receives the row's tid field under the key
                    // "jid".
                    intent.putExtra("jid", mJgDatas.get(position).optString("tid"));
                    startActivity(intent);
                }
            });
            mPullRefreshListView.setRefreshing(true);
        }
        initPullRefreshLayout();
    }

    /**
     * The listeners set here do not capture a tab; they read mCurIndex and curPage when they fire,
     * so one pair of listeners serves whichever tab is showing.
     */
    private void initPullRefreshLayout() {
        mPullRefreshListView.setVisibility(View.VISIBLE);
        mPullRefreshListView.setColorSchemeResources(
                android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mPullRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Advance the page before asking: from page 1, a load-more requests page 2 and its
                // rows are appended.
                curPage++;
                mIsLoadMore = true;
                refreshTask();
            }
        });
        mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down refresh restarts at page 1 and turns load-more back on, since a
                // short earlier page may have switched it off.
                curPage = 1;
                mIsLoadMore = false;
                mPullRefreshListView.setLoadMoreEnable(true);
                refreshTask();
            }
        });
    }

    /**
     * Requests page curPage of the current tab's follow list, sending the page number as a string;
     * the reply comes back through taskFinished. An mCurIndex other than 0 or 1 sends nothing.
     */
    private void refreshTask() {
        switch (mCurIndex) {
            case 0:
                Api.getMyFollowJs(mUid, curPage + "", this, this);
                break;
            case 1:
                Api.getMyFollowJg(mUid, curPage + "", this, this);
                break;
        }
    }

    @Override
    public void taskFinished(TaskType type, Object result) {
        super.taskFinished(type, result);
        if (result != null) {
            if (result instanceof Error) {
                showTipsDialog(null, ((Error) result).getMessage());
                // A failed load-more undoes the page increment and stops the loading indicator: if
                // page 2 fails, curPage drops back to 1 and the next load-more asks for page 2
                // again. A failed fresh load or delete only shows the tip.
                if (mIsLoadMore && (type == TaskType.TaskType_uCenter_getMyFollowJs || type == TaskType.TaskType_uCenter_getMyFollowJg)) {
                    curPage--;
                    mPullRefreshListView.setLoading(false);
                }
            } else {
                switch (type) {
                    case TaskType_uCenter_getMyFollowJs:
                        if (result instanceof JSONObject) {
                            // A reply with no "data" array is ignored, leaving rows and load-more
                            // state as they were.
                            JSONArray jsonArray = ((JSONObject) result).optJSONArray("data");
                            if (jsonArray != null) {
                                // An empty reply to a fresh load shows the empty view and hides
                                // the list.
                                if (jsonArray.length() < 1 && !mIsLoadMore) {
                                    emptyView.setVisibility(View.VISIBLE);
                                    emptyView.contentEmpty();
                                    lvTeacher.setVisibility(View.GONE);
                                } else {
                                    emptyView.setVisibility(View.GONE);
                                    lvTeacher.setVisibility(View.VISIBLE);
                                }
                                // A short page ends paging: with pageSize 10, a reply of 7 rows
                                // turns load-more off until a pull refresh turns it on again. An
                                // empty first page also counts as short.
                                if (jsonArray.length() < pageSize) {
                                    mPullRefreshListView.setLoadMoreEnable(false);
                                }
                                // A fresh load replaces the rows; a load-more keeps them, appends
                                // the new ones and ends the load-more indicator.
                                if (!mIsLoadMore) {
                                    mJsDatas.clear();
                                } else {
                                    mPullRefreshListView.setLoading(false);
                                }
                                JsonUtils.addJsonArray2JsonObjectList(jsonArray, mJsDatas);
                                mJsAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    case TaskType_uCenter_getMyFollowJg:
                        if (result instanceof JSONObject) {
                            JSONArray jsonArray = ((JSONObject) result).optJSONArray("data");
                            if (jsonArray != null) {
                                // Same steps as the teacher branch, applied to the institution
                                // list, data and adapter.
                                if (jsonArray.length() < 1 && !mIsLoadMore) {
                                    emptyView.setVisibility(View.VISIBLE);
                                    emptyView.contentEmpty();
                                    lvJigou.setVisibility(View.GONE);
                                } else {
                                    emptyView.setVisibility(View.GONE);
                                    lvJigou.setVisibility(View.VISIBLE);
                                }
                                if (jsonArray.length() < pageSize) {
                                    mPullRefreshListView.setLoadMoreEnable(false);
                                }
                                if (!mIsLoadMore) {
                                    mJgDatas.clear();
                                } else {
                                    mPullRefreshListView.setLoading(false);
                                }
                                JsonUtils.addJsonArray2JsonObjectList(jsonArray, mJgDatas);
                                mJgAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    // Any JSONObject reply counts as success; its content is not checked before
                    // the reload.
                    case TaskType_focusTeacher:
                        if (result instanceof JSONObject) {
                            // After a deletion, the current tab reloads from page 1.
                            curPage = 1;
                            mIsLoadMore = false;
                            refreshTask();
                        }
                        break;
                    case TaskType_focusJg:
                        if (result instanceof JSONObject) {
                            curPage = 1;
                            mIsLoadMore = false;
                            refreshTask();
                        }
                        break;
                }
            }
        }
    }


    /**
     * Binds institution rows: "name" to the title, "desc" to the content and the "photo" URL into
     * the image. The delete icon is made visible and wired only when a listener is set, so
     * setOnDeleteListener must run before rows are bound, as it does before setAdapter.
     */
    static class JigouAdapter extends CommonAdapter<JSONObject> {
        private OnDeleteListener mListener;

        public void setOnDeleteListener(OnDeleteListener l) {
            mListener = l;
        }

        public JigouAdapter(Context context, List<JSONObject> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, final JSONObject t, final int position) {
            if (mListener != null) {
                holder.setVisible(R.id.iv_delete, true);
                holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the position captured when the row was bound; the listener uses
                        // it to index the activity's data list.
                        mListener.onDelete(position);
                    }
                });
            }
            holder.setText(R.id.tv_title, t.optString("name"));
            holder.setText(R.id.tv_content, t.optString("desc"));
            ImageConfig.displayImage(t.optString("photo"), ((ImageView) holder.getView(R.id.iv_jigou)));
        }

        public interface OnDeleteListener {
            public void onDelete(int position);
        }
    }

}
