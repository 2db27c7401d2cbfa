/*
 * Shows the signed-in user's orders in four tabs: cart, awaiting payment, paid and closed. Each
 * tab has its own pull-to-refresh layout and list, built on its first selection. curIndex picks
 * which Api call refreshTask makes for curPage, and taskFinished replaces or appends that tab's
 * rows by TaskType. Cart and closed rows use a swipe cell whose checkbox is stored as "isCheck" in
 * the row's JSON; the bottom button settles the cart or deletes the checked closed orders. One
 * page counter and one load-more flag are shared by all tabs, and every pull-down refresh resets
 * them.
 */
package com.dalvalio.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalvalio.R;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.api.Api;
import com.dalvalio.base.SpecialTopTabActivity;
import com.dalvalio.config.Configs;
import com.dalvalio.config.ImageConfig;
import com.dalvalio.mode.CacheHandler;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.DialogUtils;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.RefreshLayout;
import com.dalvalio.widget.TabBarView;
import com.dalvalio.widget.swipe.BaseSwipeAdapter;
import com.dalvalio.widget.swipe.DragEdge;
import com.dalvalio.widget.swipe.ShowMode;
import com.dalvalio.widget.swipe.ViewCell;
import com.dalvalio.widget.swipe.ZSwipeItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity handles clicks on the bottom button and is passed to every Api call; taskFinished
 * handles the results by TaskType.
 */
