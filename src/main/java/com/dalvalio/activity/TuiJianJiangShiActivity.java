/*
 * Fetches a list of JSON records through Api.goodJs and shows them in a ListView, with an empty
 * view used when the reply holds no rows. onCreate registers with EventBus, builds the list and
 * the pull-to-refresh layout, then starts the first request; both the first load and every pull go
 * through refreshTask. The reply comes back in taskFinished, which replaces the contents of
 * jsDatas and tells the adapter. jsDatas is also read by the row click handler and updated by
 * onEvent, which changes a row's "follow" count when a CEvent.FocusOnOperation is posted, as
 * TuiJianJiangShiDetailActivity does after a follow change.
 */
package com.dalvalio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalvalio.R;
import com.dalvalio.adapter.TuiJianJiangshiAdapter;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.event.CEvent;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.RefreshLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TuiJianJiangShiActivity extends BaseActivity {
    private TuiJianJiangshiAdapter mJsAdapter;
    private ListView mLv;
    /**
     * Passed to Api.goodJs as the string "10"; nothing here changes it, so every refresh sends the
     * same value.
     */
    private int loadNum=10;
    private EmptyView emptyView;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place rather than
     * replaced; a new list would leave the adapter showing the old one.
     */
    private ArrayList<JSONObject> jsDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tueijianjiangshi);
        // Paired with the unregister in onDestroy; without that call the bus would keep delivering
        // events to a destroyed activity.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }
    /**
     * Finds rows whose "id" string equals the event's tid and moves their "follow" count by one,
     * up when isFocus is true and down otherwise; for example follow 5 becomes 6 on a follow and 4
     * on an unfollow. A row lacking "follow" starts from optInt's default of 0, and every matching
     * row is changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CEvent.FocusOnOperation focusOnOperation) {
        for (int i = 0; i < jsDatas.size(); i++) {
            if (jsDatas.get(i).optString("id").equals(focusOnOperation.tid)) {
                JSONObject jsonObject = jsDatas.get(i);
                if (focusOnOperation.isFocus) {
                    JsonUtils.analyzeJson("follow", jsDatas.get(i).optInt("follow") + 1, jsonObject);
                } else {
                    JsonUtils.analyzeJson("follow", jsDatas.get(i).optInt("follow") - 1, jsonObject);
                }
                // jsonObject is the same instance already stored at index i, so this only
                // re-stores it; the redraw comes from notifyDataSetChanged.
                jsDatas.set(i, jsonObject);
                mJsAdapter.notifyDataSetChanged();
            }

        }
    }
    private void initData() {
        // The indicator is switched on here before the request so the first load shows the same
        // spinner as a pull.
        mPullRefreshListView.setRefreshing(true);
        refreshTask();
    }

    private void refreshTask() {
        // The reply is handled in taskFinished under TaskType_Ad_GoodJs.
        Api.goodJs(loadNum+"",mActivity,this);
    }

    private void initView() {
        this.setTitleBar(R.string.tuiejianjianshi);
        emptyView= (EmptyView) findViewById(R.id.em_jiangshi);
        initListView();
        initPullRefreshLayout();

    }

    private void initPullRefreshLayout() {
        mPullRefreshListView = (RefreshLayout) findViewById(R.id.pull_refreshLayout);
        mPullRefreshListView.setColorSchemeResources(
                android.R.color.holo_blue_light,  android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // Only pull-to-refresh is offered; there is no paging, so each reply replaces the whole
        // list.
        mPullRefreshListView.setLoadMoreEnable(false);
        mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        refreshTask();
                    }
                });
    }

    private void initListView() {
         mLv = findViewById(R.id.lv_tueijianjiangshi);
         jsDatas=new ArrayList<>();
         mJsAdapter=new TuiJianJiangshiAdapter(this,jsDatas,R.layout.item_second_item_view);
         mLv.setAdapter(mJsAdapter);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a login the detail screen is not opened; mApp.appStartActivity handles
                // that case instead.
                if (TuiJianJiangShiActivity.this.mApp.isLogin()) {

                    Intent intent = new Intent(TuiJianJiangShiActivity.this.mActivity,
                            LecturerDetailActivity.class);
                    // The row's "id" is sent as "tid", the same value onEvent later matches
                    // against the event's tid.
                    intent.putExtra("tid", jsDatas.get(position).optString("id"));
                    startActivity(intent);
                } else {
                    TuiJianJiangShiActivity.this.mApp.appStartActivity(mActivity);
                }

            }
        });
    }

    @Override
    public void taskFinished(final TaskType taskType, Object data) {
        super.taskFinished(taskType, data);
        if (data == null) {
            return;
        }
        // An Error in place of data shows its message in a dialog and leaves the current rows
        // untouched.
        if (data instanceof Error) {
            showTipsDialog(null,((Error) data).getMessage());
            return;
        }
        switch (taskType) {
            case TaskType_Ad_GoodJs:
                if (data instanceof JSONObject) {
                  JSONArray jsonArray=  ((JSONObject) data).optJSONArray("data");
                  // A reply with no "data" array changes nothing, neither the rows nor which view
                  // is visible.
                  if (jsonArray==null){
                      return;
                  }
                  // With zero rows the list is hidden behind the empty view, and the clear below
                  // still drops any old rows.
                  if (jsonArray.length()<1){
                    emptyView.setVisibility(View.VISIBLE);
                   emptyView.contentEmpty();
                    mLv.setVisibility(View.GONE);
                  }else {
                      emptyView.setVisibility(View.GONE);
                      mLv.setVisibility(View.VISIBLE);
                  }
                  // Clearing first makes a refresh replace the rows rather than append to them.
                  jsDatas.clear();
                  for(int i=0;i<jsonArray.length();i++){
                      try {
                          // A JSONException at one index only skips that element; the loop goes on
                          // with the rest.
                          jsDatas.add((JSONObject) jsonArray.get(i));
                      } catch (JSONException e) {
                          e.printStackTrace();
                      }
                  }
                  mJsAdapter.notifyDataSetChanged();
                }

                break;

            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
