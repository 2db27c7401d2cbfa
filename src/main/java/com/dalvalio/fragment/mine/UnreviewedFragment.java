/*
 * Lists applications fetched with checkApplyList, passing "2", as a paged, pull-to-refresh list
 * with a checkbox on each row. Ticked rows collect their company_staff_id in idsList, which also
 * sets the confirm button's visibility and its count. The confirm button opens a bottom dialog.
 * Its two actions send every ticked id in one checkApply call, with "1" or "-1", and then clear
 * the selection. Replies arrive in taskFinished: list pages replace or extend mDatas, and a review
 * reply reloads the list from page 1.
 */
package com.dalvalio.fragment.mine;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.dalvalio.event.CEvent;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 入职未审核
 */
public class UnreviewedFragment extends BaseFragment {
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
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * True while the pending list request is an appended next page. It decides between clearing
     * and appending, and whether a failure lowers curPage.
     */
    private boolean mIsLoadMore = false;
    private int curPage = 1;
    /**
     * Used only to spot the last page: a reply shorter than this disables load-more.
     */
    private int pageSize = 10;
    private List<JSONObject> mDatas;
    private UnreviewedAdapter unreviewedAdapter;
    private Dialog operateDialog;
    /**
     * Ticked company_staff_id values. They are shared by the row checkboxes, the confirm button's
     * label and the dialog actions, and cleared right after each approve or reject request.
     */
    private List<String> idsList;
    private LoginInfo mLoginInfo;
    private String mUid;

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_unreview, null);
    }

    @Override
    protected void initFindViewById(View rootView) {
        initPullRefreshLayout();
        initListView();
    }

    @Override
    public void initData() {
        // Created before the first request so the adapter can read it whenever a row binds.
        idsList = new ArrayList<>();
        mLoginInfo = DataLoader.getInstance(mActivity).getLoginInfo();
        mUid = mLoginInfo.userId;
        mPullRefreshListView.setRefreshing(true);
        refreshTask();
        initCleanDialog();
        // The button only opens the dialog; the request itself is sent from the dialog's buttons.
        btnConfirm.setOnClickListener(v -> {
            operateDialog.show();
        });
    }

    public void refreshTask() {
        // The page number is sent as a string with "2" and the user id, and the reply is handled
        // in taskFinished.
        Api.checkApplyList(curPage + "", "2", mUid, mActivity, this);
    }

    private void initListView() {
        mDatas = new ArrayList<>();
        unreviewedAdapter = new UnreviewedAdapter(mActivity, mDatas, R.layout.item_unreviewed);
        lvContent.setAdapter(unreviewedAdapter);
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

    private void initCleanDialog() {
        View dialogView = mActivity.getLayoutInflater().inflate(R.layout.dialog_bottom, null);
        TextView tv_pass = (TextView) dialogView.findViewById(R.id.btn_1);
        TextView tv_refuse = (TextView) dialogView.findViewById(R.id.btn_2);
        TextView tv_cancel = (TextView) dialogView.findViewById(R.id.btn_cancel);

        tv_pass.setOnClickListener(v -> {
            // Joins the ticked ids with commas; for example, ids 12 and 15 become "12,15".
            String idsString = "";
            for (int i = 0; i < idsList.size(); i++) {
                if (idsString.length() > 0) {
                    idsString = idsString + "," + idsList.get(i);
                } else {
                    idsString = idsString + idsList.get(i);
                }
            }
            Api.checkApply(idsString, mUid, "1", mActivity, this);
            operateDialog.dismiss();
            // The selection is cleared and the button hidden as soon as the request is sent,
            // without waiting for the reply. Rows show unticked once they are bound again.
            idsList.clear();
            btnConfirm.setVisibility(View.GONE);
        });
        tv_refuse.setOnClickListener(v -> {
            String idsString = "";
            for (int i = 0; i < idsList.size(); i++) {
                if (idsString.length() > 0) {
                    idsString = idsString + "," + idsList.get(i);
                } else {
                    idsString = idsString + idsList.get(i);
                }
            }
            // Same as the approve action, except that it sends "-1" instead of "1".
            Api.checkApply(idsString, mUid, "-1", mActivity, this);
            operateDialog.dismiss();
            idsList.clear();
            btnConfirm.setVisibility(View.GONE);
        });
        tv_cancel.setOnClickListener(v -> {
            operateDialog.dismiss();
        });

        // Full width with wrapped height. The y offset is set to the display height, which pushes
        // the dialog toward the bottom of the screen.
        operateDialog = new Dialog(mActivity, R.style.transparentFrameWindowStyle);
        operateDialog.setContentView(dialogView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        Window window = operateDialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.picker_view_slide_anim);
        }

        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // 这里大家可以根据自己需求调整Dialog显示的高度
        wl.y = mActivity.getWindowManager().getDefaultDisplay().getHeight();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        operateDialog.onWindowAttributesChanged(wl);
    }

    @Override
    public void taskFinished(TaskType taskType, Object result) {
        super.taskFinished(taskType, result);
        // Only a failed load-more of the list lowers curPage back, so the same page is requested
        // next time.
        if ((result == null || result instanceof Error) && taskType == TaskType.TASK_TYPE_PersonnelReview && mIsLoadMore) {
            mPullRefreshListView.setLoading(false);
            curPage--;
        }
        if (result == null) {
            return;
        }
        if (result instanceof Error) {
            showTipsDialog(null, ((Error) result).getMessage());
            return;
        }
        switch (taskType) {
            // After an approve or reject reply, the list reloads from page 1 and replaces the old
            // rows, since reviewed entries may leave it.
            case TASK_TYPE_Personnel_review:
                curPage = 1;
                mIsLoadMore = false;
                mPullRefreshListView.setLoadMoreEnable(true);
                refreshTask();
                break;
            case TASK_TYPE_PersonnelReview:
                if (result instanceof JSONObject) {
                    JSONObject resultObject = (JSONObject) result;
                    JSONArray array = resultObject.optJSONArray("data");
                    if (array == null) {
                        return;
                    }

                    // The empty view appears only when the first page is empty; an empty later
                    // page keeps the loaded rows.
                    if (array.length() < 1 && curPage == 1) {
                        rlEmpty.setVisibility(View.VISIBLE);
                        lvContent.setVisibility(View.GONE);
                        rlEmpty.contentEmpty();
                    } else {
                        rlEmpty.setVisibility(View.GONE);
                        lvContent.setVisibility(View.VISIBLE);
                    }

                    // For example, 4 rows against pageSize 10 means the last page, so load-more is
                    // turned off.
                    if (array.length() < pageSize) {
                        mPullRefreshListView.setLoadMoreEnable(false);
                        mPullRefreshListView.setLoading(false);
                    }

                    if (!mIsLoadMore) {
                        mDatas.clear();
                    } else {
                        mPullRefreshListView.setLoading(false);
                    }

                    // Unlike the question list, every returned row is kept without filtering.
                    JsonUtils.addJsonArray2JsonObjectList(array, mDatas);
                    unreviewedAdapter.notifyDataSetChanged();
                    // Posts on the default EventBus after every list page that has a "data" array,
                    // whether from a refresh or a load-more.
                    EventBus.getDefault().post(new CEvent.PersonnelReviewOperation());
                }
                break;
        }
        // Shows the list again when it is hidden and the empty view is not on screen.
        if (!lvContent.isShown() && rlEmpty.getVisibility() != View.VISIBLE) {
            lvContent.setVisibility(View.VISIBLE);
        }
    }

    private class UnreviewedAdapter extends CommonAdapter<JSONObject> {

        public UnreviewedAdapter(Context context, List<JSONObject> datas, int itemLayoutId) {
            super(context, datas, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder viewHolder, JSONObject jsonObject, int position) {
            viewHolder.setText(R.id.tv_title, getString(R.string.actual_name) + jsonObject.optString("identity_name") + "（" + jsonObject.optString("identity") + "）");
            viewHolder.setText(R.id.tv_phone, getString(R.string.telephone_number) + jsonObject.optString("mobile"));
            viewHolder.setText(R.id.tv_bumen, getString(R.string.unit_department) + jsonObject.optString("dep"));
            viewHolder.setText(R.id.tv_time, getString(R.string.review_time) + jsonObject.optString("add_time"));

            CheckBox checkBox = (CheckBox) viewHolder.getView(R.id.cb_checkbox);
            // The checkbox state comes from idsList each time the row binds, so ticks follow the
            // staff id rather than the row position.
            if (idsList.contains(jsonObject.optString("company_staff_id"))) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            // Each click toggles the id in idsList and sets the box to match. For example, ticking
            // two rows shows the button with a count of 2, and unticking both hides it again.
            checkBox.setOnClickListener(v -> {
                if (idsList.contains(jsonObject.optString("company_staff_id"))) {
                    checkBox.setChecked(false);
                    idsList.remove(jsonObject.optString("company_staff_id"));
                } else {
                    checkBox.setChecked(true);
                    idsList.add(jsonObject.optString("company_staff_id"));
                }
                if (idsList.size() > 0) {
                    btnConfirm.setVisibility(View.VISIBLE);
                    btnConfirm.setText("审核（已选" + idsList.size() + "）");
                } else {
                    btnConfirm.setVisibility(View.GONE);
                }
            });
        }
    }
}
