/*
 * Shows a paged list of lecturers sorted either by rating or by follow count, with two tabs to
 * choose the order. Tab selection, pull-down, load-more and clicks all set curPage and call
 * refreshTask, which requests that page for the sort picked by mCurIndex. taskFinished then
 * replaces the list on page 1 or appends later pages, and switches between the list and the empty
 * view. Tapping a row opens the lecturer detail screen with the row's id. Follow or unfollow
 * events from the event bus change that lecturer's count in place, and the bus registration made
 * in onCreate is undone in onDestroy.
 */
package com.dalvalio.activity.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RatingBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalvalio.R;
import com.dalvalio.activity.LecturerDetailActivity;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.api.Api;
import com.dalvalio.base.SpecialTopTabActivity;
import com.dalvalio.event.CEvent;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.RefreshLayout;
import com.dalvalio.widget.TabBarView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 讲师
 */
public class JiangShiActivity extends SpecialTopTabActivity {

	private ListView mLv;
	private CommonAdapter<JSONObject> mCommonAdapter;
	private List<JSONObject> mJsDatas;
	private EmptyView em_content;
	/**
	 * Sort key sent for the rating tab; the adapter reads the star rating from a field of the same
	 * name.
	 */
	private static final String HAOPING = "star";
	/**
	 * Serves both as the sort key for the popularity tab and as the field name whose count onEvent
	 * rewrites.
	 */
	private static final String GUANZHULIANG = "follow";
	/**
	 * A page shorter than this is treated as the last one, e.g. 7 rows returned turns load-more
	 * off.
	 */
	private int pageSize = 10;
	private int curPage = 1;
	/**
	 * While it is -1, refreshTask matches no case and sends no request.
	 */
	private int mCurIndex = -1;//TabBar中已经选中了的条目
	private String level = "level";
	private String sortLevel = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zaixian_dianbo);
		// Registration here is paired with the unregister call in onDestroy.
		EventBus.getDefault().register(this);
		initView();
		initData();
	}

	/**
	 * Finds every row whose id equals the event's tid and shifts its follow count by one, e.g.
	 * follow 5 becomes 6 on focus or 4 on unfocus, then redraws the list.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(CEvent.FocusOnOperation event) {
		for (int i = 0; i < mJsDatas.size(); i++) {
			if (mJsDatas.get(i).optString("id").equals(event.tid)) {
				JSONObject jsonObject = mJsDatas.get(i);
				if (event.isFocus) {
					JsonUtils.analyzeJson(GUANZHULIANG,
							(mJsDatas.get(i).optInt("follow") + 1), jsonObject);
				} else {
					JsonUtils.analyzeJson(GUANZHULIANG,
							(mJsDatas.get(i).optInt("follow") - 1), jsonObject);
				}
				mJsDatas.set(i, jsonObject);
				mCommonAdapter.notifyDataSetChanged();

			}
		}

	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Runs after initView; a request goes out here only if the tab selection has already set
		// mCurIndex, since refreshTask ignores -1.
		refreshTask();
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		setTitleBar(R.string.jianshi);
		em_content = (EmptyView) findViewById(R.id.em_content);
		initTabBarView();
		initListView();
		initPullRefreshLayout();
	}

	/**
	 * 初始化Tab
	 */
	private Integer[] mNoramlImgRes = { 0, 0, 0 };

	/**
	 * Three zero entries, one per tab, for both icon arrays passed to the tab bar.
	 */
	private Integer[] mPressImgRes = { 0, 0, 0 };

	private void initTabBarView() {
		// TabBarView
		String[] items = getResources().getStringArray(R.array.tab_jianshi);
		View view = findViewById(R.id.mian);
		initTabBarView(view, items, mNoramlImgRes, mPressImgRes, null, false,
				true);
		mTabBarView.setOnItemSelectedListener(new TabBarView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(int position) {
				// Each tab resets to page 1 and re-enables load-more, because the new sort starts
				// a fresh list that taskFinished clears before filling.
				curPage = 1;
				switch (position) {
				case 0:// 评分
					mCurIndex = 0;
					curPage = 1;
					if (mPullRefreshListView != null) {
						mPullRefreshListView.setLoadMoreEnable(true);
					}
					refreshTask();
					break;
				case 1:// 人气
					mCurIndex = 1;
					curPage = 1;
					if (mPullRefreshListView != null) {
						mPullRefreshListView.setLoadMoreEnable(true);
					}
					refreshTask();
					break;
				}
			}
		});
		// Selects the rating tab in code when the screen is built.
		mTabBarView.selectItem(0);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Any click that reaches here reloads the current sort from page 1.
		curPage = 1;
		mPullRefreshListView.setLoadMoreEnable(true);
		refreshTask();
	}

	/**
	 * 初始化RefreshLayout容器
	 */
	private void initPullRefreshLayout() {
		mPullRefreshListView = (RefreshLayout) findViewById(R.id.pull_refreshLayout);

		// 设置加载的颜色
		mPullRefreshListView.setColorSchemeResources(
				android.R.color.holo_blue_light, android.R.color.holo_red_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_green_light);

		// 加载listview加载下一页监听
		mPullRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {

			@Override
			public void onLoad() {
				// The page number is advanced before the request is sent, and taskFinished steps
				// it back if the request fails.
				curPage++;
				refreshTask();
			}
		});
		// 设置下拉刷新listener
		mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Pull-down restarts at page 1; load-more is re-enabled because an earlier short
				// page may have turned it off.
				curPage = 1;
				mPullRefreshListView.setLoadMoreEnable(true);
				refreshTask();
			}
		});
	}

	/**
	 * 请求数据
	 */
	private void refreshTask() {
		// Only indexes 0 and 1 send a request; the key picks rating or follow order and curPage
		// picks the page.
		switch (mCurIndex) {
		case 0:
			Api.getNewJsList(HAOPING, "", curPage, this, this);// 评分
			break;
		case 1:
			Api.getNewJsList(GUANZHULIANG, "", curPage, this, this);// 关注度
			break;
		}
	}

	/**
	 * 初始化列表
	 */
	private void initListView() {
		mLv = (ListView) findViewById(R.id.lv_content);
		mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index,
					long id) {
				Intent intent = new Intent(mActivity,
						LecturerDetailActivity.class);
				// The row id goes out as tid, the same value onEvent later matches to update the
				// follow count.
				intent.putExtra("tid", mJsDatas.get(index).optString("id"));
				startActivity(intent);

			}
		});
		mJsDatas = new ArrayList<>();
		mCommonAdapter = new CommonAdapter<JSONObject>(this, mJsDatas,
				R.layout.item_jianshi) {
			@Override
			public void convert(ViewHolder viewHolder, JSONObject item,
					final int position) {
				viewHolder.setImageFormImageLoader(R.id.iv_head,
						item.optString("photo"), 1);
				viewHolder.setText(R.id.tv_name, item.optString("name"));
				viewHolder.setText(R.id.tv_guanzhu,
						item.optString("follow"));
				viewHolder.setText(R.id.tv_study_num, getString(R.string.student)
						+ item.optString("xy_num"));
				// The rating below uses optInt, so a star value of 4.5 shows as 4 stars and a
				// missing field shows as 0.
				viewHolder.setText(R.id.tv_course_num, getString(R.string.kechen)
						+ "：" + item.optString("kc_num"));
				((RatingBar) viewHolder.getView(R.id.rat)).setRating(item
						.optInt("star"));
			}
		};
		mLv.setAdapter(mCommonAdapter);
	}

	@Override
	public void taskFinished(TaskType taskType, Object result) {
		super.taskFinished(taskType, result);
		// A failed first page has no earlier page to step back to, so the rollback applies only
		// from page 2 on.
		if ((result == null || result instanceof Error) && curPage > 1) {
			curPage--;
			mPullRefreshListView.setLoading(false);
		}

		if (result == null) {
			return;
		}
		if (result instanceof Error) {
			showTipsDialog(null, ((Error) result).getMessage());
			return;
		}

		switch (taskType) {
		case TaskType_getSortedJsList:
			// Page 1 replaces the list; later pages keep the rows already shown and only stop the
			// load-more spinner.
			if (curPage == 1) {
				mJsDatas.clear();
			} else {
				mPullRefreshListView.setLoading(false);
			}

			if (result instanceof JSONObject) {
				JSONArray jsonArray = ((JSONObject) result).optJSONArray("data");
				if (jsonArray == null) {
					return;
				}
				// Load-more stays off after a short page until a refresh, tab change or click
				// turns it back on.
				if (jsonArray.length() < pageSize) {
					mPullRefreshListView.setLoadMoreEnable(false);
				}
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject;
					try {
						// An entry that is not an object throws and is skipped, so the remaining
						// rows still load.
						jsonObject = (JSONObject) jsonArray.get(i);
						mJsDatas.add(jsonObject);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Emptiness is judged on the whole list, so an empty later page leaves earlier
				// rows visible.
				if (mJsDatas.size() < 1) {
					em_content.setVisibility(View.VISIBLE);
					mLv.setVisibility(View.GONE);
					em_content.contentEmpty();
				}else {
					em_content.setVisibility(View.GONE);
					mLv.setVisibility(View.VISIBLE);
				}
				mCommonAdapter.notifyDataSetChanged();
			}

			break;
		}
	}

	/** eventbus注销 **/
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