public class MyOrderActivity1 extends SpecialTopTabActivity implements
		View.OnClickListener {
	/**
	 * These values are compared with the tab bar's selectedIndex and the "selectPage" extra, so
	 * their order must follow R.array.tab_my_order.
	 */
	public static final int BUYCART = 0;
	public static final int UNPAY = 1;
	public static final int FINISH = 2;
	public static final int CLOSED = 3;

	private ListView mBuyCarLv;
	private ListView mUnPayLv;
	private ListView mFinishedLv;
	private ListView mClosedLv;

	/**
	 * Picks the Api call in refreshTask and what the bottom button does in onClick.
	 */
	private int curIndex = BUYCART;

	/**
	 * Each list stays null until its tab is first selected. Its adapter holds the same list
	 * object, so clearing and appending to it here and then notifying the adapter updates the
	 * rows.
	 */
	private List<JSONObject> mBuyCartDatas;
	private SwipeAdapter mBuyCartAdapter;
	private List<JSONObject> mUnPayDatas;
	private UnPayAdapter mUnPayAdapter;
	private SwipeAdapter mCloseAdapter;
	private List<JSONObject> mClosedDatas;

	private Button mBtConfirm;

	private TextView mTvTotalMoney;
	private LinearLayout llBottom;
	private CheckBox mCbAllBuycart;
	/**
	 * mTotalMoney is looked up by the same id as mTvTotalMoney: one field sets the text and the
	 * other the visibility.
	 */
	private View mTotalMoneyName, mTotalMoney;
	private JSONArray mShopCarJsonArray;
	/**
	 * User id sent with every request; set in initData before any tab is selected.
	 */
	private String mUid;

	private EmptyView emptyView;

	/**
	 * True while a next-page request is pending, so taskFinished appends rather than replaces and
	 * can roll back curPage on failure.
	 */
	private boolean mIsLoadMore = false;

	/**
	 * One-based page sent as a string and shared by all tabs.
	 */
	private int curPage = 1;
	/**
	 * A response with fewer rows than this, e.g. 7 of 10, is taken as the last page and turns
	 * load-more off.
	 */
	private int pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView runs first so the tab bar and its listener exist before initData selects a tab.
		initView();
		initData();
	}

	private void initView() {
		setContentView(R.layout.activity_my_order);
		setTitleBar(R.string.wodedingdan);
		mBtConfirm = (Button) findViewById(R.id.bt_jiesuan);
		mBtConfirm.setOnClickListener(this);
		emptyView = (EmptyView) findViewById(R.id.em_myorder);

		mTvTotalMoney = (TextView) findViewById(R.id.tv_total_money);
		llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
		mCbAllBuycart = (CheckBox) findViewById(R.id.iv_all_checkbox);
		mTotalMoneyName = findViewById(R.id.tv_total_money_name);
		mTotalMoney = findViewById(R.id.tv_total_money);
		initTabBar();
	}

	/**
	 * Only the cart and closed tabs show the bottom bar; the closed tab hides the total and
	 * relabels the button as delete. The select-all box is rebound to the list of the tab now
	 * shown. Callers run the tab's init method first, so these lists are already created.
	 */
	public void initBottomView(int flag) {
		switch (flag) {
		case BUYCART:
			llBottom.setVisibility(View.VISIBLE);
			mTotalMoney.setVisibility(View.VISIBLE);
			mTotalMoneyName.setVisibility(View.VISIBLE);
			mBtConfirm.setText(getString(R.string.settleAccounts));
			initCbAll(mBuyCartDatas, mBuyCartAdapter);
			break;
		case UNPAY:
			llBottom.setVisibility(View.GONE);
			break;
		case FINISH:
			llBottom.setVisibility(View.GONE);
			break;
		case CLOSED:
			llBottom.setVisibility(View.VISIBLE);
			mTotalMoney.setVisibility(View.GONE);
			mTotalMoneyName.setVisibility(View.GONE);
			mBtConfirm.setText(getString(R.string.delete));
			initCbAll(mClosedDatas, mCloseAdapter);
			break;

		}
	}

	/**
	 * Replaces the single select-all listener, so only the list of the last selected cart or
	 * closed tab is affected.
	 */
	private void initCbAll(final List<JSONObject> datas,
			final SwipeAdapter adapter) {
		mCbAllBuycart.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Every row gets "isCheck" set to the box state. With an empty list nothing
				// changes, but the adapter is still notified.
				for (int i = 0; i < datas.size(); i++) {
					JSONObject object = datas.get(i);
					try {
						if (isChecked) {
							object.put("isCheck", true);
						} else {
							object.put("isCheck", false);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Rebinding the visible rows makes each cell's setDate read the new "isCheck"
				// values.
				adapter.notifyDataSetChanged();
			}
		});

	}

	private void initTabBar() {
		// Builds the tabs from R.array.tab_my_order; onItemSelected below receives each tab's
		// position.
		initTabBarView(findViewById(R.id.mian),
				getResources().getStringArray(R.array.tab_my_order), null,
				null, null, false, false);
		mTabBarView.setOnItemSelectedListener(new TabBarView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(int selectedIndex) {

				// Hides the previous tab's layout while mPullRefreshListView still points to it.
				// The init call then repoints the field to the new tab, and the new layout is
				// shown at the end.
				hideAllListView();
				switch (selectedIndex) {
				case BUYCART:
					curIndex = BUYCART;
					initBuyCarLv();

					initBottomView(BUYCART);
					break;
				case UNPAY:
					curIndex = UNPAY;
					initUnPayLv();
					initBottomView(UNPAY);
					break;
				case FINISH:
					curIndex = FINISH;
					initFinishedLv();
					initBottomView(FINISH);
					break;
				case CLOSED:
					curIndex = CLOSED;
					initClosedLv();
					initBottomView(CLOSED);
					break;
				}
				mPullRefreshListView.setVisibility(View.VISIBLE);
			}

		});
	}

	private void initData() {
		// Test builds use a fixed user id instead of the cached login.
		if (Configs.isTest) {
			mUid = "1";
		} else {
			mUid = CacheHandler.getInstance().getLoginInfo(this).userId;
		}     
		// The "selectPage" extra picks the starting tab and defaults to the cart. A value outside
		// 0–3 matches no case in onItemSelected.
		int index = getIntent().getIntExtra("selectPage", BUYCART);
		mTabBarView.selectItem(index);
	}

	private void hideAllListView() {
		// The field is still null before the first tab is selected.
		if (mPullRefreshListView != null)
			mPullRefreshListView.setVisibility(View.GONE);
	}

	/**
	 * Runs on every tab selection, so the listeners are set again on whichever layout is current.
	 */
	private void initPullRefreshLayout() {
		mPullRefreshListView
				.setColorSchemeResources(android.R.color.holo_blue_light,
						android.R.color.holo_red_light,
						android.R.color.holo_orange_light,
						android.R.color.holo_green_light);
		mPullRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {

			@Override
			public void onLoad() {
				// The page advances before the request; taskFinished moves it back if the request
				// fails.
				curPage++;
				mIsLoadMore = true;
				refreshTask();
			}
		});
		mPullRefreshListView
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// A pull-down refresh restarts from page 1 and turns load-more back on
						// after a short page has turned it off.
						curPage = 1;
						mIsLoadMore = false;
						mPullRefreshListView.setLoadMoreEnable(true);
						refreshTask();
					}

				});
	}

	/**
	 * The paid tab calls getPayed. The page number goes to the server as a string, e.g. "2".
	 */
	private void refreshTask() {
		switch (curIndex) {
		case BUYCART:
			Api.getCart(mUid, curPage + "", this, this);
			break;
		case UNPAY:
			Api.waitPay(mUid, curPage + "", this, this);
			break;
		case FINISH:
			Api.getPayed(mUid, curPage + "", this, this);
			break;
		case CLOSED:
			Api.closePay(mUid, curPage + "", this, this);
			break;
		}
	}

	private void initBuyCarLv() {
		// Repointed on every selection, even when the list already exists, so refresh and
		// load-more act on this tab.
		mPullRefreshListView = (RefreshLayout) findViewById(R.id.pull_refreshLayout0);
		// Only the first selection creates the list, adapter and click handler and loads page 1
		// with the spinner. Later selections keep the rows already loaded.
		if (mBuyCarLv == null) {
			mBuyCarLv = (ListView) findViewById(R.id.lv_shoppingcar);
			mBuyCartDatas = new ArrayList<JSONObject>();
			// true puts the cells in cart mode, so checking a row recomputes the total.
			mBuyCartAdapter = new SwipeAdapter(true, mBuyCartDatas);
			mBuyCarLv.setAdapter(mBuyCartAdapter);
			mBuyCarLv.setOnItemClickListener(openDetail(mBuyCartDatas));
			curPage = 1;
			mIsLoadMore = false;
			refreshTask();
			mPullRefreshListView.setRefreshing(true);
		}
		initPullRefreshLayout();
	}

	/**
	 * Opens the order detail of the tapped row, passing its "id" as "oid". Each tab hands in the
	 * list behind its adapter.
	 */
	private AdapterView.OnItemClickListener openDetail(final List<JSONObject> rows) {
		return new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MyOrderActivity1.this,
						OrderDetailActivity.class);
				// The row comes from the same list the adapter shows. optString gives "" when "id"
				// is missing.
				intent.putExtra("oid", rows.get(position).optString("id"));
				startActivity(intent);
			}
		};
	}

	private void initUnPayLv() {
		mPullRefreshListView = (RefreshLayout) findViewById(R.id.pull_refreshLayout1);
		if (mUnPayLv == null) {
			mUnPayLv = (ListView) findViewById(R.id.lv_for_pay);
			mUnPayDatas = new ArrayList<JSONObject>();
			mUnPayAdapter = new UnPayAdapter(this, mUnPayDatas, R.layout.item_order);
			mUnPayLv.setAdapter(mUnPayAdapter);
			mUnPayLv.setOnItemClickListener(openDetail(mUnPayDatas));
			curPage = 1;
			mIsLoadMore = false;
			refreshTask();
			mPullRefreshListView.setRefreshing(true);
		}
		initPullRefreshLayout();
	}

	private void initFinishedLv() {
		mPullRefreshListView = (RefreshLayout) findViewById(R.id.pull_refreshLayout2);
		if (mFinishedLv == null) {
			mFinishedLv = (ListView) findViewById(R.id.lv_finish);
			// The paid tab's rows are five empty JSONObjects in a local list, so each tapped row
			// passes an "oid" of "".
			List<JSONObject> finishedDatas = new ArrayList<JSONObject>();
			for (int i = 0; i < 5; i++) {
				finishedDatas.add(new JSONObject());
			}
			mFinishedLv.setAdapter(new FinishedAdapter(this, finishedDatas,
					R.layout.item_unpay));
			mFinishedLv.setOnItemClickListener(openDetail(finishedDatas));
			curPage = 1;
			mIsLoadMore = false;
			refreshTask();
			mPullRefreshListView.setRefreshing(true);
		}
		initPullRefreshLayout();
	}

	private void initClosedLv() {
		mPullRefreshListView = (RefreshLayout) findViewById(R.id.pull_refreshLayout3);
		if (mClosedLv == null) {
			mClosedLv = (ListView) findViewById(R.id.lv_closeed);
			mClosedDatas = new ArrayList<JSONObject>();
			// false puts the cells in closed mode, so checking a row only updates mClosedDatas.
			mCloseAdapter = new SwipeAdapter(false, mClosedDatas);
			mClosedLv.setAdapter(mCloseAdapter);
			mClosedLv.setOnItemClickListener(openDetail(mClosedDatas));
			curPage = 1;
			mIsLoadMore = false;
			refreshTask();
			mPullRefreshListView.setRefreshing(true);
		}
		initPullRefreshLayout();
	}

	@Override
	public void onClick(View v) {
		// i stays null for the closed tab and for the pending and paid tabs, so no activity
		// starts.
		Intent i = null;
		if (v.getId() == R.id.bt_jiesuan) {
			if (curIndex == BUYCART) {
				i = new Intent(this, SubmitOrderActivity.class);
			} else if (curIndex == CLOSED) {
				// Joins the ids of the checked closed rows with commas. For rows 12 and 15 this
				// gives "12,15,", and the last comma is cut below to give "12,15".
				StringBuffer sb = new StringBuffer();
				for (int j = 0; j < mClosedDatas.size(); j++) {
					if (mClosedDatas.get(j).optBoolean("isCheck")) {
						sb.append(mClosedDatas.get(j).optString("id") + ",");
					}
				}
				// An empty buffer means no row is checked, so nothing is sent.
				if (TextUtils.isEmpty(sb.toString())) {
					showToast(getString(R.string.please_select_at_least_one_item));
					return;
				}
				final String oids = sb.toString().substring(0, sb.length() - 1);
				// Only the confirm button sends the delete; both buttons close the dialog.
				DialogUtils.showDialog(mActivity, getString(R.string.confirm_delete), getString(R.string.ok),
						getString(R.string.cancel), 2, 0.8f,
						1, 150.0f, true,
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Api.delOrder(mUid, oids, mActivity, MyOrderActivity1.this);
								DialogUtils.hideDialog();
							}
						}, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								DialogUtils.hideDialog();
							}
						});
			}
		}
		if (i != null) {
			startActivity(i);
		}
	}

	/**
	 * Each pending order holds a nested ListView of its "info" items, rebuilt with a new adapter
	 * on every bind.
	 */
	class UnPayAdapter extends CommonAdapter<JSONObject> {

		public UnPayAdapter(Context context, List<JSONObject> datas,
				int itemLayoutId) {
			super(context, datas, itemLayoutId);
		}

		@Override
		public void convert(ViewHolder holder, JSONObject item, int position) {
			ListView itemLv = (ListView) holder.getView(R.id.lv_item);
			ArrayList<JSONObject> itemList = new ArrayList<JSONObject>();
			JsonUtils.transJsonArray2JsonObjects(item.optJSONArray("info"),
					itemList);
			itemLv.setAdapter(new ItemUnpayAdapter(mActivity, itemList,
					R.layout.item_unpay));
			holder.setOnClickListener(R.id.bt_pay,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(MyOrderActivity1.this,
									PaymentOrderActivity.class);
							// Payment gets type 1, the order id and its "total". optDouble gives
							// NaN when "total" is missing or not a number.
							intent.putExtra("type", 1);
							intent.putExtra("oid", item.optString("id"));
							intent.putExtra("amount", item.optDouble("total"));
							startActivity(intent);
						}
					});
		}

	}

	/**
	 * Binds one line item inside a pending order; the price is shown as the raw string after "¥".
	 */
	class ItemUnpayAdapter extends CommonAdapter<JSONObject> {

		public ItemUnpayAdapter(Context context, List<JSONObject> datas,
				int itemLayoutId) {
			super(context, datas, itemLayoutId);
		}

		@Override
		public void convert(ViewHolder holder, JSONObject item, int position) {
			holder.setText(R.id.tv_title, item.optString("name"));
			holder.setText(
					R.id.tv_teacher,
					getString(R.string.lecturer_)
							+ item.optString("jiangshi"));
			holder.setText(R.id.tv_money, "¥" + item.optString("price"));
			holder.setText(R.id.tv_play_status, item.optString("status"));
			holder.setImageFormImageLoader(R.id.iv_kecheng,
					item.optString("photo"), 1);
		}
	}

	class FinishedAdapter extends CommonAdapter<JSONObject> {

		public FinishedAdapter(Context context, List<JSONObject> datas,
				int itemLayoutId) {
			super(context, datas, itemLayoutId);
		}

		@Override
		public void convert(ViewHolder holder, JSONObject item, int position) {
		}
	}

	/**
	 * Backs both the cart and closed lists over the activity's own list object, with one cell type
	 * per row.
	 */
	class SwipeAdapter extends BaseSwipeAdapter {

		private List<JSONObject> mDatas;
		private boolean mIsBuycart;

		public SwipeAdapter(boolean isBuycart, List<JSONObject> datas) {
			mIsBuycart = isBuycart;
			mDatas = datas;
		}

		@Override
		public int getCount() {
			return mDatas.size();
		}

		@Override
		public JSONObject getItem(int position) {
			return mDatas.get(position);
		}

		@Override
		public int getCellCount() {
			return 1;
		}

		@Override
		public View generateView(int position, ViewGroup parent) {
			// Every call builds a fresh cell; fillValues later finds that cell through the view's
			// tag.
			return new ListViewCell(MyOrderActivity1.this, mIsBuycart,
					R.layout.item_shoppingcar).getView();
		}

		@Override
		public void fillValues(int position, View view) {
			((ListViewCell) view.getTag()).setDate(position, mDatas.get(position));
		}

		@Override
		public long getItemId(int i) {
			// Positions double as ids.
			return i;
		}

		@Override
		public int getSwipeLayoutResourceId(int position) {
			// Names the swipe layout inside each row; ListViewCell sets up the same view.
			return R.id.swipe_item;
		}

		@Override
		public int getCellType(int position) {
			return 0;
		}

	}

	/**
	 * One swipe row. mIsBuycart decides which list the checkbox writes to and whether the total is
	 * recomputed.
	 */
	class ListViewCell extends ViewCell {

		private boolean mIsBuycart;

		public ListViewCell(Context context, boolean isBuycart,
				int layoutResourceId) {
			super(context, layoutResourceId);
			this.mIsBuycart = isBuycart;
		}

		/**
		 * position and json are captured by the listeners below, so every bind replaces them to
		 * match the row now shown.
		 */
		public void setDate(final int position, final JSONObject json) {
			ZSwipeItem zSwipeItem = (ZSwipeItem) mView
					.findViewById(R.id.swipe_item);
			// Swiping from the right pulls out the ll_del delete area.
			zSwipeItem.setShowMode(ShowMode.PullOut);
			zSwipeItem.setDragEdge(DragEdge.Right);

			((TextView) mView.findViewById(R.id.tv_title)).setText(json
					.optString("name"));
			((TextView) mView.findViewById(R.id.tv_teacher)).setText("讲师："
					+ json.optString("jiangshi"));

			TextView tvMoney = ((TextView) mView.findViewById(R.id.tv_money));
			// With a discount, the shown price is "disPrice" and the original is struck through:
			// price 30 and disPrice 20 show "¥20" and a struck "¥30". Without one, the struck view
			// is hidden.
			if (TextUtils.isEmpty(json.optString("disPrice"))) {
				tvMoney.setText("¥" + json.optString("price"));
				mView.findViewById(R.id.tv_disPrice).setVisibility(View.GONE);
			} else {
				tvMoney.setText("¥" + json.optString("disPrice"));
				TextView textView = ((TextView) mView
						.findViewById(R.id.tv_disPrice));
				textView.setVisibility(View.VISIBLE);
				textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				textView.setText("¥" + json.optString("price"));
			}

			// Only "vipFree" equal to 1 shows the tag; a missing key reads as 0.
			mView.findViewById(R.id.tv_huiyan_free).setVisibility(
					json.optInt("vipFree") == 1 ? View.VISIBLE : View.GONE);
			mView.findViewById(R.id.ll_del).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Deletes this single order; the delOrder case in taskFinished then
							// reloads the current tab.
							Api.delOrder(mUid, json.optString("id"), mActivity, MyOrderActivity1.this);
						}
					});
			final CheckBox cb = (CheckBox) mView.findViewById(R.id.cb_checkbox);
			// The listener is cleared first because rows are reused. Restoring this row's state
			// must not fire the listener of the row shown before, which would write into that
			// row's JSON or recompute the total.
			cb.setOnCheckedChangeListener(null);
			// A row without "isCheck" shows unchecked.
			if (json.has("isCheck")) {
				boolean isChecked = json.optBoolean("isCheck");
				if (isChecked) {
					cb.setChecked(true);
				} else {
					cb.setChecked(false);
				}
			} else {
				cb.setChecked(false);
			}
			cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// Writes through the activity's list field at this cell's position; for cart
					// cells that is the same list the adapter shows.
					if (mIsBuycart) {
						try {
							mBuyCartDatas.get(position).put("isCheck",
									isChecked);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// The total sums the shown price ("disPrice" if set, else "price") of every checked cart row. For
						// checked rows priced 30 and 20, the label reads "¥50.0", because a double
						// is concatenated.
						double price = 0;
						for (int i = 0; i < mBuyCartDatas.size(); i++) {
							JSONObject json = mBuyCartDatas.get(i);
							if (json.has("isCheck")) {
								boolean check = json.optBoolean("isCheck");
								if (check) {
									price = price + (TextUtils.isEmpty(json.optString("disPrice"))
											? json.optDouble("price") : json.optDouble("disPrice"));
								}
							}
						}
						mTvTotalMoney.setText("¥" + price);
					} else {
						try {
							mClosedDatas.get(position).put("isCheck",
									isChecked);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});
			// Tapping the wider ll_cb area toggles the box, which runs the listener above.
			mView.findViewById(R.id.ll_cb).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							cb.setChecked(!cb.isChecked());
						}
					});
			ImageView iv_kecheng = (ImageView) mView
					.findViewById(R.id.iv_kecheng);
			ImageConfig.displayImage(json.optString("photo"), iv_kecheng);
		}
	}

	@Override
	public void taskFinished(TaskType taskType, Object o_result) {
		super.taskFinished(taskType, o_result);
		final JSONObject json;
		JSONArray array = null;
		// A failed next-page request stops the loading spinner and moves the page back, e.g. from
		// 3 to 2, so the next load asks for page 3 again. Deletes are left out because they never
		// advance the page.
		if ((o_result == null || o_result instanceof Error) && taskType != TaskType.TaskType_uCenter_delOrder && mIsLoadMore) {
			mPullRefreshListView.setLoading(false);
			curPage--;
		}
		// A null result ends the method without a message; an Error shows its message in a dialog.
		if (o_result == null)
			return;
		if (o_result instanceof Error) {
			showTipsDialog(null, ((Error) o_result).getMessage());
			return;
		}
		switch (taskType) {
		case TaskType_uCenter_getCart:
			if (o_result instanceof JSONObject) {
				json = (JSONObject) o_result;
				// A response with no "data" array leaves the list and the load-more state
				// unchanged.
				array = json.optJSONArray("data");
				if (array == null)
					return;

				// Only the cart tab switches to the empty view when it has no rows to show.
				if (array.length() < 1 && (!mIsLoadMore || mBuyCartDatas.isEmpty())) {
					emptyView.setVisibility(View.VISIBLE);
					emptyView.contentEmpty();
					mBuyCarLv.setVisibility(View.GONE);

				} else {
					emptyView.setVisibility(View.GONE);
					mBuyCarLv.setVisibility(View.VISIBLE);

				}
				// A short page, e.g. 4 rows of 10, turns load-more off until the next pull-down
				// refresh.
				if (array.length() < pageSize) {
					mPullRefreshListView.setLoadMoreEnable(false);
					mPullRefreshListView.setLoading(false);
				}
				// A refresh replaces the rows and a load-more appends to them.
				if (!mIsLoadMore) {
					mBuyCartDatas.clear();
				}else{
					mPullRefreshListView.setLoading(false);
				}
				JsonUtils.addJsonArray2JsonObjectList(array, mBuyCartDatas);
				mBuyCartAdapter.notifyDataSetChanged();
			}
			break;
		case TaskType_uCenter_waitPay:
			if (o_result instanceof JSONObject) {
				json = (JSONObject) o_result;
				array = json.optJSONArray("data");
				if (array == null)
					return;
				if (array.length() < pageSize) {
					mPullRefreshListView.setLoadMoreEnable(false);
					mPullRefreshListView.setLoading(false);
				}
				if (!mIsLoadMore) {
					mUnPayDatas.clear();
				}else{
					mPullRefreshListView.setLoading(false);
				}
				JsonUtils.addJsonArray2JsonObjectList(array, mUnPayDatas);
				mUnPayAdapter.notifyDataSetChanged();
			}
			break;
		case TaskType_uCenter_closePay:
			if (o_result instanceof JSONObject) {
				json = (JSONObject) o_result;
				array = json.optJSONArray("data");
				if (array == null)
					return;
				if (array.length() < pageSize) {
					mPullRefreshListView.setLoadMoreEnable(false);
					mPullRefreshListView.setLoading(false);
				}
				if (!mIsLoadMore) {
					mClosedDatas.clear();
				}else{
					mPullRefreshListView.setLoading(false);
				}
				JsonUtils.addJsonArray2JsonObjectList(array, mClosedDatas);
				mCloseAdapter.notifyDataSetChanged();
			}
			break;
		case TaskType_uCenter_delOrder:
			if (o_result instanceof JSONObject) {
				json = (JSONObject) o_result;
				// Shows the server's "msg" whether or not the delete took effect.
				showToast(json.optString("msg"));
				// reload the list of the tab the order was deleted from
				curPage = 1;
				mIsLoadMore = false;
				// Reloading replaces the row objects, so all "isCheck" marks on the current tab
				// are lost.
				refreshTask();
			}
			break;
		}

	}

}
