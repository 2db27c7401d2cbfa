/*
 * Shows a course outline as a list of chapters, each with its own nested list of items, and opens
 * the video player when an item is tapped. It reads the course id, lecture id, origin flag, trial
 * flag and "eid" value from the launching intent. It then requests the outline through
 * Api.kcGetDaGang and fills the list when taskFinished receives TaskType_Kecheng_getDaGang.
 * Pull-to-refresh resets paging and clears the list, while load-more only sets mIsLoadMore. In
 * trial mode, set by the intent or forced when the user is not logged in, only the first chapter
 * is added.
 */
package com.dalvalio.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalvalio.R;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.mode.TaskType;
import com.dalvalio.neliveplayer.VideoPlayerActivity;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 课程大纲页面
 */
public class DagangActivity extends BaseActivity {
    /**
     * Compared with the size of the returned array to decide whether load-more stays on; for
     * example, 7 chapters is fewer than 10, so load-more is turned off.
     */
    private int pageSize = 10;
    private int curPage = 1;
    /**
     * Set true by the footer load and false by pull-to-refresh; taskFinished reads it to choose
     * between replacing the list and keeping it.
     */
    private boolean mIsLoadMore = false;
    private List<JSONObject> mDagangDatas;
    private DagangAdapter mDagangAdapter;
    private ListView mLvContent;
    private String mId;
    private EmptyView emptyView;
    private String lectureId;
    private boolean mIsFromMyKc;
    /**
     * Limits the list to the first chapter and is passed on to the player for each tapped item.
     */
    private boolean isTiYan = false;
    /**
     * Read from the "eid" extra and used only as the last argument when starting the player.
     */
    private String nevId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView has to run first, because initData calls setRefreshing on the layout that
        // initView looks up.
        initView();
        initData();
    }

    private void initData() {
        mId = getIntent().getStringExtra("id");
        lectureId = getIntent().getStringExtra("lectureId");
        mIsFromMyKc = getIntent().getBooleanExtra("isFromMyKc", false);
        if (mIsFromMyKc) {
            setTitleBar1(getString(R.string.qiye_kecheng_detail));
        } else {
            setTitleBar1(getString(R.string.jiaoxuedagan));
        }
        isTiYan = getIntent().getBooleanExtra("isTiYan", false);
        // A user who is not logged in always gets trial mode, whatever the intent says.
        if (!mApp.isLogin()) {
            isTiYan = true;
        }
        nevId = getIntent().getStringExtra("eid");
        // The first request is not started by a swipe, so the spinner is switched on by hand to
        // show loading.
        mPullRefreshListView.setRefreshing(true);
        refreshTask();
    }

    private void initView() {
        setContentView(R.layout.common_listview);
        findViewById(R.id.layout_title).setVisibility(View.VISIBLE);
        emptyView = findViewById(R.id.rl_empty);
        // mPullRefreshListView is not declared in this class, so it is an inherited field; it is
        // assigned here and used by both listeners and taskFinished.
        initPullRefreshLayout();
        initListView();
    }

    private void initListView() {
        mLvContent = (ListView) findViewById(R.id.lv_content);
        // The adapter keeps this same list instance, so later code changes it in place and calls
        // notifyDataSetChanged instead of replacing it.
        mDagangDatas = new ArrayList<>();
        mDagangAdapter = new DagangAdapter(mActivity, mDagangDatas, R.layout.item_dagang);
        mLvContent.setAdapter(mDagangAdapter);
    }


    private void initPullRefreshLayout() {
        mPullRefreshListView = findViewById(R.id.pull_refreshLayout);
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
                // Load-more may have been switched off by a short result or a load-more response,
                // so a refresh turns it back on before asking again.
                curPage = 1;
                mIsLoadMore = false;
                if (mDagangDatas != null) {
                    mDagangDatas.clear();
                    mDagangAdapter.notifyDataSetChanged();
                }
                mPullRefreshListView.setLoadMoreEnable(true);
                refreshTask();
            }
        });
    }

    private void refreshTask() {

        // The response is handled in taskFinished under TaskType_Kecheng_getDaGang.
        Api.kcGetDaGang(mId, this, this);
    }

    @Override
    public void taskFinished(TaskType taskType, Object result) {
        super.taskFinished(taskType, result);
        // A failed or empty load-more must stop the footer spinner before the early returns below,
        // or the footer would stay in its loading state.
        if ((result == null || result instanceof Error) && mIsLoadMore) {
            mPullRefreshListView.setLoading(false);
        }
        if (result == null) {
            return;
        } else if (result instanceof Error) {
            // On an error the dialog shows the message and the rows already listed stay as they
            // are.
            showTipsDialog(null, ((Error) result).getMessage());
            return;
        }

        switch (taskType) {
            case TaskType_Kecheng_getDaGang:
                // A first-page response replaces the list. A load-more response keeps it, ends the
                // footer loading state and turns load-more off, since the request is not paged and
                // returns the same rows again.
                if (!mIsLoadMore) {
                    mDagangDatas.clear();
                } else {
                    mPullRefreshListView.setLoading(false);
                    mPullRefreshListView.setLoadMoreEnable(false);
                    break;
                }

                if (result instanceof JSONObject) {
                    JSONArray jsonArray = ((JSONObject) result).optJSONArray("data");
                    if (jsonArray == null) {
                        // If there is no "data" array, the method returns before changing any
                        // visibility.
                        return;
                    }

                    // An empty array hides the list and shows the empty-content view.
                    if (jsonArray.length() < 1) {
                        emptyView.setVisibility(View.VISIBLE);
                        mLvContent.setVisibility(View.GONE);
                        emptyView.contentEmpty();
                    } else {
                        mLvContent.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }

                    // Fewer rows than pageSize means there is nothing more to load; for example, 4
                    // chapters turns load-more off.
                    if (jsonArray.length() < pageSize) {
                        mPullRefreshListView.setLoadMoreEnable(false);
                    }

                    List<JSONObject> datas = new ArrayList<>();
                    JsonUtils.transJsonArray2JsonObjects(jsonArray, datas);

                    // All parsed chapters are added normally; in trial mode only the element at
                    // index 0 is added, and an empty result adds nothing.
                    if (!isTiYan) {
                        mDagangDatas.addAll(datas);
                    } else if (!datas.isEmpty()) {
                        // 体验模式只显示第一章
                        mDagangDatas.add(datas.get(0));
                    }
                    mDagangAdapter.notifyDataSetChanged();
                }
                break;
        }

        if (!mLvContent.isShown()) {
            mLvContent.setVisibility(View.VISIBLE);
        }
    }

    class DagangAdapter extends CommonAdapter<JSONObject> {

        public DagangAdapter(Context context, List<JSONObject> mDatas, int layoutId) {
            super(context, mDatas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, final JSONObject jsonObject, int position) {
            holder.setText(R.id.tv_name, jsonObject.optString("name"));
            // The info text holds line breaks as the two characters backslash and n, which this
            // replaces with real newlines, so "a\nb" shows on two lines.
            holder.setText(R.id.tv_info, jsonObject.optString("info").replace("\\n","\n"));
            ListView lvPic = (ListView) holder.getView(R.id.lv_pics);
            JSONArray picArray = jsonObject.optJSONArray("kc");
            // A new item list and adapter are built each time a chapter row is bound, from that
            // chapter's "kc" array.
            final List<JSONObject> picDatas = new ArrayList<>();
            JsonUtils.transJsonArray2JsonObjects(picArray, picDatas);
            PicAdapter picAdapter = new PicAdapter(mActivity, picDatas, R.layout.item_dagang_pic);
            lvPic.setAdapter(picAdapter);
            lvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Here position belongs to the nested list, so it indexes picDatas, which this
                    // listener captures from the chapter being bound.
                    VideoPlayerActivity.startActivity(mId, lectureId, DagangActivity.this, picDatas.get(position).optString("video"),isTiYan,nevId);
                }
            });
        }

        class PicAdapter extends CommonAdapter<JSONObject> {

            public PicAdapter(Context context, List<JSONObject> mDatas, int layoutId) {
                super(context, mDatas, layoutId);
            }

            @Override
            public void convert(ViewHolder holder, JSONObject jsonObject, int position) {
                holder.setText(R.id.tv_pic_name, jsonObject.optString("name"));
                // Every item shows the same image, taken from the "icon" intent extra and not from
                // the item's own data.
                holder.setImageFormImageLoader(R.id.iv_pic, getIntent().getStringExtra("icon"), 1);
                // The pay button is shown only when the screen was opened with isFromMyKc set.
                holder.setVisible(R.id.bt_pay, mIsFromMyKc);
                holder.setOnClickListener(R.id.bt_pay, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            }
        }
    }
}
