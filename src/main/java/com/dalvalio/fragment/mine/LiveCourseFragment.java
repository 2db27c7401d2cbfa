/*
 * Lists the user's live courses from Api.getCourseManagement as a paged list with pull-to-refresh
 * and load-more, paging just as FinishedFragment does: curPage and mIsLoadMore are set before each
 * request and read in taskFinished. Tapping a row opens ZhiBoKeChengDetailActivity with that row's
 * id. The tv_obtained button in a row stores the row id in curKid and, for status "1", shows a
 * confirm dialog whose OK button sends Api.courseOff for curKid. A reply to courseOff shows a
 * toast and reloads page 1. The dialog is built in initData after the first request, so
 * customDialog is null until initData has run.
 */
package com.dalvalio.fragment.mine;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.dalvalio.R;
import com.dalvalio.activity.course.ZhiBoKeChengDetailActivity;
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
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveCourseFragment extends BaseFragment {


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
    /**
     * True while a load-more request is in flight; taskFinished appends rows when it is set and
     * replaces them when it is not.
     */
    private boolean mIsLoadMore = false;
    /**
     * The 1-based page number sent with each request; a failed load-more lowers it again.
     */
    private int curPage = 1;
    /**
     * A page with fewer rows than this ends paging.
     */
    private int pageSize = 10;

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.common_listview, null);
    }

    @Override
    protected void initFindViewById(View view) {
        initPullRefreshLayout();
        initListView();
    }

    private LiveCourseAdapter liveCourseAdapter;
    /**
     * The same list object given to liveCourseAdapter, and also indexed by the row click listener,
     * so it is only changed in place.
     */
    private List<JSONObject> mDatas;

    @Override
    public void initData() {
        mLoginInfo = DataLoader.getInstance(mActivity).getLoginInfo();
        // mUid and curKid are declared further down, next to the adapter class.
        mUid = mLoginInfo.userId;
        mPullRefreshListView.setRefreshing(true);
        refreshTask();
        // Builds the confirm dialog once; the adapter's tv_obtained click only shows it.
        initDialog();
    }

    public void refreshTask() {

        // Sends the user id, a fixed "2", the page as a string and the user's token, with this
        // fragment as the callback target.
        Api.getCourseManagement(mUid, "2", curPage + "", mLoginInfo.userToken, mActivity, LiveCourseFragment.this);
    }

    private void initListView() {
        mDatas = new ArrayList<JSONObject>();
        liveCourseAdapter = new LiveCourseAdapter(mActivity, mDatas, R.layout.item_course_live_manage);
        lvContent.setAdapter(liveCourseAdapter);
        // position indexes mDatas directly to fetch the id passed in the Bundle.
        lvContent.setOnItemClickListener((parent, view, position, id) -> {
            Bundle bundle = new Bundle();
            bundle.putString("id", mDatas.get(position).optString("id"));
            openActivity(ZhiBoKeChengDetailActivity.class, bundle);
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

    private CustomDialog customDialog;

    /**
     * Inflates dialog_exam and fills in the title, message and button texts. The left button only
     * dismisses the dialog, and the right button sends courseOff for the current curKid and then
     * dismisses it.
     */
    private void initDialog() {
        View dialogView = LayoutInflater.from(mActivity).inflate(
                R.layout.dialog_exam, null);
        TextView tvDialogTitle = (TextView) dialogView
                .findViewById(R.id.tv_title);
        TextView tvDialogContent = (TextView) dialogView
                .findViewById(R.id.tv_content);
        TextView btnLeft = (TextView) dialogView.findViewById(R.id.btn_left);
        TextView btnRight = (TextView) dialogView.findViewById(R.id.btn_right);

        tvDialogTitle.setText(getString(R.string.app_tip));
        tvDialogContent.setText(getString(R.string.whether_to_take_this_course));
        btnLeft.setText(getString(R.string.cancel));
        btnRight.setText(getString(R.string.ok));
        customDialog = new CustomDialog(mActivity, dialogView);
        dialogView.findViewById(R.id.btn_left).setOnClickListener(v -> customDialog.dismiss());
        dialogView.findViewById(R.id.btn_right).setOnClickListener(v -> {
            // curKid was set by the tv_obtained click just before this dialog was shown.
            Api.courseOff(mUid, curKid, "2", mActivity, LiveCourseFragment.this);
            customDialog.dismiss();

        });
    }

    @Override
    public void taskFinished(TaskType type, Object result) {
        super.taskFinished(type, result);
        // A failed load-more stops the footer and steps curPage back, so the next load-more asks
        // for the same page again.
        if ((result == null || result instanceof Error) && type == TaskType.TASK_TYPE_CourseManagement && mIsLoadMore) {
            mPullRefreshListView.setLoading(false);
            curPage--;
        }
        if (result == null)
            return;
        if (result instanceof Error) {
            showTipsDialog(null, ((Error) result).getMessage());
            return;
        }
        switch (type) {
            case TASK_TYPE_CourseManagement:
                if (result instanceof JSONObject) {
                    JSONObject jb = (JSONObject) result;
                    JSONArray array = jb.optJSONArray("data");
                    // A response with no "data" array leaves the list as it was, and a load-more is
                    // taken back as a failed one.
                    if (array == null) {
                        if (mIsLoadMore) {
                            mPullRefreshListView.setLoading(false);
                            curPage--;
                        }
                        return;
                    }
                    // Only an empty first page shows the empty view; an empty later page keeps the
                    // rows already loaded.
                    if (array.length() < 1 && curPage == 1) {
                        rlEmpty.setVisibility(View.VISIBLE);
                        lvContent.setVisibility(View.GONE);
                        rlEmpty.contentEmpty();
                    } else {
                        rlEmpty.setVisibility(View.GONE);
                        lvContent.setVisibility(View.VISIBLE);
                    }
                    // For example, with pageSize 10 a reply of 6 rows disables load-more and stops
                    // the footer.
                    if (array.length() < pageSize) {
                        mPullRefreshListView.setLoadMoreEnable(false);
                        mPullRefreshListView.setLoading(false);
                    }
                    // A refresh replaces the rows, and a load-more keeps them and only stops the
                    // footer spinner.
                    if (!mIsLoadMore) {
                        mDatas.clear();
                    } else {
                        mPullRefreshListView.setLoading(false);
                    }

                    JsonUtils.addJsonArray2JsonObjectList(array, mDatas);
                    liveCourseAdapter.notifyDataSetChanged();
                }
                break;
            case TASK_TYPE_COURSEOFF:
                // The result body is not read here; any reply that is not null and not an Error
                // shows the toast and reloads page 1.
                Toast.makeText(mActivity, getString(R.string.opreater_success), Toast.LENGTH_SHORT).show();
                curPage=1;
                mIsLoadMore=false;
                mPullRefreshListView.setLoadMoreEnable(true);
                refreshTask();
                break;
            default:
                break;
        }
        if (!lvContent.isShown() && rlEmpty.getVisibility() != View.VISIBLE) {
            lvContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * mUid is set in initData. curKid holds the id from the last row whose tv_obtained was tapped.
     */
    private String mUid, curKid;

    /**
     * Fills one item_course_live_manage row from a course JSON object, using the fragment's
     * strings, dialog and curKid.
     */
    private class LiveCourseAdapter extends CommonAdapter<JSONObject> {
        public LiveCourseAdapter(Context context, List<JSONObject> mDatas, int itemLayoutResId) {
            super(context, mDatas, itemLayoutResId);
        }

        @Override
        public void convert(ViewHolder helper, JSONObject obj, int position) {
            helper.setText(R.id.tv_type, obj.optString("type"));
            helper.setText(R.id.tv_title, obj.optString("name"));
            helper.setText(R.id.tv_money, obj.optString("price"));
            SpannableStringBuilder style1 = new SpannableStringBuilder();
            // Builds the applicant label followed by "bm/limit"; for example, bm "3" and limit
            // "20" append "3/20".
            style1.append(getString(R.string.number_of_applicants) + obj.optString("bm") + "/" + obj.optString("limit"));
            // Colours the text from character 5 up to the first "/", which leaves the limit part
            // after the slash in the default colour.
            style1.setSpan(new ForegroundColorSpan(Color.parseColor("#8D2037")), 5, style1.toString().indexOf("/"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextView tv = (TextView) helper.getView(R.id.tv_number);
            tv.setText(style1);
            helper.setText(R.id.tv_time, getString(R.string.release_time) + obj.optString("addtime"));
            // getJSONArray throws if "zbtime" is missing, and get(1) throws if it has fewer than
            // two entries. In either case the exception is caught and tv_liveTime is cleared.
            try {
                JSONArray zb = obj.getJSONArray("zbtime");
                helper.setText(R.id.tv_liveTime, getString(R.string.zhibotime) + zb.get(0) + "," + zb.get(1));
            } catch (Exception e) {
                e.printStackTrace();
                helper.setText(R.id.tv_liveTime, "");
            }
            // Status is compared as a string; optString gives "" when it is absent, so no branch
            // below matches and the row's status views are not set.
            if (obj.optString("status").equals("0")) {
                helper.setText(R.id.tv_sales_status, getString(R.string.under_review));
                helper.setVisible(R.id.tv_obtained, false);
                helper.setVisible(R.id.bt_join, false);
                helper.setText(R.id.tv_approval_status, getString(R.string.has_not_started));
            } else if (obj.optString("status").equals("1")) {
                helper.setText(R.id.tv_sales_status, getString(R.string.shelf));
                helper.setVisible(R.id.tv_obtained, true);
                // zbStatus is read only for status "1", and it decides the start-state text and
                // whether bt_join is visible.
                if (obj.optString("zbStatus").equals("0")) {
                    helper.setText(R.id.tv_approval_status, getString(R.string.has_not_started));
                    helper.setVisible(R.id.bt_join, false);
                } else if (obj.optString("zbStatus").equals("1")) {
                    helper.setVisible(R.id.bt_join, true);
                    helper.setText(R.id.tv_approval_status, getString(R.string.live_broadcast));
                } else if (obj.optString("zbStatus").equals("2")) {
                    helper.setText(R.id.tv_approval_status, getString(R.string.live_broadcast_is_over));
                    helper.setVisible(R.id.bt_join, false);
                }
            } else if (obj.optString("status").equals("2")) {
                helper.setText(R.id.tv_sales_status, getString(R.string.has_been_removed));
                helper.setText(R.id.tv_approval_status, getString(R.string.over));
                helper.setVisible(R.id.tv_obtained, false);
                helper.setVisible(R.id.bt_join, false);
            }
            // Glide loads the "photo" URL into the row image.
            Glide.with(mActivity).load(obj.optString("photo")).into((ImageView) helper.getView(R.id.iv_image));
            // The tap always records this row's id in curKid, but the confirm dialog opens only
            // for status "1".
            helper.setOnClickListener(R.id.tv_obtained, view -> {
                curKid = obj.optString("id");
                if (obj.optString("status").equals("1")) {
                    customDialog.show();
                }

            });

        }
    }
}
