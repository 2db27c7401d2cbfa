/*
 * Lists on-demand courses page by page under a three-tab bar: tab 0 sorts by sale count, tab 1
 * sorts by price, and tab 2 opens a popup of categories loaded from the server. Every search goes
 * through Api.soKc using the shared paging and sort fields. Replies come back through
 * taskFinished, which replaces or extends mKcDatas or fills the category list. curPage, the two
 * direction fields, mSortByPrice and ppid together decide what the next request asks for, so each
 * way of starting a new search resets curPage to 1 and re-enables load-more before fetching.
 * Tapping a course opens its detail screen.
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
import com.dalvalio.activity.course.KeChengDetailActivity;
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
 * 课程_点播_2_课程Fragment
 *
 */

public class DbFragment extends SpecialTopTabFragment {

    /**
     * Course type codes. type stays at TYPE_DIANBO and is sent as a string in each search, and the
     * other fragment passes TYPE_DIANBO as an extra.
     */
    public static final int TYPE_DIANBO = 1;
    public static final int TYPE_ZHIBO = 2;
    @BindView(R.id.lv_content)
    ListView lvContent;
    @BindView(R.id.em_content)
    EmptyView emContent;
    @BindView(R.id.pull_refreshLayout)
    RefreshLayout pullRefreshLayout;
    @BindView(R.id.mian)
    LinearLayout mian;
    @BindView(R.id.tabbarview)
    TabBarView tabbarview;
    private boolean mIsFirstComIn = true;

    private List<JSONObject> mKcDatas;
    private SearchKeChengAdapter mKcAdapter;

    /**
     * Sort direction values sent to the server; the direction fields below are only ever assigned
     * one of these two constants.
     */
    private static final String ASC = "asc";
    private static final String DESC = "desc";

    /**
     * Last chosen direction for price and for sale-count sorting. Each is kept while the other tab
     * is in use, but switching to a tab from a different one restarts its direction at ASC.
     */
    private String priceOrder = ASC;
    private String saleNum = ASC;
    /**
     * Chooses which of the two directions refreshTask sends; the other sort parameter goes out as
     * an empty string.
     */
    private boolean mSortByPrice = false;

    private PopupWindow mPopWindow;


    /**
     * Page size and 1-based page number; load-more advances curPage, and a failed page request
     * steps it back.
     */
    private int pageSize = 10;
    private int curPage = 1;
    private int type = TYPE_DIANBO;
    private String zbStatus = "";
    /**
     * Category filter id; "0" matches the id of the fixed first entry added to the category list.
     */
    private String ppid = "0";
    private TypeAdapter mTypeAdapter;
    private List<JSONObject> mSortDatas;
    /**
     * Index of the active sort tab, compared on the next tap to decide between flipping and
     * resetting the direction.
     */
    private int mCurIndex = 0;
    /**
     * Drawable ids for the selected and normal tab icons, indexed by tab position.
     */
    private Integer[] mImages;
    private Integer[] mImagesNor;

