/*
 * Shows a paged, pull-to-refresh list of courses fetched through Api.soKc, with three tabs that
 * sort by sale count, sort by price, or open a category popup. The tab handlers, the refresh and
 * load-more listeners and the popup all change the same request state (curPage, mSortByPrice,
 * priceOrder, saleNum, ppid) and then start a request with this activity as the callback.
 * Responses come back through taskStarted and taskFinished, keyed by TaskType: page 1 replaces the
 * list, later pages append to it. Category filters are fetched the first time the popup is opened
 * and are kept for later openings.
 */
package com.dalvalio.activity.course;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

public class ZaiXianDianBoActivity extends SpecialTopTabActivity {
    /**
     * Sent as the "type" argument of every course search; the intent extra "type" picks one, with
     * TYPE_DIANBO as the default.
     */
    public final static int TYPE_DIANBO = 1;
    public final static int TYPE_ZHIBO = 2;
    /**
     * The sort-direction fields are only ever assigned these two constants, so comparing them with
     * == is enough to flip between them.
     */
    private final static String ASC = "asc";
    private final static String DESC = "desc";

    private ListView mLv;

    private SearchKeChengAdapter mKcAdapter;
    private List<JSONObject> mKcDatas;

    private boolean mIsFirstComIn = true;

    /**
     * Only the order that matches mSortByPrice is sent; the other sort argument goes as an empty
     * string.
     */
    private String priceOrder = ASC;
    private String saleNum = ASC;
    private boolean mSortByPrice = false;

    /**
     * The tab clicked last; clicking the same sort tab again flips its direction instead of
     * resetting it to ASC.
     */
    private int mCurIndex = 0;
    private int pageSize = 10;
    /**
     * 1-based page number; load-more increments it before the request, and a failed load-more
     * decrements it again in taskFinished.
     */
    private int curPage = 1;
    private int type = TYPE_DIANBO;
    private String zbStatus = "";

    /**
     * Category filter id; it starts from the intent extra "id" and is replaced by the id of the
     * entry picked in the popup.
     */
    private String ppid = "";

    private EmptyView emptyView;

    /**
     * 弹出排序
     */
    private PopupWindow mPopWindow;
    private List<JSONObject> mSortDatas;
    private TypeAdapter mTypeAdapter;

