/*
 * Lists courses page by page from Api.soKc in one of two modes chosen by the "type" extra:
 * unexpired, the default, or expired. The unexpired mode has an extra button that opens another
 * instance in expired mode. refreshTask requests the current page, and taskFinished either
 * replaces the list after a refresh or appends after a load-more. It also shows the empty view and
 * turns off load-more when a page comes back short. curPage and mIsLoadMore are shared between the
 * pull listeners and taskFinished, so a failed load-more can step the page back. Tapping a row
 * opens the detail screen for that row's id.
 */
package com.dalvalio.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalvalio.R;
import com.dalvalio.activity.course.ZhiBoKeChengDetailActivity;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.util.MathUtils;
import com.dalvalio.util.StringUtils;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZhiboListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The two modes are sent to the server as istv "0" and "2" in refreshTask.
     */
    public static final int UNEXPIRE_KECHENG = 1;//未过期课程
    public static final int EXPIRE_KECHENG = 2;//已过期课程

    private EmptyView emptyView;
    private List<JSONObject> mZhiboDatas;
    private ZhiboAdapter mZhiboAdapter;

    private ListView lvContent;
    private ImageView ivOther;

    private int type;
    private int pageSize = 10;
    /**
     * Page numbers start at 1; a load-more advances it and a refresh resets it.
     */
    private int curPage = 1;
    private String mUid;

    /**
     * Tells taskFinished whether to append to the list or replace it, and whether a failure must
     * roll back curPage.
     */
    private boolean mIsLoadMore = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_listview);
        // initView must run first because initData, through initZhiboLv, uses lvContent.
        initView();
        initData();
    }

    private void initData() {
        // Any other type value keeps the title from initView, has no extra button and sends istv
        // as "".
        type = getIntent().getIntExtra("type", UNEXPIRE_KECHENG);
        mUid = DataLoader.getInstance(this).getLoginInfo().userId;
        switch (type) {
            case UNEXPIRE_KECHENG:
                setTitleBar(R.string.living_kecheng);
                ivOther = (ImageView) findViewById(R.id.iv_other);
                ivOther.setImageResource(R.drawable.b_layer_49);
                ivOther.setVisibility(View.VISIBLE);
                ivOther.setOnClickListener(this);
                break;
            case EXPIRE_KECHENG:
                setTitleBar(R.string.kecheng_jilu);
                break;
            default:
                break;
        }
        initZhiboLv();
        refreshTask();
    }

    private void initZhiboLv() {
        mZhiboDatas = new ArrayList<JSONObject>();
        mZhiboAdapter = new ZhiboAdapter(mActivity, mZhiboDatas,
                R.layout.item_living_kecheng);
        lvContent.setAdapter(mZhiboAdapter);
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent kcDetailIntent = new Intent(ZhiboListActivity.this, ZhiBoKeChengDetailActivity.class);
                // The row position indexes mZhiboDatas directly; the detail screen gets the row's
                // "id" and isFromMyKc set to false.
                kcDetailIntent.putExtra("id", mZhiboDatas.get(position).optString("id"));
                kcDetailIntent.putExtra("isFromMyKc", false);
                startActivity(kcDetailIntent);
            }
        });
    }

    private void refreshTask() {
        String istv = "";
        switch (type) {
            case UNEXPIRE_KECHENG:
                istv = "0";
                break;
            case EXPIRE_KECHENG:
                istv = "2";
                break;
            default:
                break;
        }
        // Page size and page number go as strings, e.g. "10" and "3" for the third page; istv
        // carries the mode, and the activity itself is passed twice.
        Api.soKc("" + pageSize, "" + curPage, "", "2", "", "", "", istv,
                ZhiboListActivity.this, this);
    }

    private void initView() {
        findViewById(R.id.layout_title).setVisibility(View.VISIBLE);
        emptyView = (EmptyView) findViewById(R.id.rl_empty);
        setTitleBar1(getString(R.string.on_demand_course));
        lvContent = (ListView) findViewById(R.id.lv_content);
        initPullRefreshLayout();
    }

    private void initPullRefreshLayout() {
        mPullRefreshListView = (RefreshLayout) findViewById(R.id.pull_refreshLayout);
        mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // 上拉加载监听
        mPullRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // 上拉加载
                curPage++;
                mIsLoadMore = true;
                refreshTask();
            }
        });

        // 实现下拉回弹，刷新数据
        mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                curPage = 1;
                mIsLoadMore = false;
                // Re-enables load-more, which an earlier short page may have turned off.
                mPullRefreshListView.setLoadMoreEnable(true);
                refreshTask();
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_other) {
            Intent kechengJilu = new Intent(mActivity, ZhiboListActivity.class);
            kechengJilu.putExtra("type", ZhiboListActivity.EXPIRE_KECHENG);
            startActivity(kechengJilu);
        }
    }

    @Override
    public void taskFinished(TaskType type, Object result) {
        super.taskFinished(type, result);
        // A null result is ignored, leaving views and paging state as they were.
        if (result == null) {
            return;
        }
        if (result instanceof Error) {
            if (mIsLoadMore) {
                // Only a failed load-more rolls back the page, so the next pull asks for the same
                // page; a failed refresh keeps curPage at 1.
                curPage--;
                mPullRefreshListView.setLoading(false);
            }
            showTipsDialog(null, ((Error) result).getMessage());
        } else {
            switch (type) {
                case TaskType_So_SoKc:
                    if (result instanceof JSONObject) {
                        JSONArray rows = ((JSONObject) result).optJSONArray("data");
                        // Without a "data" array the response changes nothing, and the loading
                        // indicator is not stopped.
                        if (rows == null) {
                            return;
                        }

                        // The empty view appears only when there is nothing to show: an empty
                        // refresh, or an empty load-more on an already empty list. An empty page 3
                        // after 20 rows keeps the list visible.
                        if (rows.length() < 1 && (!mIsLoadMore || mZhiboDatas.isEmpty())) {
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.contentEmpty();
                            lvContent.setVisibility(View.GONE);

                        } else {
                            emptyView.setVisibility(View.GONE);
                            lvContent.setVisibility(View.VISIBLE);

                        }

                        // A page shorter than pageSize, such as 7 of 10, means there is no next
                        // page.
                        if (rows.length() < pageSize) {
                            mPullRefreshListView.setLoadMoreEnable(false);
                        }

                        if (!mIsLoadMore) {
                            // A refresh clears the old rows before adding the new ones; a
                            // load-more keeps them and stops the loading indicator.
                            mZhiboDatas.clear();
                        } else {
                            mPullRefreshListView.setLoading(false);
                        }

                        ArrayList<JSONObject> zhiboList = new ArrayList<JSONObject>();
                        JsonUtils.transJsonArray2JsonObjects(rows, zhiboList);
                        mZhiboDatas.addAll(zhiboList);

                        mZhiboAdapter.notifyDataSetChanged();
                    }
                    break;

                default:
                    break;
            }
        }
        // Makes the list visible again when it is hidden while the empty view is not showing.
        if (!lvContent.isShown() && emptyView.getVisibility() != View.VISIBLE) {
            lvContent.setVisibility(View.VISIBLE);
        }

    }

    public class ZhiboAdapter extends CommonAdapter<JSONObject> {

        public ZhiboAdapter(Context context, List<JSONObject> mDatas, int layoutId) {
            super(context, mDatas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, final JSONObject item, final int position) {
            holder.setText(R.id.tv_title, item.optString("name"));
            holder.setText(R.id.tv_time, getString(R.string.lecture_time) + item.optString("starttm"));
            holder.setImageFormImageLoader(R.id.iv_head, item.optString("photo"), 1);
            holder.setText(R.id.tv_teacher, getString(R.string.lecturer_) + item.optString("author"));
            // optInt truncates the star value for the rating bar, e.g. 4.5 becomes 4, while the
            // label shows the full double, or 0 when it is missing.
            holder.setRating(R.id.rt_bar, item.optInt("star"));
            holder.setText(R.id.tv_rating, item.optDouble("star", 0) + getString(R.string.fraction));
            // A non-empty disPrice takes precedence over price; both pass through
            // MathUtils.remain2String2.
            if (!StringUtils.isEmpty(item.optString("disPrice"))) {
                holder.setText(R.id.tv_money, MathUtils.remain2String2(item.optDouble("disPrice")));
            } else {
                holder.setText(R.id.tv_money, MathUtils.remain2String2(item.optDouble("price")));
            }

            ImageView iv = (ImageView) holder.getView(R.id.iv_play_status);
            TextView textView = (TextView) holder.getView(R.id.tv_play_status);
            // zbStatus sets the icon and label: 0 and 1 show both, 2 shows only the label and 3
            // hides both; any other value changes neither view.
            switch (item.optInt("zbStatus")) {
                case 0://预约
                    iv.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.VISIBLE);
                    iv.setImageResource(R.drawable.c_pause);
                    textView.setText(getString(R.string.live_broadcast_has_not_started));
                    textView.setTextColor(Color.parseColor("#6B7782"));
                    break;
                case 1://直播
                    iv.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.VISIBLE);
                    iv.setImageResource(R.drawable.e_icon_living);
                    textView.setText(getString(R.string.live_broadcast));
                    textView.setTextColor(Color.parseColor("#8D2037"));
                    break;
                case 2://结束
                    iv.setVisibility(View.GONE);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(getString(R.string.live_broadcast_is_over));
                    textView.setTextColor(Color.parseColor("#6B7782"));
                    break;
                case 3:
                    textView.setVisibility(View.GONE);
                    iv.setVisibility(View.GONE);
                    break;

            }
        }
    }
}
