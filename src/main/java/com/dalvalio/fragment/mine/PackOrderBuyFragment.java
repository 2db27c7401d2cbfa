/*
 * Lists the packages the signed-in user has bought, one page at a time, and opens a package's
 * detail or its course chooser from a row. initData shows the refresh indicator and loads page 1;
 * pull-to-refresh resets to page 1 and load-more asks for the next page. Each reply arrives in
 * taskFinished, which replaces or appends rows in mFinishedDatas and switches between the list and
 * the empty view. curPage and mIsLoadMore are shared between those listeners and taskFinished,
 * which reads them to decide between replacing and appending.
 */
package com.dalvalio.fragment.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.dalvalio.R;
import com.dalvalio.activity.mine.CourseChooseActivity;
import com.dalvalio.activity.mine.PackageDetailActivity;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseFragment;
import com.dalvalio.bean.LoginInfo;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.RefreshLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PackOrderBuyFragment extends BaseFragment{

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_titlebar)
    ImageView ivTitlebar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_other)
    ImageView ivOther;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.tv_other)
    TextView tvOther;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.rl_empty)
    EmptyView rlEmpty;
    @BindView(R.id.lv_content)
    ListView lvContent;
    @BindView(R.id.pull_refreshLayout)
    RefreshLayout pullRefreshLayout;


    private List<JSONObject> mFinishedDatas;
    private PackOrderBuyAdapter packOrderBuyAdapter;
    private String mUid;
    private LoginInfo mLoginInfo;
    /**
     * True while the pending request appends a later page, false when its rows replace the list.
     */
    private boolean mIsLoadMore=false;
    /**
     * One-based page sent to Api.getMyMeal; it is raised before a load-more and lowered again when
     * that load fails.
     */
    private int curPage=1;
    /**
     * A page with fewer rows than this is treated as the last one.
     */
    private int pageSize=10;

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.common_listview,null);
    }

    @Override
    protected void initFindViewById(View view) {
        initPullRefreshLayout();
        initListView();
    }

    @Override
    public void initData() {
        mLoginInfo = DataLoader.getInstance(mActivity).getLoginInfo();
        mUid = mLoginInfo.userId;
        // The indicator is shown by hand because this first load does not come from a pull
        // gesture.
        mPullRefreshListView.setRefreshing(true);
        refreshTask();

    }

    /**
     * Sends curPage as a string along with the user id; the reply is handled in taskFinished.
     */
    public void refreshTask() {
        Api.getMyMeal(""+curPage,mUid,mActivity,this);
    }

    private void initListView() {
        mFinishedDatas = new ArrayList<>();
        packOrderBuyAdapter=new PackOrderBuyAdapter(mActivity,mFinishedDatas,R.layout.item_packorder_buy);
        lvContent.setAdapter(packOrderBuyAdapter);
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header, so position indexes mFinishedDatas directly; the extras
                // use the keys "id" and "possess_id", the names PackDetailFragment reads from its
                // activity's intent.
                Bundle bundle = new Bundle();
                bundle.putString("id",mFinishedDatas.get(position).optString("meal_id"));
                bundle.putString("possess_id",mFinishedDatas.get(position).optString("possess_id"));
                openActivity(PackageDetailActivity.class,bundle);
            }
        });
    }
    private void initPullRefreshLayout() {
        mPullRefreshListView = pullRefreshLayout;
        mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light
        );
        mPullRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // With page 1 shown, page 2 is requested and its rows are appended.
                curPage++;
                mIsLoadMore = true;
                refreshTask();
            }
        });
        mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts over at page 1 in replace mode and re-enables load-more, which an
                // earlier short page may have turned off.
                curPage = 1;
                mIsLoadMore = false;
                mPullRefreshListView.setLoadMoreEnable(true);
                refreshTask();
            }
        });
    }

    @Override
    public void taskFinished(TaskType type, Object result) {
        super.taskFinished(type, result);
        // A failed load-more stops the loading indicator and steps curPage back, so a failed page
        // 2 is requested again on the next swipe.
        if ((result==null||result instanceof Error)&&type==TaskType.TASK_TYPE_GETMYPACKAGE&&mIsLoadMore){
            mPullRefreshListView.setLoading(false);
            curPage--;
        }
        if (result==null){
            return;
        }
        if (result instanceof Error){
            // When the first page of the package list fails, the empty view is shown instead of a
            // dialog. A failed later page keeps the rows shown; it was stepped back above.
            if (type==TaskType.TASK_TYPE_GETMYPACKAGE&&!mIsLoadMore){
                rlEmpty.setVisibility(View.VISIBLE);
                lvContent.setVisibility(View.GONE);
                rlEmpty.contentEmpty();
            }else if (type!=TaskType.TASK_TYPE_GETMYPACKAGE){
                showTipsDialog(null,((Error) result).getMessage());
            }
            return;
        }
        switch (type){
            case TASK_TYPE_GETMYPACKAGE:
                if (result instanceof JSONObject){
                    JSONObject jsonObject= (JSONObject) result;
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    if (jsonArray==null){
                        return;
                    }
                    if (jsonArray.length()<1&&curPage==1){
                        rlEmpty.setVisibility(View.VISIBLE);
                        lvContent.setVisibility(View.GONE);
                        rlEmpty.contentEmpty();
                    }else {
                        rlEmpty.setVisibility(View.GONE);
                        lvContent.setVisibility(View.VISIBLE);
                    }
                    // For example, 4 rows with pageSize 10 means no more pages, so load-more is
                    // disabled and any loading indicator stops.
                    if (jsonArray.length()<pageSize){
                        mPullRefreshListView.setLoadMoreEnable(false);
                        mPullRefreshListView.setLoading(false);
                    }
                    // Clearing here, after the empty check, means a refresh replaces all rows
                    // while a load-more adds to them.
                    if (!mIsLoadMore){
                        mFinishedDatas.clear();
                    }else {
                        mPullRefreshListView.setLoading(false);
                    }
                    JsonUtils.addJsonArray2JsonObjectList(jsonArray, mFinishedDatas);
                    packOrderBuyAdapter.notifyDataSetChanged();

                }
                break;

        }
        // isShown also checks parent visibility, so the list is brought back whenever it is hidden
        // and the empty view is not showing.
        if(!lvContent.isShown() && rlEmpty.getVisibility() != View.VISIBLE){
            lvContent.setVisibility(View.VISIBLE);
        }
    }

    class PackOrderBuyAdapter extends CommonAdapter<JSONObject>{
        public PackOrderBuyAdapter(Context context,List<JSONObject> mDatas,int layoutId){
            super(context,mDatas,layoutId);
        }
        @Override
        public void convert(ViewHolder holder, JSONObject object, int position) {
            holder.setText(R.id.tv_title,object.optString("meal_name"));
            // The price line reads as the package price label followed by "¥", the price and "*1".
            holder.setText(R.id.tv_rmk,getString(R.string.package_price)+"¥"+object.optString("meal_price")+"*1");
            // Glide.with on the fragment binds image loads to the fragment's lifecycle, and the
            // same drawable is shown while loading and on failure.
            Glide.with(PackOrderBuyFragment.this)
                    .load(object.optString("img"))
                    .apply(new RequestOptions()
                            .error(R.drawable.b_layer_56_)
                            .placeholder(R.drawable.b_layer_56_))
                    .into((ImageView) holder.getView(R.id.iv_image));
            Button btChoose = (Button) holder.getView(R.id.bt_choose);
            // The listener is set on every bind and captures this row's object, so a recycled row
            // opens the course chooser for the package it now shows.
            btChoose.setOnClickListener(v -> {
                Bundle bundle=new Bundle();
                bundle.putString("possess_id",object.optString("possess_id"));
                openActivity(CourseChooseActivity.class,bundle);
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
