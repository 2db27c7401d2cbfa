/*
 * Shows the user's collected courses in two lists, dianbo and zhibo, and each opens its own detail
 * screen when a row is tapped. onCreate sets the layout, binds views, builds both lists with empty
 * backing lists and adapters, then requests the favourite list through Api.getFavList. The reply
 * comes back into taskFinished. It switches between the empty view and the two lists, adds a
 * one-time header to each non-empty list, fills the backing lists and tells the adapters to
 * redraw. The row-click handlers subtract the header count to map list positions onto the same
 * backing lists the adapters draw from.
 */
package com.dalvalio.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvalio.R;
import com.dalvalio.activity.course.KeChengDetailActivity;
import com.dalvalio.activity.course.ZhiBoKeChengDetailActivity;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.config.ImageConfig;
import com.dalvalio.mode.CacheHandler;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.util.MathUtils;
import com.dalvalio.util.ViewUtils;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.StaticListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的收藏
 */
public class MyCollectionActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_titlebar)
    ImageView ivTitlebar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_other)
    ImageView ivOther;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.tv_other)
    TextView tvOther;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.mian)
    LinearLayout mian;
    @BindView(R.id.em_mycollection)
    EmptyView emMycollection;
    @BindView(R.id.lv_dianbo)
    StaticListView lvDianbo;
    @BindView(R.id.lv_zhibo)
    StaticListView lvZhibo;
    @BindView(R.id.ll_refreshLayout)
    LinearLayout llRefreshLayout;
    private List<JSONObject> mDianboDatas;
    private List<JSONObject> mZhiboDatas;
    private DianboAdapter mDianboAdapter;
    private ZhiboAdapter mZhiboAdapter;
    private String mUid;
    /**
     * Nothing in this class changes it, so refreshTask always asks for page 1.
     */
    private int curPage = 1;
    private int pageSize = 10;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, since binding finds the views in it;
        // initView and initData then use the bound fields.
        setContentView(R.layout.activity_my_collection);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        setTitleBar(R.string.my_collection);
    }

    private void initData() {
        // Kept in mUid, though refreshTask reads the user id from CacheHandler again itself.
        mUid = CacheHandler.getInstance().getLoginInfo(this).userId;
        initKecheng();
    }

    private void refreshTask() {
        // Sends the current page number as a string plus the fixed value "2"; the reply is handled
        // in taskFinished under TaskType_uCenter_getFavList.
        Api.getFavList(CacheHandler.getInstance().getLoginInfo(this).userId, curPage + "", "2", this, this);
    }

    private void initKecheng() {
        // Both lists and adapters are built before refreshTask. taskFinished writes into
        // mZhiboDatas and calls mZhiboAdapter without a null check, so they must exist by then.
        initDianboLv();
        initZhiboLv();
        refreshTask();
        llRefreshLayout.setVisibility(View.VISIBLE);
    }

    private void initDianboLv() {
        mDianboDatas = new ArrayList<>();
        mDianboAdapter = new DianboAdapter(this, mDianboDatas, R.layout.item_search_kechen);
        lvDianbo.setAdapter(mDianboAdapter);
        ViewUtils.setListViewHeightBasedOnChildren(lvDianbo);
        lvDianbo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header added in taskFinished takes position 0. With one header, a tap at
                // position 1 maps to index 0 of mDianboDatas, and a tap on the header gives -1 and
                // is ignored.
                position = position - lvDianbo.getHeaderViewsCount();
                if (position < 0){
                    return;
                }
                Intent intent = new Intent(MyCollectionActivity.this, KeChengDetailActivity.class);
                // Opens the detail screen only once data has arrived, passing the row's "id" as a
                // string.
                if (mDianboDatas.size() > 0) {
                    intent.putExtra("id", mDianboDatas.get(position).optString("id"));
                    startActivity(intent);
                }
            }
        });
    }

    private void initZhiboLv() {
        mZhiboDatas = new ArrayList<>();
        mZhiboAdapter = new ZhiboAdapter(this, mZhiboDatas, R.layout.item_my_collection_zhibo);
        lvZhibo.setAdapter(mZhiboAdapter);
        ViewUtils.setListViewHeightBasedOnChildren(lvZhibo);
        lvZhibo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                position = position - lvZhibo.getHeaderViewsCount();
                if (position < 0){
                    return;
                }
                Intent intent = new Intent(MyCollectionActivity.this, ZhiBoKeChengDetailActivity.class);
                // optString returns an empty string when the row has no "id", so the detail screen
                // can receive an empty id rather than null.
                intent.putExtra("id", mZhiboDatas.get(position).optString("id"));
                startActivity(intent);
            }
        });
    }

    @Override
    public void taskFinished(TaskType type, Object result) {
        // Base handling runs first. A null result then ends here, and an Error result is shown as
        // a tips dialog with its message instead of being parsed.
        super.taskFinished(type, result);
        if (result == null) {
            return;
        }
        if (result instanceof Error) {
            showTipsDialog(null, ((Error) result).getMessage());
            return;
        }
        switch (type) {
            case TaskType_uCenter_getFavList:
                if (result instanceof JSONObject) {
                    // A reply without a "data" object leaves the lists and the empty view as they
                    // were.
                    JSONObject data = ((JSONObject) result).optJSONObject("data");
                    if (data == null) {
                        return;
                    }
                    JSONArray dianbo = data.optJSONArray("dianbo");
                    JSONArray zhibo = data.optJSONArray("zhibo");

                    // The empty view is shown only when both arrays are absent or empty. Each non-empty
                    // array then hides it again and shows its own list.
                    if ((dianbo == null || dianbo.length() == 0) && (zhibo == null || zhibo.length() == 0)) {
                        emMycollection.setVisibility(View.VISIBLE);
                        lvZhibo.setVisibility(View.GONE);
                        lvDianbo.setVisibility(View.GONE);
                        emMycollection.contentEmpty();
                    }
                    if (dianbo != null && dianbo.length() > 0) {
                        emMycollection.setVisibility(View.GONE);
                        lvDianbo.setVisibility(View.VISIBLE);
                    }
                    if (zhibo != null && zhibo.length() > 0) {
                        emMycollection.setVisibility(View.GONE);
                        lvZhibo.setVisibility(View.VISIBLE);
                    }
                    if (dianbo != null && dianbo.length() > 0) {
                        // The header is added only while the list has none, so a repeated reply
                        // does not stack headers; the click handlers subtract this same header
                        // count.
                        if (lvDianbo.getHeaderViewsCount() == 0){
                            View view =  inflater.inflate(R.layout.header_my_collecttion, null);
                            ((TextView)view.findViewById(R.id.tv_kecheng_type)).setText(getString(R.string.order_kecheng));
                            lvDianbo.addHeaderView(view);
                        }
                        // Hands the array and the adapter's own backing list to JsonUtils. The
                        // adapter reads mDianboDatas, so notifyDataSetChanged is what makes the
                        // new rows appear.
                        JsonUtils.transJsonArray2JsonObjects(dianbo, mDianboDatas);
                        if (mDianboAdapter != null) {
                            mDianboAdapter.notifyDataSetChanged();
                        }
                    }
                    if (zhibo != null && zhibo.length() > 0) {
                        if (lvZhibo.getHeaderViewsCount() == 0){
                            View view =  inflater.inflate(R.layout.header_my_collecttion, null);
                            ((TextView)view.findViewById(R.id.tv_kecheng_type)).setText(getString(R.string.living_kecheng));
                            lvZhibo.addHeaderView(view);
                        }
                        JsonUtils.transJsonArray2JsonObjects(zhibo, mZhiboDatas);
                        mZhiboAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    // 点播
    class DianboAdapter extends CommonAdapter<JSONObject> {

        public DianboAdapter(Context context, List<JSONObject> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder helper, JSONObject item, int position) {
            //设置图片
            ImageView imageView = (ImageView) helper.getView(R.id.iv_kecheng);
            ImageConfig.displayImage(item.optString("photo"), imageView);

            String speaker = item.optString("zhujiang");
            // A speaker name longer than four characters is cut to four and followed by two dots,
            // e.g. "ABCDEFG" becomes "ABCD..".
            speaker = speaker.length() > 4 ? speaker.substring(0, 4) + ".." : speaker;
            helper.setText(R.id.tv_name, getString(R.string.speaker)+speaker);
            helper.setText(R.id.tv_title, item.optString("name"));

            // Only an empty disPrice or the exact string "0" counts as free. A value such as
            // "0.00" takes the priced branch and is formatted by MathUtils.remain2String2.
            if (TextUtils.isEmpty(item.optString("disPrice")) || item.optString("disPrice").equals("0")) {
                helper.setText(R.id.tv_money, getString(R.string.free));
                helper.setVisible(R.id.tv_disPrice, false);    //原价
            } else {
                helper.setText(R.id.tv_money, MathUtils.remain2String2(item.optDouble("disPrice")));
                ((TextView) helper.getView(R.id.tv_disPrice)).getPaint().setStrikeThruText(true); //删除线
                helper.setText(R.id.tv_disPrice, MathUtils.remain2String2(item.optDouble("price")));
                helper.setVisible(R.id.tv_disPrice, true);    //原价
            }

            // The play count text is still filled in, but the view stays hidden.
            helper.setVisible(R.id.tv_num, false);
            helper.setText(R.id.tv_num, "学习次数：" + item.optString("playNum"));
        }
    }
    class ZhiboAdapter extends CommonAdapter<JSONObject> {

        public ZhiboAdapter(Context context, List<JSONObject> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder helper, JSONObject item, int position) {
            if (TextUtils.isEmpty(item.optString("disPrice")) || item.optString("disPrice").equals("0")) {
                helper.setText(R.id.tv_money, getString(R.string.free));
            }else {
                helper.setText(R.id.tv_money, MathUtils.remain2String2(item.optDouble("disPrice")));
            }
            helper.setText(R.id.tv_time, getString(R.string.lecture_time)+item.optString("publicTime"));

            //设置图片
            helper.setImageFormImageLoader(R.id.iv_kecheng, item.optString("photo"), 1);
            helper.setText(R.id.tv_title, item.optString("name"));
            helper.setText(R.id.tv_name, getString(R.string.speaker)+item.optString("zhujiang"));

        }
    }
}
