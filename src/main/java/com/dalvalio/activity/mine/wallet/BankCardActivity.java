/*
 * Lists the logged-in user's bank cards with pull-to-refresh and load-more, and lets the user
 * unbind a card through a confirmation dialog. Every load goes through refreshTask, and its reply
 * arrives in taskFinished. There, mIsLoadMore decides whether the rows replace the list or are
 * appended to it. curPage and pageSize decide whether the empty view is shown and whether
 * load-more stays enabled. Tapping a row's unbind button stores that card's id in cid and opens
 * the dialog, whose confirm button sends the unbind request with that id. A successful unbind
 * reloads the list from page 1.
 */
package com.dalvalio.activity.mine.wallet;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalvalio.R;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskListener;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.widget.CustomDialog;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 银行卡列表
 */
public class BankCardActivity extends BaseActivity implements TaskListener {

    /**
     * A reply with fewer rows than this is treated as the last page and disables load-more.
     */
    private int pageSize = 10;
    /**
     * Starts at 1, rises by one per load-more, and is reset to 1 by refresh and after an unbind.
     */
    private int curPage = 1;
    /**
     * True while a load-more reply is awaited: rows are appended and the loading indicator is
     * stopped; when false the list is cleared first.
     */
    private boolean mIsLoadMore = false;
    /**
     * Backing list shared with the adapter; each change is followed by notifyDataSetChanged.
     */
    private List<JSONObject> mDatas;
    private BankCardAdapter mBankCardAdapter;
    private ListView mLvContent;
    private EmptyView emptyView;
    private CustomDialog customDialog;
    private String uid;
    /**
     * Id of the card whose unbind button was tapped last; read when the dialog's unbind button is
     * pressed.
     */
    private String cid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card);
        initView();
        initData();
    }

    private void initView() {
        emptyView = findViewById(R.id.rl_empty);
        initListView();
        initPullRefreshLayout();
    }

    private void initData() {
        // uid must be set before refreshTask, which sends it with the request.
        uid = DataLoader.getInstance(mActivity).getLoginInfo().userId;
        refreshTask();
        initDialog();
    }

    private void initListView() {
        mLvContent = findViewById(R.id.lv_content);
        mDatas = new ArrayList<>();
        mBankCardAdapter = new BankCardAdapter(this, mDatas, R.layout.item_bankcard);
        mLvContent.setAdapter(mBankCardAdapter);

    }

    private void initPullRefreshLayout() {
        mPullRefreshListView = (RefreshLayout) findViewById(R.id.pull_refreshLayout);
        // 设置刷新进度条颜色
        mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // 加载
        mPullRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Moves to the next page in append mode.
                curPage += 1;
                mIsLoadMore = true;
                refreshTask();
            }
        });

        // 刷新
        mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets to page 1 in replace mode and empties the visible list at once; load-more
                // is re-enabled because an earlier short page may have turned it off.
                curPage = 1;
                mIsLoadMore = false;
                if (mDatas != null) {
                    mDatas.clear();
                    mBankCardAdapter.notifyDataSetChanged();
                }
                mPullRefreshListView.setLoadMoreEnable(true);
                refreshTask();
            }
        });

    }

    private void refreshTask() {
        Api.getBankCardList(uid, BankCardActivity.this, BankCardActivity.this);
    }

    private void initDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_exam, null);
        TextView mTvTitle = dialogView.findViewById(R.id.tv_title);
        TextView mTvContent = dialogView.findViewById(R.id.tv_content);
        TextView mTvLeft = dialogView.findViewById(R.id.btn_left);
        TextView mTvRight = dialogView.findViewById(R.id.btn_right);
        mTvTitle.setText(getString(R.string.app_tip));
        mTvContent.setText(getString(R.string.are_you_sure_you_want_to_unbind_your_bank_card));
        mTvLeft.setText(getString(R.string.temporarily_not_lifted));
        mTvRight.setText(getString(R.string.unbind));
        customDialog = new CustomDialog(this, dialogView);
        dialogView.findViewById(R.id.btn_left).setOnClickListener(v -> customDialog.dismiss());
        dialogView.findViewById(R.id.btn_right).setOnClickListener(v -> {
            // Uses the cid stored by the row that opened the dialog.
            Api.untiedBankCard(uid, cid, BankCardActivity.this, BankCardActivity.this);
            customDialog.dismiss();
        });

    }

    /**
     * Takes a View so it can act as a click handler; it only opens the add-card form.
     */
    public void addCard(View view) {
        openActivity(AddBankCardActivity.class);
    }

    @Override
    public void taskFinished(TaskType type, Object result) {
        super.taskFinished(type, result);
        // A failed or null load-more reply still has to stop the loading indicator before the
        // early returns below.
        if ((result == null || result instanceof Error) && type == TaskType.TASK_TYPE_BANKCARD && mIsLoadMore) {
            mPullRefreshListView.setLoading(false);
        }

        if (result == null) {
            return;
        }

        if (result instanceof Error) {
            final Error error = (Error) result;
            showTipsDialog(null, error.getMessage());
            return;
        }
        switch (type) {
            case TASK_TYPE_BANKCARD:
                // A refresh replaces the rows; a load-more keeps them and stops the indicator.
                if (!mIsLoadMore) {
                    mDatas.clear();
                } else {
                    mPullRefreshListView.setLoading(false);
                }
                if (result instanceof JSONObject) {
                    JSONArray rows = ((JSONObject) result).optJSONArray("data");
                    // With no "data" array the adapter is notified of the current rows and the
                    // method returns early.
                    if (rows == null) {
                        mBankCardAdapter.notifyDataSetChanged();
                        return;
                    }
                    // The empty view appears only for an empty first page; an empty page 2 keeps
                    // the existing list visible.
                    if (rows.length() < 1 && curPage == 1) {
                        emptyView.setVisibility(View.VISIBLE);
                        mLvContent.setVisibility(View.GONE);
                        emptyView.contentEmpty();
                    } else {
                        mLvContent.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }
                    // For example, 7 rows with pageSize 10 turns load-more off until the next
                    // refresh.
                    if (rows.length() < pageSize) {
                        mPullRefreshListView.setLoadMoreEnable(false);
                    }
                    ArrayList<JSONObject> mListData = new ArrayList<>();
                    JsonUtils.transJsonArray2JsonObjects(rows, mListData);
                    mDatas.addAll(mListData);
                    mBankCardAdapter.notifyDataSetChanged();
                }
                // Makes the list visible again unless the empty view is showing, which also covers
                // a reply that is not a JSONObject.
                if (!mLvContent.isShown() && emptyView.getVisibility() != View.VISIBLE) {
                    mLvContent.setVisibility(View.VISIBLE);
                }
                break;
            // Reloads in replace mode so taskFinished clears the list before adding the fresh
            // rows.
            case TASK_TYPE_UNTIED:
                showToast(getString(R.string.untied_successfully));
                curPage = 1;
                mIsLoadMore = false;
                refreshTask();
                break;
            default:
                break;
        }
    }

    /**
     * Row adapter: shows the bank name with the debit-card label and the card number, and wires
     * the row's unbind button to the shared confirmation dialog.
     */
    class BankCardAdapter extends CommonAdapter<JSONObject> {

        public BankCardAdapter(Context context, List<JSONObject> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, JSONObject party, int position) {
            holder.setText(R.id.tv_name, party.optString("bank") + getString(R.string.debit_card));
            holder.setText(R.id.tv_card_no, party.optString("cardnum"));
            holder.setOnClickListener(R.id.tv_untied, view -> {
                // Stored in the activity field because one dialog serves all rows.
                cid = party.optString("id");
                customDialog.show();
            });
        }

    }
}
