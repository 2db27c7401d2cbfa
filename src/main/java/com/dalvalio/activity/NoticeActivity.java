/*
 * Shows the user's messages under two tabs, forum replies and system notices, each with its own
 * list, adapter, data list and refresh layout, while one empty view, the page counter and the
 * load-more flag are shared. Selecting a tab builds its list on first use, points the inherited
 * mPullRefreshListView at that tab's layout and registers the gesture listeners on it; curIndex
 * then decides whether refreshTask calls Api.getReply or Api.getMsg. All replies, including the
 * one from the clear-all dialog, arrive in taskFinished, which rolls back failed load-mores and
 * fills the list matching the task type.
 */
package com.dalvalio.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalvalio.R;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.api.Api;
import com.dalvalio.base.SpecialTopTabActivity;
import com.dalvalio.mode.CacheHandler;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.RefreshLayout;
import com.dalvalio.widget.TabBarView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description：我的消息
 */
public class NoticeActivity extends SpecialTopTabActivity implements View.OnClickListener {
    /**
     * Type values for Api.getMsg; type is passed only on the system tab, since the reply tab calls
     * Api.getReply, which takes no type.
     */
    private static final String BBS_MSG = "bbs";
    private static final String SYSTEM_MSG = "system";

    /**
     * Shared by both tabs: set by load-more, cleared by pull-down and by the first system-tab
     * fetch, and read in taskFinished to choose append or replace.
     */
    private boolean mIsLoadMore = false;

    private ListView lvReply;

    private ListView lvSystemNotice;

    /**
     * Both null until their tab is first selected; each is its adapter's own backing list and is
     * filled in place.
     */
    private List<JSONObject> mSystemDatas, mBbsDatas;

    private ReplyAdapter mReplyApapter;

    private SystemNoticeAdapter mSystemNoticeAdapter;

    private String mUid;

    /**
     * curPage is shared by both tabs and sent as a string; curIndex is 0 for replies and 1 for
     * system notices and picks the request in refreshTask.
     */
    private int pageSize = 10, curPage = 1, curIndex = 0;

    private EmptyView emptyView;

    /**
     * Clear-all icon in the title bar, visible only while the system tab is shown.
     */
    private ImageView ivOther;

    /**
     * Rebuilt each time the icon is tapped; both dialog buttons dismiss it through onClick.
     */
    private Dialog dialog;

    private String type = BBS_MSG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    private void initView() {
        setContentView(R.layout.activity_notice);
        setTitleBar(R.string.notice);
        ivOther = (ImageView) findViewById(R.id.iv_other);
        ivOther.setImageResource(R.drawable.e_del);
        ivOther.setOnClickListener(this);
        emptyView = (EmptyView) findViewById(R.id.em_myfoucus);
        initTabBarView();
        mTabBarView.selectItem(0);
    }

