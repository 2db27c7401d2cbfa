/*
 * Lists the reports filed by the logged-in user. onCreate builds the list and its adapter first,
 * then requests the reports for the user id read from DataLoader; the answer arrives in
 * taskFinished, which toggles between the empty view and the list, adds the rows to mDatas and
 * redraws. The inner adapter turns each report object into one row of name, reason, description
 * and time.
 */
package com.dalvalio.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.dalvalio.R;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyJubaoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 用来显示没有数据的时候的view
     */
    private EmptyView emptyView;
    private ListView mLvContent;

    /**
     * Filled only by taskFinished; the adapter reads this same list, so rows appear after
     * notifyDataSetChanged.
     */
    private List<JSONObject> mDatas;
    private MyJubaoAdapter mAdapter;
    private String mUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs first so the list, adapter and empty view exist before the request's
        // result reaches taskFinished.
        initView();
        initData();
    }

    private void initData() {
        // No login check is made before reading the user id.
        mUid = DataLoader.getInstance(mActivity).getLoginInfo().userId;
        refreshTask();
    }

    private void initView() {
        setContentView(R.layout.activity_my_jubao);
        emptyView = (EmptyView) findViewById(R.id.em__myjubao);
        setTitleBar(R.string.myjubao);
        initListView();
    }

    /**
     * Called once from initData; this screen has no pull-to-refresh.
     */
    private void refreshTask() {
        Api.getMyJubao(mUid, mActivity, this);
    }

    private void initListView() {
        mLvContent = (ListView) findViewById(R.id.lv_content);
        mDatas = new ArrayList<>();
        mAdapter = new MyJubaoAdapter(mActivity, mDatas, R.layout.item_my_jubao);
        mLvContent.setAdapter(mAdapter);
    }

    @Override
    public void taskFinished(TaskType taskType, Object data) {
        super.taskFinished(taskType, data);
        if (data == null) {
            return;
        }
        if (data instanceof Error) {
            showTipsDialog(null, ((Error) data).getMessage());
            return;
        }

        switch (taskType) {

            case TaskType_Kaoshi_getMyJUbao://我的举报

                Log.i("dalvalio", "获取我的举报=" + data.toString());
                if(data instanceof JSONObject) {
                    JSONArray ary = ((JSONObject) data).optJSONArray("data");
                    // A response without a data array returns early and leaves the views as they
                    // were.
                    if (ary == null) {
                        return;
                    }

                    // An empty array shows the empty view in place of the list; any rows make the
                    // list visible again.
                    if (ary.length() < 1) {
                        emptyView.setVisibility(View.VISIBLE);
                        mLvContent.setVisibility(View.GONE);
                        emptyView.contentEmpty();
                    } else {
                        emptyView.setVisibility(View.GONE);
                        mLvContent.setVisibility(View.VISIBLE);
                    }
                    JsonUtils.addJsonArray2JsonObjectList(ary,mDatas);
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    class MyJubaoAdapter extends CommonAdapter<JSONObject> {
        public MyJubaoAdapter(Context context, List<JSONObject> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, JSONObject data, int position) {
            holder.setText(R.id.tv_name, data.optString("name"));
            holder.setText(R.id.tv_jubao_msg, getString(R.string.report_reason) + data.optString("msg"));
            // optString gives an empty string for a missing or empty content field, in which case
            // the row shows the description label followed by the R.string.not text.
            if(data.optString("content").equals("")){
                holder.setText(R.id.tv_jubao_content, getString(R.string.specific_description) + getString(R.string.not));
            }else{
                holder.setText(R.id.tv_jubao_content, getString(R.string.specific_description) + data.optString("content"));
            }
            holder.setText(R.id.tv_jubao_time,  getString(R.string.report_time) + data.optString("addtime"));
        }
    }
}
