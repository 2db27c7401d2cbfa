/*
 * Shows two grids of on-demand course categories, hot and recommended, each filled by its own
 * request. refreshTask sends both requests when the fragment is created and on each
 * pull-to-refresh. Each reply reaches taskFinished under its own TaskType, which fills the
 * matching list and refreshes its adapter. Tapping a grid item opens ZaiXianDianBoActivity with
 * that item's id and type 1. The scroll view is made visible after the first reply that is not an
 * error.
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
import com.dalvalio.activity.ZaiXianDianBoActivity;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseFragment;
import com.dalvalio.config.ImageConfig;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.widget.RefreshLayout;
import com.dalvalio.widget.StaticGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 点播
 */
public class DianboFragment extends BaseFragment implements View.OnClickListener {
    private View mView;
    /**
     * Data for the hot grid; the same index is used for display and for the id passed on a click.
     */
    private List<JSONObject> mHotKcDatas;
    /**
     * Data for the recommended grid, filled only by the command-type reply.
     */
    private List<JSONObject> mTuijianKcDatas;
    private HotKcAdapter mHotKcAdapter;
    private HotKcAdapter mTuijianKcAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = View.inflate(mActivity, R.layout.fragment_dianbo, null);
        initView();
        initData();
        return mView;
    }

    private void initData() {
        // The refresh spinner is shown before the first requests go out.
        mPullRefreshListView.setRefreshing(true);
        refreshTask();
    }

    private void initView() {
        initPullRefreshLayout();
        mView.findViewById(R.id.ll_remen).setOnClickListener(this);
        mView.findViewById(R.id.ll_tuijian).setOnClickListener(this);
        initReMen();
        initTuijian();
    }


    private void initTuijian() {
        StaticGridView gvTuijian = (StaticGridView) mView.findViewById(R.id.gv_tuijian);
        mTuijianKcDatas = new ArrayList<JSONObject>();
        mTuijianKcAdapter = new HotKcAdapter(mActivity, mTuijianKcDatas, R.layout.item_dianbo_item);
        gvTuijian.setAdapter(mTuijianKcAdapter);
        gvTuijian.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(mActivity, ZaiXianDianBoActivity.class);
                // The clicked position indexes the same list the adapter displays, so the id sent
                // matches the tile the user tapped.
                intent.putExtra("id", mTuijianKcDatas.get(position).optString("id"));
                intent.putExtra("type", 1);
                startActivity(intent);

            }
        });
    }

    private void initReMen() {
        StaticGridView gvRemen = (StaticGridView) mView.findViewById(R.id.gv_remen);
        mHotKcDatas = new ArrayList<JSONObject>();
        mHotKcAdapter = new HotKcAdapter(mActivity, mHotKcDatas, R.layout.item_dianbo_item);
        gvRemen.setAdapter(mHotKcAdapter);
        gvRemen.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(mActivity, ZaiXianDianBoActivity.class);
                intent.putExtra("id", mHotKcDatas.get(position).optString("id"));
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
    }


    private void initPullRefreshLayout() {
        mPullRefreshListView = (RefreshLayout) mView.findViewById(R.id.pull_refreshLayout);
        mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light,//设置刷新样式
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                refreshTask();
            }
        });
        // Neither request takes a page argument, so only pull-to-refresh is enabled and load-more
        // is not.
        mPullRefreshListView.setLoadMoreEnable(false);
    }


    private void refreshTask() {
        // The two requests are independent and their replies may arrive in either order; each one
        // updates only its own grid.
        Api.hotType(mActivity, this);
        Api.kechengCommandType(mActivity, this);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void taskFinished(TaskType type, Object result) {
        super.taskFinished(type, result);
        if (result != null) {
            if (result instanceof Error) {
                // An error from either request shows a dialog and leaves both grids as they are.
                showTipsDialog(null, ((Error) result).getMessage());
            } else {
                switch (type) {
                    case TaskType_Kecheng_hotClassType:
                        if (result instanceof JSONObject) {
                            JSONObject jsonObject1 = (JSONObject) result;
                            JSONArray jsonArray1 = jsonObject1.optJSONArray("data");
                            // The "data" array of the hot-category reply fills the hot list, which
                            // is then redrawn.
                            JsonUtils.transJsonArray2JsonObjects(jsonArray1, mHotKcDatas);
                            mHotKcAdapter.notifyDataSetChanged();
                        }
                        break;
                    case TaskType_Kecheng_commandType:
                        if (result instanceof JSONObject) {
                            JSONObject jsonObject2 = (JSONObject) result;
                            JSONArray jsonArray2 = jsonObject2.optJSONArray("data");
                            JsonUtils.transJsonArray2JsonObjects(jsonArray2, mTuijianKcDatas);
                            mTuijianKcAdapter.notifyDataSetChanged();
                        }
                        break;
                }
                // Reveals the content area after any reply that is not an error, whichever request
                // it answers.
                if (!mView.findViewById(R.id.scrollView).isShown()) {
                    mView.findViewById(R.id.scrollView).setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * A single adapter class serves both grids; each grid gets its own instance and list.
     */
    class HotKcAdapter extends CommonAdapter<JSONObject> {

        public HotKcAdapter(Context context, List<JSONObject> datas, int layoutId) {
            super(context, datas, layoutId);

        }

        @Override
        public void convert(ViewHolder holder, JSONObject t, int position) {
            String icon = t.optString("icon");
            // An empty icon field, or the literal text "null", falls back to a bundled placeholder
            // image.
            if (icon != null && !icon.equals("null") && !icon.equals("")) {
                ImageConfig.displayImage(icon, (ImageView) holder.getView(R.id.iv_kecheng));
            } else {
                ImageConfig.displayFromDrawable(R.drawable.c_row_22, (ImageView) holder.getView(R.id.iv_kecheng));
            }
            // The tile label is the item's "type" field.
            holder.setText(R.id.tv_kecheng, t.optString("type"));
        }
    }
}
