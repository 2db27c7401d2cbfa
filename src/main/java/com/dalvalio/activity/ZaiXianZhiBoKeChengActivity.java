/*
 * Lists courses in pages from Api.soKc and lets the user sort by sales (tab 0), sort by price (tab
 * 1) or filter by a category chosen from a popup (tab 2). The tab listeners, the popup and the
 * refresh/load-more callbacks all set the same query state (curPage, mIsLoadMore, mCurIndex,
 * saleNum, priceOrder, ppid) and then send a request with this activity as the callback. Results
 * come back through taskFinished, which branches on TaskType: course rows replace or extend
 * mKcDatas, and category rows fill mSortDatas before the popup is shown. Request fields are always
 * built from the current field values, so each handler must update the state before it sends the
 * request.
 */
package com.dalvalio.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvalio.R;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.api.Api;
import com.dalvalio.config.ImageConfig;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.DensityUtils;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.util.MathUtils;
import com.dalvalio.util.StringUtils;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.RefreshLayout;
import com.dalvalio.widget.TabBarView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线直播课程
 */

public class ZaiXianZhiBoKeChengActivity extends SpecialTopTabActivity {
    /**
     * Highlighted tab icons, indexed by tab position; resetTabUi reads one entry per tab, so the
     * array needs as many entries as the tab bar has children.
     */
    private Integer[] mImages;
    private Integer[] mImagesNor;
    /**
     * Chooses between appending a response to mKcDatas (true, set by load-more) and replacing it
     * (false, set by a refresh, a tab click or a category pick).
     */
    private boolean mIsLoadMore = false;
    private ListView mLv;
    /**
     * Rows backing LivingAdapter; taskFinished fills it and item clicks read from it by position,
     * so the list and the adapter must share this one instance.
     */
    private List<JSONObject> mKcDatas;
    /**
     * Page size sent with each request, and also the threshold for deciding whether another page
     * may exist.
     */
    private int pageSize = 10;
    private int curPage = 1;
    /**
     * Sent unchanged as the type field of every course query.
     */
    private int type = 2;
    /**
     * Never reassigned in this class, so every query sends it empty.
     */
    private String zbStatus = "";
    /**
     * Category id sent with every query; it comes from the launching intent and is replaced when a
     * category is picked in the popup.
     */
    private String ppid = "";
    private String priceOrder = "asc";
    private String saleNum = "asc";
    /**
     * Index of the active tab; -1 means no tab has been chosen yet, and in that state refreshTask
     * sends nothing.
     */
    private int mCurIndex = -1;
    private EmptyView emptyView;
    private PopupWindow mPopWindow;
    /**
     * Category rows for the popup; created together with mTypeAdapter in showPopupWindow.
     */
    private List<JSONObject> mSortDatas;
    private TypeAdapter mTypeAdapter;
    private LivingAdapter mLivingAdapter;

