/*
 * Shows the user's exams as a paged, pull-to-refresh list. Tapping a row opens a confirm dialog,
 * which calls Api.startMyKaoshi for that row and then opens ExamAnswerActivity. initFindViewById
 * wires the refresh layout and the adapter over mDatas. initData loads the login info and builds
 * the dialog, and onResume requests page 1 through Api.getUserKs, passing this fragment as the
 * listener. taskFinished handles each reply by TaskType, using curPage and mIsLoadMore, which it
 * shares with the refresh and load-more listeners, to decide whether to replace or append rows.
 */
package com.dalvalio.fragment.mine;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.dalvalio.R;
import com.dalvalio.activity.find.ExamAnswerActivity;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseFragment;
import com.dalvalio.bean.LoginInfo;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.widget.CustomDialog;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseUndoneExamFragment extends BaseFragment {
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

    /**
     * Rows shown by the adapter. taskFinished clears or appends to this same list object, so it
     * must not be replaced after initListView hands it to TestAdapter.
     */
    private List<JSONObject> mDatas;
    private TestAdapter testAdapter;
    /**
     * True while a pull-up request is outstanding. It decides whether a reply appends rows and
     * whether a failure rolls curPage back.
     */
    private boolean mIsLoadMore = false;
    /**
     * Page number sent to the server, starting at 1. It is reset to 1 on refresh and onResume and
     * incremented by load-more.
     */
    private int curPage = 1;
    private int pageSize = 10;
    private String mUid;
    private LoginInfo mLoginInfo;
    private CustomDialog customDialog;
    /**
     * Index of the last tapped row. It is read again when the start request is sent and when its
     * reply arrives, so mDatas must still hold that row at both points.
     */
    private int select_position = 0;


    @Override
    public View initView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.common_listview, null);
    }

    @Override
    protected void initFindViewById(View view) {
        initPullRefreshLayout();
        initListView();

    }

    /**
     * Uses mPullRefreshListView, so initPullRefreshLayout must already have run. It only shows the
     * spinner; the first request is made by onResume, which also relies on mUid being set here.
     */
    @Override
    public void initData() {
        mLoginInfo = DataLoader.getInstance(mActivity).getLoginInfo();
        mUid = mLoginInfo.userId;
        mPullRefreshListView.setRefreshing(true);
        initDialog();
    }

    /**
     * Page and size are sent as strings, and this fragment is passed so the reply can be handled
     * in taskFinished.
     */
    public void refreshTask() {
        Api.getUserKs(mUid, "" + curPage, "" + pageSize, mActivity, this);
    }

    private void initListView() {
        mDatas = new ArrayList<>();
        testAdapter = new TestAdapter(mActivity, mDatas, R.layout.item_online_exam);
        lvContent.setAdapter(testAdapter);
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is remembered before the dialog opens because the dialog's confirm
                // button reads select_position later.
                select_position = position;
                customDialog.show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1 and re-enables load-more, so returning from
        // ExamAnswerActivity shows a fresh first page.
        curPage = 1;
        mIsLoadMore = false;
        mPullRefreshListView.setLoadMoreEnable(true);
        refreshTask();
    }

    private void initDialog() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_exam, null);
        customDialog = new CustomDialog(mActivity, view);
        view.findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startMyKaoshiTask();
                customDialog.dismiss();
            }
        });
    }

    private void startMyKaoshiTask() {
        // Sends the id and kid of the remembered row; optString does not throw when a key is
        // absent.
        Api.startMyKaoshi(mUid, "1", mDatas.get(select_position).optString("id"), mDatas.get(select_position).optString("kid"), mActivity, this);
    }


    private void initPullRefreshLayout() {
        mPullRefreshListView = pullRefreshLayout;
        mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mPullRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Advances before requesting so the request asks for the next page; a failed reply
                // undoes this in taskFinished.
                curPage++;
                mIsLoadMore = true;
                refreshTask();
            }
        });
        mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down starts over at page 1 and re-enables load-more, which a short page
                // may have disabled.
                curPage = 1;
                mIsLoadMore = false;
                mPullRefreshListView.setLoadMoreEnable(true);
                refreshTask();
            }
        });

    }


    @Override
    public void taskFinished(TaskType taskType, Object object) {
        super.taskFinished(taskType, object);
        // Rolls back only for a failed list reply during load-more. For example, if curPage 2
        // fails it returns to 1, so the next pull-up asks for page 2 again; a failed first-page
        // load leaves curPage at 1.
        if ((object == null || object instanceof Error) && taskType == TaskType.TaskType_Kaoshi_COURSEUNDONE && mIsLoadMore) {
            mPullRefreshListView.setLoading(false);
            curPage--;
        }
        if (object == null) {
            return;
        }

        if (object instanceof Error) {
            showTipsDialog(null, ((Error) object).getMessage());
            return;
        }
        switch (taskType) {

            case TaskType_Kaoshi_COURSEUNDONE:
                if (object instanceof JSONObject) {
                    JSONArray jsonArray = ((JSONObject) object).optJSONArray("data");
                    if (jsonArray == null) {
                        return;
                    }
                    // A page shorter than pageSize is treated as the last: with pageSize 10, a
                    // reply of 7 items disables load-more. An exactly full last page leaves it on
                    // until a later reply comes back short.
                    if (jsonArray.length() < pageSize) {
                        mPullRefreshListView.setLoadMoreEnable(false);
                        mPullRefreshListView.setLoading(false);
                    }
                    // A refresh replaces the rows, while load-more appends to them and ends the
                    // loading indicator.
                    if (!mIsLoadMore) {
                        mDatas.clear();
                    } else {
                        mPullRefreshListView.setLoading(false);
                    }

                    JsonUtils.addJsonArray2JsonObjectList(jsonArray, mDatas);

                    // Checked after merging, so an empty load-more page keeps the rows already
                    // shown. The empty view appears only when the whole list is empty.
                    if (mDatas.size() < 1) {
                        rlEmpty.setVisibility(View.VISIBLE);
                        lvContent.setVisibility(View.GONE);
                        rlEmpty.contentEmpty();
                    } else {
                        rlEmpty.setVisibility(View.GONE);
                        lvContent.setVisibility(View.VISIBLE);
                    }

                    testAdapter.notifyDataSetChanged();
                }

                break;

            case TaskType_Kaoshi_startMyKs:
                // 开始考试
                String id;
                if (object instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) object;
                    Log.i("dalvalio", "http开始考试=" + object.toString());
                    try {
                        // getString throws JSONException when a key is missing. A reply without
                        // id, or a row without kid or name, therefore skips the launch and only
                        // prints the stack trace.
                        id = jsonObject.getString("id");
                        Intent intent = new Intent(mActivity, ExamAnswerActivity.class);
                        intent.putExtra("id", id);
                        // kid and name come from the row tapped earlier, not from the reply, so
                        // select_position must still index that row.
                        intent.putExtra("kid", mDatas.get(select_position).getString("kid"));
                        intent.putExtra("name", mDatas.get(select_position).getString("name"));
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                break;
            default:
                break;
        }

    }

    private class TestAdapter extends CommonAdapter<JSONObject> {

        public TestAdapter(Context context, List<JSONObject> list, int item_layout_ID) {
            super(context, list, item_layout_ID);
        }

        @Override
        public void convert(ViewHolder holder, JSONObject item, int position) {
            // optInt gives 0 for a missing or non-numeric field, so such rows show 0 for the
            // duration and the remaining count.
            holder.setText(R.id.tv_item_name, item.optString("name"));
            holder.setText(R.id.tv_duration, getString(R.string.examination_time) + "：" + item.optInt("timelong") + getString(R.string.fraction));
            holder.setText(R.id.tv_item_times, getString(R.string.remaining_exams) + "：" + item.optInt("times"));
            holder.setImageFormImageLoader(R.id.iv_icon, item.optString("photo"), 1);

        }
    }


}