    /**
     * Highlighted and normal tab icons, indexed by tab position; resetTabUi needs at least as many
     * entries as the tab bar has children.
     */
    private Integer[] mImages;
    private Integer[] mImagesNor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zaixian_dianbo);
        initView();
        initData();
    }

    /**
     * Reads the intent extras first because the first request, sent from initData, uses type and
     * ppid.
     */
    private void initView() {
        Intent intent = getIntent();
        // Defaults to TYPE_DIANBO.
        type = intent.getIntExtra("type", TYPE_DIANBO);
        ppid = intent.getStringExtra("id");
        setTitleBar(R.string.zaixiandianbo);
        emptyView=(EmptyView)findViewById(R.id.em_content);
        //刷新布局
        initPullRefreshLayout();
        //课程列表
        initListView();
        initTabBarView();
    }

    /**
     * The first request uses sale-count ordering with saleNum at ASC, which matches highlighting
     * tab 0.
     */
    private void initData() {
        refreshTask();
        resetTabUi(0);
    }

    private void initPullRefreshLayout() {
        mPullRefreshListView = (RefreshLayout) findViewById(R.id.pull_refreshLayout);
        // 初始化SwipeFefreshLayout
        mPullRefreshListView.setColorSchemeResources(
                android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // 加载监听器
        mPullRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                curPage++;
                refreshTask();
            }
        });
        // 刷新监听器
        mPullRefreshListView
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A short page turns load-more off, so a pull-to-refresh starts again from
                        // page 1 and turns it back on.
                        curPage = 1;
                        mPullRefreshListView.setLoadMoreEnable(true);
                        refreshTask();
                    }
                });
    }

    /**
     * Shared by the first load, refresh, load-more and category selection; it repeats whichever
     * sort was chosen last.
     */
    private void refreshTask() {
        // Sends the price order when the price tab was last used, otherwise saleNum.
        Api.soKc(pageSize + "", curPage + "",
                "", type+"", ppid+"", mSortByPrice ? priceOrder : "", mSortByPrice ? "" : saleNum, zbStatus, this, this);
    }

    private void initTabBarView() {
        mImages = new Integer[]{R.drawable.c_row_4_62, R.drawable.c_row_5, R.drawable.c_139_copy_2_30};
        mImagesNor = new Integer[]{R.drawable.c_row_4, R.drawable.c_row_3, R.drawable.c_139_copy_2};
        initTabBarView(findViewById(R.id.mian),
                getResources().getStringArray(R.array.tab_zaixiandianbo),
                mImages, mImagesNor, null, false, false);
        mTabBarView.setOnItemClickListener(new TabBarView.OnItemClickListener() {

            @Override
            public void onItemClick(int index) {
                switch (index) {
                    case 0://销量
                        //控制tab的状态
                        resetTabUi(0);
                        // Example: after using the price tab, a click here sends ASC; a second
                        // click on this tab sends DESC.
                        if (mCurIndex == 0) {
                            saleNum = (saleNum == ASC) ? DESC : ASC;
                        } else {
                            saleNum = ASC;
                        }
                        mCurIndex = 0;
                        mSortByPrice = false;
                        curPage = 1;
                        mPullRefreshListView.setLoadMoreEnable(true);
                        Api.soKc(pageSize + "", curPage + "",
                                "", type+"", ppid+"", "", saleNum, zbStatus, mActivity, ZaiXianDianBoActivity.this);
                        break;
                    case 1://价格
                        resetTabUi(1);
                        if (mCurIndex == 1) {
                            //同一个则需要更改排序方式
                            priceOrder = (priceOrder == ASC) ? DESC : ASC;
                        } else {
                            priceOrder = ASC;
                        }
                        mCurIndex = 1;
                        mSortByPrice = true;
                        curPage = 1;
                        mPullRefreshListView.setLoadMoreEnable(true);
                        Api.soKc(pageSize + "", curPage + "",
                                "", type+"", ppid+"", priceOrder, "", zbStatus, mActivity, ZaiXianDianBoActivity.this);
                        break;
                    case 2://分类
                        resetTabUi(2);
                        // Hides the bottom marker on the category tab, which resetTabUi does not
                        // manage.
                        mTabBarView.getChildAt(2).findViewById(R.id.view_bottom).setVisibility(View.GONE);
                        mCurIndex = 2;
                        // Tapping the category tab while the popup is open closes it instead of
                        // reopening it.
                        if (mPopWindow != null && mPopWindow.isShowing()) {
                            mPopWindow.dismiss();
                        } else {
                            showPopupWindow();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        mTabBarView.selectItem(0);
        ((TextView)mTabBarView.getChildAt(0).findViewById(R.id.tv)).setTextColor(Color.parseColor("#333333"));
    }

    /**
     * Sets every tab to its normal color and icon, then highlights only the tab at index, so
     * exactly one tab looks selected.
     */
    public void resetTabUi(int index) {
        for (int i = 0; i < mTabBarView.getChildCount(); i++) {
            ((TextView) mTabBarView.getChildAt(i).findViewById(R.id.tv)).setTextColor(Color.parseColor("#333333"));
            ((ImageView) mTabBarView.getChildAt(i).findViewById(R.id.iv)).setImageResource(mImagesNor[i]);
        }
        ((TextView) mTabBarView.getChildAt(index).findViewById(R.id.tv)).setTextColor(Color.parseColor("#8D2037"));
        ((ImageView) mTabBarView.getChildAt(index).findViewById(R.id.iv)).setImageResource(mImages[index]);
    }

    /**
     * 显示PopupWindow
     */
    private void showPopupWindow() {
        // The popup and its list are built once and reused; their selection listener and dismiss
        // listener stay attached.
        if (mPopWindow == null) {
            ListView lv = new ListView(this);
            mSortDatas = new ArrayList<>();
            mTypeAdapter = new TypeAdapter(mActivity, mSortDatas, R.layout.item_textview);
            lv.setAdapter(mTypeAdapter);
            lv.setDivider(null);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The fixed first entry carries id "0"; choosing any entry starts again at
                    // page 1 under that category.
                    ppid = mSortDatas.get(position).optString("id");
                    curPage = 1;
                    mPullRefreshListView.setLoadMoreEnable(true);
                    resetTabUi(2);
                    // Sorting falls back to sale-count order with the current saleNum, while the
                    // category tab stays highlighted.
                    mCurIndex = 0;
                    mSortByPrice = false;
                    refreshTask();
                    // Dismissing also runs the dismiss listener, which swaps the category tab
                    // icon.
                    mPopWindow.dismiss();
                }
            });
            lv.setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dp2px(this, 100), ViewGroup.LayoutParams.WRAP_CONTENT));
            mPopWindow = new PopupWindow(lv);
            // The width is read when the popup is built, so it matches the category tab as it is
            // laid out at that moment.
            mPopWindow.setWidth(mTabBarView.getChildAt(2).getWidth());
            mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopWindow.setFocusable(true);
            mPopWindow.setOutsideTouchable(true);
            // Together with focusable and outside-touchable, a background drawable lets a tap
            // outside the popup dismiss it.
            mPopWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    //改变图标
                    ((ImageView) mTabBarView.getChildAt(2).findViewById(R.id.iv)).setImageResource(R.drawable.d_139_copy);
                }
            });
        }
        // On the first opening the list is empty, so filters are requested and the popup is shown
        // later, from taskFinished; after that it shows at once.
        if (mSortDatas.isEmpty()) {
            Api.kcGetSoFilter(this, this);
        } else {
            mPopWindow.showAsDropDown(mTabBarView.getChildAt(2));
        }
    }

    private void initListView() {
        mLv = (ListView) findViewById(R.id.lv_content);
        mKcDatas = new ArrayList<>();
        mKcAdapter = new SearchKeChengAdapter(mActivity, mKcDatas, R.layout.item_search_kechen);
        mLv.setAdapter(mKcAdapter);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, KeChengDetailActivity.class);
                intent.putExtra("id", mKcDatas.get(position).optString("id"));
                startActivity(intent);
            }
        });
    }

    @Override
    public void taskStarted(TaskType taskType) {
        super.taskStarted(taskType);
        // Any request, whether a course page or the filters, shows the refresh spinner.
        mPullRefreshListView.setRefreshing(true);
    }

    @Override
    public void taskFinished(TaskType taskType, Object result) {
        super.taskFinished(taskType, result);
        // A null result leaves the list and the spinner untouched.
        if (result == null)
            return;

        if (result instanceof Error) {
            showTipsDialog(null, ((Error) result).getMessage());
            // Only a failed course page after page 1 rolls the page back, so the next load-more
            // asks for the same page again.
            if (taskType == TaskType.TaskType_So_SoKc && curPage > 1) {
                curPage--;
                mPullRefreshListView.setLoading(false);
            }
        } else {
            switch (taskType) {


                case TaskType_So_SoKc://课程列表
                    if (result instanceof JSONObject) {
                        JSONArray array = ((JSONObject) result).optJSONArray("data");
                        // A response without a "data" array changes nothing, including the
                        // load-more state.
                        if (array == null) {
                            return;
                        }
                        // Example: with pageSize 10, a page of 7 items means no further pages, so
                        // load-more is turned off; a full page of 10 keeps it on.
                        if (array.length() < pageSize) {
                            mPullRefreshListView.setLoadMoreEnable(false);
                        }
                        // Page 1 comes from the first load, a refresh or a new sort, and replaces
                        // the list; later pages append and end the loading indicator.
                        if (curPage == 1) {
                            mKcDatas.clear();
                        } else {
                            mPullRefreshListView.setLoading(false);
                        }
                        for (int i = 0; i < array.length(); i++) {
                            try {
                                // An element that cannot be read is logged and skipped, so the
                                // rest of the page is still added.
                                mKcDatas.add((JSONObject) array.get(i));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // The empty view is shown only when the whole list is empty, not when a
                        // later page comes back empty.
                        if(mKcDatas.size()<1){
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.contentEmpty();
                            mLv.setVisibility(View.GONE);
                        }else{
                            emptyView.setVisibility(View.GONE);
                            mLv.setVisibility(View.VISIBLE);
                        }
                        mKcAdapter.notifyDataSetChanged();
                    }
                    break;
                case TaskType_Kecheng_getSoFilte://分类数据，显示到popwindow
                    if (result instanceof JSONObject) {
                        // Expects the filters at data.sort; a fixed entry with id "0" is placed
                        // before them, so it is always the first choice in the popup.
                        JSONArray array = ((JSONObject) result).optJSONObject("data").optJSONArray("sort");
                        try {
                            mSortDatas.add(new JSONObject("{\"id\":\"0\",\"type\":\"不限分类\"}"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        JsonUtils.addJsonArray2JsonObjectList(array, mSortDatas);
                        mTypeAdapter.notifyDataSetChanged();
                        mPopWindow.showAsDropDown(mTabBarView.getChildAt(2));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows each category entry's "type" text in a single text view.
     */
    class TypeAdapter extends CommonAdapter<JSONObject> {
        public TypeAdapter(Context mContext, List<JSONObject> mDatas, int layoutId) {
            super(mContext, mDatas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, JSONObject item, int position) {
            holder.setText(R.id.tv, item.optString("type"));
        }
    }

    /**
     * Binds one course row: image, speaker, title, price and the "num" value.
     */
    class SearchKeChengAdapter extends CommonAdapter<JSONObject> {
        public SearchKeChengAdapter(Context mContext, List<JSONObject> mDatas, int layoutId) {
            super(mContext, mDatas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, JSONObject item, int position) {
            ImageView imageView = (ImageView) holder.getView(R.id.iv_kecheng);
            ImageConfig.displayImage(item.optString("photo"), imageView);
            String author = item.optString("author");
            // Example: the author "abcdefg" is shown as "abcd..", while a name of four characters
            // or fewer is shown unchanged.
            author = (author.length() > 4) ? author.substring(0, 4) + ".." : author;
            holder.setText(R.id.tv_name, getString(R.string.speaker) + author);
            holder.setText(R.id.tv_title, item.optString("name"));
            // An empty disPrice or one equal to "0" counts as free; otherwise disPrice is the
            // amount shown and "price" appears struck through beside it.
            if (!TextUtils.isEmpty(item.optString("disPrice")) && !item.optString("disPrice").equals("0")) {
                holder.setText(R.id.tv_money, MathUtils.remain2String2(item.optDouble("disPrice")));
                ((TextView) holder.getView(R.id.tv_disPrice)).getPaint().setStrikeThruText(true);
                holder.setText(R.id.tv_disPrice, MathUtils.remain2String2(item.optDouble("price")));
                holder.setVisible(R.id.tv_disPrice, true);
            } else {
                holder.setText(R.id.tv_money, getString(R.string.free));
                holder.setVisible(R.id.tv_disPrice, false);
            }
            holder.setText(R.id.tv_num, item.optString("num"));
        }
    }
}
