/*
 * Shows a paged list of reviewed staff applications for the logged-in user, fetched with
 * Api.checkApplyList, and lets the user remove an entry or open its certificate. initFindViewById
 * registers for EventBus and wires up the refresh layout and the list. initData then reads the
 * user id and requests page 1. Both paths use the inherited mPullRefreshListView, which
 * initPullRefreshLayout assigns, so initFindViewById must run first. Each reply reaches
 * taskFinished, which replaces or appends rows according to mIsLoadMore and decides whether more
 * pages may load. Pull-to-refresh, a PersonnelReviewOperation event and a successful removal all
 * reset to page 1 and reload.
 */
package com.dalvalio.fragment.mine;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.dalvalio.activity.mine.MyECertActivity;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseFragment;
import com.dalvalio.bean.LoginInfo;
import com.dalvalio.event.CEvent;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.widget.CustomDialog;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 *   已审核
 */
public class AuditedFragment extends BaseFragment {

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
     * True only while a load-more request for the next page is in flight. taskFinished uses it to
     * choose between appending and replacing rows, and to roll back curPage when that request
     * fails.
     */
    private boolean mIsLoadMore = false;
    /**
     * One-based page number sent with each request; load-more raises it and every full reload
     * resets it to 1.
     */
    private int curPage = 1;
    /**
     * Never sent to the server; a reply with fewer rows than this is taken as the last page.
     */
    private int pageSize = 10;
    /**
     * Rows shown by auditedAdapter; taskFinished clears or extends this same list, then notifies
     * the adapter.
     */
    private List<JSONObject> mDatas;
    private AuditedAdapter auditedAdapter;
    private LoginInfo mLoginInfo;
    /**
     * User id of the logged-in account, read once in initData and sent with every list request.
     */
    private String mUid;

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.common_listview, null);
    }

    @Override
    protected void initFindViewById(View view) {
        EventBus.getDefault().register(this);
        initPullRefreshLayout();
        initListView();
    }

    @Override
    public void initData() {
        // Needs a stored login, because the user id is taken from it before the first request is
        // made.
        mLoginInfo = DataLoader.getInstance(mActivity).getLoginInfo();
        mUid = mLoginInfo.userId;
        mPullRefreshListView.setRefreshing(true);
        refreshTask();
    }

    /**
     * Requests the page in curPage. Callers set curPage and mIsLoadMore first, because
     * taskFinished handles the reply using whatever those fields hold when it arrives.
     */
    public void refreshTask() {
        Api.checkApplyList(curPage+"", "1", mUid, mActivity, this);
    }

    private void initListView() {
        mDatas = new ArrayList<>();
        auditedAdapter = new AuditedAdapter(mActivity, mDatas, R.layout.item_audited);
        lvContent.setAdapter(auditedAdapter);
    }

    private void initPullRefreshLayout() {
        mPullRefreshListView = pullRefreshLayout;
        pullRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // Load-more advances the page before the request; taskFinished steps it back if this
        // request fails.
        mPullRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                curPage++;
                mIsLoadMore = true;
                refreshTask();
            }
        });
        // Pull-to-refresh starts over at page 1 and re-enables load-more, which an earlier short
        // page may have turned off.
        mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                curPage = 1;
                mIsLoadMore = false;
                mPullRefreshListView.setLoadMoreEnable(true); // 每次下拉，都显示加载更多
                refreshTask();
            }
        });
    }

    /**
     * Another screen reported a review action, so the list reloads from page 1 on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CEvent.PersonnelReviewOperation Operation) {
        curPage = 1;
        mIsLoadMore = false;
        mPullRefreshListView.setLoadMoreEnable(true);
        refreshTask();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initFindViewById so that events stop reaching this
        // fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void taskFinished(TaskType taskType, Object result) {
        super.taskFinished(taskType, result);
        // A failed or empty reply during load-more undoes the page advance. If page 3 fails,
        // curPage goes back to 2, and the next load-more asks for page 3 again.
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
        // Only the list reply and the removal reply are handled here; other task types fall
        // through to the visibility check at the end.
        switch (taskType) {
            case TASK_TYPE_PersonnelReview:
                if (result instanceof JSONObject) {
                    JSONObject object = (JSONObject) result;
                    JSONArray array = object.optJSONArray("data");
                    if (array == null) {
                        return;
                    }
                    // The empty view appears only when page 1 comes back empty; an empty later
                    // page leaves the rows already shown in place.
                    if (array.length() < 1 && curPage == 1) {
                        rlEmpty.setVisibility(View.VISIBLE);
                        lvContent.setVisibility(View.GONE);
                        rlEmpty.contentEmpty();
                    } else {
                        rlEmpty.setVisibility(View.GONE);
                        lvContent.setVisibility(View.VISIBLE);
                    }
                    // With pageSize 10, a page of 7 rows means there is no further page, so
                    // load-more stays off until the next full reload.
                    if (array.length() < pageSize) {
                        mPullRefreshListView.setLoadMoreEnable(false);
                        mPullRefreshListView.setLoading(false);
                    }
                    // A full reload replaces the rows; a load-more keeps them and only stops the
                    // loading footer before appending.
                    if (!mIsLoadMore) {
                        mDatas.clear();
                    } else {
                        mPullRefreshListView.setLoading(false);
                    }
                    JsonUtils.addJsonArray2JsonObjectList(array, mDatas);
                    auditedAdapter.notifyDataSetChanged();
                }
                break;
            // A removal succeeded, so it is confirmed with a toast and the list reloads from page
            // 1, which drops the removed row.
            case TASK_TYPE_REMOVERELIEVE:
                Toast.makeText(mActivity,getString(R.string.opreater_success),Toast.LENGTH_SHORT).show();
                curPage = 1;
                mIsLoadMore = false;
                mPullRefreshListView.setLoadMoreEnable(true);
                refreshTask();
                break;
        }
        // isShown also checks ancestor views. If the list is not on screen and the empty view is
        // not showing, the list is made visible.
        if (!lvContent.isShown() && rlEmpty.getVisibility() != View.VISIBLE){
            lvContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Built on first use by initDelDialog and reused on every later call.
     */
    private CustomDialog customDialog;
    private TextView tvContent;
    /**
     * Set by a row's delete button just before the dialog opens. The confirm button reads them
     * when pressed, so it always acts on the last row tapped.
     */
    private String ids;
    private String state;
    /**
     * Builds the confirm dialog once and keeps tvContent so its message can change. Each call
     * picks the message from state and shows the dialog. Confirming sends Api.removeRelieve for
     * ids, and that reply returns to taskFinished as TASK_TYPE_REMOVERELIEVE.
     */
    private void initDelDialog() {
        if (customDialog == null){
            View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_exam, null);
            TextView titleTv = (TextView) view.findViewById(R.id.tv_title);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            TextView leftBtn = (TextView) view.findViewById(R.id.btn_left);
            TextView rightBtn = (TextView) view.findViewById(R.id.btn_right);
            titleTv.setText(getString(R.string.app_tip));
            leftBtn.setText(getString(R.string.not_yet));
            rightBtn.setText(getString(R.string.ok));
            customDialog = new CustomDialog(mActivity,view);
            view.findViewById(R.id.btn_left).setOnClickListener(v -> customDialog.dismiss());
            view.findViewById(R.id.btn_right).setOnClickListener(v -> {
                Api.removeRelieve(ids,mActivity,AuditedFragment.this);
                customDialog.dismiss();
            });
        }
        // A company_state of "1" gets the remove-from-business wording; any other value gets the
        // plain delete wording.
        if ("1".equals(state)){
            tvContent.setText(getString(R.string.whether_to_remove_the_user_from_the_business));
        }else{
            tvContent.setText(getString(R.string.whether_to_remove_this_data));
        }
        customDialog.show();
    }

    /**
     * Fills one item_audited row per JSONObject; a missing key shows as empty text, because
     * optString returns "" for it.
     */
    private class AuditedAdapter extends CommonAdapter<JSONObject> {
        public AuditedAdapter(Context context, List<JSONObject> list, int layoutId) {
            super(context, list, layoutId);
        }
        @Override
        public void convert(ViewHolder holder, JSONObject jsonObject, int position) {
            holder.setText(R.id.tv_title, getString(R.string.actual_name) + jsonObject.optString("identity_name")+"（"+jsonObject.optString("identity")+"）");
            holder.setText(R.id.tv_phone, getString(R.string.telephone_number) + jsonObject.optString("mobile"));
            holder.setText(R.id.tv_bumen, getString(R.string.unit_department) + jsonObject.optString("dep"));
            holder.setText(R.id.tv_time, getString(R.string.review_time) + jsonObject.optString("audit_time"));
            TextView viewCertificateTv = (TextView) holder.getView(R.id.tv_view_certificate);
            TextView tvStatus = (TextView) holder.getView(R.id.tv_status);
            // "1" marks the entry as passed, in green, with the certificate link shown. Any other
            // value, including a missing key, shows not passed and hides the link.
            if (jsonObject.optString("company_state").equals("1")){
                tvStatus.setText(getString(R.string.passed));
                tvStatus.setTextColor(getResources().getColor(R.color.green_text));
                viewCertificateTv.setVisibility(View.VISIBLE);
            }else{
                tvStatus.setText(getString(R.string.did_not_pass));
                tvStatus.setTextColor(getResources().getColor(R.color.color_title_bar));
                viewCertificateTv.setVisibility(View.GONE);
            }
            // Copies this row's id and state into the fragment fields that the dialog's confirm
            // button reads.
            holder.setOnClickListener(R.id.bt_del, (v -> {
                ids = jsonObject.optString("company_staff_id");
                state = jsonObject.optString("company_state");
                initDelDialog();
            }));
            viewCertificateTv.setOnClickListener(v -> {
                // Without a cardId there is nothing to look up, so only a toast appears. Otherwise
                // the id number is passed to MyECertActivity under "idNumber".
                if (TextUtils.isEmpty(jsonObject.optString("cardId"))){
                    Toast.makeText(mActivity,"该用户尚未绑定身份证信息,目前不能查询到证书信息!",Toast.LENGTH_SHORT).show();
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putString("idNumber",jsonObject.optString("cardId"));
                    openActivity(MyECertActivity.class,bundle);
                }
            });
        }
    }
}
