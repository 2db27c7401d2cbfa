/*
 * Shows a paged list of lecturers fetched from Api.getNewJsList, with three tabs that choose the
 * sort: star, level and follow. The tab index in mCurIndex, the page number curPage and the
 * mIsLoadMore flag are shared state. refreshTask reads them to build each request, and
 * taskFinished reads them again to replace or append the results. Pull-to-refresh and tab changes
 * go back to page 1, while loading more asks for the next page. The middle tab opens a popup of
 * levels whose clicks set sortLevel and fetch the list again.
 */
package com.dalvalio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvalio.R;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.api.Api;
import com.dalvalio.mode.TaskType;
import com.dalvalio.view.JianSjiPopup;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.RefreshLayout;
import com.dalvalio.widget.TabBarView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <p> 讲师Activity</p>
 */
public class JiangShiActivity extends SpecialTopTabActivity {
	/**
	 * Sort keys sent to the API: tab 2 sorts by follow and tab 0 by star.
	 */
	private static final String GUANZHULIANG = "follow";
	private static final String HAOPING = "star";
	/**
	 * Page length expected from the server; a shorter page turns off load-more.
	 */
	private int pageSize = 10;
	private int curPage = 1;
	private boolean mIsLoadMore = false;
	/**
	 * Selected tab, -1 until selectItem(0) runs; refreshTask sends nothing for any value outside 0
	 * to 2.
	 */
	private int mCurIndex = -1;
	private ListView mLv;
	private List<JSONObject> mJsDatas;
	private CommonAdapter<JSONObject> mCommonAdapter;
	private EmptyView em_content;
	private JianSjiPopup mJianSjiPopup;//讲师等级筛选

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zaixian_dianbo);
		initView();
		initData();
	}

	private void initData() {
		refreshTask();
	}

	private void initView() {
		setTitleBar(R.string.jianshi);
		em_content = (EmptyView) findViewById(R.id.em_content);
		initTabBarView();
		initListView();
		initPullRefreshLayout();
	}

	private void initTabBarView() {
		// Only tab 1 gets indicator drawables (d_139_copy_2 and d_139_copy), which the popup code
		// swaps as it opens and closes; tabs 0 and 2 pass 0.
		initTabBarView(findViewById(R.id.mian),
				getResources().getStringArray(R.array.tab_jianshi),
				new Integer[] { 0, R.drawable.d_139_copy_2, 0 },
				new Integer[] { 0, R.drawable.d_139_copy, 0 }, null, false,
				true);
		mTabBarView
				.setOnItemSelectedListener(new TabBarView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(int position) {
						// Any tab change goes back to page 1 and re-enables load-more. Tab 1 only
						// records the index; its list is fetched once a level is picked in the
						// popup.
						mIsLoadMore = false;
						curPage = 1;
						if (mPullRefreshListView != null) mPullRefreshListView.setLoadMoreEnable(true);
						switch (position) {
						case 0:
							mCurIndex = 0;
							refreshTask();
							break;
						case 1:
							mCurIndex = 1;
							break;
						case 2:
							mCurIndex = 2;
							refreshTask();
							break;

						default:
							break;
						}

					}
				});
		mTabBarView
				.setOnItemClickListener(new TabBarView.OnItemClickListener() {
					@Override
					public void onItemClick(int position) {
						switch (position) {
						case 0:
							break;
						case 1:
							// The popup is built once with all five level entries wired to
							// onClick. Its dismiss listener restores the closed indicator,
							// whichever way the popup is dismissed.
							if (mJianSjiPopup == null) {
								mJianSjiPopup = new JianSjiPopup(
										JiangShiActivity.this,
										R.layout.popup_jianshi);
								mJianSjiPopup.mView
										.findViewById(R.id.tv_tejijianshi)
										.setOnClickListener(
												JiangShiActivity.this);
								mJianSjiPopup.mView
										.findViewById(R.id.tv_gaojijianshi)
										.setOnClickListener(
												JiangShiActivity.this);
								mJianSjiPopup.mView
										.findViewById(R.id.tv_zhongjijianshi)
										.setOnClickListener(
												JiangShiActivity.this);
								mJianSjiPopup.mView
										.findViewById(R.id.tv_chujijianshi)
										.setOnClickListener(
												JiangShiActivity.this);
								mJianSjiPopup.mView
										.findViewById(R.id.tv_all_teacher)
										.setOnClickListener(
												JiangShiActivity.this);
								mJianSjiPopup
										.setOnDismissListener(new PopupWindow.OnDismissListener() {
											@Override
											public void onDismiss() {
												ImageView ivIndicator = (ImageView) mTabBarView
														.getChildAt(1)
														.findViewById(R.id.iv);
												ivIndicator
														.setImageResource(R.drawable.d_139_copy);
											}
										});
							}
							// A second click on the tab closes the open popup; otherwise it opens
							// under tab 1 with the open indicator.
							if (mJianSjiPopup.isShowing()) {
								mJianSjiPopup.dismiss();
							} else {
								mJianSjiPopup
										.show(mTabBarView.getChildAt(1));
								ImageView ivIndicator = (ImageView) mTabBarView
										.getChildAt(1).findViewById(R.id.iv);
								ivIndicator
										.setImageResource(R.drawable.d_139_copy_2);
							}
							break;
						case 2:
							break;
						}
					}
				});
		// 当前选项
		mTabBarView.selectItem(0);
	}

	/**
	 * Sort key and level code for tab 1: "0" means all lecturers, and "1" to "4" are the four
	 * levels, using the same codes that the list items read from "level".
	 */
	private String level = "level";
	private String sortLevel = "0";//所有讲师
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_all_teacher:
			sortLevel = "0";
			((TextView) mTabBarView.getItem(1).findViewById(R.id.tv))
			.setText("全部讲师");
			mJianSjiPopup.dismiss();
			break;
		case R.id.tv_tejijianshi:
			sortLevel = "1";
			((TextView) mTabBarView.getItem(1).findViewById(R.id.tv))
			.setText("特级讲师");
			mJianSjiPopup.dismiss();
			break;
		case R.id.tv_gaojijianshi:
			sortLevel = "2";
			((TextView) mTabBarView.getItem(1).findViewById(R.id.tv))
			.setText("高级讲师");
			mJianSjiPopup.dismiss();
			break;
		case R.id.tv_zhongjijianshi:
			sortLevel = "3";
			((TextView) mTabBarView.getItem(1).findViewById(R.id.tv))
			.setText("中级讲师");
			mJianSjiPopup.dismiss();
			break;
		case R.id.tv_chujijianshi:
			sortLevel = "4";
			((TextView) mTabBarView.getItem(1).findViewById(R.id.tv))
			.setText("初级讲师");
			mJianSjiPopup.dismiss();
			break;
		}
		// These lines run after every click that reaches this method, whatever its id: paging
		// resets and the list is fetched again for the current tab.
		mIsLoadMore = false;
		curPage = 1;
		mPullRefreshListView.setLoadMoreEnable(true);
		refreshTask();
	}

	private void initPullRefreshLayout() {
		mPullRefreshListView = (RefreshLayout) findViewById(R.id.pull_refreshLayout);
		mPullRefreshListView.setColorSchemeResources(
				android.R.color.holo_blue_light,
				android.R.color.holo_red_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_green_light);
		mPullRefreshListView
				.setOnLoadListener(new RefreshLayout.OnLoadListener() {
					@Override
					public void onLoad() {
						// Load-more raises the page first; taskFinished steps it back if the
						// request fails.
						curPage++;
						// 设置是通过没有点击更多的事件触发
						mIsLoadMore = true;
						refreshTask();
					}
				});
		mPullRefreshListView
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// Refresh clears the list and starts again from page 1.
						curPage = 1;
						mIsLoadMore = false;
						if (mJsDatas != null) {
							mJsDatas.clear();
						}
						mPullRefreshListView.setLoadMoreEnable(true);
						refreshTask();
					}
				});
	}
	
	private void refreshTask(){
		switch (mCurIndex) {
		case 0:
			Api.getNewJsList(HAOPING, "", curPage, JiangShiActivity.this,
					JiangShiActivity.this);
			break;
		case 1:
			Log.i("dalvalio-->讲师等级筛选level:", level);
			Api.getNewJsList(level, sortLevel, curPage, JiangShiActivity.this, JiangShiActivity.this);
			break;
		case 2:
			Api.getNewJsList(GUANZHULIANG, "", curPage, JiangShiActivity.this,
					JiangShiActivity.this);
			break;
		}
	}

	private void initListView() {
		mLv = (ListView) findViewById(R.id.lv_content);
		// 讲师列表点击事件
		mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mActivity,
						TuiJianJiangShiDetailActivity.class);
				// The lecturer's id from the clicked row goes to the detail screen as the "tid"
				// extra.
				intent.putExtra("tid", mJsDatas.get(position).optString("id"));// 讲师
				startActivity(intent);
			}
		});
		//讲师数据
		mJsDatas = new ArrayList<JSONObject>();
		mCommonAdapter = new CommonAdapter<JSONObject>(this, mJsDatas,
				R.layout.item_jianshi) {
			@Override
			public void convert(ViewHolder holder, JSONObject t,int position) {
				holder.setImageFormImageLoader(R.id.iv_head,
						t.optString("photo"), 1);
				holder.setText(R.id.tv_name, t.optString("name"));
				holder.setText(R.id.tv_guanzhu, t.optString("follow"));
				String level = "";
				// The item's level, 1 to 4, picks the label and the badge; any other value leaves
				// the label empty and sets no badge.
				switch (t.optInt("level")) {
				case 1:
					level = "特级讲师";
					holder.setImageResource(R.id.iv_qiye_xinzhi,R.drawable.d_row_5_42);
					break;
				case 2:
					level = "高级讲师";
					holder.setImageResource(R.id.iv_qiye_xinzhi,R.drawable.d_row_6_64);
					break;
				case 3:
					level = "中级讲师";
					holder.setImageResource(R.id.iv_qiye_xinzhi,R.drawable.d_row_7_20);
					break;
				case 4:
					level = "初级讲师";
					holder.setImageResource(R.id.iv_qiye_xinzhi,R.drawable.d_row_8);
					break;
				default:
					break;
				}
				holder.setText(R.id.tv_qiye_xinzhi, level);
			}
		};
		mLv.setAdapter(mCommonAdapter);
	}

	@Override
	public void taskFinished(TaskType type, Object result) {
		super.taskFinished(type, result);
		// A failed load-more undoes its page step and stops the loading state. If page 3 fails,
		// curPage returns to 2 and the next load asks for 3 again.
		if ((result == null || result instanceof Error) && mIsLoadMore) {
			curPage--;
			mPullRefreshListView.setLoading(false);
		}
		if (result != null) {
			if (result instanceof Error) {
				showTipsDialog(null, ((Error) result).getMessage());
			} else {
				switch (type) {
				case TaskType_getSortedJsList:
					// A first-page result replaces the list; a load-more result is appended.
					if (mIsLoadMore == false) {
						mJsDatas.clear();
					}else{
						mPullRefreshListView.setLoading(false);
					}
					if (result instanceof JSONObject) {
						JSONObject data = (JSONObject) result;
						JSONArray data_arr = data.optJSONArray("data");
						// An empty first page shows the EmptyView in place of the list.
						if (data_arr != null) {

							//展示EmptyView
							if(data_arr.length()<1 && !mIsLoadMore){
								em_content.setVisibility(View.VISIBLE);
								mLv.setVisibility(View.GONE);
								em_content.contentEmpty();
							}else{
								em_content.setVisibility(View.GONE);
								mLv.setVisibility(View.VISIBLE);
							}
							// A page of 7 items with pageSize 10 turns off load-more, marking the
							// end of the list.
							if(data_arr.length() < pageSize){
								mPullRefreshListView.setLoadMoreEnable(false);
							}
							// Each array entry is added as a JSONObject; a JSONException from get
							// skips only that entry.
							for (int i = 0; i < data_arr.length(); i++) {
								try {
									mJsDatas.add((JSONObject) data_arr.get(i));
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							mCommonAdapter.notifyDataSetChanged();
						}
					}
					break;
				}
			}
		}
	}
}