    /**
     * Set from the chosen category and passed to the course detail screen as the isRreview extra.
     */
    private boolean isRreview = false;
    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_course_db, null);
    }

    @Override
    public void initData() {
        // The list and refresh layout must exist before the first request, and resetTabUi(0) reads
        // the icon arrays that initTabBarView fills.
        initPullRefreshLayout();
        initListView();
        initTabBarView();
        refreshTask();
        resetTabUi(0);
    }

    /**
     * Paints every tab with gray text and its normal icon, then gives only the tab at position the
     * highlight color and selected icon. The bar must not have more children than the three-entry
     * icon arrays.
     */
    public void resetTabUi(int position){
        for (int i = 0; i < mTabBarView.getChildCount(); i++) {
            ((TextView) mTabBarView.getChildAt(i).findViewById(R.id.tv)).setTextColor(Color.parseColor("#333333"));
            ((ImageView)mTabBarView.getChildAt(i).findViewById(R.id.iv)).setImageResource(mImagesNor[i]);
        }
        ((TextView) mTabBarView.getChildAt(position).findViewById(R.id.tv)).setTextColor(Color.parseColor("#8D2037"));
        ((ImageView) mTabBarView.getChildAt(position).findViewById(R.id.iv)).setImageResource(mImages[position]);
    }

    @Override
    protected void initFindViewById(View view) {
    }
    /**
     * Requests page curPage of the course search with the current type, category and sort state;
     * the results are handled by the TaskType_So_SoKc branch of taskFinished.
     */
    private void refreshTask(){
        // Sends the price order when the price tab was last used, otherwise saleNum.
        Api.soKc(pageSize +"",curPage +"","",type +"",ppid +"",mSortByPrice ? priceOrder : "",mSortByPrice ? "" : saleNum,zbStatus,mActivity,this);
    }

    private void initPullRefreshLayout() {
        // mPullRefreshListView is the inherited field the rest of the class uses, so it has to be
        // assigned before any listener or taskFinished touches it.
        mPullRefreshListView = pullRefreshLayout;
        mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mPullRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more fetches the next page; if that request fails, taskFinished decrements
                // curPage again.
                curPage ++;
                refreshTask();
            }
        });
        mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1 and re-enables load-more, which a short final
                // page may have turned off.
                curPage = 1;
                mPullRefreshListView.setLoadMoreEnable(true);
                refreshTask();
            }
        });
    }
    private void initTabBarView() {
        mImages = new Integer[]{R.drawable.c_row_4_62, R.drawable.c_row_5, R.drawable.c_139_copy_2_30};
        mImagesNor = new Integer[]{R.drawable.c_row_4, R.drawable.c_row_3, R.drawable.c_139_copy_2};
        initTabBarView(mian, getResources().getStringArray(R.array.tab_zaixiandianbo), mImages, mImagesNor,null, false,false);
        mTabBarView.setOnItemClickListener(new TabBarView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tabs 0 and 1 change the sort and refetch from page 1; tab 2 only toggles the
                // category popup.
                switch (position) {
                    case 0:
                        resetTabUi(0);

                        // Tapping the already active tab flips the direction, for example asc to
                        // desc; arriving from another tab starts at asc.
                        if(mCurIndex == 0){
                            saleNum = saleNum == ASC ? DESC : ASC;
                        }else{
                            saleNum = ASC;
                        }

                        mCurIndex = 0;
                        mSortByPrice = false;
                        curPage = 1;
                        mPullRefreshListView.setLoadMoreEnable(true);

                        // This is the same request refreshTask would build now that mSortByPrice
                        // is false: saleNum is sent and the price order is empty.
                        Api.soKc(pageSize +"",curPage +"","",type +"",ppid +"","",saleNum,zbStatus,mActivity,DbFragment.this);
                        break;
                    case 1:
                        resetTabUi(1);
                        if(mCurIndex == 1){
                            priceOrder = priceOrder == ASC ? DESC : ASC;
                        }else{
                            priceOrder = ASC;
                        }
                        mCurIndex = 1;
                        mSortByPrice = true;
                        curPage = 1;
                        mPullRefreshListView.setLoadMoreEnable(true);
                        Api.soKc(pageSize +"",curPage +"","",type +"",ppid +"",priceOrder,"",zbStatus,mActivity,DbFragment.this);
                        break;
                    case 2:
                        resetTabUi(2);
                        mTabBarView.getChildAt(2).findViewById(R.id.view_bottom).setVisibility(View.GONE);
                        mCurIndex = 2;
                        // A second tap on tab 2 while the popup is open closes it instead of
                        // showing it again.
                        if(mPopWindow != null && mPopWindow.isShowing()){
                            mPopWindow.dismiss();
                        }else{
                            showPopupWindow();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // Tab 0's label is set back to gray after selection; initData then highlights it through
        // resetTabUi(0).
        mTabBarView.selectItem(0);
        ((TextView)mTabBarView.getChildAt(0).findViewById(R.id.tv)).setTextColor(Color.parseColor("#333333"));
    }

    /**
     * Builds the popup once and reuses it. On the first call the category list is empty, so this
     * only requests the filter data, and the TaskType_Kecheng_getSoFilte branch of taskFinished
     * fills the list and shows the popup. Later calls show it directly under tab 2.
     */
    private void showPopupWindow() {
        if(mPopWindow == null){
            ListView listView = new ListView(mActivity);
            mSortDatas = new ArrayList<>();
            mTypeAdapter = new TypeAdapter(mActivity,mSortDatas, R.layout.item_textview);
            listView.setAdapter(mTypeAdapter);
            listView.setDivider(null);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Choosing a category stores its id as ppid and records whether its type is
                    // the review category. It then reloads page 1 sorted by sale count with the
                    // current saleNum.
                    ppid = mSortDatas.get(i).optString("id");
                    if(mSortDatas.get(i).optString("type").equals("课件评审")){
                        isRreview = true;
                    }else{
                        isRreview = false;
                    }
                    curPage = 1;
                    mPullRefreshListView.setLoadMoreEnable(true);
                    resetTabUi(2);
                    // mCurIndex becomes 0, so the next tap on tab 0 flips saleNum rather than
                    // resetting it.
                    mCurIndex = 0;
                    mSortByPrice = false;
                    refreshTask();
                    mPopWindow.dismiss();
                }
            });
            listView.setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dp2px(mActivity,100),ViewGroup.LayoutParams.WRAP_CONTENT));
            mPopWindow = new PopupWindow(listView);
            // The popup width follows tab 2's width, read once when the popup is first built.
            mPopWindow.setWidth(mTabBarView.getChildAt(2).getWidth());
            mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopWindow.setFocusable(true);
            mPopWindow.setOutsideTouchable(true);
            // A background drawable together with outside-touchable lets taps outside the popup
            // dismiss it.
            mPopWindow.setBackgroundDrawable(new BitmapDrawable());
            // Whenever the popup closes, tab 2's icon is swapped to a separate drawable.
            mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                    ((ImageView)mTabBarView.getChildAt(2).findViewById(R.id.iv)).setImageResource(R.drawable.d_139_copy);
                }
            });
        }
        if(mSortDatas.isEmpty()){
            Api.kcGetSoFilter(mActivity,this);
        }else{
            mPopWindow.showAsDropDown(mTabBarView.getChildAt(2));
        }
    }

    private void initListView(){
        mKcDatas = new ArrayList<>();
        mKcAdapter = new SearchKeChengAdapter(mActivity,mKcDatas, R.layout.item_search_kechen);
        lvContent.setAdapter(mKcAdapter);
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The detail screen receives the tapped row's course id and the isRreview flag of
                // the currently chosen category.
                Intent intent = new Intent(mActivity,KeChengDetailActivity.class);
                if(isRreview){
                    intent.putExtra("isRreview",true);
                }else{
                    intent.putExtra("isRreview",false);
                }
                intent.putExtra("id",mKcDatas.get(i).optString("id"));
                startActivity(intent);
            }
        });
    }

    @Override
    public void taskFinished(TaskType taskType, Object object) {
        super.taskFinished(taskType, object);
        // A null result is ignored; an Error shows its message in a tips dialog.
        if(object == null){
            return;
        }
        if (object instanceof Error) {
            // A failed load-more rolls curPage back and stops the loading indicator. For example,
            // a failed request for page 3 leaves curPage at 2, so the next load-more asks for page
            // 3 again.
            if (taskType == TaskType.TaskType_So_SoKc && curPage > 1) {
                curPage--;
                mPullRefreshListView.setLoading(false);
            }
            showTipsDialog(null, ((Error) object).getMessage());
            return;
        }
        switch (taskType){
            case TaskType_So_SoKc:
                if(object instanceof JSONObject){
                    // A reply without a data array changes nothing.
                    JSONArray datas = ((JSONObject)object).optJSONArray("data");
                    if(datas == null){
                        return;
                    }
                    // A page shorter than pageSize is taken as the last one: with pageSize 10, a
                    // reply of seven rows disables load-more.
                    if(datas.length() < pageSize){
                        mPullRefreshListView.setLoadMoreEnable(false);
                    }
                    // Page 1 replaces the list; later pages append to it and end the loading
                    // state.
                    if(curPage == 1){
                        mKcDatas.clear();
                    }else{
                        mPullRefreshListView.setLoading(false);
                    }

                    for (int i = 0; i < datas.length(); i++) {
                        try {
                            // Rows that cannot be read are logged and skipped.
                            mKcDatas.add((JSONObject) datas.get(i));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The empty view replaces the list whenever no rows are held after this reply.
                    if(mKcDatas.size() < 1){
                        emContent.setVisibility(View.VISIBLE);
                        emContent.contentEmpty();
                        lvContent.setVisibility(View.GONE);
                    }else{
                        emContent.setVisibility(View.GONE);
                        lvContent.setVisibility(View.VISIBLE);
                    }
                    mKcAdapter.notifyDataSetChanged();
                }
                break;
            case TaskType_Kecheng_getSoFilte:
                if(object instanceof JSONObject){
                    // The category list starts with a fixed entry whose id is "0", followed by the
                    // server's sort array.
                    JSONArray datas = ((JSONObject)object).optJSONObject("data").optJSONArray("sort");
                    try {
                        mSortDatas.add(new JSONObject("{\"id\":\"0\",\"type\":\"不限分类\"}"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Entries whose type contains 书籍推荐 are removed; i-- makes the loop check the
                    // element that shifted into index i.
                    for (int i = 0; i < datas.length(); i++) {
                        JSONObject data = datas.optJSONObject(i);
                        if(data.optString("type").contains("书籍推荐")){
                            datas.remove(i);
                            i--;
                        }
                    }

                    JsonUtils.addJsonArray2JsonObjectList(datas,mSortDatas);
                    mTypeAdapter.notifyDataSetChanged();
                    // The popup is shown here only after the first fetch, completing the call
                    // started in showPopupWindow.
                    mPopWindow.showAsDropDown(mTabBarView.getChildAt(2));
                }
                break;
            default:
                break;
        }
    }


    /**
     * Binds one search result row: image, speaker, name, price and play count.
     */
    class SearchKeChengAdapter extends CommonAdapter<JSONObject> {

        public SearchKeChengAdapter(Context context, List<JSONObject> datas, int itemLayoutId) {
            super(context, datas, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder viewHolder, JSONObject item, int position) {
            ImageView iv_kecheng = (ImageView)viewHolder.getView(R.id.iv_kecheng);
            ImageConfig.displayImage(item.optString("photo"),iv_kecheng);
            String author = item.optString("author");
            // Speaker names longer than four characters are cut, so ABCDEF becomes ABCD..
            if(author.length() > 4){
                author = author.substring(0,4) + "..";
            }
            viewHolder.setText(R.id.tv_name,getString(R.string.speaker)+author);
            viewHolder.setText(R.id.tv_title,item.optString("name"));
            // A disPrice that is empty or "0" shows the free label and hides the second price.
            // Otherwise disPrice is the main amount, and price is shown struck through in
            // tv_disPrice.
            if(TextUtils.isEmpty(item.optString("disPrice")) || item.optString("disPrice").equals("0")){
                viewHolder.setText(R.id.tv_money,getString(R.string.free));
                viewHolder.setVisible(R.id.tv_disPrice,false);
            }else{
                viewHolder.setText(R.id.tv_money, MathUtils.remain2String2(item.optDouble("disPrice")));
                TextView costPrice = (TextView) viewHolder.getView(R.id.tv_disPrice);
                // The strike-through flag is ORed into the paint's existing flags so the others
                // stay set.
                costPrice.getPaint().setFlags(costPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                viewHolder.setText(R.id.tv_disPrice,MathUtils.remain2String2(item.optDouble("price")));
                viewHolder.setVisible(R.id.tv_disPrice,true);
            }

            viewHolder.setText(R.id.tv_num,"学习次数："+item.optString("playNum"));
        }
    }
    /**
     * Binds each category entry to its type text in the popup list.
     */
    class TypeAdapter extends CommonAdapter<JSONObject>{

        public TypeAdapter(Context context, List<JSONObject> datas, int itemLayoutId) {
            super(context, datas, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder viewHolder, JSONObject item, int position) {
            viewHolder.setText(R.id.tv,item.optString("type"));
        }
    }
}
