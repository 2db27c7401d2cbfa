/*
 * Shows the signed-in user's own courses in one of three modes, chosen by the "type" extra:
 * on-demand, live or enterprise-internal courses. initData sets the title, builds the list and
 * adapter for that mode and sends the first request. refreshTask sends the request for the current
 * mode and page. taskFinished receives the reply and fills the list. Pull-to-refresh returns to
 * page 1 and replaces the rows, while load-more moves to the next page and appends, and
 * mIsLoadMore tells taskFinished which of the two is in flight. Only the data list and adapter for
 * the chosen mode are created, so the other two stay null.
 */
package com.dalvalio.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalvalio.R;
import com.dalvalio.activity.course.KeChengDetailActivity;
import com.dalvalio.activity.course.ZhiBoKeChengDetailActivity;
import com.dalvalio.adapter.ZhiboAdapter;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements OnClickListener only for the record-list link that initData shows in live mode
 * without record.
 */
public class KechengActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 点播课程
     */
    public static final int DIANBO_KECHENG = 1;
    /**
     * 直播课程
     */
    public static final int ZHIBO_KECHENG = 2;
    /**
     * 企业内部课程
     */
    public static final int QIYE_KECHENG = 3;
    /**
     * Mode read from the intent, one of the three constants above; it selects the title and list
     * in initData, the request in refreshTask and, through the reply's task type, the branch in
     * taskFinished.
     */
    private int type;
    private ListView lvContent;
    private EmptyView emptyView;
    private List<JSONObject> mDianboDatas;
    private DianboAdapter mDianboAdapter;
    private List<JSONObject> mZhiboDatas;
    private ZhiboAdapter mZhiboAdapter;
    /**
     * When true, live mode lists only items whose zbStatus is 2 or 3, and the link back to this
     * record list is not shown.
     */
    private boolean mIsRecord;
    private String mUid;
    /**
     * A reply with fewer rows than this is treated as the last page and turns load-more off until
     * the next refresh.
     */
    private int pageSize = 10;
    /**
     * 1-based page number sent to the server; load-more raises it first, and taskFinished lowers
     * it again if that load fails.
     */
    private int curPage = 1;
    /**
     * True while the pending request is a load-more (append), false for the first load or a
     * refresh (replace).
     */
    private boolean mIsLoadMore = false;
    private List<JSONObject> mQiyeDatas;
    private QiyeAdapter mQiyeAdapter;
    private ImageView ivOther;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_listview);
        // initView must run first, because initData uses lvContent and the refresh layout that
        // initView looks up.
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        mIsRecord = intent.getBooleanExtra("isRecord", false);
        // Without a "type" extra the screen falls back to on-demand courses.
        type = intent.getIntExtra("type", DIANBO_KECHENG);
        mUid = DataLoader.getInstance(this).getLoginInfo().userId;
        switch (type) {
            case DIANBO_KECHENG:
                setTitleBar(R.string.order_kecheng);
                initDianboLv();
                break;
            case ZHIBO_KECHENG:
                if (mIsRecord) {
                    setTitleBar(R.string.kecheng_record);
                } else {
                    setTitleBar(R.string.living_kecheng);
                    // In live mode the title bar's extra text becomes a link that opens this same
                    // activity in record mode, handled by onClick.
                    TextView tvOther = (TextView) findViewById(R.id.tv_other);
                    tvOther.setText(R.string.kecheng_record);
                    tvOther.setVisibility(View.VISIBLE);
                    tvOther.setOnClickListener(this);
                }
                initZhiboLv();
                break;
            case QIYE_KECHENG:
                setTitleBar(R.string.qiye_neibu_kecheng);
                initQiyeLv();
                break;
        }
        // First request, for page 1, since curPage starts at 1.
        refreshTask();
    }

    private void initQiyeLv() {
        mQiyeDatas = new ArrayList<>();
        mQiyeAdapter = new QiyeAdapter(mActivity, mQiyeDatas, R.layout.item_qiye_kecheng);
        lvContent.setAdapter(mQiyeAdapter);
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(KechengActivity.this, KeChengDetailActivity.class);
                intent.putExtra("id", mQiyeDatas.get(position).optString("id"));
                // Detail opened from the enterprise list gets the "ComeFromPackage" flag rather
                // than the "isFromMyKc" flag the other two lists send.
                intent.putExtra("ComeFromPackage", true);
                startActivity(intent);
            }
        });
    }

    private void initZhiboLv() {
        mZhiboDatas = new ArrayList<>();
        mZhiboAdapter = new ZhiboAdapter(mActivity, mZhiboDatas, R.layout.item_living_kecheng);
        lvContent.setAdapter(mZhiboAdapter);
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(KechengActivity.this, ZhiBoKeChengDetailActivity.class);
                intent.putExtra("id", mZhiboDatas.get(position).optString("id"));
                intent.putExtra("isFromMyKc", true);
                startActivity(intent);
            }
        });
    }

    private void initDianboLv() {
        mDianboDatas = new ArrayList<>();
        mDianboAdapter = new DianboAdapter(mActivity, mDianboDatas, R.layout.item_dianbo_kecheng);
        lvContent.setAdapter(mDianboAdapter);
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(KechengActivity.this, KeChengDetailActivity.class);
                intent.putExtra("id", mDianboDatas.get(position).optString("id"));
                intent.putExtra("type",DIANBO_KECHENG);
                intent.putExtra("isFromMyKc",true);
                startActivity(intent);
            }
        });
    }

    /**
     * Sends the request for the current mode, with the page passed as a string, e.g. curPage 3
     * becomes "3"; the reply comes back through taskFinished.
     */
    private void refreshTask() {
        switch (type) {
            case DIANBO_KECHENG:
                Api.myKecheng(mUid, curPage + "", this, this);
                break;
            case ZHIBO_KECHENG:
                Api.myZhiboKc(mUid, curPage + "", this, this);
                break;
            case QIYE_KECHENG:
                // Enterprise courses use one of two endpoints: login type "4" calls myQiyeKc;
                // other accounts call getMyQiYeKc only when hadJg is set, and otherwise no request
                // is sent at all.
                if ("4".equals(DataLoader.getInstance(this).getLoginInfo().type)) {
                    Api.myQiyeKc(mUid, curPage + "", this, this);
                } else {
                    if (DataLoader.getInstance(this).getLoginInfo().hadJg) {
                        Api.getMyQiYeKc(mUid, curPage + "", this, this);
                    }
                }
                break;
        }
    }

    private void initView() {
        findViewById(R.id.layout_title).setVisibility(View.VISIBLE);
        // Placeholder title; initData replaces it with the title for the chosen mode.
        setTitleBar1(getString(R.string.order_kecheng));
        emptyView = (EmptyView) findViewById(R.id.rl_empty);
        lvContent = (ListView) findViewById(R.id.lv_content);
        initPullRefreshLayout();
    }

    private void initPullRefreshLayout() {
        // mPullRefreshListView is not declared in this class, so it is the field inherited from
        // BaseActivity; it must be assigned here before any listener or taskFinished uses it.
        mPullRefreshListView = (RefreshLayout) findViewById(R.id.pull_refreshLayout);
        mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mPullRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more: ask for the next page and mark the reply to be appended.
                curPage++;
                mIsLoadMore = true;
                refreshTask();
            }
        });
        mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh: back to page 1 and replace the rows; load-more is switched back on
                // because a short page may have turned it off.
                curPage = 1;
                mIsLoadMore = false;
                mPullRefreshListView.setLoadMoreEnable(true);
                refreshTask();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_other) {
            // Opens a second instance of this activity in live mode with record set, which then
            // lists only items with zbStatus 2 or 3.
            Intent intent = new Intent(mActivity, KechengActivity.class);
            intent.putExtra("type", ZHIBO_KECHENG);
            intent.putExtra("isRecord", true);
            startActivity(intent);
        }
    }

    @Override
    public void taskFinished(TaskType taskType, Object bean) {
        super.taskFinished(taskType, bean);
        // A null reply changes nothing here, not even the load-more page or loading indicator.
        if (bean == null) return;
        if (bean instanceof Error) {
            Error error = (Error) bean;
            // A failed load-more stops the loading indicator and rolls the page back, e.g. a
            // failed page 3 leaves curPage at 2, so the next load-more asks for page 3 again.
            if (mIsLoadMore) {
                mPullRefreshListView.setLoading(false);
                curPage--;
            }
            // This one exact message shows the empty view in place of the list instead of opening
            // the tips dialog.
            if ("套餐过期time".equals(error.getMessage())) {
                emptyView.setVisibility(View.VISIBLE);
                lvContent.setVisibility(View.GONE);
                emptyView.contentEmpty();
                return;
            }
            showTipsDialog(null, error.getMessage());
            return;
        } else {
            switch (taskType) {
                case TaskType_uCenter_myKecheng:
                    // A refresh clears the old rows before adding; a load-more keeps them and only
                    // ends the loading indicator.
                    if (!mIsLoadMore) mDianboDatas.clear();
                    else mPullRefreshListView.setLoading(false);
                    if (bean instanceof JSONObject) {
                        JSONArray data = ((JSONObject) bean).optJSONArray("data");
                        // A reply without a "data" array returns here, after notifying the adapter
                        // and before the visibility check at the end.
                        if (data == null) {
                            mDianboAdapter.notifyDataSetChanged();
                            return;
                        }
                        // An empty first page shows the empty view; an empty later page leaves the
                        // rows already shown in place.
                        if (data.length() < 1 && !mIsLoadMore) {
                            emptyView.setVisibility(View.VISIBLE);
                            lvContent.setVisibility(View.GONE);
                            emptyView.contentEmpty();
                        } else {
                            lvContent.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                        }
                        // E.g. pageSize 10 and 7 rows returned: this was the last page, so
                        // load-more stays off until a refresh.
                        if (data.length() < pageSize) {
                            mPullRefreshListView.setLoadMoreEnable(false);
                        }
                        List<JSONObject> jsonObjects = new ArrayList<>();
                        JsonUtils.transJsonArray2JsonObjects(data, jsonObjects);
                        mDianboDatas.addAll(jsonObjects);
                        mDianboAdapter.notifyDataSetChanged();
                    }
                    break;
                case TaskType_uCenter_myZhiboKc:
                    if (bean instanceof JSONObject) {
                        JSONArray array = ((JSONObject) bean).optJSONArray("data");
                        if (array == null) array = new JSONArray();
                        // A refresh clears the old rows; a load-more appends to them.
                        if (!mIsLoadMore) mZhiboDatas.clear();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject optJSONObject = array.optJSONObject(i);
                            if (mIsRecord) {
                                // In record mode only items with zbStatus 2 or 3 are kept; the
                                // page-length check below still counts every returned item,
                                // filtered or not.
                                if (optJSONObject.optInt("zbStatus") == 2 || optJSONObject.optInt("zbStatus") == 3) {
                                    mZhiboDatas.add(optJSONObject);
                                    mZhiboAdapter.notifyDataSetChanged();
                                }
                            } else {
                                mZhiboDatas.add(optJSONObject);
                                mZhiboAdapter.notifyDataSetChanged();
                            }
                        }
                        // A missing array was replaced by an empty one above, so it also counts as
                        // a short page and ends load-more.
                        if (array.length() < pageSize) mPullRefreshListView.setLoadMoreEnable(false);
                        if (mIsLoadMore) mPullRefreshListView.setLoading(false);
                        mZhiboAdapter.notifyDataSetChanged();
                    }
                    break;
                case TaskType_uCenter_myQiyeKc:
                // Both enterprise endpoints return the same shape and fill the same list.
                case TaskType_uCenter_getMyQiyeKc:
                    if (bean instanceof JSONObject) {
                        JSONArray jsonArray = ((JSONObject) bean).optJSONArray("data");
                        if (jsonArray == null) jsonArray = new JSONArray();
                        // Here load-more is turned off before the rows are cleared or appended;
                        // the result is the same as in the other branches.
                        if (jsonArray.length() < pageSize) {
                            mPullRefreshListView.setLoadMoreEnable(false);
                        }
                        if (!mIsLoadMore) mQiyeDatas.clear();
                        else mPullRefreshListView.setLoading(false);
                        List<JSONObject> jsonObjects = new ArrayList<>();
                        JsonUtils.transJsonArray2JsonObjects(jsonArray, jsonObjects);
                        mQiyeDatas.addAll(jsonObjects);
                        mQiyeAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
        // Error replies return earlier and never reach this point, nor does an on-demand reply
        // that has no "data" array.
        if (!lvContent.isShown()) lvContent.setVisibility(View.VISIBLE);
    }

    /**
     * Binds one on-demand course row from its JSON fields; missing fields show as empty text
     * because optString returns "" for them.
     */
    class DianboAdapter extends CommonAdapter<JSONObject> {

        public DianboAdapter(Context context, List<JSONObject> mDatas, int layoutId) {
            super(context, mDatas, layoutId);
        }

        @Override
        public void convert(ViewHolder helper, JSONObject item, int position) {
            helper.setImageFormImageLoader(R.id.iv_head, item.optString("photo"), 1);
            helper.setText(R.id.tv_title, item.optString("name"));
            helper.setText(R.id.tv_teacher, getString(R.string.speaker) + item.optString("nickname"));
            helper.setText(R.id.tv_end_time, getString(R.string.watch_deadline) + item.optString("expireTm"));
            helper.setText(R.id.tv_count, item.optString("playNum"));
            TextView tvMoney = (TextView) helper.getView(R.id.tv_money_nor);
            // OR-ing the flag keeps the paint flags already set and adds strike-through to the
            // original-price text.
            tvMoney.getPaint().setFlags(tvMoney.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            helper.setText(R.id.tv_money, item.optString("dis_price"));
            // optInt gives 0 for a missing field, so the free tag shows only when vip_free is
            // exactly 1; the else branch resets a recycled row that showed the tag before.
            if (item.optInt("vip_free") == 1) {
                helper.setVisible(R.id.tv_huiyuan_free, true);
            } else {
                helper.setVisible(R.id.tv_huiyuan_free, false);
            }
        }
    }

    /**
     * Binds one enterprise course row: cover image, duration, speaker and name, each missing field
     * shown as empty text.
     */
    class QiyeAdapter extends CommonAdapter<JSONObject> {

        public QiyeAdapter(Context context, List<JSONObject> mDatas, int layoutId) {
            super(context, mDatas, layoutId);
        }

        @Override
        public void convert(ViewHolder helper, JSONObject item, int position) {
            helper.setImageFormImageLoader(R.id.iv_head, item.optString("photo"), 1);
            helper.setText(R.id.tv_duration, getString(R.string.course_duration) + item.optString("tmlong"));
            helper.setText(R.id.tv_name, getString(R.string.speaker) + item.optString("nickname"));
            helper.setText(R.id.tv_title, item.optString("name"));
        }
    }
}
