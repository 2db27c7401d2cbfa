/*
 * Shows the detail page of a live course and lets the user buy it, watch it, share it, favourite
 * it or report it. On start it reads the course id from the launch intent ("uid" when opened from
 * a push, "id" otherwise) and requests the detail through Api.zhiboClassDetail. When the reply
 * reaches taskFinished, it fills the banner, price, quota, live time, teacher, description and
 * reviews, then picks the bottom bar from zbStatus, canBuy, login and VIP-free state. Every click
 * goes through the single onClick, and the buy and favourite replies come back to the same
 * taskFinished. mDataJson is the shared state: it is null until the first detail reply, and
 * several click paths read it.
 */
package com.dalvalio.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalvalio.R;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.api.Api;
import com.dalvalio.api.NewApi;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.base.BoRuiShiApplication;
import com.dalvalio.bean.Product;
import com.dalvalio.config.ImageConfig;
import com.dalvalio.event.ShouChangSuccessEvent;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.DensityUtils;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.util.MathUtils;
import com.dalvalio.util.TimeUtil;
import com.dalvalio.widget.RefreshLayout;
import com.dalvalio.widget.ThirdPartShareDialog;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener, and receives the replies to the Api and NewApi requests it sends
 * (passing itself) in taskFinished.
 */
public class ZhiBoKeChengDetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Holds the "data" object of the latest detail reply; it is replaced on every reply, including
	 * the reload after a purchase.
	 */
	private JSONObject mDataJson;
	private String cid;
	TextView btBuy;
	private TextView mTvPublishJigou;
	private TextView mTvName;
	private TextView mTvPrice, mTvPingjiaNum, mTvPriceName;
	private ImageView mIvBanner;
	private WebView mTvJieshao;// 课程介绍
	private ListView mLvReview;
	private List<JSONObject> mReviewDatas;
	private ReviewAdapter mReviewAdapter;

	private PopupWindow mPopWindow;
	private ThirdPartShareDialog mThirdPartShareDialog;
    private ImageView ivOther;
    private String mId;
	/**
	 * Publisher id copied from the detail's "aid"; it stays empty until the detail loads and is
	 * sent as the "jid" extra when the publisher row is clicked.
	 */
	private String mJid="";
	private int status=0;
	/**
	 * True when the detail's vipFree equals 1; it sets the visibility of the VIP-free label and
	 * lets a VIP user with canBuy 0 see the status button instead of buy.
	 */
	private boolean mIsVipFree;
	/**
	 * Logged-in user id, re-read from DataLoader before the requests that need it; it is left
	 * unset while no one is logged in.
	 */
	private String mUid;
	private ArrayList<Product> mProduct = new ArrayList<>();
	Button bt_zbstatus;
	private TextView mTvEmpty;
	View vline;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhibo_kecheng_detail);
		initView();
		initData();
	}

	/**
	 * Read from the "jpush" intent extra; it picks which extra holds the course id and makes the
	 * detail request require login.
	 */
	private boolean jpush = false;

	private void initData() {
		Intent intent=getIntent();
		jpush=intent.getBooleanExtra("jpush",false);
		if(jpush){
			mId=intent.getStringExtra("uid");
		}else{
			mId = getIntent().getStringExtra("id");
		}
		// Starts the spinner by hand, because this first load is not triggered by a pull gesture.
		mPullRefreshListView.setRefreshing(true);
		refreshTask();
	}

	private void initView() {
		TextView title = (TextView) findViewById(R.id.layout_title).findViewById(R.id.tv_title);
		btBuy = (TextView)findViewById(R.id.bt_buy);
		bt_zbstatus = (Button) findViewById(R.id.bt_zbstatus);
		vline = (View) findViewById(R.id.vline);
		title.setText("课程详情");
		findViewById(R.id.layout_title).findViewById(R.id.iv_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if(BoRuiShiApplication.getInstance()!=null&& BoRuiShiApplication.getInstance().mActivitys.size()>1){
							finish();
						}else{
							finish();
						}

					}
				});
		// The top-right icon opens the share/favourite/report popup, but only once the detail has
		// loaded.
		ivOther = (ImageView) findViewById(R.id.iv_other);
		ivOther.setVisibility(View.VISIBLE);
		ivOther.setImageResource(R.drawable.c_136);

		mIvBanner = (ImageView) findViewById(R.id.iv_banner);
		mTvName = (TextView) findViewById(R.id.tv_name);
		mTvPrice = (TextView) findViewById(R.id.tv_price);
		mTvPublishJigou = (TextView) findViewById(R.id.tv_publish_jigou);
		mTvJieshao = (WebView) findViewById(R.id.tv_kechengjieshao);
		mTvPingjiaNum = (TextView) findViewById(R.id.tv_pingjia_num);
		mTvPriceName = (TextView) findViewById(R.id.tv_price_name);
		// mUid is filled here only for a logged-in user; refreshTask re-reads it before each
		// request.
		if(mApp.isLogin()){
			mUid = DataLoader.getInstance(mActivity).getLoginInfo().userId;
		}

		setListener();
		initListView();
		initPullRefreshLayout();
	}

	private void setListener() {
		ivOther.setOnClickListener(this);
		findViewById(R.id.rl_faburen).setOnClickListener(this);
		findViewById(R.id.rl_other).setOnClickListener(this);
		btBuy.setOnClickListener(this);

	}

	private void initListView() {
		mLvReview = (ListView) findViewById(R.id.lv_review);
		mReviewDatas = new ArrayList<JSONObject>();
		// The adapter gets the same list object that taskFinished fills, so notifyDataSetChanged
		// is enough to show new reviews.
		mReviewAdapter = new ReviewAdapter(this, mReviewDatas, R.layout.item_tiezi_review);
		mLvReview.setAdapter(mReviewAdapter);
	}

	private void initPullRefreshLayout() {
		mPullRefreshListView = (RefreshLayout) findViewById(R.id.pull_refreshLayout);
		mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light,
				android.R.color.holo_red_light, android.R.color.holo_orange_light,
				android.R.color.holo_green_light);

		mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshTask();

			}

		});
		// Only pull-to-refresh is used, and each pull reloads the whole detail through
		// refreshTask.
		mPullRefreshListView.setLoadMoreEnable(false);
	}

	private void refreshTask() {
		// From a push, the detail is fetched only for a logged-in user, and the user id is read
		// fresh. Otherwise the login screen opens and nothing is requested. The normal path also
		// reads the user id fresh when logged in, and otherwise sends mUid as it is.
		if(jpush){
			if(mApp.isLogin()){
				mUid = DataLoader.getInstance(mActivity).getLoginInfo().userId;
				Api.zhiboClassDetail(mId, mUid, this, this);
			}else{
				startActivity(new Intent(mActivity,LoginActivity.class));
			}
		}else {
			if(mApp.isLogin()){
				mUid = DataLoader.getInstance(mActivity).getLoginInfo().userId;
			}
			Api.zhiboClassDetail(mId, mUid, this, this);
		}

	}

	@Override
	public void onClick(View v) {
		// A branch that opens a screen only sets intent, and the single startActivity at the end
		// launches it; branches that only toast or send a request leave it null.
		Intent intent = null;

		switch (v.getId()) {
		case R.id.iv_other:
			// Clicks are ignored until the detail arrives. The first click builds and shows the
			// popup, and later clicks toggle it between shown and dismissed.
			if (mDataJson != null) {
				if (mPopWindow == null) {
					showPopupWindow();
				} else if (mPopWindow.isShowing()) {
					mPopWindow.dismiss();
				} else {
					// The showAsDropDown overload that takes a gravity exists from API level 19;
					// older devices use the form with offsets only.
					if (Build.VERSION.SDK_INT >= 19) {
						mPopWindow.showAsDropDown(ivOther, 0, 0, Gravity.RIGHT);
					} else {
						mPopWindow.showAsDropDown(ivOther, 0, 0);
					}
				}
			}
			break;
		case R.id.rl_faburen:
			if (mApp.isLogin()) {
				intent = new Intent(mActivity, TuiJianJiGouDetailActivity.class);
				intent.putExtra("jid", mJid);
			} else {
				mApp.appStartActivity(this);
			}
			break;
			case R.id.bt_buy:
			      status=1;
				  if(mApp.isLogin()) {

					  // The course is full when the enrolled count bm equals the quota limit. For
					  // example, limit 50 and bm 50 greys out the button and shows a toast without
					  // any request. With limit 50 and bm 49, a buy-with-beans request is sent,
					  // and its reply arrives as TASK_TYPE_Buy_KeCheng_Bybeans.
					  int limit=mDataJson.optInt("limit");
					  int bm=mDataJson.optInt("bm");
					  if(limit==bm){
					  	btBuy.setBackgroundColor(mActivity.getResources().getColor(R.color.gray));
						  btBuy.setClickable(false);
						  btBuy.setTextColor(Color.WHITE);
						  vline.setVisibility(View.GONE);
						  bt_zbstatus.setVisibility(View.GONE);
						  showToast("该直播课程报名人数已满");

					  }else{
						  mUid = DataLoader.getInstance(mActivity).getLoginInfo().userId;
						  NewApi.buyClassbyBeans(DataLoader.getInstance(mActivity).getLoginInfo().userId, mId, this, this);

					  }


				  }
			else{
				  // For a user who is not logged in, the login screen opens through the shared
				  // intent at the end of onClick.
				  intent=new Intent(mActivity,LoginActivity.class);
			  }

			break;
	     case  R.id.bt_zbstatus:

			 // This branch runs only after taskFinished has attached the listener, which it does
			 // for zbStatus 1. If canBuy is 1, the player opens with livestream media type,
			 // software decoding and the stream path from "v2"; any other value only shows a
			 // toast.
			 if(mDataJson.optInt("canBuy")==1) {
				 intent = new Intent(mActivity, ZhiboActivity.class);
				 final String mediaType = "livestream";
				 String decodeType = "software";

				 intent.putExtra("media_type", mediaType);
				 intent.putExtra("decode_type", decodeType);
				 intent.putExtra("videoPath", mDataJson.optString("v2"));
			 }else{
				 showToast("由于您没有购买该直播课程，所以无法观看直播！");
			 }
			 break;

		case R.id.rl_other:
			if (mApp.isLogin()) {
				intent = new Intent(mActivity, ZhiboListActivity.class);
			} else {
				intent = new Intent(mActivity, LoginActivity.class);
			}
			break;
		// The share, fav and jubao views belong to the popup, and each of these actions dismisses
		// it after acting.
		case R.id.share:
			showShareDialog();
			mPopWindow.dismiss();
			break;
		case R.id.fav:
			if (mApp.isLogin()) {
				mUid = DataLoader.getInstance(mActivity).getLoginInfo().userId;
				// The reply arrives in taskFinished as TaskType_Kecheng_favKecheng.
				Api.favKecheng(mId, mUid, this, this);
			} else {
				mApp.appStartActivity(this);
			}
			mPopWindow.dismiss();
			break;
		case R.id.jubao:
			// The report screen receives the course id as "tid" and "kecheng" as its type.
			intent = new Intent(mActivity, JubaoActivity.class);
			intent.putExtra("tid", mId);
			intent.putExtra("type", "kecheng");
			mPopWindow.dismiss();
			break;
		default:
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	private double getFinalPrice(JSONObject json) {
		if (DataLoader.getInstance(mActivity).getLoginInfo().vip.equals("1") && json.optInt("vipFree") == 1) {
			return 0;
		} else if (TextUtils.isEmpty(json.optString("disPrice")) && json.optString("disPrice").equals("0")) {
			return json.optDouble("免费");
		} else {
			return json.optDouble("disPrice");
		}
	}

	/**
	 * Builds the dialog once from the course name, photo and id and reuses it afterwards, so later
	 * shares keep the values from the first share.
	 */
	private void showShareDialog() {
		if (mThirdPartShareDialog == null) {
			mThirdPartShareDialog = new ThirdPartShareDialog(ThirdPartShareDialog.mIcons,
					getResources().getStringArray(R.array.share_mianban), this, mDataJson.optString("name"), "", mDataJson.optString("photo"), mId, 1);
		}
		mThirdPartShareDialog.show(mThirdPartShareDialog.dialog);
	}

	/**
	 * Reached only while mPopWindow is null, so the popup is inflated and configured once; after
	 * that, onClick shows and hides the same instance.
	 */
	private void showPopupWindow() {
		Api.kcGetSoFilter(this, this);
		if (mPopWindow == null) {
			View popView = inflater.inflate(R.layout.popup_share_fav, null);
			popView.findViewById(R.id.jubao).setOnClickListener(this);
			popView.findViewById(R.id.jubao).setVisibility(View.VISIBLE);
			popView.findViewById(R.id.share).setOnClickListener(this);
			popView.findViewById(R.id.fav).setOnClickListener(this);
			mPopWindow = new PopupWindow(popView);
			mPopWindow.setWidth(DensityUtils.dp2px(mActivity, 110));
			mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			// Making the window focusable and outside-touchable, with a background drawable set,
			// lets a touch outside it or the back key dismiss it.
			mPopWindow.setFocusable(true);
			mPopWindow.setOutsideTouchable(true);
			mPopWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
				}
			});
			if (Build.VERSION.SDK_INT >= 19) {
				mPopWindow.showAsDropDown(ivOther, 0, 0, Gravity.RIGHT);
			} else {
				mPopWindow.showAsDropDown(ivOther, 0, 0);
			}
		}
	}


	/**
	 * 获取数据回调
	 */
	@Override
	public void taskFinished(final TaskType type, Object result) {
		// The superclass handles the reply first; a null result then stops handling for every task
		// type.
		super.taskFinished(type, result);
		if (result == null) {
			return;
		}
		switch (type) {
		case TaskType_Zhibo_classDetail:
			if (result instanceof JSONObject) {
				JSONObject jsonObject = (JSONObject) result;
				mDataJson = jsonObject.optJSONObject("data");
				mJid=mDataJson.optString("aid");
				mTvPublishJigou.setText("发布：" + mDataJson.optString("aname"));
				mTvName.setText(mDataJson.optString("name"));
				JSONObject otherJson = mDataJson.optJSONObject("other");
				if (otherJson != null) {
					ImageView ivHead = (ImageView) findViewById(R.id.iv_head);
					ImageConfig.displayImage(otherJson.optString("photo"), ivHead);
					TextView tvTeacher = (TextView) findViewById(R.id.tv_teacher);
					tvTeacher.setText(otherJson.optString("nickname"));
					RatingBar rtStar = (RatingBar) findViewById(R.id.rt_star);
					rtStar.setRating((float) otherJson.optDouble("star"));
				}

				// mTvPingjiaNum shows the number of comments in this reply, e.g. three entries
				// give "评价（3）".
				JSONArray commentArray = mDataJson.optJSONArray("comment");
				mTvPingjiaNum.setText("评价（" + commentArray.length() + "）");
				// Non-empty comments are added to mReviewDatas and redrawn. The footer check means
				// only one footer is ever added across refreshes: either "load more", which opens
				// AllReviewActivity with the publisher "aid" as tid, or the "no reviews" footer,
				// whichever came first.
				if (commentArray.length() != 0) {
					JsonUtils.transJsonArray2JsonObjects(commentArray, mReviewDatas);
					mReviewAdapter.notifyDataSetChanged();
					if (mLvReview.getFooterViewsCount() == 0) {

						View footView = inflater.inflate(R.layout.footview_loadmore_review, null);
						footView.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(ZhiBoKeChengDetailActivity.this, AllReviewActivity.class);
								intent.putExtra("tid", mDataJson.optString("aid"));
								startActivity(intent);
							}
						});
						mLvReview.addFooterView(footView);
					}
				} else {
					if (mLvReview.getFooterViewsCount() == 0) {

						View footView = inflater.inflate(R.layout.footview_no_evaluate, null);
						mLvReview.addFooterView(footView);
					}
				}

				// If a discount price is present, it becomes the main price and the original price
				// is shown struck through; e.g. disPrice 80 and price 100 show 80 with 100 crossed
				// out, both formatted by MathUtils.remain2String2. For a missing key optString
				// returns "", so only price is shown.
				if (!TextUtils.isEmpty(mDataJson.optString("disPrice"))) {
					mTvPrice.setText(MathUtils.remain2String2(mDataJson.optDouble("disPrice")));
					TextView tvOriginPrice = (TextView) findViewById(R.id.tv_disPrice);
					tvOriginPrice.setVisibility(View.VISIBLE);
					tvOriginPrice.setText(MathUtils.remain2String2(mDataJson.optDouble("price")));
					tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				} else {
					mTvPrice.setText(MathUtils.remain2String2(mDataJson.optDouble("price")));
				}
				ImageConfig.displayImage(mDataJson.optString("photo"), mIvBanner);
				String desc = mDataJson.optString("desc");
				WebSettings set = mTvJieshao.getSettings();
				set.setJavaScriptEnabled(true);
				// This style is placed in front of the HTML description so that images fit the
				// page width and span text gets a fixed size, colour and line height.
				String CSS_STYLE = "<style> span{font-size: 1.00em;color: #333333;line-height: 1.25em;}img{width: 100%;}</style>";
				mTvJieshao.loadDataWithBaseURL("", CSS_STYLE + desc, "text/html", "utf-8", null);

				// These are the same quota fields that the buy click compares before it sends a
				// request.
				int limit=mDataJson.optInt("limit");
				int bm=mDataJson.optInt("bm");

				TextView tv_minge=(TextView)findViewById(R.id.tv_minge);

                 tv_minge.setText("名额："+limit+"人（已报名"+bm+"人）");
				((TextView)findViewById(R.id.tv_time_detail)).setText("直播时间："+mDataJson.optString("zhibotm"));
				((TextView)findViewById(R.id.tv_long)).setText("时长："+ TimeUtil.getSurplusTime(mDataJson.optInt("period")));
				mIsVipFree = mDataJson.optInt("vipFree") == 1;
				findViewById(R.id.tv_huiyan_free).setVisibility(mIsVipFree ? View.VISIBLE : View.GONE);

				// Opened from the user's own courses: only the status button is shown, with buy
				// and divider hidden, whatever the login state.
				boolean isFromMyKc = getIntent().getBooleanExtra("isFromMyKc", false);
				if (isFromMyKc){//如果是从我的课程界面跳入的
					switch (mDataJson.optInt("zbStatus")){
						case 0://直播未开始
                               bt_zbstatus.setText("直播未开始");
							   bt_zbstatus.setEnabled(false);
							   bt_zbstatus.setBackgroundColor(mActivity.getResources().getColor(R.color.gray));
							break;
						case 1://直播已开始
							bt_zbstatus.setText("进入直播");
							// Only zbStatus 1 attaches the click listener, so onClick's
							// bt_zbstatus branch can run only for a live course.
							bt_zbstatus.setOnClickListener(this);
							bt_zbstatus.setBackgroundColor(Color.parseColor("#8D2037"));
							break;
						case 2://直播已结束
							  bt_zbstatus.setBackgroundColor(mActivity.getResources().getColor(R.color.gray));
							  bt_zbstatus.setText("直播已结束");
							  bt_zbstatus.setEnabled(false);
							break;
					}
					bt_zbstatus.setVisibility(View.VISIBLE);
					btBuy.setVisibility(View.GONE);
					vline.setVisibility(View.GONE);
				}else {
					// Outside the own-courses path, the bottom bar depends on login; without login
					// the login screen opens and the buttons keep their layout defaults.
					if (mApp.isLogin()) {
						int canBuy = mDataJson.optInt("canBuy");
						switch (mDataJson.optInt("zbStatus")) {
							case 0://直播未开始
								// canBuy 0 means not yet bought (see the comment on the else
								// branch). A VIP user on a VIP-free course gets the grey
								// not-started status, and everyone else gets the buy button.
								if (canBuy == 0) {
									if ("1".equals(BoRuiShiApplication.getInstance().vipStatus) && mIsVipFree) {
										bt_zbstatus.setVisibility(View.VISIBLE);
										bt_zbstatus.setBackgroundColor(mActivity.getResources().getColor(R.color.gray));
										bt_zbstatus.setTextColor(mActivity.getResources().getColor(R.color.white));
										bt_zbstatus.setText("直播未开始");
										btBuy.setVisibility(View.GONE);
										vline.setVisibility(View.GONE);
									} else {
										bt_zbstatus.setVisibility(View.GONE);
										btBuy.setBackgroundColor(Color.parseColor("#8D2037"));
										btBuy.setTextColor(mActivity.getResources().getColor(R.color.white));
										btBuy.setVisibility(View.VISIBLE);
										vline.setVisibility(View.GONE);
									}
								} else {//已经买了，没有开播的课程
									bt_zbstatus.setVisibility(View.VISIBLE);
									bt_zbstatus.setBackgroundColor(mActivity.getResources().getColor(R.color.gray));
									bt_zbstatus.setText("直播未开始");
									bt_zbstatus.setTextColor(mActivity.getResources().getColor(R.color.white));
									btBuy.setVisibility(View.GONE);
									vline.setVisibility(View.GONE);
								}
								break;
							case 1://直播已开始
								btBuy.setVisibility(View.GONE);
								vline.setVisibility(View.GONE);
								bt_zbstatus.setTextColor(mActivity.getResources().getColor(R.color.white));
								bt_zbstatus.setText("进入直播");
								bt_zbstatus.setOnClickListener(this);
								break;
							case 2://直播已结束
								bt_zbstatus.setBackgroundColor(mActivity.getResources().getColor(R.color.gray));
								bt_zbstatus.setTextColor(mActivity.getResources().getColor(R.color.white));
								bt_zbstatus.setText("直播已结束");
								btBuy.setVisibility(View.GONE);
								vline.setVisibility(View.GONE);

								break;
						}
					} else {
						final Intent intent = new Intent(mActivity, LoginActivity.class);
						startActivity(intent);
					}
				}
				final ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
				scrollView.setVisibility(View.VISIBLE);
				// Posted so that the scroll runs after the pending layout of the freshly filled
				// content, which leaves the page at its top.
				scrollView.post(new Runnable() {
					@Override
					public void run() {
						scrollView.scrollTo(0, 0);
					}
				});
				// The scroll view and bottom bar are made visible only here, after a detail reply
				// has been parsed.
				findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
			}
			break;
		case TASK_TYPE_Buy_KeCheng_Bybeans:
			if(result instanceof JSONObject){
				JSONObject json = (JSONObject)result;
				// Code "1" updates the bar to not-started at once, notifies subscribers through
				// EventBus and reloads the detail so that canBuy, bm and zbStatus come from the
				// server. Any other code only shows the server's msg.
				if(json.optString("code").equals("1")){
					showToast("课程购买成功");
					bt_zbstatus.setVisibility(View.VISIBLE);
					bt_zbstatus.setBackgroundColor(Color.parseColor("#A9A9A9"));
					bt_zbstatus.setText("直播未开始");
					btBuy.setVisibility(View.GONE);
					vline.setVisibility(View.GONE);
					EventBus.getDefault().post(new ShouChangSuccessEvent());
					Api.zhiboClassDetail(mId, mUid, this, this);

				}else{
					showToast(json.optString("msg"));
				}
			}
			break;
		case TaskType_Kecheng_favKecheng:
			if (result instanceof JSONObject) {
				JSONObject jsonObject = (JSONObject) result;
				// The message is shown and the event is posted without checking a result code.
				showToast(jsonObject.optString("msg"));
				EventBus.getDefault().post(new ShouChangSuccessEvent());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 课程评价adapter
	 */
	class ReviewAdapter extends CommonAdapter<JSONObject> {
		public ReviewAdapter(Context context, List<JSONObject> datas, int layoutId) {
			super(context, datas, layoutId);
		}

		@Override
		public void convert(ViewHolder holder, JSONObject t, int position) {
			holder.setText(R.id.tv_name, t.optString("author"));
			holder.setText(R.id.tv_review_content, t.optString("msg"));
			holder.setRating(R.id.rt_bar, t.optInt("star"));
			holder.setText(R.id.tv_review_time, t.optString("date"));
		}

	}

	/**
	 * 分享回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result on to UMShareAPI so that the share SDK receives what third-party apps
		// return after a share.
		com.umeng.socialize.UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
}