    private void initTabBarView() {
        initTabBarView(findViewById(R.id.mian), getResources().getStringArray(R.array.tab_notice), null, null, null, false,
                false);
        mTabBarView.setOnItemSelectedListener(new TabBarView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                // Hides the layout the previous tab left in mPullRefreshListView before the new
                // tab assigns its own.
                hideAllListView();
                switch (position) {
                    case 0:
                        // 回复
                        curIndex = 0;
                        type = BBS_MSG;
                        initReplyLv();
                        break;

                    case 1:
                        //系统
                        curIndex = 1;
                        type = SYSTEM_MSG;
                        initSystemNoticeLv();
                        break;
                    default:
                        break;
                }
            }
        });
        mTabBarView.selectItem(0);
    }

    /**
     * Runs on every tab switch and registers the listeners on whichever layout
     * mPullRefreshListView holds at that moment; refreshTask reads curIndex when the gesture
     * fires, so each layout fetches its own tab's data.
     */
    private void initPullRefreshLayout() {
        mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        mPullRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                curPage++;
                mIsLoadMore = true;
                refreshTask();
            }
        });
        mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                curPage = 1;
                mIsLoadMore = false;
                // Re-enables load-more, which a short page may have turned off.
                mPullRefreshListView.setLoadMoreEnable(true);
                refreshTask();
            }
        });
    }

    private void initData() {
        mUid = CacheHandler.getInstance().getLoginInfo(this).userId;
        // Requests the first page of replies while curPage is still 1.
        Api.getReply(mUid, "" + curPage, this, this);
    }

    private void refreshTask() {
        if (curIndex == 0) {
            Api.getReply(mUid, "" + curPage, this, this);
        } else {
            Api.getMsg(mUid, type, "" + curPage, this, this);
        }
    }

    private void hideAllListView() {
        if (mPullRefreshListView != null) {
            mPullRefreshListView.setVisibility(View.GONE);
        }
    }

    /**
     * 回复列表
     */
    private void initReplyLv() {
        // The list is built and fetched only on the first selection; unlike the system tab, this
        // fetch does not reset curPage or mIsLoadMore.
        if (lvReply == null) {
            lvReply = (ListView) findViewById(R.id.lv_teacher);
            mBbsDatas = new ArrayList<>();
            mReplyApapter = new ReplyAdapter(this, mBbsDatas, R.layout.item_reply);
            lvReply.setAdapter(mReplyApapter);
            lvReply.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(mActivity, TieziDetailActivity.class);
                    intent.putExtra("tid", mBbsDatas.get(position).optString("id"));
                    startActivity(intent);
                }
            });
            refreshTask();
        }
        // From here on mPullRefreshListView points at the reply layout, so hideAllListView and the
        // listeners target it.
        mPullRefreshListView = (RefreshLayout) findViewById(R.id.pull_refreshLayout);
        mPullRefreshListView.setVisibility(View.VISIBLE);
        // The empty view mirrors the list: a list hidden by an earlier empty refresh keeps the
        // empty view up when the tab is shown again.
        emptyView.setVisibility(lvReply.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        initPullRefreshLayout();

        ivOther.setVisibility(View.GONE);
    }

    /**
     * 系统消息列表
     */
    private void initSystemNoticeLv() {
        if (lvSystemNotice == null) {
            lvSystemNotice = (ListView) findViewById(R.id.lv_jigou);
            mSystemDatas = new ArrayList<>();
            mSystemNoticeAdapter = new SystemNoticeAdapter(this, mSystemDatas, R.layout.item_system_notice);
            lvSystemNotice.setAdapter(mSystemNoticeAdapter);
            lvSystemNotice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(NoticeActivity.this, NoticeDetailActivity.class);
                    intent.putExtra("id", mSystemDatas.get(position).optString("id"));
                    startActivity(intent);
                }
            });
            // Resets paging left by the reply tab so the first system fetch asks for page 1 and
            // replaces rather than appends.
            curPage = 1;
            mIsLoadMore = false;
            refreshTask();
        }
        mPullRefreshListView = (RefreshLayout) findViewById(R.id.pull_refreshLayout1);
        mPullRefreshListView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(lvSystemNotice.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        initPullRefreshLayout();

        ivOther.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        // One handler serves the title icon and both dialog buttons, told apart by view id.
        switch (v.getId()) {
            case R.id.iv_other:
                // 弹出删除消息dialog
                initDialog();
                break;
            case R.id.bt_left:
                dialog.dismiss();
                // The clear request goes out after the dialog closes; its msg field is shown as a
                // toast in taskFinished.
                Api.delMsg(mUid, this, this);
                break;
            case R.id.bt_right:
                dialog.dismiss();
                break;
        }
    }

    /**
     * 删除确认窗口
     */
    private void initDialog() {
        dialog = new Dialog(this, R.style.bottom_list_dialog);
        View contentView = View.inflate(this, R.layout.dialog_common, null);
        Button btLeft = (Button) contentView.findViewById(R.id.bt_left);
        Button btRight = (Button) contentView.findViewById(R.id.bt_right);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_dialog_title);
        tvTitle.setText(getString(R.string.are_you_sure_you_want_to_clear_all_messages));
        // Only the left button's label is set here; it is the confirm action that triggers
        // deletion.
        btLeft.setText(getString(R.string.ok));
        btLeft.setOnClickListener(this);
        btRight.setOnClickListener(this);
        // 设置布局
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void taskFinished(TaskType taskType, Object result) {
        super.taskFinished(taskType, result);
        // A failed load-more is rolled back on the layout of the failing request,
        // pull_refreshLayout1 for getMsg and pull_refreshLayout otherwise; e.g. curPage 2 drops
        // back to 1. The delete request is excluded because it takes no page.
        if ((result == null || result instanceof Error) && taskType != TaskType.TaskType_uCenter_delMsg && mIsLoadMore) {
            ((RefreshLayout) findViewById(taskType == TaskType.TaskType_uCenter_getMsg
                    ? R.id.pull_refreshLayout1 : R.id.pull_refreshLayout)).setLoading(false);
            curPage--;
        }
        if (result == null)
            return;

        if (result instanceof Error) {
            showTipsDialog(null, ((Error) result).getMessage());
            return;
        }
        switch (taskType) {
            case TaskType_uCenter_getMsg:
                if (result instanceof JSONObject) {
                    JSONArray jsonArray = ((JSONObject) result).optJSONArray("data");
                    if (jsonArray == null) {
                        return;
                    }
                    // An empty response hides the list and shows the empty view, except one
                    // fetched by load-more.
                    if (jsonArray.length() < 1 && !mIsLoadMore) {
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.contentEmpty();
                        lvSystemNotice.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        lvSystemNotice.setVisibility(View.VISIBLE);
                    }
                    // Looked up by id rather than through mPullRefreshListView, so the system
                    // layout is updated even if the user has switched tabs meanwhile.
                    RefreshLayout systemLayout = (RefreshLayout) findViewById(R.id.pull_refreshLayout1);
                    // With pageSize 10, a reply of 7 notices turns load-more off; 10 keeps it on.
                    if (jsonArray.length() < pageSize) {
                        systemLayout.setLoadMoreEnable(false);
                    }
                    if (!mIsLoadMore) {
                        mSystemDatas.clear();
                    } else {
                        systemLayout.setLoading(false);
                    }
                    // Appends straight into the adapter's list, after the clear above on a
                    // refresh.
                    JsonUtils.transJsonArray2JsonObjects(jsonArray, mSystemDatas);
                    mSystemNoticeAdapter.notifyDataSetChanged();
                }
                break;
            case TaskType_uCenter_getReply:
                if (result instanceof JSONObject) {
                    JSONArray jsonArray = ((JSONObject) result).optJSONArray("data");
                    if (jsonArray == null) {
                        return;
                    }
                    // Same empty-view rule as for system notices, applied to the reply list.
                    if (jsonArray.length() < 1 && !mIsLoadMore) {
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.contentEmpty();
                        lvReply.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        lvReply.setVisibility(View.VISIBLE);
                    }
                    // Fetched by id for the same reason as the system layout.
                    RefreshLayout replyLayout = (RefreshLayout) findViewById(R.id.pull_refreshLayout);
                    if (jsonArray.length() < pageSize) {
                        replyLayout.setLoadMoreEnable(false);
                    }
                    if (!mIsLoadMore) {
                        mBbsDatas.clear();
                    } else {
                        replyLayout.setLoading(false);
                    }
                    JsonUtils.transJsonArray2JsonObjects(jsonArray, mBbsDatas);
                    mReplyApapter.notifyDataSetChanged();
                }
                break;
            case TaskType_uCenter_delMsg:
                if (result instanceof JSONObject) {
                    // Only the server's msg text is shown; neither list is cleared or reloaded
                    // here.
                    showToast(((JSONObject) result).optString("msg"));
                }
                break;
        }
    }

    /**
     * Binds one reply row: sender photo and name, reply text, time and the title of the post
     * replied to.
     */
    class ReplyAdapter extends CommonAdapter<JSONObject> {
        public ReplyAdapter(Context context, List<JSONObject> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, JSONObject jsonObject, int position) {
            holder.setImageFormImageLoader(R.id.iv_head, jsonObject.optString("photo"), 1);
            holder.setText(R.id.tv_reply_content, jsonObject.optString("reply"));
            holder.setText(R.id.tv_time, jsonObject.optString("addtime"));
            holder.setText(R.id.tv_name, jsonObject.optString("name"));
            holder.setText(R.id.tv_tiezi_title, jsonObject.optString("title"));
        }
    }

    class SystemNoticeAdapter extends CommonAdapter<JSONObject> {
        public SystemNoticeAdapter(Context context, List<JSONObject> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, JSONObject jsonObject, int position) {
            holder.setText(R.id.tv_content, jsonObject.optString("content"));
            holder.setText(R.id.tv_time, jsonObject.optString("date"));
            // The unread dot shows when read is 0, which optInt also returns when the key is
            // missing.
            holder.setVisible(R.id.iv_point, jsonObject.optInt("read") == 0);
        }

    }
}
