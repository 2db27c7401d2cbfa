/*
 * Runs a search screen that starts on a list of saved search records and switches to a
 * pull-to-refresh result list when a search runs. The chosen search type (standard, lecturer or
 * course) picks both the adapter and click handler on the shared result list and the Api request
 * sent by refreshTask. Results come back through taskFinished, which fills the matching JSON list
 * and updates its adapter, while curPage and mIsLoadMore carry the paging state between the
 * request and the callback. Records persist through SPUtils under the key "keyword" as one
 * comma-joined string of "type|keyword" entries.
 */
package com.dalvalio.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalvalio.R;
import com.dalvalio.activity.course.KeChengDetailActivity;
import com.dalvalio.activity.course.ZhiBoKeChengDetailActivity;
import com.dalvalio.adapter.SearchTeacherAdapter;
import com.dalvalio.adapter.SearchTieZiAdapter;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.SearchWord;
import com.dalvalio.config.ImageConfig;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.util.KeyBoardUtils;
import com.dalvalio.util.MathUtils;
import com.dalvalio.util.SPUtils;
import com.dalvalio.view.SearchPopup;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索页面
 */

public class SearchActivity extends BaseActivity {
    private EditText mEtSearch;
    // 展示选择的搜索
    private TextView mSelectSearchTv;
    // 搜索结果展示的listview
    private ListView mSearchLv;
    // 点击搜索类型弹出的popup
    private SearchPopup mSearchPopup;
    // 下拉的图标
    private ImageView mIvSelectHint;
    /**
     * Type codes kept in searchType and written as the first field of each saved record, so
     * records stored as "0", "1" or "2" map back onto these constants.
     */
    private static final int TYPE_BIAOZHUN = 0;
    private static final int TYPE_TEACHER = 1;
    private static final int TYPE_KECHENG = 2;
    public static final String IS_FROM_LUNTAN = "IS_FROM_LUNTAN";

