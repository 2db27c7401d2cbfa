/*
 * Builds the live-course page: three sections are filled from server JSON and wrapped in a
 * pull-to-refresh layout. The sections are a list of courses live now, a grid of hot course types
 * and a grid of recommended courses. Each section keeps its own list of JSONObject rows, and an
 * adapter and a click listener share that list. refreshTask sends the requests with this fragment
 * as the callback. taskFinished then sorts each result by TaskType, fills the matching list and
 * redraws its adapter. Because of that, initView must create the lists and adapters before
 * initData starts the first load.
 */
package com.dalvalio.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.dalvalio.R;
import com.dalvalio.activity.KechengActivity;
import com.dalvalio.activity.ZaiXianZhiBoKeChengActivity;
import com.dalvalio.activity.ZhiBoKeChengDetailActivity;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseFragment;
import com.dalvalio.base.BoRuiShiApplication;
import com.dalvalio.config.ImageConfig;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.widget.RefreshLayout;
import com.dalvalio.widget.StaticGridView;
import com.dalvalio.widget.StaticListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 直播页面
 */
public class ZhiboFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Inflated once in onCreateView; every findViewById in the class goes through it, including
     * the ones in taskFinished.
     */
    private View mView;
    //正在直播的一节课程列表
    private List<JSONObject> mZhiboDatas;
    /**
     * Holds the same list object as mZhiboDatas, so changes to the list show only after
     * notifyDataSetChanged.
     */
    private ZhiBoFirstItemAdapter mZhiBoAdapter;
    //在线直播热门课程列表
    private List<JSONObject> mZhiboHotKcDatas;
    private HotKcAdapter mZhiboHotKc;
    //推荐课程列表
    private List<JSONObject> mTuijianKcDatas;
    private HotKcAdapter mTuijianKcAdapter;
    //用户id,登录后用于获取正在直播的课程
    private String mUid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views and adapters are set up first, because the request callbacks started by initData
        // write into them.
        mView = View.inflate(mActivity, R.layout.fragment_zhibo, null);
        initView();
        initData();
        return mView;
    }

    private void initData() {
        if (BoRuiShiApplication.getInstance().isLogin()) {
            // mUid is read when the page is created, and read again before every later refresh.
            mUid = DataLoader.getInstance(mActivity).getLoginInfo().userId;
        }
        // Setting the spinner from code does not fire the onRefresh listener, so the first load
        // calls refreshTask directly below.
        mPullRefreshListView.setRefreshing(true);
        refreshTask();
    }

    private void initView() {
        initPullRefreshLayout();
        mView.findViewById(R.id.rl_zhibo).setOnClickListener(this);
        initZhiboLv();
        initRemenGv();
        initTuijian();
    }

    private void initRemenGv() {
        StaticGridView gvRemen = (StaticGridView) mView.findViewById(R.id.gv_remen);
        mZhiboHotKcDatas = new ArrayList<>();
        // The adapter and the click listener read the same list, so the clicked position indexes
        // straight into mZhiboHotKcDatas.
        mZhiboHotKc = new HotKcAdapter(mActivity, mZhiboHotKcDatas, R.layout.item_dianbo_item);
        gvRemen.setAdapter(mZhiboHotKc);
        gvRemen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //在线直播类型课程详情页
                Intent intent = new Intent(mActivity, ZaiXianZhiBoKeChengActivity.class);
                // Hot entries pass their id under "ppid", while recommended entries open the same
                // activity with "id" plus type 1.
                intent.putExtra("ppid", mZhiboHotKcDatas.get(position).optString("id"));
                startActivity(intent);
            }
        });
    }

    private void initTuijian() {
        StaticGridView gvTuijian = (StaticGridView) mView.findViewById(R.id.gv_tuijian);
        mTuijianKcDatas = new ArrayList<>();
        mTuijianKcAdapter = new HotKcAdapter(mActivity, mTuijianKcDatas, R.layout.item_dianbo_item);
        gvTuijian.setAdapter(mTuijianKcAdapter);
        gvTuijian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //推荐课程详情页
                Intent intent = new Intent(mActivity, ZaiXianZhiBoKeChengActivity.class);
                // Same target activity as the hot grid, but the id goes under "id" and is followed
                // by type 1.
                intent.putExtra("id", mTuijianKcDatas.get(position).optString("id"));
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
    }


    private void initZhiboLv() {
        StaticListView lvZhiBo = (StaticListView) mView.findViewById(R.id.lv_zhobo);
        mZhiboDatas = new ArrayList<>();
        mZhiBoAdapter = new ZhiBoFirstItemAdapter(mActivity, mZhiboDatas, R.layout.item_zhibo_item_1);
        lvZhiBo.setAdapter(mZhiBoAdapter);
        lvZhiBo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //在线直播点击正在直播列表跳转直播课程详情页
                Intent intent = new Intent(mActivity, ZhiBoKeChengDetailActivity.class);
                // Opens the live-course detail page with the row id, and flags the page as opened
                // from the user's own courses.
                intent.putExtra("id", mZhiboDatas.get(position).optString("id"));
                intent.putExtra("isFromMyKc", true);
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化下拉刷新控件
     */
    private void initPullRefreshLayout() {
        mPullRefreshListView = (RefreshLayout) mView.findViewById(R.id.pull_refreshLayout);
        mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // Each pull-down sends the same set of requests as the first load.
        mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshTask();
            }
        });
        // Only pull-down refresh is used on this page; paging up from the bottom is turned off.
        mPullRefreshListView.setLoadMoreEnable(false);
    }

    private void refreshTask() {
        // The live-now request needs a uid, so it is sent only when a login exists; the uid is
        // read again each time in case the login changed.
        if (BoRuiShiApplication.getInstance().isLogin()) {
            mUid = DataLoader.getInstance(mActivity).getLoginInfo().userId;
            Api.getZbIng(mUid, mActivity, this);
        }
        // The hot-type and recommended requests need no login; their results can arrive in any
        // order and are handled separately in taskFinished.
        Api.hotType(mActivity, this);
        Api.kechengCommandType(mActivity, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_zhibo:
                //点击进入直播页面
                Intent intent = new Intent(mActivity, KechengActivity.class);
                // Type 2 tells KechengActivity which course list to show when the live header is
                // tapped.
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
        }
    }


    @Override
    public void taskFinished(TaskType type, Object result) {
        // The base class handles the result first; after that, a null result is ignored and an
        // Error only shows its message, leaving all lists untouched.
        super.taskFinished(type, result);
        if (result != null) {
            if (result instanceof Error) {
                showTipsDialog(null, ((Error) result).getMessage());
            } else {
                switch (type) {
                    //获取正在直播的课程
                    case TaskType_Zhibo_getZbIng:
                        if (result instanceof JSONObject) {
                            JSONArray jsonArray = ((JSONObject) result).optJSONArray("data");
                            // The live-now section is made visible only when the array has at
                            // least one entry; nothing in this class hides it again.
                            if (jsonArray != null && jsonArray.length() > 0) {
                                mView.findViewById(R.id.ll_zhibo).setVisibility(View.VISIBLE);
                            }
                            // The rows are copied into the list the adapter holds, and the notify
                            // call below makes the list view redraw.
                            JsonUtils.transJsonArray2JsonObjects(jsonArray, mZhiboDatas);
                            mZhiBoAdapter.notifyDataSetChanged();
                        }
                        break;
                    //获取在线直播热门课程类型
                    case TaskType_Kecheng_hotClassType:
                        if (result instanceof JSONObject) {
                            JSONArray jsonArray = ((JSONObject) result).optJSONArray("data");
                            // Like the other two cases, optJSONArray gives null when "data" is
                            // missing or is not an array, and that value is passed on as it is.
                            JsonUtils.transJsonArray2JsonObjects(jsonArray, mZhiboHotKcDatas);
                            mZhiboHotKc.notifyDataSetChanged();
                        }
                        break;
                    //推荐课程
                    case TaskType_Kecheng_commandType:
                        if (result instanceof JSONObject) {
                            JSONArray jsonArray = ((JSONObject) result).optJSONArray("data");
                            JsonUtils.transJsonArray2JsonObjects(jsonArray, mTuijianKcDatas);
                            mTuijianKcAdapter.notifyDataSetChanged();
                        }
                        break;
                }
                // The page content is revealed on the first non-error result of any of the three
                // types; if every request fails, it stays hidden.
                if (!mView.findViewById(R.id.scrollView).isShown()) {
                    mView.findViewById(R.id.scrollView).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Fills one live-now row with the course name, its photo or a built-in fallback drawable, and
     * the start day with a time range.
     */
    class ZhiBoFirstItemAdapter extends
            CommonAdapter<JSONObject> {
        public ZhiBoFirstItemAdapter(Context context, List<JSONObject> datas,
                                     int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, JSONObject t, int position) {
            holder.setText(R.id.tv_name, t.optString("name"));
            // New formatters are built for every row; starttm and endtm must match the full
            // year-month-day hour:minute:second pattern to parse.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat dataSdf = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat timeSdf = new SimpleDateFormat("HH:mm");
            // A start of 19:30 and an end of 21:00 show as the start day followed by
            // "(19:30-21:00)". If either time fails to parse, the time text is cleared for that
            // row.
            String icon = t.optString("photo");
            // The literal text "null", which optString can return for a JSON null, is treated like
            // an empty value and shows the fallback drawable.
            if (icon != null && !icon.equals("null") && !icon.equals("")) {
                ImageConfig.displayImage(icon, (ImageView) holder.getView(R.id.iv_kecheng));
            } else {
                ImageConfig.displayFromDrawable(R.drawable.c_row_22, (ImageView) holder.getView(R.id.iv_kecheng));
            }
            try {
                Date starttm = sdf.parse(t.optString("starttm"));
                Date endtm = sdf.parse(t.optString("endtm"));
                holder.setText(R.id.tv_time, dataSdf.format(starttm) + "(" + timeSdf.format(starttm) + "-" + timeSdf.format(endtm) + ")");
            } catch (ParseException e) {
                holder.setText(R.id.tv_time, "");
                e.printStackTrace();
            }

        }
    }

    /**
     * Shared by the hot and recommended grids: each cell shows the "icon" image, or the fallback
     * drawable when it is empty or "null", with the "type" text as its label.
     */
    class HotKcAdapter extends CommonAdapter<JSONObject> {

        public HotKcAdapter(Context context, List<JSONObject> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, JSONObject t, int position) {
            String icon = t.optString("icon");
            if (icon != null && !icon.equals("null") && !icon.equals("")) {
                ImageConfig.displayImage(icon, (ImageView) holder.getView(R.id.iv_kecheng));
            } else {
                ImageConfig.displayFromDrawable(R.drawable.c_row_22, (ImageView) holder.getView(R.id.iv_kecheng));
            }
            holder.setText(R.id.tv_kecheng, t.optString("type"));
        }
    }
}
