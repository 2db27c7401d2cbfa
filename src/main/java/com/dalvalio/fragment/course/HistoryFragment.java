/*
 * Shows a paged list of courses fetched from the server, with a tab bar that sorts by sales or by
 * price and opens a subject filter popup. Every reload goes through refreshTask, which reads the
 * shared fields curPage, ppid, mSortByPrice, priceOrder and saleNum. Tab taps, popup choices,
 * pull-to-refresh and load-more each set those fields first. Results come back through
 * taskFinished, which replaces the list for page 1 or appends to it for later pages, and also
 * fills the subject popup the first time it opens. Tapping a row opens ZhiBoKeChengDetailActivity
 * with that course's id.
 */
package com.dalvalio.fragment.course;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.dalvalio.R;
import com.dalvalio.activity.course.ZhiBoKeChengDetailActivity;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.api.Api;
import com.dalvalio.base.SpecialTopTabFragment;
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
 * 课程
 */
public class HistoryFragment extends SpecialTopTabFragment {


    @BindView(R.id.tabbarview)
    TabBarView tabbarview;
    @BindView(R.id.em_zaixian)
    EmptyView emZaixian;
    @BindView(R.id.lv_content)
    ListView lvContent;
    @BindView(R.id.pull_refreshLayout)
    RefreshLayout pullRefreshLayout;
    @BindView(R.id.mian)
    LinearLayout mian;
    /**
     * Backing list of mLivingAdapter. taskFinished clears or extends this same list object in
     * place, so the adapter keeps seeing it.
     */
    private List<JSONObject> mKcDatas;
    private LivingAdapter mLivingAdapter;
    /**
     * Subject entries for the filter popup, created together with that popup and empty until the
     * first filter response arrives.
     */
    private List<JSONObject> mSortDatas;
    private TypeAdapter mTypeAdapter;
    /**
     * Subject filter popup anchored under tab 2, built once on first use.
     */
    private PopupWindow mPopWindow;
    /**
     * Status popup anchored under tab 3, built only by showSpop.
     */
    private PopupWindow sPopWindow;
    /**
     * Rows requested per page; a response with fewer rows than this turns load-more off.
     */
    private int pageSize = 10;
    /**
     * 1-based page number sent with each request. Load-more raises it, and every other kind of
     * reload sets it back to 1.
     */
    private int curPage = 1;
    private int type = DbFragment.TYPE_ZHIBO;//课程类型
    private String zbStatus = ""; //直播状态，0、未开始，1、直播中，2、直播结束，空为全部
    private String ppid = "";   //学科id，空为全部
    private String priceOrder = "asc"; //价格排序，asc或desc
    private String saleNum = "asc";//销量，asc或desc
    /**
     * Chooses which of priceOrder and saleNum refreshTask sends; the other one goes out as an
     * empty string.
     */
    private boolean mSortByPrice = false;
    private static final String ASC = "asc";
    private static final String DESC = "desc";
    /**
     * Tab last tapped. -1 means none yet, so the first tap on tab 0 or tab 1 starts in ascending
     * order instead of flipping.
     */
    private int mCurIndex = -1;

    /**
     * Highlighted icons indexed by tab position, with mImagesNor holding the plain ones.
     * resetTabUi reads both by child index, so they need an entry for each tab it touches.
     */
    private Integer[] mImages;
    private Integer[] mImagesNor;

