/*
 * Shows a paged list of recommended courses. On start it requests the recommended book categories,
 * takes the id of the first one as the ppid filter, and only then fetches course pages with that
 * filter. Both replies come back through taskFinished and are routed by TaskType: the category
 * reply sets ppid and loads the first page, and a course reply replaces or extends mData.
 * Pull-to-refresh resets curPage to 1 and load-more increments it before refetching, and a failed
 * load-more rolls it back. Tapping a row opens one of two detail screens, chosen by the row's type
 * field.
 */
package com.dalvalio.activity.home;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvalio.R;
import com.dalvalio.activity.course.KeChengDetailActivity;
import com.dalvalio.activity.course.ZhiBoKeChengDetailActivity;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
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

public class RecBookActivity extends BaseActivity {
    /**
     * The view fields below are assigned by the generated binding class, which writes them
     * directly, so they must stay non-private and are null until ButterKnife.bind runs in
     * onCreate.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_titlebar)
    ImageView ivTitlebar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.mian)
    LinearLayout mian;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because binding looks every id up in the inflated
        // view tree.
        setContentView(R.layout.activity_rec_book);
        ButterKnife.bind(this);
        // initView must run first: it creates mData and the adapter, and the replies to the
        // requests started by initData write into both.
        initView();
        initData();
    }

    /**
     * The adapter is built around this same list instance, so it is always cleared and appended in
     * place and never replaced.
     */
    private List<JSONObject> mData;//数据源
    private BaseQuickAdapter<JSONObject, BaseViewHolder> mAdapter;
    /**
     * Sent as the page size and also used to detect the last page: a reply shorter than this stops
     * load-more.
     */
    private int pageSize = 10;
    /**
     * 1-based page number; when a reply arrives while this is 1, the list is replaced instead of
     * appended.
     */
    private int curPage = 1;
    /**
     * Stays empty until the category reply arrives; every course request sends it as a filter.
     */
    private String ppid = "";

    private void initView() {
        mData = new ArrayList<>();
        rvData.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.item_home_new_course, mData) {
            @Override
            protected void convert(BaseViewHolder helper, JSONObject item) {
                ImageView imageView = helper.getView(R.id.iv_image);
                ImageConfig.displayImage(item.optString("photo"), imageView);
                helper.setText(R.id.tv_name, item.optString("name"));
                // A price is shown only when disPrice is non-empty and not exactly "0". Then
                // disPrice is the shown price and price appears struck through beside it.
                // Otherwise the row reads as free and the struck-through view is hidden.
                if (!TextUtils.isEmpty(item.optString("disPrice")) && !item.optString("disPrice").equals("0")) {
                    helper.setText(R.id.tv_money, MathUtils.remain2String2(item.optDouble("disPrice")));
                    TextView tvDisPrice = helper.getView(R.id.tv_disPrice);
                    // OR-ing keeps the paint's existing flags. The flag is never cleared on
                    // recycled rows; the else branch hides this view instead.
                    tvDisPrice.getPaint().setFlags(tvDisPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    helper.setText(R.id.tv_disPrice, MathUtils.remain2String2(item.optDouble("price")));
                    helper.setVisible(R.id.tv_disPrice, true);
                } else {
                    helper.setText(R.id.tv_money, getString(R.string.free));
                    helper.setVisible(R.id.tv_disPrice, false);
                }
                helper.setText(R.id.tv_lecturer, getString(R.string.zhujian) + item.optString("author"));
                helper.setText(R.id.tv_study_num, getString(R.string.people_studed) + item.optString("playNum"));
            }
        };
        rvData.setAdapter(mAdapter);
        // Type "1" opens KeChengDetailActivity and "2" opens ZhiBoKeChengDetailActivity, both with
        // the row id under "id". Any other type does nothing.
        mAdapter.setOnRecyclerViewItemClickListener((view, position) -> {
            if (mData.get(position).optString("type").equals("1")) {
                Intent intent = new Intent(mActivity, KeChengDetailActivity.class);
                intent.putExtra("id", mData.get(position).optString("id"));
                startActivity(intent);
            } else if (mData.get(position).optString("type").equals("2")) {
                Intent intent = new Intent(mActivity, ZhiBoKeChengDetailActivity.class);
                intent.putExtra("id", mData.get(position).optString("id"));
                startActivity(intent);
            }
        });
        // Shown by the adapter while mData is empty, for example when no category or no course
        // came back.
        EmptyView emptyView = new EmptyView(this, null);
        emptyView.contentEmpty();
        mAdapter.setEmptyView(emptyView);
        mAdapter.setHeaderAndEmpty(true);
    }


    private void initData() {
        // The request is sent before the refresh listeners are set. The first course page is
        // loaded from the category reply, not through a refresh gesture.
        getBookTypeId();
        initPullRefreshLayout();
    }

    private void getBookTypeId() {
        Api.booksRecommended(this, this);
    }

    private void initPullRefreshLayout() {
        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
            curPage = 1;
            // The refresh indicator is closed at once, before the request completes; the course
            // reply calls finishRefresh again.
            refreshLayout.finishRefresh(true);
            refreshTask();
        });
        refreshLayout.setOnLoadMoreListener(refreshlayout1 -> {
            // Incremented before the request; taskFinished decrements it again if this page fails.
            curPage++;
            refreshTask();
        });
    }

    private void refreshTask() {
        // Only curPage and ppid change between calls; pageSize and curPage are sent as strings,
        // and every other argument is the same fixed value on each call.
        Api.soKc(pageSize + "", curPage + "", "", "1", ppid, "", "asc", "", mActivity, this);
    }

    @Override
    public void taskFinished(TaskType type, Object result) {
        super.taskFinished(type, result);
        // The base class has already seen the result; a null result is then ignored here.
        if (result == null)
            return;
        // Every error shows its message, but only a failed course page past the first rolls back
        // the page. Example: load-more moves curPage from 2 to 3, the request fails, curPage
        // returns to 2, and the next load-more asks for 3 again.
        if (result instanceof Error) {
            if (type == TaskType.TaskType_So_SoKc && curPage > 1) {
                curPage--;
                refreshLayout.finishLoadMore(false);
            }
            showTipsDialog(null, ((Error) result).getMessage());
            return;
        }
        switch (type) {
            case TASK_TYPE_booksRecommended:
                JSONArray categories = ((JSONObject) result).optJSONArray("data");
                // With no categories, ppid stays empty and no course request is ever sent, so the
                // empty view remains.
                if (categories == null || categories.length() == 0)
                    return;
                // Only the first category is used, whatever the array's length.
                ppid = categories.optJSONObject(0).optString("id");
                refreshTask();
                break;
            case TaskType_So_SoKc:
                JSONObject jsonObject = (JSONObject) result;
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                if (jsonArray == null)
                    return;
                // Page 1 comes from the first load or a refresh and replaces the list; any later
                // page is appended.
                if (curPage == 1) {
                    mData.clear();
                    refreshLayout.finishRefresh(0, true);
                } else {
                    refreshLayout.finishLoadMore(true);
                }
                JsonUtils.addJsonArray2JsonObjectList(jsonArray, mData);
                mAdapter.notifyDataSetChanged();
                // Loading stops on a short page or when the loaded count equals "total". With
                // pageSize 10 and total 25, the pages hold 10, 10 and 5, and the third one stops
                // it.
                if (jsonArray.length() < pageSize || mData.size() == jsonObject.optInt("total", 0))
                    refreshLayout.setNoMoreData(true);
                else
                    refreshLayout.setNoMoreData(false);
                break;
        }
    }




}
