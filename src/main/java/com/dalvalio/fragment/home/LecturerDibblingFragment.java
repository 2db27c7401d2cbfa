/*
 * Lists, page by page, the courses of one author with type argument "1". The author id comes from
 * the host activity's intent. initData builds the adapter over a shared list and requests page 1.
 * Each load-more advances curPage and sends a new request. taskFinished appends each successful
 * page to the list, updates the refresh footer, and rolls curPage back when a request fails.
 */
package com.dalvalio.fragment.home;

import android.content.Intent;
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
import com.dalvalio.activity.course.KeChengDetailActivity;
import com.dalvalio.adapter.JiGouKeChengAdapter;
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

public class LecturerDibblingFragment extends BaseV4Fragment {
    @BindView(R.id.rcv_other_works)
    RecyclerView rcvOtherWorks;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private EmptyView rlEmpty;

    private BaseQuickAdapter<JSONObject, BaseViewHolder> mAdapter;
    private List<JSONObject> mKechengDatas;
    private JiGouKeChengAdapter keChengAdapter;
    
    /**
     * Not sent to the server. It is only compared with the size of each returned page to decide
     * whether more pages remain.
     */
    private int pageSize = 10;
    /**
     * One-based page number, sent as a string. It is also read back in taskFinished to tell a
     * first load from a load-more.
     */
    private int curPage = 1;
    private String mTid;

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.lecturer_listview, null);
    }

    @Override
    protected void initFindViewById(View view) {
        // Read from the host activity's "tid" extra. It is null when the extra is absent and is
        // passed to the request as it is.
        mTid = getActivity().getIntent().getStringExtra("tid");
    }

    @Override
    public void initData() {
        initListView();
        refreshTask();
    }
    private void refreshTask() {
        // The results come back through this fragment's taskFinished, since the fragment is passed
        // as the callback.
        Api.getKcByAuthor(mTid,"1",curPage + "", mActivity, this);
    }
    private void initListView() {
        mKechengDatas = new ArrayList<>();
        rcvOtherWorks.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter shares mKechengDatas, so appending to that list and calling
        // notifyDataSetChanged is enough to show new rows.
        mAdapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.item_lecturer_kechen,mKechengDatas) {
            @Override
            protected void convert(BaseViewHolder holder, JSONObject item) {
                ImageView iv = holder.getView(R.id.iv_kecheng);
                ImageConfig.displayImage(item.optString("photo"), iv);
                String author = item.optString("author");
                // For example, "ABCDEFG" becomes "ABCD..". The name view is hidden on the next
                // lines anyway.
                if (author.length()>4) {
                    author = author.substring(0, 4)+"..";
                }
                holder.setText(R.id.tv_name,getString(R.string.speaker)+author);
                holder.setVisible(R.id.tv_name,false);
                holder.setText(R.id.tv_title,item.optString("name"));
                // A row counts as discounted only when disPrice is non-empty and not exactly "0".
                // For example, "0.0" still takes this branch.
                if (!TextUtils.isEmpty(item.optString("disPrice"))&&!item.optString("disPrice").equals("0")) {
                    holder.setText(R.id.tv_money, MathUtils.remain2String2(item.optDouble("disPrice")));
                    TextView tvPrice = (TextView)holder.getView(R.id.tv_disPrice);
                    // The strike-through flag is ORed onto the existing paint flags so that other
                    // flags are kept.
                    tvPrice.getPaint().setFlags(tvPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.setText(R.id.tv_disPrice, MathUtils.remain2String2(item.optDouble("price")));
                    holder.setVisible(R.id.tv_disPrice,true);
                }else {
                    holder.setText(R.id.tv_money, getString(R.string.free));
                    holder.setVisible(R.id.tv_disPrice,false);
                }
                holder.setText(R.id.tv_num,"学习次数："+item.optString("playNum"));
            }
        };
        rcvOtherWorks.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener((itemView, position) -> {
            // Position indexes mKechengDatas directly and opens the course detail screen with that
            // row's "id".
            startActivity(new Intent(mActivity, KeChengDetailActivity.class).putExtra("id",mKechengDatas.get(position).optString("id")));
        });

        View emptyView = getLayoutInflater().inflate(R.layout.include_empty_layout, null);
        rlEmpty = (EmptyView) emptyView.findViewById(R.id.rl_empty);
        rlEmpty.contentEmpty();
        mAdapter.setEmptyView(emptyView);
        // Lets the empty view show even when the adapter has a header.
        mAdapter.setHeaderAndEmpty(true);

        // Pull-to-refresh is turned off and its listener does nothing, so only load-more sends
        // further requests.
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
        // Rolls back the page that load-more advanced. For example, if page 3 fails, curPage
        // returns to 2 and the next load-more asks for page 3 again. A failure on page 1 has
        // nothing to roll back.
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
            // Only code 1 is handled. Any other code leaves the list and the footer as they were.
            if (json.optInt("code") == 1){
                JSONArray array = json.optJSONArray("data");
                // Appends without clearing, which fits because page 1 is requested only once here.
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
                // For example, a page of 7 rows marks the end of the data. A full page of 10
                // allows another load-more, which may then return 0 rows.
                if (array.length() < pageSize) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                }

            }
        }
    }
}