    /**
     * saleNum and priceOrder only ever hold these constants or the matching "asc" literal.
     */
    private static final String DESC = "desc";
    private static final String ASC = "asc";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zaixian_zhibo_kecheng);
        initView();
        initData();
    }

    private void initData() {
        // The category from the intent filters the first query; the tab-0 selection handler
        // replaces an empty value with "".
        ppid= getIntent().getStringExtra("ppid");

        // Selects the sales tab as the starting state.
        mTabBarView.selectItem(0);
    }


    private void initView() {
        setTitleBar(R.string.zaixianzhibo);
        emptyView = (EmptyView) findViewById(R.id.em_zaixian);
        initTabBarView();
        initListView();
        initPullRefreshLayout();
    }

    private void initPullRefreshLayout() {
        mPullRefreshListView = (RefreshLayout) findViewById(R.id.pull_refreshLayout);
        //设置进度条的样式
        mPullRefreshListView.setColorSchemeResources(
                android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // Load-more asks for the next page with the same sort and filter; mIsLoadMore makes
        // taskFinished append the rows and stop the loading indicator.
        mPullRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                curPage++;
                mIsLoadMore = true;
                refreshTask();

            }
        });

        // Pull-to-refresh goes back to page 1, replaces the list and turns load-more back on;
        // taskFinished turns it off again if the page comes back short.
        mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                curPage = 1;
                mIsLoadMore = false;
                mPullRefreshListView.setLoadMoreEnable(true);
                refreshTask();
            }

        });
        // Load-more stays off until the first pull-to-refresh enables it.
        mPullRefreshListView.setLoadMoreEnable(false);
    }

    /**
     * Every branch sends the query with the current page, type, ppid and zbStatus; the sales and
     * price branches add their sort order, the category branch leaves both empty; while mCurIndex
     * is still -1 no branch matches and nothing is requested.
     */
    private void refreshTask() {
        switch (mCurIndex) {
            case 0:
                Api.soKc("" + pageSize, "" + curPage, "", "" + type, "" + ppid, "", saleNum, zbStatus,
                        this, this);

                break;

            case 1:
                Api.soKc("" + pageSize, "" + curPage, "", "" + type, "" + ppid, priceOrder, "", zbStatus,
                        this, this);
                break;
            case 2:
                Api.soKc("" + pageSize, "" + curPage, "", "" + type, "" + ppid, "", "", zbStatus,
                        this, this);
                break;

        }
    }


    private void initTabBarView() {
        mImages = new Integer[]{R.drawable.c_row_4_62, R.drawable.c_row_5, R.drawable.c_139_copy_2_30};//选中后的图标
        mImagesNor = new Integer[]{R.drawable.c_row_4, R.drawable.c_row_3, R.drawable.c_139_copy_2};//正常状态下的图标
        initTabBarView(findViewById(R.id.mian), getResources().getStringArray(R.array.tab_zaixianzhibo),
                mImages, mImagesNor, null, false,false);

        //tab改变监听
        mTabBarView.setOnItemSelectedListener(new TabBarView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                // Selecting tab 0 toggles or resets the sales order like a click does, but it
                // keeps curPage and mIsLoadMore as they are.
                switch (position) {
                    case 0:
                        resetTabUi(0);
                        // Repeating the active tab flips the order (asc to desc to asc); switching
                        // from another tab, or from the initial -1, starts at asc.
                        if (mCurIndex == 0) {
                            saleNum = saleNum == ASC ? DESC : ASC;
                        } else {
                            saleNum = ASC;
                        }
                        // Makes sure a missing intent extra doesn't leave ppid without a value
                        // before it is concatenated into the request.
                        if (StringUtils.isEmpty(ppid)) {
                            ppid = "";
                        }
                        mCurIndex = 0;
                        Api.soKc("" + pageSize, "" + curPage, "", "" + type, "" + ppid, "", saleNum,
                                zbStatus, mActivity, ZaiXianZhiBoKeChengActivity.this);
                        break;
                }
            }
        });

        mTabBarView.setOnItemClickListener(new TabBarView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case 0:
                        resetTabUi(0);
                        if (mCurIndex == 0) {
                            saleNum = saleNum == ASC ? DESC : ASC;
                        } else {
                            saleNum = ASC;
                        }
                        mCurIndex = 0;
                        // A new sort order starts again from page 1 and replaces the list.
                        curPage = 1;
                        mIsLoadMore = false;
                        Api.soKc("" + pageSize, "" + curPage, "", "" + type, "" + ppid, "", saleNum,
                                zbStatus, mActivity, ZaiXianZhiBoKeChengActivity.this);
                        break;

                    case 1:
                        resetTabUi(1);
                        if (mCurIndex == 1) {
                            // Same toggle rule as tab 0, applied to the price order; the sales
                            // order is sent empty on this tab.
                            priceOrder = priceOrder == ASC ? DESC : ASC;
                        } else {
                            priceOrder = ASC;
                        }
                        mCurIndex = 1;
                        curPage = 1;
                        mIsLoadMore = false;
                        Api.soKc("" + pageSize, "" + curPage, "", "" + type, "" + ppid,
                                priceOrder, "", zbStatus, mActivity, ZaiXianZhiBoKeChengActivity.this);
                        break;

                    case 2:
                        resetTabUi(2);
                        // The category tab hides its bottom view; it sends no query itself,
                        // because the query runs once a category is picked.
                        mTabBarView.getChildAt(2).findViewById(R.id.view_bottom).setVisibility(View.GONE);
                        mCurIndex = 2;
                        // A second click on the tab closes the popup that is open; otherwise the
                        // filter request is sent and the popup appears when the result arrives.
                        if (mPopWindow != null && mPopWindow.isShowing()) {
                            mPopWindow.dismiss();
                        } else {
                            //显示分类窗口
                            showPopupWindow();
                        }
                        break;
                }
            }
        });
        ((TextView) mTabBarView.getChildAt(0).findViewById(R.id.tv)).setTextColor(Color.parseColor("#333333"));
    }

    /**
     * Sets every tab to the normal color and icon, then highlights only the tab at position; with
     * three tabs, position must be 0 to 2.
     */
    public void resetTabUi(int position) {
        for (int i = 0; i < mTabBarView.getChildCount(); i++) {
            ((TextView) mTabBarView.getChildAt(i).findViewById(R.id.tv)).setTextColor(Color.parseColor("#333333"));
            ((ImageView) mTabBarView.getChildAt(i).findViewById(R.id.iv)).setImageResource(mImagesNor[i]);
        }
        ((TextView) mTabBarView.getChildAt(position).findViewById(R.id.tv)).setTextColor(Color.parseColor("#8D2037"));
        ((ImageView) mTabBarView.getChildAt(position).findViewById(R.id.iv)).setImageResource(mImages[position]);
    }


    private void initListView() {
        mLv = (ListView) findViewById(R.id.lv_content);
        //集合数据
        mKcDatas = new ArrayList<>();
        //设置适配器，控制listView显示条目view
        mLivingAdapter = new LivingAdapter(this, mKcDatas, R.layout.item_zaixian_zhibo);
        mLv.setAdapter(mLivingAdapter);
        //item点击事件-启动课程详情页面
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, ZhiBoKeChengDetailActivity.class);
                // The detail screen receives only the row's id string; optString gives "" when the
                // field is absent.
                intent.putExtra("id", mKcDatas.get(position).optString("id"));
                startActivity(intent);
            }
        });
    }


    /**
     * Sends the filter request on every call but builds the popup only once; mSortDatas and
     * mTypeAdapter are created here, which is where the filter request is sent, and taskFinished
     * relies on them.
     */
    private void showPopupWindow() {
        Api.zhiboGetSoFilter(this, this);
        if (mPopWindow == null) {
            ListView lvType = new ListView(this);
            mSortDatas = new ArrayList<>();
            mTypeAdapter = new TypeAdapter(mActivity, mSortDatas, R.layout.item_textview);
            lvType.setAdapter(mTypeAdapter);
            lvType.setDivider(null);
            lvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Picking a category keeps mCurIndex at 2, so refreshTask sends the query from
                    // page 1 with both sort orders empty.
                    ppid = mSortDatas.get(position).optString("id");
                    curPage = 1;
                    mIsLoadMore = false;
                    refreshTask();
                    mPopWindow.dismiss();
                }
            });
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DensityUtils.dp2px(this, 100), ViewGroup.LayoutParams.WRAP_CONTENT);
            lvType.setLayoutParams(params);
            mPopWindow = new PopupWindow(lvType);
            // The width is the category tab's width at the time the popup is first built.
            mPopWindow.setWidth(mTabBarView.getChildAt(2).getWidth());
            mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopWindow.setFocusable(true);
            mPopWindow.setOutsideTouchable(true);
            mPopWindow.setBackgroundDrawable(new BitmapDrawable());
            // Closing the popup, whether by a pick, outside touch or a second tab click, restores
            // the category tab's icon.
            mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ((ImageView) mTabBarView.getChildAt(2).findViewById(R.id.iv)).setImageResource(R.drawable.d_139_copy);
                }
            });
        }
    }

    @Override
    public void taskStarted(TaskType type) {
        super.taskStarted(type);
        // Shows the refresh spinner while any request runs.
        mPullRefreshListView.setRefreshing(true);
    }

    @Override
    public void taskFinished(TaskType type, Object result) {
        super.taskFinished(type, result);

        if (result != null) {
            if (result instanceof Error) {
                // An Error result only shows its message; the list and the popup stay as they
                // were.
                showTipsDialog(null, ((Error) result).getMessage());
            } else {
                switch (type) {
                    //获取课程列表
                    case TaskType_So_SoKc:
                        if (result instanceof JSONObject) {
                            JSONArray jsonArray = ((JSONObject) result).optJSONArray("data");
                            if (jsonArray != null) {
                                // Zero rows on a fresh query shows the empty view in place of the list.
                                if (jsonArray.length() < 1 && !mIsLoadMore) {
                                    emptyView.setVisibility(View.VISIBLE);
                                    emptyView.contentEmpty();
                                    mLv.setVisibility(View.GONE);
                                } else {
                                    emptyView.setVisibility(View.GONE);
                                    mLv.setVisibility(View.VISIBLE);
                                }

                                //如果当前加载返回的条目数小于每页默认条目数，停止下次加载
                                if (jsonArray.length() < pageSize) {
                                    mPullRefreshListView.setLoadMoreEnable(false);
                                }
                                // A fresh query replaces the rows; a load-more keeps them and only
                                // ends the loading state.
                                if (!mIsLoadMore) {
                                    mKcDatas.clear();
                                } else {
                                    mPullRefreshListView.setLoading(false);
                                }
                                // Rows that can't be read are skipped after their trace is
                                // printed, so fewer than jsonArray.length() rows may be added.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    try {
                                        mKcDatas.add((JSONObject) jsonArray.get(i));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                //通知更新UI
                                mLivingAdapter.notifyDataSetChanged();
                            }
                        }
                        break;

                    //获取课程分类
                    case TaskType_Zhibo_getSoFilter:
                        if (result instanceof JSONObject) {
                            // Reads data.sort from the response and passes it to JsonUtils along
                            // with mSortDatas before the adapter refreshes.
                            JSONArray sort = ((JSONObject) result).optJSONObject("data").optJSONArray("sort");
                            JsonUtils.transJsonArray2JsonObjects(sort, mSortDatas);
                            mTypeAdapter.notifyDataSetChanged();
                            // The popup is shown here, anchored under the category tab, only after
                            // its data arrives.
                            mPopWindow.showAsDropDown(mTabBarView.getChildAt(2));
                        }
                        break;
                }
            }
        }
    }

    /**
     * Binds one course row; all fields are read with opt methods, so absent keys give empty
     * strings or zero.
     */
    class LivingAdapter extends CommonAdapter<JSONObject> {

        public LivingAdapter(Context context, List<JSONObject> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, JSONObject t, int position) {
            //图片
            ImageConfig.displayImage(t.optString("photo"), (ImageView) holder.getView(R.id.iv_kecheng));
            holder.setText(R.id.tv_title, t.optString("name"));
            String strAuthorName = t.optString("author");
            // Author names longer than four characters are cut: a six-character name shows its
            // first four characters followed by "..".
            if (strAuthorName.length() > 4) {
                holder.setText(R.id.tv_name, "讲师：" +strAuthorName.substring(0,4)+"..");
            } else {
                holder.setText(R.id.tv_name, "讲师：" + strAuthorName);
            }

            holder.setText(R.id.tv_current_count, t.optString("bm"));//已报名人数
            holder.setText(R.id.tv_limit, "/" + t.optString("limit"));//课程总人数
            holder.setText(R.id.tv_time, "讲课时间：" + t.optString("starttm"));
            // An empty or exactly "0" disPrice shows the free label and hides the struck-through
            // price; a value such as "0.0" does not match "0" and goes to the price branch.
            if (TextUtils.isEmpty(t.optString("disPrice"))||t.optString("disPrice").equals("0")) {
                holder.setText(R.id.tv_money, "免费");
                holder.setVisible(R.id.tv_disPrice, false);
            } else {
                // The discounted price is shown as the main price and the regular price is shown
                // struck through beside it.
                holder.setText(R.id.tv_money, MathUtils.remain2String2(t.optDouble("disPrice")));
                TextView tvScll = (TextView) holder.getView(R.id.tv_disPrice);
                tvScll.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.setText(R.id.tv_disPrice, MathUtils.remain2String2(t.optDouble("price")));
                holder.setVisible(R.id.tv_disPrice,true);
            }
            //直播状态
            ImageView ivPlayStatus = (ImageView) holder.getView(R.id.iv_play_status);
            TextView tvPlayStatus = (TextView) holder.getView(R.id.tv_play_status);
            // Each status case sets the visibility of the row's status views because list rows are
            // recycled; a status outside 0 to 3 leaves them as the earlier row set them.
            switch (t.optInt("zbStatus")) {
                case 0://0未开始,1进行中,2已结束
                    ivPlayStatus.setVisibility(View.VISIBLE);
                    tvPlayStatus.setVisibility(View.VISIBLE);
                    ivPlayStatus.setImageResource(R.drawable.c_pause);
                    tvPlayStatus.setText("直播未开始");
                    tvPlayStatus.setTextColor(Color.parseColor("#6B7782"));
                    break;

                case 1:
                    ivPlayStatus.setVisibility(View.VISIBLE);
                    tvPlayStatus.setVisibility(View.VISIBLE);
                    ivPlayStatus.setImageResource(R.drawable.e_icon_living);
                    tvPlayStatus.setText("直播中");
                    tvPlayStatus.setTextColor(Color.parseColor("#8D2037"));
                    break;
                case 2:
                    ivPlayStatus.setVisibility(View.GONE);
                    tvPlayStatus.setText("直播已结束");
                    tvPlayStatus.setTextColor(Color.parseColor("#6B7782"));
                    break;
                case 3://下线
                    tvPlayStatus.setVisibility(View.GONE);
                    ivPlayStatus.setVisibility(View.GONE);
                    break;

            }
        }
    }

    /**
     * Binds one category row in the popup, showing its type field.
     */
    class TypeAdapter extends CommonAdapter<JSONObject> {

        public TypeAdapter(Context context, List<JSONObject> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        //适配器适配数据方法
        @Override
        public void convert(ViewHolder holder, JSONObject t, int position) {
            holder.setText(R.id.tv, t.optString("type"));//分类条目
        }
    }
}