    /**
     * Inflated without a parent, so layout parameters on the layout's root element are not
     * applied.
     */
    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_course_history, null);
    }

    @Override
    protected void initFindViewById(View rootView) {
        // The refresh layout and list adapter are set up before refreshTask because its callbacks
        // drive the spinner and write into mKcDatas. resetTabUi runs last because it needs the
        // icon arrays that initTabBarView fills.
        initPullRefreshLayout();
        initListView();
        initTabBarView();

        refreshTask();

        resetTabUi(0);
    }

    /**
     * Paints every tab grey with its plain icon, then gives the tab at index the highlight colour
     * and its highlighted icon.
     */
    public void resetTabUi(int index) {
        for (int i = 0; i < mTabBarView.getChildCount(); i++) {
            ((TextView) mTabBarView.getChildAt(i).findViewById(R.id.tv)).setTextColor(Color.parseColor("#333333"));
            ((ImageView) mTabBarView.getChildAt(i).findViewById(R.id.iv)).setImageResource(mImagesNor[i]);
        }

        ((TextView) mTabBarView.getChildAt(index).findViewById(R.id.tv)).setTextColor(Color.parseColor("#8D2037"));
        ((ImageView) mTabBarView.getChildAt(index).findViewById(R.id.iv)).setImageResource(mImages[index]);
    }

    private void refreshTask() {
        // Reloads with the current page, subject and sort order (the price order when the price
        // tab was last used, otherwise saleNum); the status argument is always "2" here.
        Api.soKc(pageSize + "", curPage + "", "", type + "", ppid + "", mSortByPrice ? priceOrder : "", mSortByPrice ? "" : saleNum, "2", mActivity, this);
    }

    private void initTabBarView() {
        // Entry i of each array is the icon for tab i, selected and unselected.
        mImages = new Integer[]{R.drawable.c_row_4_62, R.drawable.c_row_5, R.drawable.c_139_copy_2_30};
        mImagesNor = new Integer[]{R.drawable.c_row_4, R.drawable.c_row_3, R.drawable.c_139_copy_2};

        initTabBarView(mian,
                getResources().getStringArray(R.array.tab_zaixianzhibo),
                mImages,
                mImagesNor,
                null, false, false);
        // Tabs 0 and 1 re-sort and reload from page 1, and tapping the same one again flips its
        // order. Tab 2 only toggles the subject popup and starts no reload itself.
        mTabBarView.setOnItemClickListener(new TabBarView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case 0:
                        resetTabUi(0);
                        if (mCurIndex == 0) {
                            // The == test matches because saleNum only ever holds the ASC or DESC
                            // constants or the equal "asc" literal, which Java interns to one
                            // object. Example: repeated taps on tab 0, starting from mCurIndex -1,
                            // give asc, then desc, then asc.
                            if (saleNum == ASC) {
                                saleNum = DESC;
                            } else {
                                saleNum = ASC;
                            }
                        } else {
                            saleNum = ASC;
                        }
                        mCurIndex = 0;
                        mSortByPrice = false;
                        curPage = 1;
                        mPullRefreshListView.setLoadMoreEnable(true);
                        refreshTask();
                        break;
                    case 1:
                        resetTabUi(1);
                        if (mCurIndex == 1) {
                            // Same flip as tab 0 but on priceOrder. Coming from any other tab, the
                            // first tap on tab 1 starts at asc.
                            if (priceOrder == ASC) {
                                priceOrder = DESC;
                            } else {
                                priceOrder = ASC;
                            }
                        } else {
                            priceOrder = ASC;
                        }
                        mCurIndex = 1;
                        mSortByPrice = true;
                        curPage = 1;
                        mPullRefreshListView.setLoadMoreEnable(true);
                        refreshTask();
                        break;
                    case 2:
                        resetTabUi(2);
                        // Hides this tab's bottom indicator on every tap.
                        mTabBarView.getChildAt(2).findViewById(R.id.view_bottom).setVisibility(View.GONE);
                        mCurIndex = 2;
                        // A tap while the popup is open closes it and returns without reloading.
                        if (
                                mPopWindow != null &&
                                        mPopWindow.isShowing()) {
                            mPopWindow.dismiss();
                            return;
                        }
                        showPopupWindow();
                        break;
                }
            }
        });
        // Whatever selectItem(0) does, the first tab's label ends in the plain grey #333333.
        // initFindViewById then highlights it through resetTabUi(0).
        mTabBarView.selectItem(0);
        ((TextView) mTabBarView.getChildAt(0).findViewById(R.id.tv)).setTextColor(Color.parseColor("#333333"));
    }

    private void initListView() {
        mKcDatas = new ArrayList<>();
        mLivingAdapter = new LivingAdapter(mActivity, mKcDatas, R.layout.item_zaixian_zhibo);
        lvContent.setAdapter(mLivingAdapter);
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, ZhiBoKeChengDetailActivity.class);
                // position indexes mKcDatas, the same list the adapter renders.
                intent.putExtra("id", mKcDatas.get(position).optString("id"));
                startActivity(intent);
            }
        });
    }

    private void initPullRefreshLayout() {
        mPullRefreshListView = pullRefreshLayout;

        mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);

        mPullRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Moves to the next page before the request. If that request fails, taskFinished
                // steps curPage back, so a later load-more asks for the same page again.
                curPage++;
                refreshTask();
            }
        });

        mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Keeps the current sort and subject and only restarts paging.
                curPage = 1;
                mPullRefreshListView.setLoadMoreEnable(true);
                refreshTask();
            }
        });

        // Load-more stays off until a refresh, a sort tap or a filter choice turns it on.
        mPullRefreshListView.setLoadMoreEnable(false);
    }

    /**
     * Builds the status popup once, then drops it under tab 3 on every call. The labels are listed
     * as unlimited, processing, not started, end, so positions 0 to 3 map to zbStatus "", "1",
     * "0", "2". Position 2, for example, gives "0".
     */
    private void showSpop() {
        if (sPopWindow == null) {
            ListView listView = new ListView(mActivity);
            List<String> datas = new ArrayList<>();
            //"0" 未开始 "1" 直播中 "2"已结束
            datas.add(getString(R.string.unlimited));
            datas.add(getString(R.string.processing));
            datas.add(getString(R.string.has_not_started));
            datas.add(getString(R.string.end));
            StatusAdapter statusAdapter = new StatusAdapter(mActivity, datas, R.layout.item_textview);
            listView.setAdapter(statusAdapter);
            listView.setDivider(null);

            listView.setOnItemClickListener((parent, view, position, id) -> {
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
                curPage = 1;
                mPullRefreshListView.setLoadMoreEnable(true);
                resetTabUi(3);
                // Like a subject choice, a status choice switches back to sales ordering and sets
                // mCurIndex to 0. The next tap on tab 0 therefore flips saleNum instead of
                // starting at asc.
                mCurIndex = 0;
                mSortByPrice = false;

                refreshTask();

                sPopWindow.dismiss();
            });

            listView.setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dp2px(mActivity, 100), ViewGroup.LayoutParams.WRAP_CONTENT));
            sPopWindow = new PopupWindow(listView);
            // The width is read from tab 3 when the popup is first built and is not updated
            // afterwards.
            sPopWindow.setWidth(mTabBarView.getChildAt(3).getWidth());
            sPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            sPopWindow.setFocusable(true);
            sPopWindow.setOutsideTouchable(true);
            // A non-null background together with setOutsideTouchable lets a touch outside close
            // the popup on older Android versions.
            sPopWindow.setBackgroundDrawable(new BitmapDrawable());
            // However the popup closes, tab 3's icon goes back to d_139_copy.
            sPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ((ImageView) mTabBarView.getChildAt(3).findViewById(R.id.iv)).setImageResource(R.drawable.d_139_copy);
                }
            });
        }
        sPopWindow.showAsDropDown(mTabBarView.getChildAt(3));
    }

    /**
     * Builds the subject popup once. While mSortDatas is empty, the call requests the filter list
     * instead of showing the popup, and taskFinished shows it when that response arrives. Later
     * calls show it at once.
     */
    private void showPopupWindow() {
        if (mPopWindow == null) {
            ListView listView = new ListView(mActivity);
            mSortDatas = new ArrayList<>();
            mTypeAdapter = new TypeAdapter(mActivity, mSortDatas, R.layout.item_textview);
            listView.setAdapter(mTypeAdapter);
            listView.setDivider(null);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Takes the id of the picked entry; the leading entry that taskFinished adds
                    // carries id "0".
                    ppid = mSortDatas.get(position).optString("id");
                    curPage = 1;
                    mPullRefreshListView.setLoadMoreEnable(true);
                    resetTabUi(2);
                    // A subject choice switches back to sales ordering and sets mCurIndex to 0, so
                    // a following tap on tab 0 flips saleNum.
                    mCurIndex = 0;
                    mSortByPrice = false;

                    refreshTask();

                    mPopWindow.dismiss();
                }
            });

            listView.setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dp2px(mActivity, 100), ViewGroup.LayoutParams.WRAP_CONTENT));
            mPopWindow = new PopupWindow(listView);
            mPopWindow.setWidth(mTabBarView.getChildAt(2).getWidth());
            mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopWindow.setFocusable(true);
            mPopWindow.setOutsideTouchable(true);
            mPopWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ((ImageView) mTabBarView.getChildAt(2).findViewById(R.id.iv)).setImageResource(R.drawable.d_139_copy);
                }
            });
        }
        if (mSortDatas.isEmpty()) {
            Api.kcGetSoFilter(mActivity, this);
        } else {
            mPopWindow.showAsDropDown(mTabBarView.getChildAt(2));
        }
    }

    @Override
    public void taskStarted(TaskType type) {
        super.taskStarted(type);
        // Every request started here, the filter fetch included, shows the refresh spinner.
        mPullRefreshListView.setRefreshing(true);
    }

    @Override
    public void taskFinished(TaskType type, Object output) {
        super.taskFinished(type, output);
        // A null result ends handling without changing anything.
        if (output == null) return;
        if (output instanceof Error) {
            // Only a failed course request beyond page 1 is undone: curPage goes back by one and
            // the load-more footer stops. For example, a failed request for page 3 leaves curPage
            // at 2. The error message is shown for every task type.
            if (type == TaskType.TaskType_So_SoKc && curPage > 1) {
                curPage--;
                mPullRefreshListView.setLoading(false);
            }
            showTipsDialog(null, ((Error) output).getMessage());
            return;
        }

        switch (type) {
            case TaskType_So_SoKc:
                if (output instanceof JSONObject) {
                    JSONArray array = ((JSONObject) output).optJSONArray("data");
                    if (null == array) {
                        return;
                    }
                    // A short page marks the end. With pageSize 10, a response of 7 rows disables
                    // load-more, while exactly 10 rows keeps it on even when nothing follows.
                    if (array.length() < pageSize) {
                        mPullRefreshListView.setLoadMoreEnable(false);
                    }
                    // Page 1 replaces the list; later pages append to it and end the load-more
                    // state.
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
                    // Checks the merged list, so the empty view appears only when page 1 itself
                    // has no rows.
                    if (mKcDatas.size() < 1) {
                        emZaixian.setVisibility(View.VISIBLE);
                        emZaixian.contentEmpty();
                        lvContent.setVisibility(View.GONE);
                    } else {
                        emZaixian.setVisibility(View.GONE);
                        lvContent.setVisibility(View.VISIBLE);
                    }
                    mLivingAdapter.notifyDataSetChanged();
                }
                break;
            case TaskType_Kecheng_getSoFilte:
                if (output instanceof JSONObject) {
                    JSONArray array = ((JSONObject) output).optJSONObject("data").optJSONArray("sort");
                    try {
                        // A fixed first entry with id "0" is placed ahead of the server's
                        // subjects, which are appended after it.
                        mSortDatas.add(new JSONObject("{\"id\":\"0\",\"type\":\"不限分类\"}"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    JsonUtils.addJsonArray2JsonObjectList(array, mSortDatas);
                    mTypeAdapter.notifyDataSetChanged();
                    // Shows the popup that showPopupWindow held back while the list was empty.
                    mPopWindow.showAsDropDown(mTabBarView.getChildAt(2));
                }
                break;
        }
    }

    /**
     * Renders one course row: image, title, lecturer, sign-up count over its limit, start time,
     * price and live status.
     */
    class LivingAdapter extends CommonAdapter<JSONObject> {

        public LivingAdapter(Context context, List<JSONObject> datas, int normalLayoutResId) {
            super(context, datas, normalLayoutResId);
        }

        @Override
        public void convert(ViewHolder holder, JSONObject itemData, int position) {
            ImageConfig.displayImage(itemData.optString("photo"), (ImageView) holder.getView(R.id.iv_kecheng));
            holder.setText(R.id.tv_title, itemData.optString("name"));
            // Lecturer names longer than four characters are cut to four plus "..". For example,
            // "ABCDEFG" shows as "ABCD..", while "ABCD" stays whole.
            if (itemData.optString("author").length() > 4) {
                holder.setText(R.id.tv_name, getString(R.string.lecturer_) + itemData.optString("author").substring(0, 4) + "..");
            } else {
                holder.setText(R.id.tv_name, getString(R.string.lecturer_) + itemData.optString("author"));
            }
            holder.setText(R.id.tv_current_count, itemData.optString("bm"));
            holder.setText(R.id.tv_limit, "/" + itemData.optString("limit"));
            holder.setText(R.id.tv_time, getString(R.string.lecture_time) + itemData.optString("starttm"));

            // A discount applies when disPrice is non-empty and not exactly "0". In that case
            // disPrice is the main price and price appears struck through. "" or "0" shows the
            // free label and hides the second price, but a string such as "0.00" still counts as a
            // discount.
            if (!TextUtils.isEmpty(itemData.optString("disPrice"))
                    && !itemData.optString("disPrice").equals("0")) {
                holder.setText(R.id.tv_money, MathUtils.remain2String2(itemData.optDouble("disPrice")));
                TextView disPrice = holder.getView(R.id.tv_disPrice);
                // The strike-through flag is OR-ed into the existing paint flags, so the view's
                // other flags are kept.
                disPrice.getPaint().setFlags(disPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.setText(R.id.tv_disPrice, MathUtils.remain2String2(itemData.optDouble("price")));
                holder.setVisible(R.id.tv_disPrice, true);
            } else {
                holder.setText(R.id.tv_money, getString(R.string.free));
                holder.setVisible(R.id.tv_disPrice, false);
            }
            //0未开始，1直播中，2已结束
            ImageView imageView = holder.getView(R.id.iv_play_status);
            TextView textView = holder.getView(R.id.tv_play_status);
            // Both status views are made visible first because rows are reused, and cases 2 and 3
            // may have hidden them for an earlier item.
            imageView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            // A missing zbStatus reads as 0 and shows as not started. Case 3 hides both views, and
            // other values leave their image and text unchanged.
            switch (itemData.optInt("zbStatus")) {
                case 0:
                    imageView.setImageResource(R.drawable.c_pause);
                    textView.setText(getString(R.string.live_broadcast_has_not_started));
                    textView.setTextColor(Color.parseColor("#6B7782"));
                    break;
                case 1:
                    imageView.setImageResource(R.drawable.e_icon_living);
                    textView.setText(getString(R.string.live_broadcast));
                    textView.setTextColor(Color.parseColor("#8D2037"));
                    break;
                case 2:
                    imageView.setVisibility(View.GONE);
                    textView.setText(getString(R.string.live_broadcast_is_over));
                    textView.setTextColor(Color.parseColor("#6B7782"));
                    break;
                case 3:
                    imageView.setVisibility(View.GONE);
                    textView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Shows the type field of each subject entry in the filter popup.
     */
    class TypeAdapter extends CommonAdapter<JSONObject> {

        public TypeAdapter(Context context, List<JSONObject> datas, int normalLayoutResId) {
            super(context, datas, normalLayoutResId);
        }

        @Override
        public void convert(ViewHolder holder, JSONObject itemData, int position) {
            holder.setText(R.id.tv, itemData.optString("type"));
        }
    }

    /**
     * Shows the plain status labels in the status popup.
     */
    class StatusAdapter extends CommonAdapter<String> {

        public StatusAdapter(Context context, List<String> datas, int normalLayoutResId) {
            super(context, datas, normalLayoutResId);
        }

        @Override
        public void convert(ViewHolder holder, String itemData, int position) {
            holder.setText(R.id.tv, itemData);
        }
    }
}
