/*
 * Shows two lists of courses fetched with Api.soKc: a top list requested as a single page of 10,
 * and a bottom list paged by curPage and pageSize with pull-to-refresh and load-more. refreshTask
 * sends both requests, each with its own ZBTaskListener, and that listener's zbStatus ("1" for
 * top, "0" for bottom) decides which backing list the reply fills. Both lists draw their rows with
 * ZBAdapter. Tapping a row opens the detail screen for the row's id, or the login screen when not
 * logged in. initListView must run before initHeadView, because it creates both backing lists that
 * the adapters are built on.
 */
package com.dalvalio.fragment.course;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.dalvalio.LoginActivity;
import com.dalvalio.R;
import com.dalvalio.activity.course.ZhiBoKeChengDetailActivity;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseV4Fragment;
import com.dalvalio.config.ImageConfig;
import com.dalvalio.mode.TaskListener;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.MathUtils;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.RefreshLayout;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*直播*/
public class ZbFragment extends BaseV4Fragment {

    @BindView(R.id.em_content)
    EmptyView emContent;
    @BindView(R.id.group_top)
    Group groupTop;
    @BindView(R.id.rv_content_top)
    RecyclerView rvContentTop;
    @BindView(R.id.pull_refreshLayout)
    RefreshLayout pullRefreshLayout;
    @BindView(R.id.rv_content_bottom)
    RecyclerView rvContentBottom;

