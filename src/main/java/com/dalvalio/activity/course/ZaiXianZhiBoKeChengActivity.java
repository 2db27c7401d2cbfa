/*
 * Shows a paged list of live courses that can be sorted and filtered, fetched by a course search
 * call whose replies arrive in taskFinished. The fields curPage, mSortByPrice, priceOrder,
 * saleNum, ppid and zbStatus hold the current query. The tab bar, the two drop-down popups,
 * pull-to-refresh and load-more each change some of these fields and then send a new search. A
 * page-1 reply replaces mKcDatas, later pages are appended, and a short page turns load-more off.
 * The category popup fills its rows once from a filter call before it first appears, and tapping a
 * course opens its detail screen with the course id.
 */
package com.dalvalio.activity.course;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.dalvalio.config.ImageConfig;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.DensityUtils;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.util.MathUtils;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.RefreshLayout;
import com.dalvalio.widget.TabBarView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播课程列表
 */
public class ZaiXianZhiBoKeChengActivity extends SpecialTopTabActivity {

    /**
     * ASC and DESC are the only values ever stored in priceOrder and saleNum, so the reference
     * comparisons in the tab handler match correctly.
     */
    private static final String ASC = "asc";
    private static final String DESC = "desc";
    /**
     * Backing list shared with mLivingAdapter. taskFinished clears or extends this same list in
     * place, so the adapter never needs a new list.
     */
    private List<JSONObject> mKcDatas;
    private EmptyView emptyView;
    private LivingAdapter mLivingAdapter;
    private ListView mLv;
    /**
     * Also the last-page threshold: a reply with fewer than pageSize rows turns load-more off.
     */
    private int pageSize = 10;
    /**
     * Page numbers start at 1. Load-more increments this before sending, and taskFinished steps it
     * back when a later page fails.
     */
    private int curPage = 1;
    private int type = 2;// 固定为2
    /**
     * An empty string sends no status filter. The status popup sets the other values.
     */
    private String zbStatus = "";//直播状态，0：未开始，1：直播中，2：直播已结束
    /**
     * Starts from the caller's "ppid" extra and is replaced by the category popup's choice. That
     * popup's added first row carries id "0".
     */
    private String ppid = "";//按类目分类
    private String priceOrder = ASC;//按课程价格
    private String saleNum = ASC;//按课程热度
    /**
     * Chooses which sort key refreshTask sends: priceOrder when true, saleNum when false.
     */
    private boolean mSortByPrice = false;
    /**
     * Rows for the category popup. The list stays empty until the filter call returns, then holds
     * a leading catch-all row followed by the server's rows.
     */
    private List<JSONObject> mSortDatas;
    private PopupWindow mPopWindow;
    private TypeAdapter mTypeAdapter;
    /**
     * Selected icons, indexed by tab position 0 to 3 like mImagesNor; resetTabUi reads both
     * arrays.
     */
    private Integer[] mImages;
    private Integer[] mImagesNor;
    /**
     * Index of the tab last used for sorting; a second tap on the same tab flips its order. At -1,
     * the first tap on tab 0 sets saleNum to ASC instead of flipping it.
     */
    private int mCurIndex = -1;
    /**
     * Status popup, built on first use and reused, the same way as mPopWindow.
     */
    private PopupWindow sPopWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zaixian_zhibo_kecheng);
        // initView must run first: initData's request triggers taskStarted, which uses the refresh
        // layout, and resetTabUi needs the tab bar and icon arrays.
        initView();
        initData();
    }

    private void initData() {
        // The first request has mSortByPrice false and saleNum "asc", so it sends the popularity
        // sort ascending. resetTabUi(0) then highlights that tab.
        refreshTask();
        resetTabUi(0);
    }

    private void initView() {
        // Category filter supplied by the launching screen.
        ppid = getIntent().getStringExtra("ppid");
        setTitleBar(R.string.zaixianzhibo);
        emptyView = (EmptyView) findViewById(R.id.em_zaixian);
        // The refresh layout is set up before the list and tabs so that taskStarted and the tab
        // handlers can use it.
        initPullRefreshLayout();
        initListView();
        initTabBarView();
    }

    private void initPullRefreshLayout() {
        mPullRefreshListView = (RefreshLayout) findViewById(R.id.pull_refreshLayout);
        //刷新，重新加载的颜色
        mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light,//蓝色
                android.R.color.holo_red_light,//红色
                android.R.color.holo_orange_light,//橙色
                android.R.color.holo_green_light);//绿色
        //加载
        mPullRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Asks for the next page with the current sort and filters. If it fails,
                // taskFinished decrements curPage again so the same page is retried.
                curPage++;
                refreshTask();
            }
        });
        //刷新
        mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 1 and re-enables load-more, which a short
                // last page may have turned off.
                curPage = 1;
                mPullRefreshListView.setLoadMoreEnable(true);
                refreshTask();
            }
        });
        // Load-more starts off and is only enabled by a pull-to-refresh, a sort tab or a filter
        // choice.
        mPullRefreshListView.setLoadMoreEnable(false);
    }

    /**
     * Sends the price order when the price tab was last used, otherwise saleNum.
     */
    private void refreshTask() {
        //课程搜索：sokc
        Api.soKc(pageSize + "", curPage + "", "", type + "", ppid + "", mSortByPrice ? priceOrder : "", mSortByPrice ? "" : saleNum, zbStatus, this, this);
    }

    private void initTabBarView() {

        // Tabs 2 and 3 use the same icon pair in both arrays, so their selected and normal icons
        // match.
        mImages = new Integer[]{R.drawable.c_row_4_62,
                R.drawable.c_row_5,
                R.drawable.c_139_copy_2_30,
                R.drawable.c_139_copy_2_30};
        mImagesNor = new Integer[]{R.drawable.c_row_4,
                R.drawable.c_row_3,
                R.drawable.c_139_copy_2,
                R.drawable.c_139_copy_2};

        // The order of the titles in the string array must match the switch indices (0 popularity,
        // 1 price, 2 category, 3 status) and the icon arrays.
        initTabBarView(findViewById(R.id.mian), getResources().getStringArray(R.array.tab_zaixianzhibo), mImages,
                mImagesNor, null, false, false);
        mTabBarView.setOnItemClickListener(new TabBarView.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                switch (index) {
                    case 0://人气_已报名
                        resetTabUi(0);
                        if (mCurIndex == 0) {
                            // A repeat tap flips the order. For example, with mCurIndex 0 and
                            // saleNum "asc", the request sends "desc". Going to price and back to
                            // popularity resets it to "asc".
                            saleNum = saleNum == ASC ? DESC : ASC;
                        } else {
                            saleNum = ASC;
                        }
                        mCurIndex = 0;
                        mSortByPrice = false;
                        curPage = 1;
                        mPullRefreshListView.setLoadMoreEnable(true);
                        // Sends the same parameters that refreshTask would build now that
                        // mSortByPrice is false.
                        Api.soKc(pageSize + "", curPage + "", "",
                                type + "", ppid + "", "", saleNum, zbStatus, mActivity, ZaiXianZhiBoKeChengActivity.this);
                        break;
                    case 1://价格
                        resetTabUi(1);
                        if (mCurIndex == 1) {
                            // Same toggle as popularity. For example, a second price tap turns
                            // "asc" into "desc", and arriving from another tab starts at "asc".
                            priceOrder = priceOrder == ASC ? DESC : ASC;
                        } else {
                            priceOrder = ASC;
                        }
                        mCurIndex = 1;
                        mSortByPrice = true;
                        curPage = 1;
                        mPullRefreshListView.setLoadMoreEnable(true);
                        // Price order fills the price slot and the sales slot is sent empty, as
                        // refreshTask then does, so only one sort key goes out per request.
                        Api.soKc(pageSize + "", curPage + "", "",
                                type + "", ppid + "", priceOrder, "", zbStatus,
                                mActivity, ZaiXianZhiBoKeChengActivity.this);
                        break;
                    case 2://分类
                        resetTabUi(2);
                        // Hides the bottom view inside tab 2 while it is the active tab; tab 3
                        // does the same below.
                        View red = mTabBarView.getChildAt(2).findViewById(R.id.view_bottom);
                        red.setVisibility(View.GONE);
                        mCurIndex = 2;
                        // A second tap on the category tab closes its open popup instead of
                        // reopening it.
                        if (mPopWindow != null && mPopWindow.isShowing()) {
                            mPopWindow.dismiss();
                        } else {
                            showPopupWindow();
                        }
                        break;
                    case 3://状态
                        resetTabUi(3);
                        View roundView = mTabBarView.getChildAt(3).findViewById(R.id.view_bottom);
                        roundView.setVisibility(View.GONE);
                        mCurIndex = 3;
                        // A second tap on the status tab closes its open popup.
                        if (sPopWindow != null && sPopWindow.isShowing()) {
                            sPopWindow.dismiss();
                        } else {
                            showSpop();
                        }
                        break;
                }
            }
        });
        mTabBarView.selectItem(0);
        // Tab 0's text is set to the normal grey here; resetTabUi(0) in initData later applies the
        // highlight colour.
        TextView tv = (TextView) (mTabBarView.getChildAt(0)).findViewById(R.id.tv);
        tv.setTextColor(Color.parseColor("#333333"));
    }

    public void resetTabUi(int i) {
        // Resets every tab to grey text and its normal icon, then gives tab i the colour #8D2037
        // and its selected icon. i must be a valid child index, and both icon arrays need an entry
        // for each tab.
        for (int j = 0; j < mTabBarView.getChildCount(); j++) {
            (((TextView) mTabBarView.getChildAt(j).findViewById(R.id.tv)))
                    .setTextColor(Color.parseColor("#333333"));
            (((ImageView) mTabBarView.getChildAt(j).findViewById(R.id.iv)))
                    .setImageResource(mImagesNor[j]);
        }
        (((TextView) mTabBarView.getChildAt(i).findViewById(R.id.tv)))
                .setTextColor(Color.parseColor("#8D2037"));
        (((ImageView) mTabBarView.getChildAt(i).findViewById(R.id.iv))).setImageResource(mImages[i]);
    }

    private void initListView() {
        mLv = (ListView) findViewById(R.id.lv_content);
        mKcDatas = new ArrayList<JSONObject>();
        mLivingAdapter = new LivingAdapter(this, mKcDatas, R.layout.item_zaixian_zhibo);
        mLv.setAdapter(mLivingAdapter);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, ZhiBoKeChengDetailActivity.class);
                // Passes the tapped course's "id" field as a string to the detail screen.
                intent.putExtra("id", mKcDatas.get(position).optString("id"));
                startActivity(intent);
            }
        });
    }

    //状态点击
    private void showSpop() {
        // The rows never change, so the popup is built once and later opens only show it again.
        if (null == sPopWindow) {
            ListView listView = new ListView(this);

            // Row order maps to zbStatus in the click handler: unlimited "", in progress "1", not
            // started "0", ended "2".
            final List<String> datas = new ArrayList<>();
            datas.add(getString(R.string.unlimited));
            datas.add(getString(R.string.processing));
            datas.add(getString(R.string.has_not_started));
            datas.add(getString(R.string.end));

            StatusAdapter statusAdapter = new StatusAdapter(this, datas, R.layout.item_textview);
            listView.setAdapter(statusAdapter);

            listView.setDivider(null);

            listView.setOnItemClickListener((adapterView, view, position, l) -> {

                switch (position) {
                    case 0:
                        zbStatus = "";
                        break;
                    case 1:
                        zbStatus = "1";
                        break;
                    case 2:
                        zbStatus = "0";
                        break;
                    case 3:
                        zbStatus = "2";
                        break;
                }
                //按所选状态重新搜索
                curPage = 1;
                // Each status choice restarts at page 1 with load-more on and the popularity sort.
                // Because mCurIndex becomes 0, the next tap on tab 0 flips saleNum instead of
                // resetting it.
                mPullRefreshListView.setLoadMoreEnable(true);
                resetTabUi(3);
                mCurIndex = 0;
                mSortByPrice = false;
                refreshTask();

                // Dismissing runs the listener below, which swaps tab 3's icon to d_139_copy.
                sPopWindow.dismiss();
            });
            // The list is 100dp wide, but the popup takes the measured width of tab 3, which is
            // only nonzero once the tab bar has been laid out.
            listView.setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dp2px(this, 100), ViewGroup.LayoutParams.WRAP_CONTENT));
            sPopWindow = new PopupWindow(listView);
            sPopWindow.setWidth(mTabBarView.getChildAt(3).getWidth());
            sPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            sPopWindow.setFocusable(true);
            sPopWindow.setOutsideTouchable(true);
            // An empty drawable background, together with focusable and outside-touchable, lets a
            // touch outside the popup close it.
            sPopWindow.setBackgroundDrawable(new BitmapDrawable());
            sPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ((ImageView) (mTabBarView.getChildAt(3).findViewById(R.id.iv)))
                            .setImageResource(R.drawable.d_139_copy);
                }
            });
        }
        // Drops down directly below tab 3.
        sPopWindow.showAsDropDown(mTabBarView.getChildAt(3));
    }

    //分类点击
    private void showPopupWindow() {
        // Built once. mSortDatas and mTypeAdapter are created here, and taskFinished fills them
        // later.
        if (null == mPopWindow) {

            ListView listView = new ListView(this);

            mSortDatas = new ArrayList<>();
            mTypeAdapter = new TypeAdapter(mActivity, mSortDatas, R.layout.item_textview);
            listView.setAdapter(mTypeAdapter);

            listView.setDivider(null);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Row 0 is the added catch-all row, so choosing it sends ppid "0".
                    ppid = mSortDatas.get(position).optString("id");
                    //按所选分类重新搜索
                    curPage = 1;
                    mPullRefreshListView.setLoadMoreEnable(true);
                    resetTabUi(2);
                    // As with status, a category choice resets to the popularity sort and sets
                    // mCurIndex to 0.
                    mCurIndex = 0;
                    mSortByPrice = false;
                    refreshTask();

                    mPopWindow.dismiss();
                }
            });
            listView.setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dp2px(this, 100), ViewGroup.LayoutParams.WRAP_CONTENT));
            mPopWindow = new PopupWindow(listView);
            mPopWindow.setWidth(mTabBarView.getChildAt(2).getWidth());
            mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopWindow.setFocusable(true);
            mPopWindow.setOutsideTouchable(true);
            mPopWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ((ImageView) (mTabBarView.getChildAt(2).findViewById(R.id.iv)))
                            .setImageResource(R.drawable.d_139_copy);
                }
            });

        }
        // The first open fetches categories and returns, and taskFinished fills mSortDatas and
        // shows the popup. Later opens show it at once. If the fetch yields nothing, the next tap
        // asks again.
        if (mSortDatas.isEmpty()) {
            //栏目分类：kcGetSoFilter
            Api.kcGetSoFilter(this, this);
        } else {
            mPopWindow.showAsDropDown(mTabBarView.getChildAt(2));
        }
    }


    @Override
    public void taskStarted(TaskType taskType) {
        super.taskStarted(taskType);
        // Every task, including the category fetch, shows the refresh spinner.
        mPullRefreshListView.setRefreshing(true);
    }

    @Override
    public void taskFinished(TaskType taskType, Object obj) {
        super.taskFinished(taskType, obj);
        // A null or Error result leaves the list unchanged and steps a failed later page back;
        // an Error is also shown in a dialog.
        if ((obj == null || obj instanceof Error) && taskType == TaskType.TaskType_So_SoKc && curPage > 1) {
            curPage--;
            mPullRefreshListView.setLoading(false);
        }
        if (obj == null) {
            return;
        }
        if (obj instanceof Error) {
            showTipsDialog(null, ( (Error)obj).getMessage());
            return;
        }
        switch (taskType) {
            case TaskType_So_SoKc:
                //课程搜索：sokc
                if (obj instanceof JSONObject) {
                    JSONArray array = ( (JSONObject) obj).optJSONArray("data");
                    if (array == null) {
                        return;
                    }
                    // For example, with pageSize 10, a reply of 7 rows turns load-more off.
                    // Exactly 10 rows leaves it on, and an empty next page then turns it off.
                    if (array.length() < pageSize) {
                        mPullRefreshListView.setLoadMoreEnable(false);
                    }
                    // Page 1 replaces the list; later pages append to it and end the load-more
                    // indicator.
                    if (curPage == 1) {
                        mKcDatas.clear();
                    } else {
                        mPullRefreshListView.setLoading(false);
                    }
                    for (int i = 0; i < array.length(); i++) {
                        try {
                            mKcDatas.add((JSONObject) array.get(i));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The empty view appears only when a page-1 reply has no rows, because later
                    // pages never shrink the list.
                    if (mKcDatas.size() < 1) {
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.contentEmpty();
                        mLv.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        mLv.setVisibility(View.VISIBLE);
                    }
                    // A single notify after all appends redraws the list once per reply.
                    mLivingAdapter.notifyDataSetChanged();
                }
                break;
            case TaskType_Kecheng_getSoFilte:
                if (obj instanceof JSONObject) {
                    JSONObject data = ((JSONObject) obj).optJSONObject("data");
                    // Category rows come from the "sort" array inside "data".
                    JSONArray array = data.optJSONArray("sort");
                    try {
                        // The catch-all row with id "0" goes first, so each server row sits one
                        // position later in the popup.
                        mSortDatas.add(new JSONObject("{\"id\":\"0\",\"type\":\"" + "不限分类" + "\"}"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    JsonUtils.addJsonArray2JsonObjectList(array, mSortDatas);
                    mTypeAdapter.notifyDataSetChanged();
                    // Shows the popup here, because showPopupWindow returned without showing it
                    // while the list was empty.
                    mPopWindow.showAsDropDown( mTabBarView.getChildAt(2));
                }
                break;
        }
    }

    /**
     * 直播课程列表适配器
     */
    class LivingAdapter extends CommonAdapter<JSONObject> {

        public LivingAdapter(Context context, List<JSONObject> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder helper, JSONObject item, int position) {
            // Cover image from "photo", title from "name".
            ImageConfig.displayImage(item.optString("photo"), (ImageView) helper.getView(R.id.iv_kecheng));
            helper.setText(R.id.tv_title, item.optString("name"));
            // Author names longer than four characters keep their first four followed by "..". For
            // example, a six-character name shows four characters and "..".
            if (item.optString("author").length() > 4) {
                helper.setText(R.id.tv_name, getString(R.string.lecturer) + "：" + item.optString("author").substring(0, 4) + "..");
            } else {
                helper.setText(R.id.tv_name, getString(R.string.lecturer) + "：" + item.optString("author"));
            }

            // Enrolled count and limit render together as "bm/limit", for example "12" and "/30".
            helper.setText(R.id.tv_current_count, item.optString("bm"));
            helper.setText(R.id.tv_limit, "/" + item.optString("limit"));
            helper.setText(R.id.tv_time, getString(R.string.lecture_time) + item.optString("starttm"));

            // An empty or "0" disPrice shows the free label and hides the struck price. Otherwise
            // disPrice is the price shown and price is struck through. A value such as "0.0" does
            // not match and takes the paid branch.
            if (TextUtils.isEmpty(item.optString("disPrice")) || item.optString("disPrice").equals("0")) {
                helper.setText(R.id.tv_money, getString(R.string.free));
                helper.setVisible(R.id.tv_disPrice, false);
            } else {
                helper.setText(R.id.tv_money, MathUtils.remain2String2(item.optDouble("disPrice")));
                TextView tv_disPrice = (TextView) helper.getView(R.id.tv_disPrice);
                // OR-ing keeps the paint's existing flags and adds the strike-through line.
                tv_disPrice.getPaint().setFlags(tv_disPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                helper.setText(R.id.tv_disPrice, MathUtils.remain2String2(item.optDouble("price")));
                helper.setVisible(R.id.tv_disPrice, true);
            }

            ImageView iv_play_status = (ImageView) helper.getView(R.id.iv_play_status);
            TextView tv_play_status = (TextView) helper.getView(R.id.tv_play_status);
            // Both views are made visible first, because a recycled row may have hidden them in
            // case 2 or 3.
            iv_play_status.setVisibility(View.VISIBLE);
            tv_play_status.setVisibility(View.VISIBLE);
            // Status codes are 0 not started, 1 live, 2 ended, and 3 hides both status views.
            // Other values show both views with their previous image and text.
            switch (item.optInt("zbStatus")) {
                case 0:
                    iv_play_status.setImageResource(R.drawable.c_pause);
                    tv_play_status.setText(getString(R.string.live_broadcast_has_not_started));
                    tv_play_status.setTextColor(Color.parseColor("#6B7782"));
                    break;
                case 1:
                    iv_play_status.setImageResource(R.drawable.e_icon_living);
                    tv_play_status.setText(getString(R.string.live_broadcast));
                    tv_play_status.setTextColor(Color.parseColor("#8D2037"));
                    break;
                case 2:
                    iv_play_status.setVisibility(View.GONE);
                    tv_play_status.setText(getString(R.string.live_broadcast_is_over));
                    tv_play_status.setTextColor(Color.parseColor("#6B7782"));
                    break;
                case 3://隐藏直播状态
                    tv_play_status.setVisibility(View.GONE);
                    iv_play_status.setVisibility(View.GONE);
                    break;
            }
        }
    }

    //分类适配
    class TypeAdapter extends CommonAdapter<JSONObject> {

        public TypeAdapter(Context context, List<JSONObject> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder helper, JSONObject item, int position) {
            // The catch-all row built in taskFinished also supplies its label through "type".
            helper.setText(R.id.tv, item.optString("type"));
        }
    }
    /**
     * Shows the fixed status labels as plain strings.
     */
    class StatusAdapter extends CommonAdapter<String> {

        public StatusAdapter(Context context, List<String> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder helper, String item, int position) {
            // Each row's label is the string itself, in the order built in showSpop.
            helper.setText(R.id.tv, item);
        }
    }

}
