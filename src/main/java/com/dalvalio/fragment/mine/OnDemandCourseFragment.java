/*
 * Shows the signed-in user's course list one page at a time, with pull-to-refresh, load-more, a
 * tap that opens a course's detail, and a per-row button that asks for confirmation before sending
 * a course status change. initData reads the login info and calls refreshTask, which requests page
 * curPage. The answer comes back to taskFinished, which replaces mDatas on a refresh or appends to
 * it on a load-more, as mIsLoadMore says. The row button stores curKid and cType for the shared
 * dialog, whose confirm button sends Api.courseOff. When that request succeeds, the list reloads
 * from page 1.
 */
package com.dalvalio.fragment.mine;

import android.content.Context;
import android.os.Bundle;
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
import com.dalvalio.activity.course.KeChengDetailActivity;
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

/**
 * Function:点播课程管理界面
 */
public class OnDemandCourseFragment extends BaseFragment {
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
     * Set by onLoad and cleared by onRefresh or a successful status change; taskFinished reads it
     * to choose between clearing mDatas and appending, and to decide whether a failed request
     * rolls curPage back.
     */
    private boolean mIsLoadMore = false;
    /**
     * One-based page number sent with each list request; onLoad raises it before asking, and
     * taskFinished lowers it again when that load-more fails or has no "data" array.
     */
    private int curPage = 1;
    /**
     * A page holding fewer rows than this is taken as the last one and turns load-more off; e.g. 7
     * rows disables it, while exactly 10 leaves it on.
     */
    private int pageSize = 10;
    private LoginInfo mLoginInfo;
    private DemandCourseAdapter demandCourseAdapter;
    /**
     * Rows shown by the list; taskFinished clears or extends it in place and then calls
     * notifyDataSetChanged, and the item click listener reads it by position.
     */
    private List<JSONObject> mDatas;
    private String mUid;
    /**
     * Built once by initDialog and reused for every row; before showing it, the row button sets
     * curKid to the row's "id" and cType to 2 or 1, which the confirm button then sends.
     */
    private CustomDialog customDialog;
    private String curKid;
    private int cType = 0;
    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.common_listview, null);
    }

    @Override
    protected void initFindViewById(View view) {
        // initPullRefreshLayout has to run here because it sets mPullRefreshListView, which
        // initData and taskFinished use.
        initPullRefreshLayout();
        initListView();
    }

    @Override
    public void initData() {
        mLoginInfo = DataLoader.getInstance(mActivity).getLoginInfo();
        // Precondition: getLoginInfo must return login info, since its fields are read here and
        // again by every refreshTask call.
        mUid=mLoginInfo.userId;
        // Shows the refresh spinner for the first load; curPage is still 1 here, so page 1 is
        // requested.
        mPullRefreshListView.setRefreshing(true);
        refreshTask();
        initDialog();
    }

    /*执行刷新*/
    public void refreshTask() {
        // Sends the user id, the fixed value "1", the page as a string (curPage 3 sends "3") and
        // the token, passing this fragment as the callback whose taskFinished handles the answer.
        Api.getCourseManagement(mUid,"1",curPage+"",mLoginInfo.userToken,mActivity,this);
    }
    private void initListView(){
        mDatas=new ArrayList<>();
        demandCourseAdapter=new DemandCourseAdapter(mActivity,mDatas,R.layout.item_course_demand_manage);
        lvContent.setAdapter(demandCourseAdapter);
        // A tap opens the detail screen with the row's "id"; optString gives an empty string when
        // that key is missing.
        lvContent.setOnItemClickListener((parent, view, position, id) -> {
            Bundle bundle=new Bundle();
            bundle.putString("id",mDatas.get(position).optString("id"));
            openActivity(KeChengDetailActivity.class,bundle);
        });
    }


    private void initPullRefreshLayout(){
        mPullRefreshListView= pullRefreshLayout;
        mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mPullRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {// 加载更多数据
                // Advance before the request; taskFinished undoes it on failure, e.g. from page 2
                // a load-more asks for 3 and falls back to 2 if it fails.
                curPage++;
                mIsLoadMore = true;
                refreshTask();
            }
        });
        mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {// 刷新数据
                // A refresh restarts at page 1 and re-enables load-more, which an earlier short
                // page may have turned off.
                curPage = 1;
                mIsLoadMore = false;
                mPullRefreshListView.setLoadMoreEnable(true);
                refreshTask();
            }
        });
    }
    private void initDialog(){
        View dialogView= LayoutInflater.from(mActivity).inflate(R.layout.dialog_exam,null);
        TextView tvTitle= (TextView) dialogView.findViewById(R.id.tv_title);
        TextView tvContent= (TextView) dialogView.findViewById(R.id.tv_content);
        TextView btnLeft= (TextView) dialogView.findViewById(R.id.btn_left);
        TextView btnRight= (TextView) dialogView.findViewById(R.id.btn_right);
        tvTitle.setText(getString(R.string.app_tip));
        // cType is still 0 when this runs, so the text starts as the take-course prompt; the row
        // button sets the text again each time it shows the dialog.
        tvContent.setText(cType==1?getString(R.string.whether_to_attend_this_course):getString(R.string.whether_to_take_this_course));
        btnLeft.setText(getString(R.string.cancel));
        btnRight.setText(getString(R.string.ok));
        customDialog=new CustomDialog(mActivity,dialogView);
        dialogView.findViewById(R.id.btn_left).setOnClickListener(v -> {
            customDialog.dismiss();
        });
        dialogView.findViewById(R.id.btn_right).setOnClickListener(v -> {
            // Sends the course id and the cType chosen by the row button; the dialog closes at
            // once, and the outcome is handled in taskFinished.
            Api.courseOff(mUid,curKid,cType+"",mActivity,this);
            customDialog.dismiss();
        });
    }
    @Override
    public void taskFinished(TaskType taskType, Object result) {
        super.taskFinished(taskType, result);
        // Undoes onLoad's curPage++ and stops the loading footer when a load-more of the list
        // fails; a failed refresh needs no rollback, as every non-load-more path has already set
        // curPage to 1.
        if ((result == null || result instanceof Error) && taskType == TaskType.TASK_TYPE_CourseManagement && mIsLoadMore) {
            mPullRefreshListView.setLoading(false);
            curPage--;
        }
        // Besides a failed load-more taken back above, a null result changes nothing, and it also
        // skips the list-visibility step at the end. An Error result shows its message and returns.
        if (result == null)
            return;
        if(result instanceof Error){
            showTipsDialog(null, ((Error) result).getMessage());
            return;
        }
        switch (taskType){
            case TASK_TYPE_CourseManagement:
                if (result instanceof JSONObject) {
                    JSONArray array = ((JSONObject) result)
                            .optJSONArray("data");
                    // If the "data" array is missing, the list stays as it was and a load-more is
                    // taken back as a failed one.
                    if (array == null) {
                        if (mIsLoadMore) {
                            mPullRefreshListView.setLoading(false);
                            curPage--;
                        }
                        return;
                    }
                    // The empty view appears only when page 1 has no rows; a load-more that
                    // returns 0 rows on page 3 keeps the earlier rows visible.
                    if (array.length() < 1 && curPage == 1) {
                        rlEmpty.setVisibility(View.VISIBLE);
                        lvContent.setVisibility(View.GONE);
                        rlEmpty.contentEmpty();
                    } else {
                        rlEmpty.setVisibility(View.GONE);
                        lvContent.setVisibility(View.VISIBLE);
                    }

                    // A short page means no more data, so load-more is turned off and any loading
                    // footer stopped.
                    if (array.length() < pageSize) {
                        mPullRefreshListView.setLoadMoreEnable(false);
                        mPullRefreshListView.setLoading(false);
                    }
                    // A first load or refresh replaces the rows; a load-more stops its footer and
                    // appends.
                    if (!mIsLoadMore) {
                        mDatas.clear();
                    } else {
                        mPullRefreshListView.setLoading(false);
                    }
                    JsonUtils.addJsonArray2JsonObjectList(array, mDatas);
                    demandCourseAdapter.notifyDataSetChanged();
                }
                break;
            case TASK_TYPE_COURSEOFF:
                // Any non-null, non-Error result of this task counts as success; the list then
                // reloads from page 1 as onRefresh does, though nothing here turns the refresh
                // spinner on.
                Toast.makeText(mActivity, getString(R.string.opreater_success), Toast.LENGTH_SHORT).show();
                curPage = 1;
                mIsLoadMore = false;
                mPullRefreshListView.setLoadMoreEnable(true);
                refreshTask();
                break;
        }

        // This runs for every non-null, non-Error result, whatever the task type, unless the
        // empty view is shown.
        if (!lvContent.isShown() && rlEmpty.getVisibility() != View.VISIBLE){
            lvContent.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Fills one row per course object, reading fields with optString, so a missing key shows as an
     * empty string.
     */
    private class DemandCourseAdapter extends CommonAdapter<JSONObject> {

        public DemandCourseAdapter(Context context, List<JSONObject> mDatas, int layoutId) {
            super(context, mDatas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, JSONObject item, int position) {
            holder.setText(R.id.tv_type,item.optString("type"));
            // Status "0" hides the row button, while "1" and "2" show it with swapped labels; any
            // other status sets neither the label nor the button, so the row view keeps what it
            // showed before.
            switch (item.optString("status")){
                case "0":
                    holder.setText(R.id.tv_approval_status,getString(R.string.under_review_));
                    holder.setVisible(R.id.tv_obtained,false);
                    break;
                case "1":
                    holder.setText(R.id.tv_approval_status,getString(R.string.shelf_));
                    holder.setVisible(R.id.tv_obtained,true);
                    holder.setText(R.id.tv_obtained,getString(R.string.obtained));
                    break;
                case "2":
                    holder.setText(R.id.tv_approval_status,getString(R.string.obtained));
                    holder.setVisible(R.id.tv_obtained,true);
                    holder.setText(R.id.tv_obtained,getString(R.string.shelf_));
                    break;
            }
            holder.setText(R.id.tv_title,item.optString("name"));
            holder.setText(R.id.tv_money,item.optString("price"));
            // Resource labels are joined around the raw value, e.g. purchase_number + "12" + ren.
            holder.setText(R.id.tv_purchase_number,getString(R.string.purchase_number)+item.optString("buyNum")+getString(R.string.ren));
            holder.setText(R.id.tv_time,getString(R.string.release_time)+item.optString("addtime"));
            Glide.with(mActivity).load(item.optString("photo")).into((ImageView) holder.getView(R.id.iv_image));
            // Captures this row's item: status "1" picks cType 2 and status "2" picks cType 1,
            // then shows the shared dialog and replaces its prompt to match; for any other status
            // a click only sets curKid.
            holder.setOnClickListener(R.id.tv_obtained, v -> {
                curKid=item.optString("id");
                if(item.optString("status").equals("1")){
                    cType=2;
                    customDialog.show();
                    ((TextView) customDialog.findViewById(R.id.tv_content)).setText(getString(R.string.whether_to_take_this_course));
                }
                if (item.optString("status").equals("2")){
                    cType=1;
                    customDialog.show();
                    ((TextView) customDialog.findViewById(R.id.tv_content)).setText(getString(R.string.whether_to_attend_this_course));
                }
            });
        }
    }
}
