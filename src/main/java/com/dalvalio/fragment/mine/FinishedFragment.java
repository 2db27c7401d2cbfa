/*
 * Shows the signed-in user's orders from NewApi.getPayedV1 as a paged list that is refreshed by
 * pull-down and extended by load-more. Both gestures set curPage and mIsLoadMore before calling
 * refreshTask, and taskFinished reads these two fields to decide whether to replace or append rows
 * in mFinishedDatas, the list the OrderAdapter draws from. Deleting a row through the adapter
 * calls NewApi.delOrder, and its reply reloads page 1 and posts DelOrder. RatingEvent and
 * PaySuccess from EventBus also reload page 1. initData needs mPullRefreshListView, which
 * initPullRefreshLayout assigns, so the view setup must run before it.
 */
package com.dalvalio.fragment.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.dalvalio.R;
import com.dalvalio.adapter.OrderAdapter;
import com.dalvalio.api.NewApi;
import com.dalvalio.base.BaseFragment;
import com.dalvalio.bean.LoginInfo;
import com.dalvalio.event.DelOrder;
import com.dalvalio.event.PaySuccess;
import com.dalvalio.event.RatingEvent;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.util.TUtils;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

public class FinishedFragment extends BaseFragment {


    /**
     * The annotated view fields are filled by FinishedFragment_ViewBinding from the inflated
     * layout and set back to null by its unbind.
     */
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
    private LoginInfo mLoginInfo;
    private String mUid;
    /**
     * This is the same list object given to mFinishedAdapter, so it is only changed in place
     * (clear, append) and then notifyDataSetChanged is called.
     */
    private List<JSONObject> mFinishedDatas;
    private OrderAdapter mFinishedAdapter;
    /**
     * True while the request in flight is a load-more; taskFinished appends rows when it is set
     * and replaces them when it is not.
     */
    private boolean mIsLoadMore = false;
    /**
     * The 1-based page number sent with each request; load-more raises it before the call, and a
     * failed load-more lowers it again.
     */
    private int curPage = 1;

    /**
     * Resets to page 1 and turns load-more back on, the same reset a pull-to-refresh does.
     */
    @Subscribe
    public void onEventMainThread(RatingEvent event) {
        curPage = 1;
        mIsLoadMore = false;
        mPullRefreshListView.setLoadMoreEnable(true);
        refreshTask();
    }


    /**
     * Same reset as for RatingEvent.
     */
    @Subscribe
    public void onEventMainThread(PaySuccess event) {
        curPage = 1;
        mIsLoadMore = false;
        mPullRefreshListView.setLoadMoreEnable(true);
        refreshTask();
    }

    /**
     * A page with fewer rows than this is taken as the last one; for example, 7 rows disables
     * load-more.
     */
    private int pageSize = 10;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so events stop once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        // Registered before the first request so a rating or payment event can trigger a reload
        // from here on.
        EventBus.getDefault().register(this);
        mLoginInfo = DataLoader.getInstance(mActivity).getLoginInfo();
        mUid = mLoginInfo.userId;
        // Shows the refresh spinner for the first load, which has curPage 1 and mIsLoadMore false.
        mPullRefreshListView.setRefreshing(true);
        refreshTask();
    }

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.common_listview, null);
    }

    @Override
    protected void initFindViewById(View view) {
        initPullRefreshLayout();
        initListView();
    }

    public void refreshTask() {
        // Sends curPage as a decimal string and passes this fragment as the callback target.
        NewApi.getPayedV1(mUid, curPage + "", mActivity, FinishedFragment.this);
    }

    private void initListView() {
        mFinishedDatas = new ArrayList<JSONObject>();
        // The adapter is built on mFinishedDatas, so rows added in taskFinished appear after
        // notifyDataSetChanged.
        mFinishedAdapter = new OrderAdapter(mActivity, mFinishedDatas, R.layout.item_order, false, true, false, 2);
        lvContent.setAdapter(mFinishedAdapter);
        mFinishedAdapter.setOnClickDelListener(new OrderAdapter.OnClickDelListener() {
            @Override
            public void onClickDel(JSONObject jsonObject, int position) {
                // optString gives an empty string if the row has no "id".
                NewApi.delOrder(mUid, jsonObject.optString("id"), mActivity, FinishedFragment.this);
            }
        });
    }


    private void initPullRefreshLayout() {
        mPullRefreshListView = pullRefreshLayout;
        mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        mPullRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // The page is raised before the request, so a reply for page 3 arrives with
                // curPage already 3.
                curPage++;
                mIsLoadMore = true;
                refreshTask();
            }
        });
        mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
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
        // A failed load-more stops the footer and steps the page back, so after a failure on page
        // 3 curPage is 2 and the next load-more asks for 3 again.
        if ((result == null || result instanceof Error) && type == TaskType.TaskType_uCenter_getPayedV1 && mIsLoadMore) {
            mPullRefreshListView.setLoading(false);
            curPage--;
        }
        // Besides a failed load-more taken back above, a null result leaves the views untouched,
        // including the visibility step at the end.
        if (result == null)
            return;
        if (result instanceof Error) {
            // Shows the error message in a dialog and leaves the list and views as they were.
            showTipsDialog(null, ((Error) result).getMessage());
            return;
        }
        switch (type) {
            case TaskType_uCenter_getPayedV1:
                if (result instanceof JSONObject) {
                    JSONObject jb = (JSONObject) result;
                    JSONArray array = jb.optJSONArray("data");
                    if (array == null) {
                        return;
                    }
                    // The empty view appears only for an empty first page; an empty later page
                    // leaves the rows already loaded in place.
                    if (array.length() < 1 && curPage == 1) {
                        rlEmpty.setVisibility(View.VISIBLE);
                        lvContent.setVisibility(View.GONE);
                        rlEmpty.contentEmpty();
                    } else {
                        rlEmpty.setVisibility(View.GONE);
                        lvContent.setVisibility(View.VISIBLE);
                    }
                    // A short page ends paging; for example, with pageSize 10 a reply of 4 rows
                    // disables load-more and stops the footer.
                    if (array.length() < pageSize) {
                        mPullRefreshListView.setLoadMoreEnable(false);
                        mPullRefreshListView.setLoading(false);
                    }
                    // A refresh replaces the rows, and a load-more keeps them and only stops the
                    // footer spinner.
                    if (!mIsLoadMore) {
                        mFinishedDatas.clear();
                    } else {
                        mPullRefreshListView.setLoading(false);
                    }

                    // Appends the reply's entries to the list the adapter draws from.
                    JsonUtils.addJsonArray2JsonObjectList(array, mFinishedDatas);
                    mFinishedAdapter.notifyDataSetChanged();
                }
                break;

            case TaskType_uCenter_delOrderV1:
                if (result instanceof JSONObject) {
                    JSONObject jb = (JSONObject) result;
                    TUtils.showShort(mActivity, jb.optString("msg"));
                    // Reloads from page 1, as a pull-to-refresh does. DelOrder is then posted to
                    // any EventBus subscribers.
                    curPage = 1;
                    mIsLoadMore = false;
                    mPullRefreshListView.setLoadMoreEnable(true);
                    refreshTask();
                    EventBus.getDefault().post(new DelOrder());
                }
                break;
            default:
                break;
        }
        // The list is shown again if it is hidden and the empty view is not showing.
        if (!lvContent.isShown() && rlEmpty.getVisibility() != View.VISIBLE) {
            lvContent.setVisibility(View.VISIBLE);
        }
    }
}
