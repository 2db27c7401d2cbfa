/*
 * Lists, page by page, the live courses of one author with type argument "2". The author id comes
 * from the host activity's intent. Each row shows price, enrolment, start time and a broadcast
 * status from "zbStatus". Load-more advances curPage before each request, and taskFinished appends
 * successful pages or rolls the page back on failure.
 */
package com.dalvalio.fragment.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dalvalio.R;
import com.dalvalio.activity.course.ZhiBoKeChengDetailActivity;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseV4Fragment;
import com.dalvalio.config.ImageConfig;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.util.MathUtils;
import com.dalvalio.widget.EmptyView;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LecturerLiveFragment extends BaseV4Fragment {
    @BindView(R.id.rcv_other_works)
    RecyclerView rcvOtherWorks;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private EmptyView rlEmpty;

    private BaseQuickAdapter<JSONObject, BaseViewHolder> mAdapter;
    private List<JSONObject> mKechengDatas;
    
    /**
     * Compared only with the size of each returned page to decide whether more pages remain.
     */
    private int pageSize = 10;
    /**
     * One-based page number. taskFinished reads it to tell a first load (1) from a load-more.
     */
    private int curPage = 1;
    private String mTid;

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.lecturer_listview, null);
    }

    @Override
    protected void initFindViewById(View view) {
        // Taken from the host activity's "tid" extra, which is null if absent.
        mTid = getActivity().getIntent().getStringExtra("tid");
    }

    @Override
    public void initData() {
        // The adapter and list must exist before the first response reaches taskFinished.
        initListView();
        refreshTask();
    }
    private void refreshTask() {
        // Same request as the recorded-course list, but with type argument "2". The response
        // returns to taskFinished.
        Api.getKcByAuthor(mTid,"2",curPage + "", mActivity, this);
    }
    private void initListView() {
        mKechengDatas = new ArrayList<>();
        rcvOtherWorks.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.item_zaixian_zhibo,mKechengDatas) {
            @Override
            protected void convert(BaseViewHolder holder, JSONObject item) {
                ImageView iv = holder.getView(R.id.iv_kecheng);
                ImageConfig.displayImage(item.optString("photo"), iv);
                holder.setText(R.id.tv_title,item.optString("name"));
                // For example, "ABCDEFG" is shown as the lecturer label followed by "ABCD..".
                if (item.optString("author").length() > 4) {
                    holder.setText(R.id.tv_name, getString(R.string.lecturer_) + item.optString("author").substring(0, 4) + "..");
                }else {
                    holder.setText(R.id.tv_name,getString(R.string.lecturer_)+item.optString("author"));
                }
                // Shows enrolment against capacity. For example, bm "12" and limit "50" display as
                // "12" and "/50".
                holder.setText(R.id.tv_current_count, item.optString("bm"));
                holder.setText(R.id.tv_limit, "/" + item.optString("limit"));
                holder.setText(R.id.tv_time,getString(R.string.lecture_time)+item.optString("starttm"));
                // Only a non-empty disPrice other than exactly "0" shows the discounted price with
                // the struck-through original. Otherwise the row shows the free label.
                if (!TextUtils.isEmpty(item.optString("disPrice"))&&!item.optString("disPrice").equals("0")) {
                    holder.setText(R.id.tv_money, MathUtils.remain2String2(item.optDouble("disPrice")));
                    TextView tvPrice = (TextView)holder.getView(R.id.tv_disPrice);
                    tvPrice.getPaint().setFlags(tvPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.setText(R.id.tv_disPrice, MathUtils.remain2String2(item.optDouble("price")));
                    holder.setVisible(R.id.tv_disPrice,true);
                }else {
                    holder.setText(R.id.tv_money, getString(R.string.free));
                    holder.setVisible(R.id.tv_disPrice,false);
                }
                ImageView iv_play_status = holder.getView(R.id.iv_play_status);
                TextView tvPlayStatus = holder.getView(R.id.tv_play_status);
                // Both status views are made visible on every bind, because cases 2 and 3 hide
                // them on holders that get recycled.
                iv_play_status.setVisibility(View.VISIBLE);
                tvPlayStatus.setVisibility(View.VISIBLE);

                // optInt returns 0 when "zbStatus" is missing or not numeric, so such rows show
                // the not-started state. Values outside 0 to 3 leave the status image and text as
                // the recycled holder had them.
                switch (item.optInt("zbStatus")) {
                    case 0://未开始
                        // The not-started and ended states share one grey, while the live state
                        // uses a red.
                        iv_play_status.setImageResource(R.drawable.c_pause);
                        tvPlayStatus.setText(getString(R.string.live_broadcast_has_not_started));
                        tvPlayStatus.setTextColor(Color.parseColor("#6B7782"));
                        break;
                    case 1://播放中
                        iv_play_status.setImageResource(R.drawable.e_icon_living);
                        tvPlayStatus.setText(getString(R.string.live_broadcast));
                        tvPlayStatus.setTextColor(Color.parseColor("#8D2037"));
                        break;
                    case 2://结束
                        // An ended broadcast hides only the icon and keeps its text.
                        iv_play_status.setVisibility(View.GONE);
                        tvPlayStatus.setText(getString(R.string.live_broadcast_is_over));
                        tvPlayStatus.setTextColor(Color.parseColor("#6B7782"));
                        break;
                    case 3:
                        // Status 3 hides both the icon and the text.
                        iv_play_status.setVisibility(View.GONE);
                        tvPlayStatus.setVisibility(View.GONE);
                        break;
                }
            }
        };
        rcvOtherWorks.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener((itemView, position) -> {
            // Opens the live-course detail screen with the tapped row's "id". Position indexes
            // mKechengDatas directly.
            startActivity(new Intent(mActivity, ZhiBoKeChengDetailActivity.class).putExtra("id",mKechengDatas.get(position).optString("id")));
        });

        View emptyView = getLayoutInflater().inflate(R.layout.include_empty_layout, null);
        rlEmpty = (EmptyView) emptyView.findViewById(R.id.rl_empty);
        rlEmpty.contentEmpty();
        mAdapter.setEmptyView(emptyView);
        mAdapter.setHeaderAndEmpty(true);

        // Refresh is disabled and its listener is empty, so only load-more triggers new requests.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The page is advanced before the request and is rolled back if the request fails.
            curPage++;
            refreshTask();
        });
    }
    @Override
    public void taskFinished(TaskType what, Object data) {
        super.taskFinished(what,data);
        // Undoes the page advance from load-more. For example, a failed page 2 sets curPage back
        // to 1, so the next load-more retries page 2. A failure on page 1 leaves curPage alone.
        if ((data == null || data instanceof Error) && curPage > 1) {
            curPage -= 1;
            refreshLayout.finishLoadMore(false);
        }
        if (data == null){
            return;
        }
        if (data instanceof Error){
            showTipsDialog(null,((Error) data).getMessage());
        }else if(data instanceof JSONObject){
            JSONObject json = (JSONObject) data;
            // Responses whose code is not 1 are ignored, with no change to the list or the footer.
            if (json.optInt("code") == 1){
                JSONArray array = json.optJSONArray("data");
                // Appends the page to the shared list without clearing it first.
                JsonUtils.addJsonArray2JsonObjectList(array, mKechengDatas);
                mAdapter.notifyDataSetChanged();
                if (mKechengDatas.size()<1){
                    rlEmpty.contentEmpty();
                }
                if (curPage == 1) {
                    refreshLayout.finishRefresh(0, true);
                } else {
                    refreshLayout.finishLoadMore(true);
                }
                // A short page, for example 4 rows against a pageSize of 10, turns off further
                // load-more. A full page keeps it on.
                if (array.length() < pageSize) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                }

            }
        }
    }
}
