/*
 * Shows a list of entries fetched with Api.goodJg; tapping a row opens TuiJianJiGouDetailActivity
 * for a logged-in user and the login screen otherwise. onCreate builds the views and then sends
 * the first request, and pulling to refresh sends the same request again. The response is handled
 * in taskFinished, which refills jgDatas, the list the adapter was built from, and switches
 * between the list and the empty view.
 */
package com.dalvalio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalvalio.LoginActivity;
import com.dalvalio.R;
import com.dalvalio.adapter.TuiJianJiGouAdapter;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.mode.TaskType;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TuiJianJiGouActivity extends BaseActivity {

	private List<JSONObject> jgDatas;
	private TuiJianJiGouAdapter jgAdapter;
	private EmptyView emptyView;
	private ListView mLv;
	/**
	 * Sent to Api.goodJg as decimal text, so the request carries "5"; nothing in this class
	 * changes it.
	 */
	private int loadNum = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tueijianjigou);
		initView();
		initData();
	}

	private void initData() {
		refreshTask();
	}

	private void initView() {
		setTitleBar(R.string.tueijiangjigou);
		emptyView = (EmptyView) findViewById(R.id.em_jigou);
		initListView();
		initPullRefreshLayout();
	}

	private void initPullRefreshLayout() {
		mPullRefreshListView = (RefreshLayout) findViewById(R.id.pull_refreshLayout);
		mPullRefreshListView.setColorSchemeResources(
				android.R.color.holo_blue_light, android.R.color.holo_red_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_green_light);
		mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshTask();
			}
		});
		// Only pull-to-refresh is wired and load-more is off: refreshTask sends no paging value
		// and each response replaces the whole list.
		mPullRefreshListView.setLoadMoreEnable(false);
	}

	private void refreshTask() {
		Api.goodJg(loadNum + "", this, this);
	}

	private void initListView() {
		mLv = (ListView) findViewById(R.id.lv_tueijianjigou);
		// taskFinished clears and refills this list and then calls notifyDataSetChanged on the
		// adapter built from it.
		jgDatas = new ArrayList<JSONObject>();
		jgAdapter = new TuiJianJiGouAdapter(mActivity, jgDatas,
				R.layout.item_third_item_view);
		mLv.setAdapter(jgAdapter);
		mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				if (mApp.isLogin()) {
					Intent intent = new Intent(TuiJianJiGouActivity.this,
							TuiJianJiGouDetailActivity.class);
					// The detail screen gets the tapped row's id under the key jid.
					intent.putExtra("jid", jgDatas.get(position).optString("id"));
					startActivity(intent);
				} else {
					startActivity(new Intent(mActivity, LoginActivity.class));
				}
			}
		});
	}

	@Override
	public void taskFinished(TaskType taskType, Object result) {
		super.taskFinished(taskType, result);

		if (null == result) {
			return;
		}

		if (result instanceof Error) {
			showTipsDialog(null, ((Error) result).getMessage());
		} else {
			switch (taskType) {
				case TaskType_Ad_GoodJg:
					if (result instanceof JSONObject) {
						JSONArray array = ((JSONObject) result).optJSONArray("data");
						// A response without a data array leaves the current rows and view
						// visibility untouched.
						if (array == null)
							return;
						// An empty array shows the empty view and hides the list; the clear below
						// then also empties jgDatas.
						if (array.length() < 1) {
							emptyView.setVisibility(View.VISIBLE);
							emptyView.contentEmpty();
							mLv.setVisibility(View.GONE);
						} else {
							emptyView.setVisibility(View.GONE);
							mLv.setVisibility(View.VISIBLE);
						}
						// a refresh replaces the list instead of appending to it
						jgDatas.clear();
						for (int i = 0; i < array.length(); i++) {
							try {
								jgDatas.add((JSONObject) array.get(i));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						jgAdapter.notifyDataSetChanged();
					}
					break;
			}
		}

	}

}
