/*
 * Lists the logged-in user's online exams page by page and starts an exam chosen from the list.
 * Each resume or pull-down reloads from page 1, load-more fetches the next page, and taskFinished
 * replaces or appends rows according to mIsLoadMore. Tapping a row stores its position and shows a
 * confirm dialog. Confirming sends a start request for that row, and the start result opens the
 * answer screen with the returned id plus the row's kid and name.
 */
package com.dalvalio.activity.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalvalio.R;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.mode.CacheHandler;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.widget.CustomDialog;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//在线考试
public class OnlineExamActivity extends BaseActivity implements View.OnClickListener {
	private int pageSize = 10;
	private int curPage = 1;
	/**
	 * True after a load-more until the next refresh; it decides whether results append and whether
	 * a failure rolls curPage back.
	 */
	private boolean mIsLoadMore = false;
	private List<JSONObject> mDatas;
	private ListView mLvContent;
	private String mUid;
	private EmptyView emptyView;
	private TestAdapter mTestAdapter;
	/**
	 * Position of the row last tapped; both the start request and the answer screen read their row
	 * data from it.
	 */
	private int select_position = 0;
	private CustomDialog customDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		// initData runs before onResume, so mUid is set before refresh sends the first request.
		initData();
	}

	private void initData() {
		mUid=CacheHandler.getInstance().getLoginInfo(this).userId;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads from page 1 each time the screen comes to the foreground, including the first
		// time after onCreate.
		refresh();
	}

	private void initView() {
		setContentView(R.layout.common_listview);
		findViewById(R.id.layout_title).setVisibility(View.VISIBLE);
		setTitleBar1(getString(R.string.zaixiankaoshi));
		initListView();
		initPullRefreshLayout();
		initDialog();
	}

	private void initListView() {
		mLvContent = (ListView) findViewById(R.id.lv_content);
		mLvContent.setVisibility(View.VISIBLE);
		emptyView = (EmptyView) findViewById(R.id.rl_empty);
		mDatas = new ArrayList<>();
		mTestAdapter = new TestAdapter(this, mDatas, R.layout.item_online_exam);
		mLvContent.setAdapter(mTestAdapter);
		mLvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The dialog's confirm button acts on this stored position, not on a parameter.
				select_position = position;
				customDialog.show();

			}
		});
	}

	private void initDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_exam,
				null);
		customDialog = new CustomDialog(this, view);
		View left = view.findViewById(R.id.btn_left);
		left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				customDialog.dismiss();
			}
		});
		View right = view.findViewById(R.id.btn_right);
		right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends the start request for the selected row before closing; its result arrives
				// in taskFinished.
				startMyKaoshiTask();
				customDialog.dismiss();
			}
		});

	}

	private void initPullRefreshLayout() {
		mPullRefreshListView = (RefreshLayout) findViewById(R.id.pull_refreshLayout);

		// 设置加载的颜色
		mPullRefreshListView.setColorSchemeResources(
				android.R.color.holo_blue_light,
				android.R.color.holo_red_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_green_light);

		// Load-more starts enabled; a short page turns it off and refresh turns it back on.
		mPullRefreshListView.setLoadMoreEnable(true);
		// 加载listview加载下一页监听
		mPullRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {

			@Override
			public void onLoad() {
				curPage++;
				mIsLoadMore = true;
				refreshTask();
			}
		});
		// 设置下拉刷新listener
		mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				refresh();
			}
		});
	}

	private void refresh() {
		curPage = 1;
		mIsLoadMore = false;
		mPullRefreshListView.setLoadMoreEnable(true);
		refreshTask();
	}

	/**
	 * 请求数据
	 */
	private void refreshTask() {
		Api.getUserKs(mUid, curPage + "", pageSize + "", this, this);
	}

	/**
	 * 开始考试
	 */
	private void startMyKaoshiTask() {
		try {
			// getString throws if the row lacks id or kid; the exception is caught and printed,
			// and no request is sent.
			Api.startMyKaoshi(mUid, "", mDatas.get(select_position).getString("id"), mDatas.get(select_position).getString("kid"), this, this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			default:
				break;
		}
	}

	@Override
	public void taskFinished(TaskType what, Object result) {
		super.taskFinished(what, result);
		// Only a failed load-more of the exam list steps curPage back and stops the spinner; a
		// failed refresh or start request leaves the page number as it is.
		if ((result == null || result instanceof Error) && what == TaskType.TaskType_Kaoshi_COURSEUNDONE && mIsLoadMore) {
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

		switch (what) {
			case TaskType_Kaoshi_COURSEUNDONE:
				Log.i("dali", "在线考试=" + result.toString());
				if (result instanceof JSONObject) {
					JSONArray jsonArray = ((JSONObject) result).optJSONArray("data");
					if (jsonArray == null) {
						return;
					}
					// This check sees only the new page; the check on mDatas after the switch
					// settles the final visibility.
					if (jsonArray.length() < 1) {
						emptyView.setVisibility(View.VISIBLE);
						emptyView.contentEmpty();
						mLvContent.setVisibility(View.GONE);
					} else {
						emptyView.setVisibility(View.GONE);
						mLvContent.setVisibility(View.VISIBLE);
					}
					// Fewer than 10 rows means there is no further page, so load-more is turned
					// off.
					if (jsonArray.length() < pageSize) {
						mPullRefreshListView.setLoadMoreEnable(false);
					}
					if (!mIsLoadMore) {
						mDatas.clear();
					} else {
						mPullRefreshListView.setLoading(false);
					}
					// Adds the page's rows to mDatas, after the clear above when this is a
					// refresh.
					JsonUtils.addJsonArray2JsonObjectList(jsonArray, mDatas);
					mTestAdapter.notifyDataSetChanged();
				}
				// Visibility is decided from all loaded rows, so an empty later page still shows
				// the earlier ones.
				if (!mDatas.isEmpty()) {
					if (!mLvContent.isShown()) {
						mLvContent.setVisibility(View.VISIBLE);
						findViewById(R.id.rl_empty).setVisibility(View.GONE);
					}
				} else {					
					mLvContent.setVisibility(View.GONE);
					findViewById(R.id.rl_empty).setVisibility(View.VISIBLE);
				}
				break;
			case TaskType_Kaoshi_startMyKs:
				if (result instanceof JSONObject) {
					JSONObject jsonObject=(JSONObject)result;
					Log.i("dalvalio", "http开始考试=" + result.toString());
					try {
						// The id for the answer screen comes from the start response, while kid
						// and name come from the selected row.
						String id = jsonObject.getString("id");
						//开始答题
						Intent intent=new Intent(this,ExamAnswerActivity.class);
						intent.putExtra("id", id);
						intent.putExtra("kid", mDatas.get(select_position).getString("kid"));
						intent.putExtra("name", mDatas.get(select_position).getString("name"));
						startActivity(intent);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				break;

			default:
				break;
		}

	}

	class TestAdapter extends CommonAdapter<JSONObject> {


		public TestAdapter(Context context, List<JSONObject> data, int layoutId) {
			super(context, data, layoutId);
		}

		@Override
		public void convert(ViewHolder viewHolder, JSONObject item, int position) {
			viewHolder.setText(R.id.tv_item_name, item.optString("name"));
			// optInt yields 0 for a missing field, so the duration and remaining count show 0
			// rather than failing; the duration carries the 分 suffix.
			viewHolder.setText(R.id.tv_duration, getString(R.string.examination_time) + "："
					+ item.optInt("timelong") + "分");
			viewHolder.setText(R.id.tv_item_times, getString(R.string.remaining_exams) + "："
					+ item.optInt("times"));
			viewHolder.setImageFormImageLoader(R.id.iv_icon,
					item.optString("photo"), 1);

		}

	}
}
