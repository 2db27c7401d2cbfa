/*
 * Shows the user's question banks as a paged, pull-to-refresh list and lets each bank be deleted
 * after a confirm dialog. initData reads the login info, shows the spinner and asks for page 1.
 * Pulling down resets curPage to 1, while reaching the bottom raises curPage and sets mIsLoadMore.
 * Every reply comes back through taskFinished, which replaces or extends mDatas and notifies
 * QuestionAdapter. Tapping a row's delete icon stores that row's id in mid and opens customDialog;
 * its OK button sends the delete with mid, and a successful delete reloads from page 1.
 */
package com.dalvalio.fragment.mine;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.dalvalio.R;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseFragment;
import com.dalvalio.bean.LoginInfo;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.util.TUtils;
import com.dalvalio.widget.CustomDialog;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 题目管理
 */
public class QuestionManageFragment extends BaseFragment {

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
     * True while the pending list request is for an appended next page. taskFinished uses it to
     * choose between clearing mDatas and appending to it, and to decide whether a failure rolls
     * curPage back.
     */
    private boolean mIsLoadMore = false;
    /**
     * One-based page sent with each list request. It is raised before a load-more request and
     * lowered again if that request fails.
     */
    private int curPage = 1;
    /**
     * Used only to spot the last page: a reply with fewer rows than this turns load-more off. It
     * is never sent to the server.
     */
    private int pageSize = 10;
    /**
     * Rows shown by QuestionAdapter; after each change to it the adapter is notified.
     */
    private List<JSONObject> mDatas;
    private QuestionAdapter questionAdapter;
    private CustomDialog customDialog;
    private LoginInfo mLoginInfo;
    private String mUid;
    /**
     * Id of the row whose delete icon was tapped last. The dialog's OK button reads it when it
     * sends the delete.
     */
    private String mid;

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.common_listview, null);
    }

    @Override
    protected void initFindViewById(View rootView) {
        // Sets mPullRefreshListView, which initData, the listeners and taskFinished all rely on.
        initPullRefreshLayout();
        initListView();
    }

    @Override
    public void initData() {
        mLoginInfo = DataLoader.getInstance(mActivity).getLoginInfo();
        // The user id goes with every list and delete request made here.
        mUid = mLoginInfo.userId;
        mPullRefreshListView.setRefreshing(true);
        refreshTask();
        // The dialog is built once here and reused for every delete tap.
        initDialog();
    }

    public void refreshTask() {
        // The page number is sent as a string, and this fragment is passed as the callback, so the
        // reply arrives in taskFinished.
        Api.questionData(curPage + "", mUid, mActivity, this);
    }

    private void initListView() {
        mDatas = new ArrayList<>();
        questionAdapter = new QuestionAdapter(mActivity, mDatas, R.layout.item_question_manage);
        lvContent.setAdapter(questionAdapter);
    }

    private void initPullRefreshLayout() {
        mPullRefreshListView = pullRefreshLayout;
        mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        mPullRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // The page advances before the request; taskFinished moves it back if the request
                // fails.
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
                // Load-more is switched on again because an earlier short page may have turned it
                // off.
                mPullRefreshListView.setLoadMoreEnable(true);
                refreshTask();
            }
        });
    }

    private void initDialog() {
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_exam, null);
        TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) dialogView.findViewById(R.id.tv_content);
        TextView tv_left = (TextView) dialogView.findViewById(R.id.btn_left);
        TextView tv_right = (TextView) dialogView.findViewById(R.id.btn_right);

        tv_title.setText(getString(R.string.app_tip));
        tv_content.setText(getString(R.string.confirm_delete_question_bank));
        tv_left.setText(getString(R.string.cancel));
        tv_right.setText(getString(R.string.ok));
        customDialog = new CustomDialog(mActivity, dialogView);
        dialogView.findViewById(R.id.btn_left).setOnClickListener(v -> {
            customDialog.dismiss();
        });
        dialogView.findViewById(R.id.btn_right).setOnClickListener(v -> {
            // Sends the user token, the id stored in mid when the icon was tapped, and the user
            // id. The reply is handled under TASK_TYPE_DELTIKU.
            Api.delTiKu(mLoginInfo.userToken, mid, mUid, mActivity, this);
            customDialog.dismiss();
        });
    }

    @Override
    public void taskFinished(TaskType taskType, Object result) {
        super.taskFinished(taskType, result);
        // Only a failed load-more of the list rolls back. For example, with curPage at 3 after a
        // failed load, it returns to 2, so the next scroll to the bottom asks for page 3 again.
        if ((result == null || result instanceof Error) && taskType == TaskType.TASK_TYPE_QUESTION && mIsLoadMore) {
            mPullRefreshListView.setLoading(false);
            curPage--;
        }
        // Null results are dropped without touching the list; a failed load-more has only ended
        // its loading state and taken its page back above.
        if (result == null) {
            return;
        }
        // For a failed first or refreshed load, curPage is left as it was and only the message is
        // shown.
        if (result instanceof Error) {
            showTipsDialog(null, ((Error) result).getMessage());
            return;
        }
        switch (taskType) {
            case TASK_TYPE_DELTIKU:
                TUtils.showShort(mActivity, getString(R.string.successfully_deleted));
                // After a delete, the list reloads from page 1 and replaces the old rows, because
                // the later rows shift between pages.
                curPage = 1;
                mIsLoadMore = false;
                mPullRefreshListView.setLoadMoreEnable(true);
                refreshTask();
                break;
            case TASK_TYPE_QUESTION:
                if (result instanceof JSONObject) {
                    JSONObject resultObject = (JSONObject)result;
                    JSONArray array = resultObject.optJSONArray("data");
                    // A reply without a "data" array leaves the list and the empty view as they
                    // are.
                    if (array == null) {
                        return;
                    }

                    // The empty view appears only for an empty first page. An empty later page
                    // keeps the rows already loaded on screen.
                    if (array.length() < 1 && curPage == 1) {
                        rlEmpty.setVisibility(View.VISIBLE);
                        lvContent.setVisibility(View.GONE);
                        rlEmpty.contentEmpty();
                    } else {
                        rlEmpty.setVisibility(View.GONE);
                        lvContent.setVisibility(View.VISIBLE);
                    }

                    // For example, with pageSize 10, a reply of 7 rows marks the last page and
                    // disables load-more. Exactly 10 rows leave it on, so the next load may return
                    // 0 rows.
                    if (array.length() < pageSize) {
                        mPullRefreshListView.setLoadMoreEnable(false);
                        mPullRefreshListView.setLoading(false);
                    }

                    // A refresh replaces the rows; a load-more only ends the loading state and
                    // appends.
                    if (!mIsLoadMore) {
                        mDatas.clear();
                    } else {
                        mPullRefreshListView.setLoading(false);
                    }

                    List<JSONObject> jsonObjects = new ArrayList<>();
                    JsonUtils.addJsonArray2JsonObjectList(array, jsonObjects);
                    try {
                        for (int i = 0; i < jsonObjects.size(); i++) {
                            // Only banks with at most four "more" entries are kept, since each row
                            // has four type slots. A row lacking a "more" array throws, which ends
                            // the loop and skips that row and the ones after it. The last-page
                            // test above counts the unfiltered rows.
                            if (jsonObjects.get(i).getJSONArray("more").length() <= 4) {
                                mDatas.add(jsonObjects.get(i));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    questionAdapter.notifyDataSetChanged();
                }
                break;
        }
        // Shows the list again if it is hidden while the empty view is not showing, for example
        // after a delete reply.
        if (!lvContent.isShown() && rlEmpty.getVisibility() != View.VISIBLE) {
            lvContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds one bank per row: its name, add time, duration, coloured total score, up to four
     * per-type lines and a delete icon.
     */
    private class QuestionAdapter extends CommonAdapter<JSONObject> {

        public QuestionAdapter(Context context, List<JSONObject> datas, int itemLayoutId) {
            super(context, datas, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder viewHolder, JSONObject jsonObject, int position) {
            viewHolder.setText(R.id.tv_title, jsonObject.optString("name"));
            viewHolder.setText(R.id.tv_time, getString(R.string.add_time) + jsonObject.optString("addtime"));
            viewHolder.setText(R.id.tv_duration, getString(R.string.examination_time) + ":" + jsonObject.optString("timelong") + getString(R.string.minute));

            //总分
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(getString(R.string.total_score) + jsonObject.optString("score"));
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#8D2037"));
            // Colours from index 3 to the end of the text, so the first three characters keep the
            // default colour.
            builder.setSpan(redSpan, 3, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextView tv_sum = (TextView) viewHolder.getView(R.id.tv_sum);
            tv_sum.setText(builder);

            // All four slots are blanked first. For example, a bank with two entries fills
            // tv_tiankong and tv_xuanze and leaves the other two empty.
            viewHolder.setText(R.id.tv_tiankong, "");
            viewHolder.setText(R.id.tv_xuanze, "");
            viewHolder.setText(R.id.tv_panduan, "");
            viewHolder.setText(R.id.tv_wenda, "");
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("more");
                List<JSONObject> jsonObjectList = new ArrayList<>();
                JsonUtils.addJsonArray2JsonObjectList(jsonArray, jsonObjectList);

                // Entries fill the slots by position, not by type: the first entry always goes to
                // tv_tiankong whatever its "type" says. Each slot reads type*num followed by the
                // per-score text and a suffix.
                if (jsonObjectList.size() >= 1) {
                    viewHolder.setText(R.id.tv_tiankong, jsonObjectList.get(0).optString("type") + "*" + jsonObjectList.get(0).optString("num") + "（" +
                            jsonObjectList.get(0).optString("per_score") + getString(R.string.point_question));
                }
                if (jsonObjectList.size() >= 2) {
                    viewHolder.setText(R.id.tv_xuanze, jsonObjectList.get(1).optString("type") + "*" + jsonObjectList.get(1).optString("num") + "（" +
                            jsonObjectList.get(1).optString("per_score") + getString(R.string.point_question));
                }
                if (jsonObjectList.size() >= 3) {
                    viewHolder.setText(R.id.tv_panduan, jsonObjectList.get(2).optString("type") + "*" + jsonObjectList.get(2).optString("num") + "（" +
                            jsonObjectList.get(2).optString("per_score") + getString(R.string.point_question));
                }
                if (jsonObjectList.size() >= 4) {
                    viewHolder.setText(R.id.tv_wenda, jsonObjectList.get(3).optString("type") + "*" + jsonObjectList.get(3).optString("num") + "（" +
                            jsonObjectList.get(3).optString("per_score") + getString(R.string.point_question));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Saves this row's id in mid before showing the dialog, so OK deletes the row that was
            // tapped last.
            viewHolder.setOnClickListener(R.id.iv_del, v -> {
                mid = jsonObject.optString("id");
                customDialog.show();
            });

        }
    }

}
