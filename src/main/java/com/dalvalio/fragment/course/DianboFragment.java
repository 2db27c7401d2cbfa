/*
 * Shows two grids of on-demand course categories, a hot list and a recommended list, each filled
 * from its own server request. refreshTask fires both requests, both at start and on
 * pull-to-refresh. taskFinished fills whichever list matches the reply, dropping review-type and
 * untyped entries from the hot list. The scroll view is made visible after a successful reply.
 * Tapping a tile opens the on-demand screen with that entry's id and TYPE_DIANBO.
 */
package com.dalvalio.fragment.course;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.dalvalio.R;
import com.dalvalio.activity.course.ZaiXianDianBoActivity;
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

import org.json.JSONObject;

/**
 * 课程_点播_1_点播Fragment
 *
 */

public class DianboFragment extends BaseFragment implements View.OnClickListener{


    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.pull_refreshLayout)
    RefreshLayout pullRefreshLayout;
    @BindView(R.id.ll_remen)
    LinearLayout llRemen;
    @BindView(R.id.gv_remen)
    StaticGridView gvRemen;
    @BindView(R.id.ll_tuijian)
    LinearLayout llTuijian;
    @BindView(R.id.gv_tuijian)
    StaticGridView gvTuijian;
    /**
     * Backing lists are handed to their grid adapters; both grids use the same adapter class and
     * item layout.
     */
    private List<JSONObject> mHotKcDatas;
    private HotKcAdapter mHotKcAdapter;

    private List<JSONObject> mTuijianKcDatas;
    private HotKcAdapter mTuijianKcAdapter;

    @Override
    public void initData() {
        // Shows the refresh spinner for the initial load before both requests go out.
        mPullRefreshListView.setRefreshing(true);
        refreshTask();
    }

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_dianbo,null);
    }

    @Override
    protected void initFindViewById(View view) {
        initPullRefreshLayout();
        llRemen.setOnClickListener(this);
        llTuijian.setOnClickListener(this);
        initReMen();
        initTuijian();
    }

    // ------初始化推荐--------
    private void initTuijian(){
        mTuijianKcDatas = new ArrayList<>();
        mTuijianKcAdapter = new HotKcAdapter(mActivity,mTuijianKcDatas,R.layout.item_dianbo_item);
        gvTuijian.setAdapter(mTuijianKcAdapter);
        // Tapping a recommended tile opens the on-demand screen for that entry's id, with
        // TYPE_DIANBO as its type.
        gvTuijian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(mActivity,ZaiXianDianBoActivity.class);
                intent.putExtra("id",mTuijianKcDatas.get(i).optString("id"));
                intent.putExtra("type",DbFragment.TYPE_DIANBO);
                startActivity(intent);
            }
        });
    }

    //------初始化热门-------
    private void initReMen(){
        mHotKcDatas = new ArrayList<>();
        mHotKcAdapter = new HotKcAdapter(mActivity,mHotKcDatas,R.layout.item_dianbo_item);
        gvRemen.setAdapter(mHotKcAdapter);
        // Hot tiles open the same screen the same way, using the entry from the hot list.
        gvRemen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(mActivity,ZaiXianDianBoActivity.class);
                intent.putExtra("id",mHotKcDatas.get(i).optString("id"));
                intent.putExtra("type",DbFragment.TYPE_DIANBO);
                startActivity(intent);
            }
        });
    }
    private void initPullRefreshLayout() {
        mPullRefreshListView = pullRefreshLayout;
        mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshTask();
            }
        });
        // Load-more stays off because each grid is filled by a single request with no paging.
        mPullRefreshListView.setLoadMoreEnable(false);
    }
    /**
     * Both requests are started together; each reply updates only its own grid, whatever order
     * they arrive in.
     */
    private void refreshTask(){
        Api.hotType(mActivity,this);
        Api.kechengCommandType(mActivity,this);
    }

    @Override
    public void taskFinished(TaskType taskType, Object object) {
        super.taskFinished(taskType, object);
        if(object == null){
            return;
        }
        // A null result is skipped and an Error is shown in a tips dialog, leaving both lists
        // unchanged.
        if (object instanceof Error) {
            showTipsDialog(null, ((Error) object).getMessage());
            return;
        }
        switch (taskType){
            case TaskType_Kecheng_hotClassType:
                if(object instanceof JSONObject){
                    JsonUtils.transJsonArray2JsonObjects(((JSONObject)object).optJSONArray("data"),mHotKcDatas);
                    for (int i = 0; i < mHotKcDatas.size(); i++) {
                        // Entries typed 课件评审 or with no type are removed; i-- rechecks the element
                        // that shifts into index i.
                        if("课件评审".equals(mHotKcDatas.get(i).optString("type")) || TextUtils.isEmpty(mHotKcDatas.get(i).optString("type"))){
                            mHotKcDatas.remove(i);
                            i--;
                        }
                    }
                    mHotKcAdapter.notifyDataSetChanged();
                }
                break;
            case TaskType_Kecheng_commandType:
                if(object instanceof JSONObject){
                    JsonUtils.transJsonArray2JsonObjects(((JSONObject)object).optJSONArray("data"),mTuijianKcDatas);
                    mTuijianKcAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
        // Reveals the content once a reply that passed the checks above has been handled.
        if(!scrollView.isShown()){
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
    }

    class HotKcAdapter extends CommonAdapter<JSONObject> {

        public HotKcAdapter(Context context, List<JSONObject> datas, int itemLayoutId) {
            super(context, datas, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder viewHolder, JSONObject item, int position) {
            String icon = item.optString("icon");
            // An icon that is empty or the literal text "null" falls back to a bundled drawable
            // instead of loading a URL.
            if(icon != null && !icon.equals("null") && !icon.equals("")){
                ImageConfig.displayImage(icon,(ImageView)viewHolder.getView(R.id.iv_kecheng));
            }else{
                ImageConfig.displayFromDrawable(R.drawable.c_row_22,(ImageView)viewHolder.getView(R.id.iv_kecheng));
            }
            viewHolder.setText(R.id.tv_kecheng, item.optString("type"));
        }
    }
}