    @BindView(R.id.tv_text1)
    TextView tvText1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.tv_text)
    TextView tvText;

    /**
     * Rows of the top list. Each reply replaces them all, and when there are none the top group is
     * hidden.
     */
    private List<JSONObject> pDatas;
    private BaseQuickAdapter<JSONObject, BaseViewHolder> pAdapter;

    /**
     * Rows of the bottom list. A reply for page 1 replaces them and a reply for a later page
     * appends to them.
     */
    private List<JSONObject> mDatas;
    private BaseQuickAdapter<JSONObject, BaseViewHolder> mAdapter;

    /**
     * 1-based page of the bottom list. Load-more raises it, pull-to-refresh resets it, and a
     * failed later-page request steps it back. Both listeners read this one shared value.
     */
    private int curPage = 1;
    /**
     * Sent as the page size of every bottom request.
     */
    private int pageSize = 10;
    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_course_zb, null);
    }

    @Override
    protected void initFindViewById(View v) {
        // The order matters: initListView creates pDatas and mDatas, and initHeadView builds the
        // top adapter on pDatas, so swapping the two calls would hand that adapter a null list.
        initPullRefreshLayout();
        initListView();
        initHeadView();
    }

    @Override
    public void initData() {
        refreshTask();
    }


    private void initHeadView() {
        rvContentTop.setNestedScrollingEnabled(false);
        rvContentTop.setLayoutManager(new LinearLayoutManager(mActivity));
        // pDatas must already exist here; initListView creates it.
        pAdapter = new ZBAdapter(R.layout.item_zaixian_zhibo, pDatas);
        rvContentTop.setAdapter(pAdapter);
        // Position i indexes pDatas directly and the row's "id" string goes into the intent. When
        // mApp reports no login, only the login screen opens.
        pAdapter.setOnRecyclerViewItemClickListener((view, i) -> {
            if (mApp.isLogin()) {
                Intent intent = new Intent(mActivity, ZhiBoKeChengDetailActivity.class);
                intent.putExtra("id", pDatas.get(i).optString("id"));
                startActivity(intent);
            } else {
                startActivity(new Intent(mActivity, LoginActivity.class));
            }
        });
    }

    private void initListView() {
        // Both backing lists are created here, before either adapter is built.
        pDatas = new ArrayList<>();
        mDatas = new ArrayList<>();
        rvContentBottom.setLayoutManager(new LinearLayoutManager(mActivity));
        // Nested scrolling is off for both lists, so they scroll with the enclosing layout rather
        // than on their own.
        rvContentBottom.setNestedScrollingEnabled(false);
        mAdapter = new ZBAdapter(R.layout.item_zaixian_zhibo, mDatas);
        rvContentBottom.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener((view, i) -> {
            if (mApp.isLogin()) {
                Intent intent = new Intent(mActivity, ZhiBoKeChengDetailActivity.class);
                intent.putExtra("id", mDatas.get(i).optString("id"));
                startActivity(intent);
            } else {
                startActivity(new Intent(mActivity, LoginActivity.class));
            }
        });
    }

    private void initPullRefreshLayout() {
        // mPullRefreshListView is the inherited field that ZBTaskListener uses to stop the spinner
        // and the loading state, so it must point at this layout before any reply arrives.
        mPullRefreshListView = pullRefreshLayout;
        mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        mPullRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more asks for the next bottom page. refreshTask sends both requests, so the
                // top list is fetched again as well.
                curPage++;
                refreshTask();
            }
        });

        mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 and turns load-more back on, since an earlier short
                // page may have turned it off.
                curPage = 1;
                mPullRefreshListView.setLoadMoreEnable(true);
                refreshTask();
            }
        });
    }

    private void refreshTask() {
        // Bottom list: curPage and pageSize are sent as strings with last argument "0", and its
        // listener carries the same "0".
        Api.soKc(pageSize + "", curPage + "", "", "2",
                "", "", "", "0", mActivity, new ZBTaskListener("0"));
        // Top list: always page 1 of 10 with last argument "1", so it never pages and ignores
        // curPage.
        Api.soKc("10", 1 + "", "", "2",
                "", "", "", "1", mActivity, new ZBTaskListener("1"));
    }


    /**
     * Callback for one soKc request. zbStatus is its only state of its own and tells taskFinished
     * which list the reply belongs to; curPage and both lists are shared with the fragment.
     */
    class ZBTaskListener implements TaskListener {
        private String zbStatus = "0";

        public ZBTaskListener(String zbStatus) {
            this.zbStatus = zbStatus;
        }

        @Override
        public void taskStarted(TaskType type) {

        }

        @Override
        public void taskProgress(TaskType type, int current, int total) {

        }


        @Override
        public void taskFinished(TaskType type, Object result) {
            // Every finish stops the refresh spinner, whichever of the two requests ends.
            if (mPullRefreshListView != null) {
                mPullRefreshListView.setRefreshing(false);
            }
            // A null result does nothing more than stop the spinner.
            if (result == null) {
            } else {
                if (result instanceof Error) {
                    // Only a failed bottom request for a later page undoes the page step, so the
                    // next load-more asks for the same page again. For example, a failed page 3
                    // sets curPage back to 2. The error message is shown for either list.
                    if (!"1".equals(zbStatus) && curPage > 1) {
                        curPage--;
                        mPullRefreshListView.setLoading(false);
                    }
                    showTipsDialog(null, ((Error) result).getMessage());
                } else {
                    switch (type) {
                        case TaskType_So_SoKc:
                            if (result instanceof JSONObject) {
                                JSONArray data = ((JSONObject) result).optJSONArray("data");
                                // A reply without a data array leaves both lists, and the
                                // load-more state, as they are.
                                if (data == null) {
                                    return;
                                }
                                // A bottom-list page shorter than pageSize is taken as the last
                                // one. For example, 7 items with pageSize 10 disables load-more.
                                // The top list's length does not count: it is always one page.
                                if (!"1".equals(zbStatus) && data.length() < pageSize) {
                                    mPullRefreshListView.setLoadMoreEnable(false);
                                }

                                //直播
                                if ("1".equals(zbStatus)) {
                                    // the top list is always requested as page 1, so it is replaced each time
                                    pDatas.clear();
                                    for (int i = 0; i < data.length(); i++) {
                                        try {
                                            // A JSONException here is printed and that entry is
                                            // skipped, so pDatas can end up shorter than data.
                                            pDatas.add((JSONObject) data.get(i));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // With no top rows the whole top group is hidden; otherwise it
                                    // is shown again.
                                    if(pDatas.size() < 1){
                                        groupTop.setVisibility(View.GONE);
                                    }else{
                                        groupTop.setVisibility(View.VISIBLE);
                                    }
                                    pAdapter.notifyDataSetChanged();
                                } else {    //推荐
                                    // Page 1 replaces the bottom rows. A later page appends to
                                    // them and clears the layout's loading state.
                                    if (curPage == 1) {
                                        mDatas.clear();
                                    } else {
                                        mPullRefreshListView.setLoading(false);
                                    }
                                    for (int i = 0; i < data.length(); i++) {
                                        try {
                                            mDatas.add((JSONObject) data.get(i));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // The empty view shows only when both lists are empty. The two
                                    // replies can arrive in either order, so this check sees
                                    // whatever pDatas holds at that moment.
                                    if (mDatas.size() < 1 && pDatas.size() < 1) {
                                        emContent.setVisibility(View.VISIBLE);
                                        emContent.contentEmpty();
                                        rvContentBottom.setVisibility(View.GONE);
                                    } else {
                                        emContent.setVisibility(View.GONE);
                                        rvContentBottom.setVisibility(View.VISIBLE);
                                    }
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                            break;
                    }
                }
            }
        }

        @Override
        public void taskIsCanceled(TaskType type) {
            if (mPullRefreshListView != null) {
                mPullRefreshListView.setRefreshing(false);
            }
        }

        @Override
        public void taskFinished(TaskType type, Object result, Object obj) {
            if (mPullRefreshListView != null) {
                mPullRefreshListView.setRefreshing(false);
            }
        }
    }

    /**
     * Binds one course JSON object to an item_zaixian_zhibo row, and both lists use it.
     */
    class ZBAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
        public ZBAdapter(int layoutResId, List<JSONObject> datas) {
            super(layoutResId, datas);
        }

        @Override
        protected void convert(BaseViewHolder helper, JSONObject object) {
            ImageConfig.displayImage(object.optString("photo"), (ImageView) helper.getView(R.id.iv_kecheng));
            helper.setText(R.id.tv_title, object.optString("name"));

            // An author name longer than four characters is cut to four plus "..". For example,
            // "ABCDEFG" becomes "ABCD..".
            if(object.optString("author").length() > 4){
                helper.setText(R.id.tv_name, getString(R.string.lecturer_) + object.optString("author").substring(0, 4) + "..");
            }else{
                helper.setText(R.id.tv_name, getString(R.string.lecturer_) + object.optString("author"));
            }

            // Shows the bm count, then "/" and the limit in a second view, as in "12" next to
            // "/30".
            helper.setText(R.id.tv_current_count,  object.optString("bm"));
            helper.setText(R.id.tv_limit,  "/" + object.optString("limit"));
            helper.setText(R.id.tv_time, getString(R.string.lecture_time) + object.optString("starttm"));

            // An empty or "0" disPrice shows the free text and hides the struck price. Otherwise
            // tv_money shows disPrice and tv_disPrice shows price, both formatted by
            // MathUtils.remain2String2.
            if (TextUtils.isEmpty(object.optString("disPrice")) || object.optString("disPrice").equals("0")) {
                helper.setText(R.id.tv_money, getString(R.string.free));
                helper.setVisible(R.id.tv_disPrice, false);
            } else {
                helper.setText(R.id.tv_money, MathUtils.remain2String2(object.optDouble("disPrice")));
                TextView tv = helper.getView(R.id.tv_disPrice);
                // The strike flag is ORed in, so the paint's other flags stay set.
                tv.getPaint().setFlags(tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                helper.setText(R.id.tv_disPrice, MathUtils.remain2String2(object.optDouble("price")));
                helper.setVisible(R.id.tv_disPrice, true);
            }
            ImageView ivPlayStatus = helper.getView(R.id.iv_play_status);
            TextView tvPlayStatus = helper.getView(R.id.tv_play_status);
            // Rows are reused and cases 2 and 3 hide these views. Without this reset, a view
            // hidden for an earlier row would stay hidden.
            ivPlayStatus.setVisibility(View.VISIBLE);
            tvPlayStatus.setVisibility(View.VISIBLE);
            // Status 0 means not started, 1 means live, 2 means over, and 3 hides both status
            // views. Any other value leaves their image and text as they were.
            switch (object.optInt("zbStatus")) {
                case 0:
                    ivPlayStatus.setImageResource(R.drawable.c_pause);
                    tvPlayStatus.setText(getString(R.string.live_broadcast_has_not_started));
                    tvPlayStatus.setTextColor(Color.parseColor("#6B7782"));
                    break;
                case 1:
                    ivPlayStatus.setImageResource(R.drawable.e_icon_living);
                    tvPlayStatus.setText(getString(R.string.live_broadcast));
                    tvPlayStatus.setTextColor(Color.parseColor("#8D2037"));
                    break;
                case 2:
                    ivPlayStatus.setVisibility(View.GONE);
                    tvPlayStatus.setText(getString(R.string.live_broadcast_is_over));
                    tvPlayStatus.setTextColor(Color.parseColor("#6B7782"));
                    break;
                case 3:
                    tvPlayStatus.setVisibility(View.GONE);
                    ivPlayStatus.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
