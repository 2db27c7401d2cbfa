/*
 * Lists organisations in pages of ten under three tabs. Each tab picks the key sent to
 * Api.getJgList, and a popup on the middle tab sets a sortType filter. The shared paging state
 * (curPage, mIsLoadMore, mCurIndex, sortType) is changed by the tab listener, the popup clicks,
 * pull-to-refresh and load-more, and most of these then call refreshTask. Replies come back
 * through taskFinished, which either replaces or extends mJgDatas, toggles the empty view and
 * turns off load-more on a short page. Rows are drawn by an inline CommonAdapter and open a detail
 * screen with the row's id.
 */
package com.dalvalio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalvalio.R;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.api.Api;
import com.dalvalio.base.SpecialTopTabActivity;
import com.dalvalio.mode.TaskType;
import com.dalvalio.view.QiYeXinZhiPopup;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.RefreshLayout;
import com.dalvalio.widget.TabBarView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JiGouActivity extends SpecialTopTabActivity {

    /**
     * Each constant serves twice: as the list key sent for tab 2 or tab 0, and as the JSON field
     * read for the matching row label.
     */
    private static final String GUANZHUDU = "follow";
    private static final String QIYE_GUIMO = "member";
    private ListView mLv;
    private CommonAdapter<JSONObject> mCommonAdapter;
    private List<JSONObject> mJgDatas;
    /**
     * Holds the literal key "gsType", sent for tab 1. It matches the field each row reads for its
     * type label and icon.
     */
    private String gsType = "gsType";
    /**
     * A reply with fewer rows than this is taken as the last page and disables load-more.
     */
    private int pageSize = 10;
    private int curPage = 1;
    /**
     * Selected tab, from 0 to 2. Any other value makes refreshTask send nothing.
     */
    private int mCurIndex;
    private EmptyView emptyView;
    /**
     * True while a load-more request is pending, so taskFinished appends rows instead of replacing
     * them and can roll curPage back on failure.
     */
    private boolean mIsLoadMore = false;
    /**
     * Empty until a popup option sets it to "1", "2" or "3". It is sent with every list request,
     * whatever the tab.
     */
    private String sortType = "";
    private QiYeXinZhiPopup mQiYeXinZhiPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zaixian_dianbo);

        initView();
        initData();
    }

    private void initData() {
        // Requests page 1 of tab 0 with an empty sortType.
        refreshTask();
    }

    private void initView() {
        setTitleBar(R.string.jigou);
        emptyView = (EmptyView) findViewById(R.id.em_content);
        initTabBarView();
        initListView();
        initPullRefreshLayout();
    }

    private void initPullRefreshLayout() {
        mPullRefreshListView = (RefreshLayout) findViewById(R.id.pull_refreshLayout);
        mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        mPullRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // The page is advanced before the request, and taskFinished undoes this if the
                // request fails.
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
                // Rows are cleared here as well as in taskFinished so the list empties at once
                // while the reload runs. Load-more is re-enabled in case a short page turned it
                // off.
                if (mJgDatas != null) mJgDatas.clear();
                mCommonAdapter.notifyDataSetChanged();
                mPullRefreshListView.setLoadMoreEnable(true);
                refreshTask();
            }
        });
    }

    private void refreshTask() {
        // Example: tab 2 on page 3 sends getJgList("follow", sortType, "3").
        switch (mCurIndex) {
            case 0:
                Api.getJgList(QIYE_GUIMO, sortType, curPage + "", this, this);
                break;
            case 1:
                Api.getJgList(gsType, sortType, curPage + "", this, this);
                break;
            case 2:
                Api.getJgList(GUANZHUDU, sortType, curPage + "", this, this);
                break;
        }
    }

    private void initTabBarView() {
        initTabBarView(findViewById(R.id.mian), getResources().getStringArray(R.array.tab_jigou),
                new Integer[]{0, R.drawable.d_139_copy_2, 0},
                new Integer[]{0, R.drawable.d_139_copy, 0},
                null, false, true);
        mTabBarView.setOnItemSelectedListener(new TabBarView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                // Switching tabs restarts at page 1. The null check covers selections made before
                // initPullRefreshLayout assigns the layout, since initView sets up the tabs first.
                mIsLoadMore = false;
                curPage = 1;
                if (mPullRefreshListView != null) mPullRefreshListView.setLoadMoreEnable(true);
                switch (position) {
                    case 0:
                        mCurIndex = 0;
                        refreshTask();
                        break;
                    case 1:
                        // Tab 1 only records the index. Its list is requested once a popup option
                        // is chosen and onClick reloads.
                        mCurIndex = 1;
                        break;
                    case 2:
                        mCurIndex = 2;
                        refreshTask();
                        break;
                }
            }
        });
        mTabBarView.selectItem(0);
        mTabBarView.setOnItemClickListener(new TabBarView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only the middle tab reacts to clicks. The popup is built on the first click,
                // with this activity as the click listener for its three options.
                if (position == 1) {
                    if (mQiYeXinZhiPopup == null) {
                        mQiYeXinZhiPopup = new QiYeXinZhiPopup(JiGouActivity.this, R.layout
                                .popup_qiyexizhi);
                        mQiYeXinZhiPopup.mView.findViewById(R.id.tv_siqi).setOnClickListener(JiGouActivity.this);
                        mQiYeXinZhiPopup.mView.findViewById(R.id.tv_guoqi).setOnClickListener(JiGouActivity
                                .this);
                        mQiYeXinZhiPopup.mView.findViewById(R.id.tv_other).setOnClickListener(JiGouActivity
                                .this);
                        mQiYeXinZhiPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            // Whenever the popup closes, by any route, this restores the second of
                            // the two tab-1 drawables passed to initTabBarView.
                            @Override
                            public void onDismiss() {
                                ImageView iv = ((ImageView) mTabBarView.getChildAt(1).findViewById(R
                                        .id.iv));
                                iv.setImageResource(R.drawable.d_139_copy);
                            }
                        });
                    }
                    // Clicking the tab again while the popup is open closes it. Otherwise the
                    // popup opens under the tab and the icon switches to the first tab-1 drawable.
                    if (mQiYeXinZhiPopup.isShowing()) {
                        mQiYeXinZhiPopup.dismiss();
                    } else {
                        mQiYeXinZhiPopup.show(mTabBarView.getChildAt(1));
                        ImageView iv = ((ImageView) mTabBarView.getChildAt(1).findViewById(R.id
                                .iv));
                        iv.setImageResource(R.drawable.d_139_copy_2);
                    }
                }
            }
        });
        mTabBarView.selectItem(0);
    }

    private void initListView() {
        mLv = (ListView) findViewById(R.id.lv_content);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, TuiJianJiGouDetailActivity.class);
                // The position indexes the adapter's backing list directly, so mJgDatas must stay
                // the same list object the adapter was built with; taskFinished only changes it in
                // place.
                intent.putExtra("jid", mJgDatas.get(position).optString("id"));
                startActivity(intent);
            }
        });
        mJgDatas = new ArrayList<>();
        mCommonAdapter = new CommonAdapter<JSONObject>(this, mJgDatas, R.layout.item_jigou_list) {
            @Override
            public void convert(ViewHolder helper, JSONObject item, int position) {
                helper.setImageFormImageLoader(R.id.iv_head, item.optString("photo"), 1);
                helper.setText(R.id.tv_name, item.optString("name"));
                helper.setText(R.id.tv_people_num, getString(R.string.gongsigueimo) + item
                        .optString(QIYE_GUIMO) + getString(R.string.ren));
                helper.setText(R.id.tv_guanzhu, item.optString(GUANZHUDU));
                helper.setText(R.id.tv_qiye_xinzhi, item.optString("gsType"));
                // The type icon depends on which marker character the gsType text contains: the
                // first one checked gives d_row_4, the second gives d_row_5, and anything else
                // gives d_row_6.
                if (item.optString("gsType").contains("私")) {
                    helper.setImageResource(R.id.iv_qiye_xingzhi, R.drawable.d_row_4);
                } else if (item.optString("gsType").contains("国")) {
                    helper.setImageResource(R.id.iv_qiye_xingzhi, R.drawable.d_row_5);
                } else {
                    helper.setImageResource(R.id.iv_qiye_xingzhi, R.drawable.d_row_6);
                }

            }
        };
        mLv.setAdapter(mCommonAdapter);
    }

    @Override
    public void onClick(View v) {
        // Every click that reaches here, whether the switch handles it or not, resets to page 1
        // and reloads with the current tab and sortType. taskFinished then clears the old rows
        // because mIsLoadMore is false.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_guoqi:
                sortType = "2";
                ((TextView) mTabBarView.getChildAt(1).findViewById(R.id.tv)).setText("国企");
                mQiYeXinZhiPopup.dismiss();
                break;
            case R.id.tv_siqi:
                sortType = "1";
                ((TextView) mTabBarView.getChildAt(1).findViewById(R.id.tv)).setText("私企");
                mQiYeXinZhiPopup.dismiss();
                break;
            case R.id.tv_other:
                sortType = "3";
                ((TextView) mTabBarView.getChildAt(1).findViewById(R.id.tv)).setText("其他");
                mQiYeXinZhiPopup.dismiss();
                break;
        }
        mIsLoadMore = false;
        curPage = 1;
        mPullRefreshListView.setLoadMoreEnable(true);
        refreshTask();
    }

    @Override
    public void taskFinished(TaskType taskType, Object object) {
        super.taskFinished(taskType, object);
        // A failed or empty load-more steps curPage back, so the next pull asks for the same page
        // again. For example, if onLoad raised page 2 to 3 and the request fails, curPage returns
        // to 2.
        if ((object == null || object instanceof Error) && mIsLoadMore) {
            curPage--;
            mPullRefreshListView.setLoading(false);
        }
        if (object == null) return;
        if (object instanceof Error) {
            showTipsDialog(null, ((Error) object).getMessage());
            return;
        }
        switch (taskType) {
            case TaskType_getSortedJigouList:
                // A first-page reply replaces the rows. A load-more reply keeps them and stops the
                // loading indicator.
                if (!mIsLoadMore) {
                    mJgDatas.clear();
                } else {
                    mPullRefreshListView.setLoading(false);
                }
                if (object instanceof JSONObject) {
                    JSONArray tempArr = ((JSONObject) object).optJSONArray("data");
                    if (tempArr == null) return;
                    // An empty first page swaps the list for the empty view; any non-empty page
                    // brings the list back.
                    if (tempArr.length() < 1 && !mIsLoadMore) {
                        emptyView.setVisibility(View.VISIBLE);
                        mLv.setVisibility(View.GONE);
                        emptyView.contentEmpty();
                    } else {
                        mLv.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }
                    // Example: a page of 7 rows is below pageSize 10, so no further page is
                    // offered until a refresh, a tab change or a filter click re-enables
                    // load-more.
                    if (tempArr.length() < pageSize) {
                        mPullRefreshListView.setLoadMoreEnable(false);
                    }
                    for (int i = 0; i < tempArr.length(); i++) {
                        try {
                            // Rows are appended in server order after any rows already loaded.
                            mJgDatas.add((JSONObject) tempArr.get(i));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    mCommonAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
