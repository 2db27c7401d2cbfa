/*
 * Paged, sortable course list. The intent supplies the listing type (default TYPE_DIANBO) and a
 * filter id. Every fetch goes through Api.soKc with page size, page number, type, filter id, one
 * sort order and zbStatus, and taskFinished either replaces or appends to mKcDatas. Tab 0 sets the
 * saleNum order and tab 1 the priceOrder, each flipping asc/desc on a repeated tap; tab 2 opens a
 * popup of filters fetched once from the server. Pull-to-refresh restarts at page 1 and pulling up
 * loads the next page.
 */
package com.dalvalio.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvalio.R;
import com.dalvalio.activity.newkecheng.NewKeChengDetailActivity;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.api.Api;
import com.dalvalio.config.ImageConfig;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.DensityUtils;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.RefreshLayout;
import com.dalvalio.widget.TabBarView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZaiXianDianBoActivity extends SpecialTopTabActivity {

    private EmptyView emptyView;

    private PopupWindow mPopWindow;

    private Integer[] mImages;
    private Integer[] mImagesNor;

    /**
     * Index of the last tapped tab, -1 before any tap. refreshTask uses it to pick which order
     * parameter to send, and tabs 0 and 1 use it to tell a repeated tap from a switch.
     */
    private int preSelectIndex = -1;

    private SearchKeChengAdapter mKcAdapter;
    private List<JSONObject> mKcDatas;
    private ListView mLv;

    private boolean mIsFirstComIn = true;
    private String priceOrder = "asc";
    private String saleNum = "asc";
    /**
     * True while the pending soKc request is a next-page load, so taskFinished appends instead of
     * replacing and can roll curPage back on error.
     */
    private boolean mIsLoadMore = false;
    private int pageSize = 10;
    /**
     * 1-based page number sent to soKc.
     */
    private int curPage = 1;

    public static final int TYPE_DIANBO=1;
    public static final int TYPE_ZHIBO=2;
    private static final String ASC="asc";
    private static final String DESC="desc";

    private int type = TYPE_DIANBO;
    private String zbStatus="";
    private String ppid="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zaixian_dianbo);

        initView();

        initData();
    }

    private void initView() {

        setTitleBar(R.string.zaixiandianbo);

        emptyView = (EmptyView) findViewById(R.id.em_content);

        initPullRefreshLayout();
        initListView();
        initTabBarView();
    }

    private void initData() {
        Intent dataIntent=getIntent();
        // type and ppid must be read before refreshTask, because the first request sends both.
        type=dataIntent.getIntExtra("type", TYPE_DIANBO);
        ppid=dataIntent.getStringExtra("id");
        refreshTask();
    }

    private void initPullRefreshLayout() {

        mPullRefreshListView = (RefreshLayout) findViewById(R.id.pull_refreshLayout);

        mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);

        mPullRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more advances curPage before requesting; taskFinished decrements it again
                // if the request fails, so a retry asks for the same page.
                mIsLoadMore = true;
                curPage++;
                refreshTask();
            }
        });

        mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsLoadMore = false;
                curPage = 1;
                // Load-more is re-enabled because taskFinished turns it off after a short page,
                // and a refresh starts the pages over.
                mPullRefreshListView.setLoadMoreEnable(true);
                if (mKcDatas != null) {
                    mKcDatas.clear();
                }
                refreshTask();
            }
        });
    }

    private void refreshTask() {

        // Sends priceOrder while tab 1 is the current sort, otherwise saleNum, with the other
        // order left empty.
        if (preSelectIndex == 1) {
            Api.soKc(pageSize + "", curPage + "", "",type+"",ppid+"",priceOrder,"",zbStatus, this, this);
        } else {
            Api.soKc(pageSize + "", curPage + "", "",type+"",ppid+"","",saleNum+"",zbStatus, this, this);
        }

    }

    private void initTabBarView() {

        // Selected and unselected icons per tab, indexed like the tab strings; resetTabUi swaps
        // between them, so both arrays need one entry per tab.
        mImages = new Integer[]{R.drawable.c_row_4_62, R.drawable.c_row_5, R.drawable.c_139_copy_2_30};
        mImagesNor = new Integer[]{R.drawable.c_row_4, R.drawable.c_row_3, R.drawable.c_139_copy_2};
        // A null themeColor makes the base class color selected tabs with Configs.themeColor.
        initTabBarView(findViewById(R.id.mian), getResources().getStringArray(R.array.tab_zaixiandianbo), mImages, mImagesNor, null, false, false);

        mTabBarView.setOnItemClickListener(new TabBarView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A sort tab tap restarts at page 1 with an empty list.
                if (position != 2) {
                    curPage = 1;
                    mIsLoadMore = false;
                    mPullRefreshListView.setLoadMoreEnable(true);
                    if (mKcDatas != null) {
                        mKcDatas.clear();
                    }
                }


                switch (position) {
                    case 0:

                        resetTabUi(0);
                        if (preSelectIndex == 0) {
                            // Tapping tab 0 again flips saleNum between asc and desc; switching to
                            // it from another tab starts at asc. Example: first tap asc, second
                            // desc, third asc.
                            saleNum = saleNum == "asc" ? "desc" : "asc";
                        } else {
                            saleNum = "asc";
                        }
                        preSelectIndex = 0;
                        // The request uses curPage, already reset to 1 above, and leaves the price
                        // order empty.
                        Api.soKc(pageSize + "", curPage + "", "",type+"",ppid+"","",saleNum+"",zbStatus, mActivity, ZaiXianDianBoActivity.this);
                        break;
                    case 1:
                        resetTabUi(1);
                        if (preSelectIndex == 1) {
                            priceOrder = priceOrder == "asc" ? "desc" : "asc";
                        } else {
                            priceOrder = "asc";
                        }
                        preSelectIndex = 1;
                        Api.soKc(pageSize + "", curPage + "", "",type+"",ppid+"",priceOrder,"",zbStatus, mActivity, ZaiXianDianBoActivity.this);
                        break;

                    case 2:
                        resetTabUi(2);
                        // Tab 2 opens a menu instead of sorting, so its underline is hidden and
                        // the list and page are left as they are.
                        mTabBarView.getChildAt(2).findViewById(R.id.view_bottom).setVisibility(View.GONE);
                        preSelectIndex = 2;
                        showPopupWindow();
                        break;
                }
            }
        });

        mTabBarView.selectItem(0);
        ((TextView)mTabBarView.getChildAt(0).findViewById(R.id.tv)).setTextColor(Color.parseColor("#333333"));
    }

    /**
     * Puts every tab in its unselected look, then gives the tab at position the highlight color
     * and its selected icon; position must be a valid child index.
     */
    public void resetTabUi(int position) {
        for (int i = 0; i < mTabBarView.getChildCount(); i++) {
            ((TextView)mTabBarView.getChildAt(i).findViewById(R.id.tv)).setTextColor(Color.parseColor("#333333"));
            ((ImageView)mTabBarView.getChildAt(i).findViewById(R.id.iv)).setImageResource(mImagesNor[i]);
        }
        ((TextView)mTabBarView.getChildAt(position).findViewById(R.id.tv)).setTextColor(Color.parseColor("#8D2037"));
        ((ImageView)mTabBarView.getChildAt(position).findViewById(R.id.iv)).setImageResource(mImages[position]);
    }

    private List<JSONObject> mSortDatas;
    private TypeAdapter mTypeAdapter;

    private void showPopupWindow() {
        // The popup and its filter list are built on the first open only and kept for later taps.
        if (mPopWindow == null) {
            ListView lvType = new ListView(this);
            mSortDatas = new ArrayList<JSONObject>();
            mTypeAdapter = new TypeAdapter(mActivity, mSortDatas, R.layout.item_textview);
            lvType.setAdapter(mTypeAdapter);
            lvType.setDivider(null);

            lvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Choosing a filter stores its id as ppid and reloads from page 1 with the
                    // current sort; taskFinished clears the old rows because mIsLoadMore is false.
                    ppid=mSortDatas.get(position).optString("id");
                    curPage = 1;
                    mIsLoadMore = false;
                    mPullRefreshListView.setLoadMoreEnable(true);
                    refreshTask();
                    mPopWindow.dismiss();
                }
            });

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DensityUtils.dp2px(this, 100f), ViewGroup.LayoutParams.WRAP_CONTENT);

            lvType.setLayoutParams(params);

            mPopWindow = new PopupWindow(lvType);
            // Width is copied from tab 2 at first open, so the popup lines up with that tab.
            mPopWindow.setWidth(mTabBarView.getChildAt(2).getWidth());
            mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopWindow.setFocusable(true);
            mPopWindow.setOutsideTouchable(true);
            // 必须设置背景 用于点击空白处 关闭
            mPopWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                // On dismiss the tab 2 icon is set to a fixed drawable, not one of the entries
                // from mImages or mImagesNor.
                @Override
                public void onDismiss() {

                    /**
                     * 此处可以做popWindow 消失时的操作 包括view的改变等
                     */
                    ((ImageView)mTabBarView.getChildAt(2).findViewById(R.id.iv)).setImageResource(R.drawable.d_139_copy);
                }
            });
        }

        // An empty filter list means it has not been loaded yet. The request goes out and
        // taskFinished shows the popup when the filters arrive; later opens show it at once.
        if (mSortDatas.isEmpty()) {
            Api.kcGetSoFilter(this, this);
        } else {
            mPopWindow.showAsDropDown(mTabBarView.getChildAt(2));
        }
    }

    private void initListView() {
        mLv = (ListView) findViewById(R.id.lv_content);

        mKcDatas = new ArrayList<JSONObject>();

        mKcAdapter = new SearchKeChengAdapter(mActivity, mKcDatas, R.layout.item_search_kechen);

        mLv.setAdapter(mKcAdapter);

        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(mActivity, NewKeChengDetailActivity.class);
                // Each row's id is passed as the "id" extra to the detail screen.
                intent.putExtra("id", mKcDatas.get(position).optString("id"));
                startActivity(intent);
            }
        });
    }

    @Override
    public void taskStarted(TaskType type) {
        super.taskStarted(type);
        // Any task start turns on the refresh spinner.
        mPullRefreshListView.setRefreshing(true);
    }

    @Override
    public void taskFinished(TaskType type, Object result) {
        super.taskFinished(type, result);

        if (result != null) {
            if (result instanceof Error) {
                showTipsDialog(null, ((Error) result).getMessage());
                // A failed next-page load rolls curPage back, matching the increment in onLoad.
                if (type == TaskType.TaskType_So_SoKc && mIsLoadMore) {
                    mPullRefreshListView.setLoading(false);
                    curPage--;
                }
            } else {
                switch (type) {
                    case TaskType_So_SoKc:

                        // A fresh load replaces the list; a next-page load keeps it and appends.
                        if (!mIsLoadMore) {
                            mKcDatas.clear();
                        } else {
                            mPullRefreshListView.setLoading(false);
                        }

                        if (result instanceof JSONObject) {
                            JSONArray jsonArray = ((JSONObject) result).optJSONArray("data");

                            if(jsonArray != null){
                                // A response with no entries shows the empty view in place of the
                                // list.
                                if (jsonArray.length() < 1) {
                                    emptyView.setVisibility(View.VISIBLE);
                                    emptyView.contentEmpty();
                                    mLv.setVisibility(View.GONE);
                                } else {
                                    emptyView.setVisibility(View.GONE);
                                    mLv.setVisibility(View.VISIBLE);
                                }

                                // A short page marks the end. With pageSize 10, a page of 7
                                // disables load-more, while a full page of 10 leaves it on until a
                                // later page comes back short.
                                if (jsonArray.length() < pageSize) {
                                    mPullRefreshListView.setLoadMoreEnable(false);
                                }

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    try {
                                        // Elements are cast to JSONObject and appended in server
                                        // order.
                                        mKcDatas.add((JSONObject) jsonArray.get(i));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                mKcAdapter.notifyDataSetChanged();
                            }
                        }

                        break;
                    case TaskType_Kecheng_getSoFilte:
                        if (result instanceof JSONObject) {
                            // The filter entries come from data.sort; once mSortDatas holds
                            // entries, later opens of tab 2 skip this request.
                            JSONArray sort=((JSONObject) result).optJSONObject("data").optJSONArray("sort");

                            JsonUtils.transJsonArray2JsonObjects(sort,mSortDatas);

                            mTypeAdapter.notifyDataSetChanged();

                            mPopWindow.showAsDropDown(mTabBarView.getChildAt(2));
                        }
                        break;
                }
            }
        }
    }

    /**
     * Fills one course row from the JSON fields photo, author, name, disPrice and num.
     */
    class SearchKeChengAdapter extends CommonAdapter<JSONObject> {
        public SearchKeChengAdapter(Context context, List<JSONObject> datas, int layoutId) {
            super(context, datas, layoutId);
        }
        @Override
        public void convert(ViewHolder holder, JSONObject jsonObject, int position) {
            //课程图片
            ImageView ivKecheng = (ImageView)holder.getView(R.id.iv_kecheng);
            ImageConfig.displayImage(jsonObject.optString("photo"), ivKecheng);

            //课程主讲人
            String author = jsonObject.optString("author");
            // Long presenter names are cut to four characters plus "..": a six-character name
            // shows its first four characters followed by "..".
            if (author.length() > 4) {
                author = author.substring(0, 4) + "..";
            }
            holder.setText(R.id.tv_name, "主讲：" + author);

            //课程名
            holder.setText(R.id.tv_title, jsonObject.optString("name"));

            //课程费用（0：免费）
            if (jsonObject.optString("disPrice").equals("0")) {
                holder.setText(R.id.tv_money, "免费");
            } else {
                holder.setText(R.id.tv_money, jsonObject.optString("disPrice"));
            }

            //订阅人数
            holder.setText(R.id.tv_num, jsonObject.optString("num"));

        }
    }


    class TypeAdapter extends CommonAdapter<JSONObject> {
        public TypeAdapter(Context context, List<JSONObject> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, JSONObject t, int position) {
            // Each filter row shows its "type" field; its "id" becomes ppid when chosen.
            holder.setText(R.id.tv, t.optString("type"));
        }
    }

}
