/*
 * Shows a paged list of closed orders for the logged-in user, fetched with NewApi.closePay. Orders
 * can be deleted one at a time or as a checked batch through Api.cutOrder. initFindViewById
 * relabels the bottom button as delete, hides the totals and wires up the refresh layout, list and
 * select-all box. initData then registers for EventBus and asks for page 1, using the inherited
 * mPullRefreshListView assigned during that wiring. taskFinished appends or replaces rows
 * according to mIsLoadMore, and it answers cutOrder replies by reloading from page 1, as a
 * DelOrder event or a pull-to-refresh also does.
 */
package com.dalvalio.fragment.mine;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.dalvalio.R;
import com.dalvalio.adapter.OrderAdapter;
import com.dalvalio.api.Api;
import com.dalvalio.api.NewApi;
import com.dalvalio.base.BaseFragment;
import com.dalvalio.event.DelOrder;
import com.dalvalio.mode.CacheHandler;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.DialogUtils;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.util.TUtils;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClosedFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.em_gouwuche)
    EmptyView emGouwuche;
    @BindView(R.id.lv_content)
    ListView lvContent;
    @BindView(R.id.pull_refreshLayout)
    RefreshLayout pullRefreshLayout;
    @BindView(R.id.iv_all_checkbox)
    CheckBox ivAllCheckbox;
    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;
    @BindView(R.id.tv_total_money_name)
    TextView tvTotalMoneyName;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.bt_jiesuan)
    Button btJiesuan;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    /**
     * True only while a load-more request is in flight. It decides between appending and
     * replacing, and whether a failure rolls back curPage.
     */
    private boolean mIsLoadMore = false;
    /**
     * One-based page sent to closePay; load-more raises it and each full reload resets it to 1.
     */
    private int curPage = 1;
    /**
     * Compared only with the reply's row count; a reply with fewer rows than this ends paging.
     */
    private int pageSize = 10;
    private OrderAdapter mClosedAdapter;
    /**
     * Rows shown by mClosedAdapter; the select-all box and the delete button read and write the
     * isCheck key on these same objects.
     */
    private List<JSONObject> mDatas;
    private String mUid;

    /**
     * No threadMode is given, so this runs on the thread that posted DelOrder. It reloads from
     * page 1, as a pull-to-refresh does.
     */
    @Subscribe
    public void onEventMainThread(DelOrder delOrder) {
        curPage = 1;
        mIsLoadMore = false;
        mPullRefreshListView.setLoadMoreEnable(true);
        refreshTask();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        // Registration happens here and is undone in onDestroy.
        EventBus.getDefault().register(this);
        // The user id comes from the cached login and is sent with every list and delete request.
        mUid = CacheHandler.getInstance().getLoginInfo(mActivity).userId;
        mPullRefreshListView.setRefreshing(true);
        refreshTask();
    }

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_buycart, null);
    }

    @Override
    protected void initFindViewById(View view) {
        btJiesuan.setOnClickListener(this);
        btJiesuan.setText(getString(R.string.delete));
        tvTotalMoneyName.setVisibility(View.GONE);
        tvTotalMoney.setVisibility(View.GONE);
        // The bottom bar stays hidden until a reply with rows arrives.
        llBottom.setVisibility(View.GONE);
        initPullRefreshLayout();
        initListView();
        initAllCheckbox();
    }

    /**
     * Requests the page in curPage; taskFinished handles the reply using mIsLoadMore as it stands
     * when the reply arrives.
     */
    private void refreshTask() {
        NewApi.closePay(mUid, curPage + "", mActivity, this);
    }

    private void initListView() {
        lvContent.setDivider(null);
        mDatas = new ArrayList<JSONObject>();
        mClosedAdapter = new OrderAdapter(mActivity, mDatas, R.layout.item_order, false, false, true,3);
        // A row's own delete control removes just that order by its id, without the confirm
        // dialog.
        mClosedAdapter.setOnClickDelListener(new OrderAdapter.OnClickDelListener() {
            @Override
            public void onClickDel(JSONObject jsonObject, int position) {
                Api.cutOrder(mUid, jsonObject.optString("id"), mActivity, ClosedFragment.this);
            }
        });
        lvContent.setAdapter(mClosedAdapter);
    }

    private void initAllCheckbox() {
        // Writes isCheck on every loaded row to match the box, then redraws so each row's check
        // mark follows it.
        ivAllCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                for (int i = 0; i < mDatas.size(); i++) {
                    JSONObject commodity = mDatas.get(i);
                    try {
                        if (isChecked) {
                            commodity.put("isCheck", true);
                        } else {
                            commodity.put("isCheck", false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                mClosedAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initPullRefreshLayout() {
        mPullRefreshListView = pullRefreshLayout;
        pullRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // Load-more advances the page first; if the reply fails, taskFinished steps it back.
        mPullRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                curPage++;
                mIsLoadMore = true;
                refreshTask();
            }
        });
        // Pull-to-refresh restarts at page 1 and re-enables load-more, which a short page may have
        // turned off.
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

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_jiesuan) {
            // Asks for confirmation before deleting the checked rows.
            DialogUtils.showDialog(mActivity, getString(R.string.confirm_delete), getString(R.string.ok), getString(R.string.cancel), 2, 0.8F, 1, 150, true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //确定
                    StringBuffer stringBuffer = new StringBuffer();
                    List<JSONObject> deleteProduct = new ArrayList<>();
                    // Rows whose lose is 1 are skipped even when checked. Each other checked row
                    // adds its id followed by "|".
                    for (int i = 0; i < mDatas.size(); i++) {
                        JSONObject commodity = mDatas.get(i);
                        if (commodity.optInt("lose") != 1) {
                            if (commodity.optBoolean("isCheck")) {
                                stringBuffer.append(mDatas.get(i).optString("id") + "|");
                                deleteProduct.add(mDatas.get(i));
                            }
                        }
                    }
                    // With nothing selected, the user is told to pick an item and the dialog stays
                    // open.
                    if (TextUtils.isEmpty(stringBuffer.toString())) {
                        TUtils.showShort(mActivity, getString(R.string.please_select_at_least_one_item));
                        return;
                    }
                    // Drops the trailing separator: checked ids 5 and 8 build "5|8|", which is
                    // sent as "5|8".
                    String ids = stringBuffer.toString().substring(0, stringBuffer.length() - 1);
                    Api.cutOrder(mUid, ids, mActivity, ClosedFragment.this);
                    DialogUtils.hideDialog();
                    // The bar is hidden now; the reload after the cutOrder reply shows it again if
                    // rows remain.
                    llBottom.setVisibility(View.GONE);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //取消
                    DialogUtils.hideDialog();
                }
            });
        }
    }

    @Override
    public void taskFinished(TaskType taskType, Object result) {
        super.taskFinished(taskType, result);
        // A failed or empty reply during load-more undoes the page advance. If page 3 fails,
        // curPage goes back to 2, and the next load-more retries page 3.
        if ((result == null || result instanceof Error) && taskType == TaskType.TaskType_uCenter_closePayV1 && mIsLoadMore) {
            mPullRefreshListView.setLoading(false);
            curPage--;
        }
        if (result == null) {
            return;
        }
        // An error from any task shows a dialog with its message, and handling stops here.
        if (result instanceof Error) {
            showTipsDialog(null, ((Error) result).getMessage());
            return;
        }
        switch (taskType) {
            case TaskType_uCenter_closePayV1:
                if (result instanceof JSONObject) {
                    JSONObject object = (JSONObject) result;
                    JSONArray array = object.optJSONArray("data");
                    if (array == null) {
                        return;
                    }
                    // The empty view appears only when the first page is empty. The bottom bar
                    // (select all, delete) is hidden with the empty view and shown with the rows.
                    if (array.length() < 1 && curPage == 1) {
                        emGouwuche.setVisibility(View.VISIBLE);
                        lvContent.setVisibility(View.GONE);
                        emGouwuche.contentEmpty();
                        llBottom.setVisibility(View.GONE);
                    } else {
                        emGouwuche.setVisibility(View.GONE);
                        lvContent.setVisibility(View.VISIBLE);
                        llBottom.setVisibility(View.VISIBLE);
                    }
                    // With pageSize 10, a reply of 4 rows is the last page, so load-more stays off
                    // until the next full reload.
                    if (array.length() < pageSize) {
                        mPullRefreshListView.setLoadMoreEnable(false);
                        mPullRefreshListView.setLoading(false);
                    }
                    // A full reload replaces the rows; load-more keeps them, stops the footer and
                    // appends the new ones.
                    if (!mIsLoadMore) {
                        mDatas.clear();
                    } else {
                        mPullRefreshListView.setLoading(false);
                    }
                    JsonUtils.addJsonArray2JsonObjectList(array, mDatas);
                    mClosedAdapter.notifyDataSetChanged();
                }
                break;
            // Shows the server's msg and reloads from page 1.
            case TaskType_UCenter_cutOrder:
                if (result instanceof JSONObject) {
                    JSONObject object = (JSONObject) result;
                    TUtils.showShort(mActivity, object.optString("msg"));
                    curPage = 1;
                    mIsLoadMore = false;
                    mPullRefreshListView.setLoadMoreEnable(true);
                    refreshTask();
                }
                break;
        }
    }

}