    /**
     * Backing list for the history ListView, filled only in initData, so a record saved during a
     * search appears the next time the activity is created.
     */
    private List<SearchWord> mSearchWords;
    private ListView mLvSearchRecord;
    private SearchRecordAdapter mRecordAdapter;
    /**
     * True while a request is a load-more append; refreshTask uses it to advance curPage and
     * taskFinished uses it to decide between clearing and appending.
     */
    private boolean mIsLoadMore = false;
    private int pageSize = 10;
    /**
     * One-based page index sent to the server; reset to 1 for a fresh search and raised by one per
     * load-more.
     */
    private int curPage = 1;
    private String priceOrder = "asc";// 价格排序desc降序asc升序
    private String saleNum = "asc";// 销售量排序desc降序asc升序
    /**
     * Starts as standard, so a search before any type is picked queries courses.
     */
    private int searchType = TYPE_BIAOZHUN;
    private EmptyView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initView();
        initData();
    }

    private void initData() {
        getIntent();
        // 搜索记录以 "类型|关键字," 的形式保存
        String keyword = (String) SPUtils.get(SearchActivity.this, "keyword", "");
        if (!TextUtils.isEmpty(keyword)) {
            // For example "0|java,1|smith," splits into "0|java" and "1|smith"; the trailing empty
            // piece is dropped by String.split, and each piece then splits on the escaped pipe
            // into type and keyword.
            String[] records = keyword.split(",");
            for (int i = 0; i < records.length; i++) {
                String[] fields = records[i].split("\\|");
                // Skips pieces without both a type and a keyword, such as a stray entry with no
                // pipe.
                if (fields.length < 2) {
                    continue;
                }
                mSearchWords.add(new SearchWord(fields[0], fields[1]));
            }
            mRecordAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Creates the four result lists and their adapters up front; which one is shown is decided
     * later by initKcListView or initJsListView.
     */
    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mSelectSearchTv = (TextView) findViewById(R.id.tv_select);
        mSearchLv = (ListView) findViewById(R.id.lv_search);
        mIvSelectHint = (ImageView) findViewById(R.id.iv_select_hint);
        emptyView = (EmptyView) findViewById(R.id.em_serch);

        mKcDatas = new ArrayList<>();
        mKcAdapter = new SearchKeChengAdapter(this, mKcDatas, R.layout.item_search_kechen);

        mJsDatas = new ArrayList<>();
        mJsAdapter = new SearchTeacherAdapter(this, mJsDatas, R.layout.item_search_teacher);

        mTieziDatas = new ArrayList<>();
        mTieZiAdapter = new SearchTieZiAdapter(this, mTieziDatas, R.layout.item_search_tiezi);

        mJgDatas = new ArrayList<>();
        mJiGouAdapter = new SearchJiGouAdapter(this, mJgDatas, R.layout.item_search_jigou);

        // 删除按钮
        findViewById(R.id.tv_clear).setOnClickListener(this);
        // 搜索按钮
        findViewById(R.id.tv_seaech).setOnClickListener(this);

        mSelectSearchTv.setOnClickListener(this);

        // The record list is set up before the refresh layout; both must exist before switchUI is
        // called.
        initSearchRecordListView();
        initPullRefreshLayout();
    }

    private void initSearchRecordListView() {
        mLvSearchRecord = (ListView) findViewById(R.id.lv_search_record);
        mSearchWords = new ArrayList<>();
        mRecordAdapter = new SearchRecordAdapter(mActivity, mSearchWords, R.layout.item_search_record);
        // Tapping a record replays it: the stored type is restored, the matching adapter is
        // attached, the keyword is put back in the input and page one is requested.
        mLvSearchRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switchUI(false);
                SearchWord searchWord = mSearchWords.get(position);
                // The type field is parsed as an integer, for example "1" selects TYPE_TEACHER and
                // the lecturer list.
                searchType = Integer.valueOf(searchWord.getType());
                mEtSearch.setText(searchWord.getKeyword());
                switch (searchType) {
                    case TYPE_BIAOZHUN:
                        mSelectSearchTv.setText(getString(R.string.standard));
                        initKcListView();
                        break;
                    case TYPE_TEACHER:
                        mSelectSearchTv.setText(getString(R.string.lecturer));
                        initJsListView();
                        break;
                    case TYPE_KECHENG:
                        mSelectSearchTv.setText(getString(R.string.kechen));
                        initKcListView();
                        break;
                }
                curPage = 1;
                refreshTask();
            }
        });
        mLvSearchRecord.setAdapter(mRecordAdapter);
    }

    /**
     * True shows the history block and hides the results; false does the reverse.
     */
    public void switchUI(boolean isSearchHistory) {
        if (isSearchHistory) {
            findViewById(R.id.ll_search_history).setVisibility(View.VISIBLE);
            mLvSearchRecord.setVisibility(View.VISIBLE);
            mPullRefreshListView.setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_search_history).setVisibility(View.GONE);
            mLvSearchRecord.setVisibility(View.GONE);
            mPullRefreshListView.setVisibility(View.VISIBLE);
        }
    }

    private void initPullRefreshLayout() {
        mPullRefreshListView = (RefreshLayout) findViewById(R.id.pull_refreshLayout);
        mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // Pulling up sets the load-more flag so refreshTask requests the next page and
        // taskFinished appends.
        mPullRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                mIsLoadMore = true;
                refreshTask();
            }
        });
        // Pulling down starts over at page one and re-enables load-more, which taskFinished turns
        // off once a page comes back short.
        mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsLoadMore = false;
                mPullRefreshListView.setLoadMoreEnable(true);
                refreshTask();
            }
        });
    }

    /**
     * Builds the request from the current page, the input text and searchType; standard and course
     * searches send the same course query, lecturer searches send the lecturer query.
     */
    private void refreshTask() {
        // For example after page 2, a load-more asks for page 3, while any other call goes back to
        // page 1.
        if (mIsLoadMore) {
            curPage++;
        } else {
            curPage = 1;
        }
        String keyword = mEtSearch.getText().toString();
        switch (searchType) {
            case TYPE_BIAOZHUN:
                Api.soKc(pageSize + "", curPage + "", keyword, "", "", "", saleNum, "", this, this);
                break;
            case TYPE_TEACHER:
                Api.soJs(pageSize + "", curPage + "", keyword, this, this);
                break;
            case TYPE_KECHENG:
                Api.soKc(pageSize + "", curPage + "", keyword, "", "", "", saleNum, "", this, this);
                break;
        }
    }

    /**
     * Highlights the selector while the type popup is open and restores its icon and text color
     * when the popup closes.
     */
    private void initSearchPopup() {
        mIvSelectHint.setImageResource(R.drawable.b_139_20);
        mSelectSearchTv.setTextColor(Color.parseColor("#8D2037"));
        // The popup and its item listener are built once and reused on later taps.
        if (mSearchPopup == null) {
            mSearchPopup = new SearchPopup(this, R.layout.popup_search_type);
            mSearchPopup.setOnItemClickListener(new SearchPopup.OnItemClickListener() {
                @Override
                public void onItemClick(int tag, int code) {
                    mSearchPopup.dismiss();
                    // Each popup item toggles: choosing the type already active falls back to
                    // standard, choosing another type switches to it.
                    switch (tag) {
                        // Tag 1 toggles between lecturer and standard, swapping in the lecturer or
                        // course adapter to match.
                        case 1:
                            if (searchType == TYPE_TEACHER) {
                                searchType = TYPE_BIAOZHUN;
                                mSelectSearchTv.setText(getString(R.string.standard));
                                initKcListView();
                            } else {
                                searchType = TYPE_TEACHER;
                                mSelectSearchTv.setText(getString(R.string.lecturer));
                                initJsListView();
                            }
                            break;
                        // Tag 2 toggles between course and standard.
                        case 2:
                            if (searchType == TYPE_KECHENG) {
                                searchType = TYPE_BIAOZHUN;
                                mSelectSearchTv.setText(getString(R.string.standard));
                            } else {
                                searchType = TYPE_KECHENG;
                                mSelectSearchTv.setText(getString(R.string.kechen));
                                initKcListView();
                            }
                            break;
                    }
                }
            });
        }
        mSearchPopup.showAsDropDown(findViewById(R.id.ll_select));
        // The dismiss listener is set on every show, resetting the selector to its closed look.
        mSearchPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mIvSelectHint.setImageResource(R.drawable.b_139_);
                mSelectSearchTv.setTextColor(Color.parseColor("#666666"));
            }
        });
    }

    /**
     * 显示讲师列表
     */
    private void initJsListView() {
        // Clears old lecturer results, then puts the lecturer adapter and its click handler on the
        // shared result list.
        mJsDatas.clear();
        mSearchLv.setAdapter(mJsAdapter);
        mSearchLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guests are sent through mApp.appStartActivity instead of the detail page.
                if (mApp.isLogin()) {
                    Intent intent = new Intent(SearchActivity.this, LecturerDetailActivity.class);
                    intent.putExtra("tid", mJsDatas.get(position).optString("id"));
                    startActivity(intent);
                } else {
                    mApp.appStartActivity(mActivity);
                }
            }
        });

    }

    /**
     * 显示课程列表
     */
    private void initKcListView() {
        // Clears old course results, then puts the course adapter and its click handler on the
        // shared result list.
        mKcDatas.clear();
        mSearchLv.setAdapter(mKcAdapter);
        mSearchLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mApp.isLogin()) {
                    // The item's "type" field picks the detail screen: "1" opens
                    // KeChengDetailActivity, "2" opens ZhiBoKeChengDetailActivity, and any other
                    // value opens nothing.
                    if (mKcDatas.get(position).optString("type").equals("1")) {
                        Intent intent = new Intent(SearchActivity.this, KeChengDetailActivity.class);
                        intent.putExtra("id", mKcDatas.get(position).optString("id"));
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    } else if (mKcDatas.get(position).optString("type").equals("2")) {
                        Intent intent = new Intent(SearchActivity.this, ZhiBoKeChengDetailActivity.class);
                        intent.putExtra("id", mKcDatas.get(position).optString("id"));
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    }
                } else {
                    mApp.appStartActivity(mActivity);
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_back:// 返回点击事件
                KeyBoardUtils.closeKeybord(mEtSearch, mActivity);
                finish();
                break;
            case R.id.tv_select:// 选择搜索类型
                initSearchPopup();
                break;
            case R.id.tv_seaech:// 搜索按钮
                // 隐藏搜索历史界面
                mIsLoadMore = false;
                switchUI(false);
                // Only standard mode rebuilds the course list here; lecturer and course modes keep
                // the adapter set when the type was chosen.
                if (searchType == TYPE_BIAOZHUN) {
                    initKcListView();
                }
                refreshTask();
                KeyBoardUtils.closeKeybord(mEtSearch, mActivity);
                // The record is saved only for non-blank input, using the trimmed text.
                String key = mEtSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(key)) {
                    String savedRecords = (String) SPUtils.get(this, "keyword", "");
                    // Duplicate check on the exact "type|keyword," entry; for example searching
                    // "java" as standard twice leaves one "0|java," in the string.
                    if (!savedRecords.contains(searchType + "|" + key + ",")) {
                        SPUtils.put(this, "keyword", savedRecords + searchType + "|" + key + ",");
                    }
                }
                break;
            // Clears both the stored string and the list on screen.
            case R.id.tv_clear:// 删除搜索记录
                SPUtils.put(this, "keyword", "");
                mSearchWords.clear();
                mRecordAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void taskFinished(TaskType taskType, Object data) {
        super.taskFinished(taskType, data);
        // Undoes the page increment of a failed load-more, for example a failed page 3 returns
        // curPage to 2 so the next pull asks for page 3 again.
        if ((data == null || data instanceof Error) && mIsLoadMore) {
            mPullRefreshListView.setLoading(false);
            curPage--;
        }
        if (data == null) {
            return;
        }

        if (data instanceof Error) {
            showTipsDialog(null, ((Error) data).getMessage());
        } else {
            /** 判断是老师还是标准 || 课程 **/
            switch (taskType) {
                // Course response: shows the empty view only when page one has no rows, so an
                // empty later page keeps the rows already listed.
                case TaskType_So_SoKc:
                    if (data instanceof JSONObject) {
                        JSONArray optJSONArray = ((JSONObject) data).optJSONArray("data");
                        if (optJSONArray.length() < 1 && curPage == 1) {
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.contentEmpty();
                            mSearchLv.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                            mSearchLv.setVisibility(View.VISIBLE);
                        }
                        // A short page ends paging; with pageSize 10, a page of 7 rows disables
                        // load-more until the next pull-down.
                        if (optJSONArray.length() < pageSize) {
                            mPullRefreshListView.setLoadMoreEnable(false);
                        }
                        // A fresh search replaces the list; a load-more keeps it, appends and
                        // stops the loading indicator.
                        if (!mIsLoadMore) {
                            mKcDatas.clear();
                        } else {
                            mPullRefreshListView.setLoading(false);
                        }
                        // Rows that fail to read are printed and skipped, so the rest of the page
                        // is still added.
                        for (int i = 0; i < optJSONArray.length(); i++) {
                            try {
                                mKcDatas.add((JSONObject) optJSONArray.get(i));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        mKcAdapter.notifyDataSetChanged();
                    }
                    break;
                // Lecturer response, handled the same way as the course response but into
                // mJsDatas.
                case TaskType_So_SoJs:
                    if (data instanceof JSONObject) {
                        JSONArray optJSONArray = ((JSONObject) data).optJSONArray("data");
                        if (optJSONArray.length() < 1 && curPage == 1) {
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.contentEmpty();
                            mSearchLv.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                            mSearchLv.setVisibility(View.VISIBLE);
                        }
                        if (optJSONArray.length() < pageSize) {
                            mPullRefreshListView.setLoadMoreEnable(false);
                        }
                        if (!mIsLoadMore) {
                            mJsDatas.clear();
                        } else {
                            mPullRefreshListView.setLoading(false);
                        }
                        for (int i = 0; i < optJSONArray.length(); i++) {
                            try {
                                mJsDatas.add((JSONObject) optJSONArray.get(i));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        mJsAdapter.notifyDataSetChanged();
                    }
                    break;
                // Post response, handled the same way but filled into mTieziDatas through
                // JsonUtils.
                case TaskType_So_soPost:
                    if (data instanceof JSONObject) {
                        JSONArray optJSONArray = ((JSONObject) data).optJSONArray("data");
                        if (optJSONArray.length() < 1 && curPage == 1) {
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.contentEmpty();
                            mSearchLv.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                            mSearchLv.setVisibility(View.VISIBLE);
                        }
                        if (optJSONArray.length() < pageSize) {
                            mPullRefreshListView.setLoadMoreEnable(false);
                        }
                        if (!mIsLoadMore) {
                            mTieziDatas.clear();
                        } else {
                            mPullRefreshListView.setLoading(false);
                        }
                        JsonUtils.addJsonArray2JsonObjectList(optJSONArray, mTieziDatas);
                        mTieZiAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private SearchKeChengAdapter mKcAdapter;
    private List<JSONObject> mKcDatas;
    private List<JSONObject> mJsDatas;
    private SearchTeacherAdapter mJsAdapter;
    private List<JSONObject> mTieziDatas;
    private SearchTieZiAdapter mTieZiAdapter;
    private List<JSONObject> mJgDatas;
    private SearchJiGouAdapter mJiGouAdapter;

    /**
     * Shows only the keyword of each saved record; the type is kept but not displayed.
     */
    class SearchRecordAdapter extends CommonAdapter<SearchWord> {

        public SearchRecordAdapter(Context context, List<SearchWord> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, SearchWord s, int position) {
            holder.setText(R.id.tv_search_name, s.getKeyword());
        }
    }

    /**
     * Renders a course row: cover, author, title, price and a count that depends on the course
     * type.
     */
    class SearchKeChengAdapter extends CommonAdapter<JSONObject> {

        public SearchKeChengAdapter(Context context, List<JSONObject> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, JSONObject object, int position) {
            ImageView imageView = holder.getView(R.id.iv_kecheng);
            ImageConfig.displayImage(object.optString("photo"), imageView);
            holder.setText(R.id.tv_name, getString(R.string.zhujian) + object.optString("author"));
            holder.setText(R.id.tv_title, object.optString("name"));

            // An empty or "0" discounted price shows the free label and hides the original price;
            // otherwise the discounted price is shown with the original price struck through.
            if (TextUtils.isEmpty(object.optString("disPrice")) || object.optString("disPrice").equals("0")) {
                holder.setText(R.id.tv_money, getString(R.string.free));
                holder.setVisible(R.id.tv_disPrice, false);
            } else {
                holder.setText(R.id.tv_money, MathUtils.remain2String2(object.optDouble("disPrice")));
                TextView view = holder.getView(R.id.tv_disPrice);
                // Adds the strike-through flag to the paint's existing flags so other flags are
                // kept.
                view.getPaint().setFlags(view.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.setText(R.id.tv_disPrice, MathUtils.remain2String2(object.optDouble("price")));
                holder.setVisible(R.id.tv_disPrice, true);
            }

            // Type "1" courses show a play count from "playNum"; other types show a sign-up count
            // from "num".
            if (object.optString("type").equals("1")) {
                holder.setText(R.id.tv_num, getString(R.string.people_studed) + object.optString("playNum"));
            } else {
                holder.setText(R.id.tv_num, "报名人数：" + object.optString("num"));
            }
        }
    }

    /**
     * Renders a row from an item's "photo", "name" and "desc" fields.
     */
    class SearchJiGouAdapter extends CommonAdapter<JSONObject> {
        public SearchJiGouAdapter(Context context, List<JSONObject> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, JSONObject t, int position) {
            ImageView imageView = holder.getView(R.id.iv_jigou);
            ImageConfig.displayImage(t.optString("photo"), imageView);
            holder.setText(R.id.tv_title, t.optString("name"));
            holder.setText(R.id.tv_content, t.optString("desc"));
        }
    }
}
