/*
 * Shows a paged list of tests for the id passed in the intent, with pull-down refresh and pull-up
 * loading. initView lays out the list, the empty view and the refresh layout before initData sets
 * the title from the intent name and asks for page one. curPage and mIsLoadMore are shared by the
 * refresh listeners and taskFinished. A refresh replaces the list with page one, and a load-more
 * appends the next page. A failed load-more steps curPage back so the same page is requested
 * again. Tapping a row opens the test for a signed-in user, or the login screen otherwise.
 */
package com.dalvalio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalvalio.LoginActivity;
import com.dalvalio.R;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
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

public class ShiJuanListActivity extends BaseActivity {

	private ListView mLvShiJuan;
	private List<JSONObject> mShiJuanDatas;
	private ShiJuanAdapter mShijuanAdapter;
	private EmptyView emptyView;
	private String mTid;
	/**
	 * Used only to spot the last page: a reply shorter than this turns load-more off. The request
	 * itself sends just the page number.
	 */
	private int pageSize = 10;
	private int curPage = 1;
	/**
	 * True while the latest request is a load-more. It stays true after a successful load until
	 * the next pull-down refresh resets it.
	 */
	private boolean mIsLoadMore = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
	}

	private void initData() {
		Intent intent = getIntent();
		mTid = intent.getStringExtra("id");
		String name = intent.getStringExtra("name");
		setTitleBar1(name+getString(R.string.evaluation));
		refreshTask();
	}

	private void initView() {
		
			setContentView(R.layout.common_listview);
			findViewById(R.id.layout_title).setVisibility(View.VISIBLE);
			emptyView = findViewById(R.id.rl_empty);
			// Placeholder title that initData replaces with the name from the intent.
			setTitleBar1(getString(R.string.online_exam));
			initListView();
			initPullRefreshLayout();
		
	}
	
	private void initPullRefreshLayout() {
		mPullRefreshListView = (RefreshLayout) findViewById(R.id.pull_refreshLayout);

		// 配置Swipe颜色
		mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light,
				android.R.color.holo_red_light, android.R.color.holo_orange_light,
				android.R.color.holo_green_light);

		// 设置上拉控制器
		mPullRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
			@Override
			public void onLoad() {
				// The page advances before the request, and taskFinished undoes this on failure.
				// For example, if page 2 fails, curPage returns to 1 and the next pull asks for
				// page 2 again.
				curPage++;
				mIsLoadMore = true;
				refreshTask();
			}
		});

		// 设置下拉刷新控制器
		mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				curPage = 1;
				mIsLoadMore = false;
				// Re-enables load-more, which a short final page may have turned off.
				mPullRefreshListView.setLoadMoreEnable(true);
				refreshTask();
			}
		});
	}
	
	private void refreshTask() {
		Api.getTestLists(mTid, curPage + "", this, this);
	}
	private void initListView() {
		mLvShiJuan = (ListView) findViewById(R.id.lv_content);

		mShiJuanDatas = new ArrayList<JSONObject>();

		mShijuanAdapter = new ShiJuanAdapter(this, mShiJuanDatas, R.layout.item_online_ceping);
		mLvShiJuan.setAdapter(mShijuanAdapter);
		mLvShiJuan.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Guests are sent to log in instead of to the test.
				if (!mApp.isLogin()) {
					openActivity(LoginActivity.class);
					return;
				}
				Intent intent = new Intent(mActivity, CepingContentActivity.class);
				// Passes the row's test id together with the list id mTid.
				intent.putExtra("first", true);
				intent.putExtra("id", mShiJuanDatas.get(position).optString("id"));
				intent.putExtra("tid", mTid);
				startActivity(intent);
			}
		});
	}

	class ShiJuanAdapter extends CommonAdapter<JSONObject> {

		public ShiJuanAdapter(Context context, List<JSONObject> mDatas, int itemLayoutId) {
			super(context, mDatas, itemLayoutId);
		}

		@Override
		public void convert(ViewHolder holder, JSONObject jsonObject, int position) {
			holder.setText(R.id.tv_item_name, jsonObject.optString("name"));
			ImageView imageView = (ImageView) holder.getView(R.id.iv_icon);
			imageView.setImageResource(R.drawable.b_layer_50_51);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {

		default:
			break;
		}
	}

	@Override
	public void taskFinished(TaskType taskType, Object result) {
		super.taskFinished(taskType, result);
		// This runs before the general returns, so a failed load-more always clears the loading
		// row and undoes the page step, whatever the task type.
		if ((result == null || result instanceof Error) && mIsLoadMore) {
			mPullRefreshListView.setLoading(false);
			curPage--;
		}

		if (result == null) {
			return;
		}
		if (result instanceof Error) {
			showTipsDialog(null, ((Error) result).getMessage());
			return;
		}

		switch (taskType) {
		case TaskType_test_lists:
			if (result instanceof JSONObject) {
				JSONArray array = ((JSONObject) result).optJSONArray("data");
				// A response without a "data" array leaves the list unchanged; during a load-more
				// it ends the loading row and steps the page back, as a failed one does.
				if (array == null) {
					if (mIsLoadMore) {
						mPullRefreshListView.setLoading(false);
						curPage--;
					}
					return;
				}
				// An empty first page shows the empty view. An empty later page keeps the rows
				// already loaded.
				if (array.length() < 1 && !mIsLoadMore) {
					emptyView.setVisibility(View.VISIBLE);
					emptyView.contentEmpty();
					mLvShiJuan.setVisibility(View.GONE);
				} else {
					emptyView.setVisibility(View.GONE);
					mLvShiJuan.setVisibility(View.VISIBLE);
				}

				// With pageSize 10, a page of 7 rows, or of none, is the last, so load-more stops.
				if (array.length() < pageSize) {// 返回结果小于请求数量，说明没有更多了
					mPullRefreshListView.setLoadMoreEnable(false);
				}

				// A refresh discards the old rows before adding the new page. A load-more ends the
				// loading row and appends.
				if (!mIsLoadMore) {
					mShiJuanDatas.clear();
				} else {
					mPullRefreshListView.setLoading(false);
				}
				for (int i = 0; i < array.length(); i++) {
					try {
						// Entries that cannot be read as objects are skipped after a logged stack
						// trace.
						mShiJuanDatas.add((JSONObject) (array.get(i)));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				mShijuanAdapter.notifyDataSetChanged();
			}

			if (!mLvShiJuan.isShown()) {
				mLvShiJuan.setVisibility(View.VISIBLE);
			}
			break;

		default:
			break;
		}
	}

}
