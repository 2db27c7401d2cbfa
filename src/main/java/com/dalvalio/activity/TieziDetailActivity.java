/*
 * Shows one forum post with its paged comment list. onCreate registers for EventBus events, builds
 * a header view and a ListView, then refreshTask asks Api for the post detail and one comment
 * page, with this activity as the listener. Replies come back through taskFinished, which fills
 * the header from the post detail, replaces or appends comments depending on mIsLoadMore, and
 * handles the like, unlike, favorite and delete results. Two popup menus, one from the title bar
 * icon and one from the header edit icon, send their item clicks back into the same onClick
 * switch. curPage and mIsLoadMore are shared by the refresh listeners, the event handlers and
 * taskFinished.
 */
package com.dalvalio.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalvalio.R;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.config.ImageConfig;
import com.dalvalio.event.DelPostEvent;
import com.dalvalio.event.EditPostSuccessEvent;
import com.dalvalio.event.ReviewEvent;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.DensityUtils;
import com.dalvalio.util.DialogUtils;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.widget.RefreshLayout;
import com.dalvalio.widget.ThirdPartShareDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

public class TieziDetailActivity extends BaseActivity implements View.OnClickListener {

	private static final int UNEDIT = 1;
	private static final int SUCCESS = 2;
	private static final int FAIL = 3;

	private View mHeader;
	private ImageView mIvHead, ivOther;
	private TextView mTvZanNum, mTvPinglunNum, mTvName, mTvTime, mTvTitle, mTvContent, mTvPingjiaNum, mTvSeeNum;
	private TextView tvOther;
	private ImageView ivShare;
	private LinearLayout llContent;
	private RelativeLayout rlResult;
	private int currentStatus = UNEDIT;
	/**
	 * The "data" object of the last post detail reply. It is null until that reply arrives, which
	 * is why a share click is ignored before then.
	 */
	private JSONObject dataJson;
	/**
	 * mQid comes from the post detail and is passed on to the edit screen.
	 */
	private String mUid, mTid, mQid;
	/**
	 * A comments reply with fewer than this many entries turns off load-more. For example, 4
	 * results is less than 10, so no further page is asked for.
	 */
	private int pageSize = 10;
	/**
	 * Starts at 1. Load-more raises it, while pull-down refresh and the comment event reset it.
	 */
	private int curPage = 1; // 当前页
	/**
	 * True while a load-more request is pending. taskFinished uses it to decide whether to append
	 * to the comment list or replace it.
	 */
	private boolean mIsLoadMore = false;
	/**
	 * Picks the unlike request over the like request when the like area is tapped.
	 */
	private boolean isSelfZan = false;
	private PopupWindow mPopWindow;
	private PopupWindow mPopEditWindow;
	private ReviewAdapter mReviewAdapter;
	/**
	 * Backing list shared with ReviewAdapter. It is cleared and refilled in place, so the adapter
	 * sees new data after notifyDataSetChanged.
	 */
	private List<JSONObject> mReviewDatas;

	private ListView lvReview;
	/**
	 * Kept so the "no comments" footer can be removed later by reference.
	 */
	private View mTvEmpty;

	/**
	 * True when the post's uid equals the logged-in user. It shows the edit icon and allows a long
	 * press on every comment.
	 */
	private boolean mIsSelfTiezi;

	private ImageView mIvEditPopup;

	private ThirdPartShareDialog mThirdPartShareDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before any request so that results from the edit and comment screens reach
		// the handlers below; onDestroy unregisters.
		EventBus.getDefault().register(this);
		// initView must run before initData, because the replies started by refreshTask write into
		// the header views and the list created here.
		initView();
		initData();
	}
	/**编辑帖子成功事件*/
	@Subscribe
	public void onEventMainThread (EditPostSuccessEvent event) {
		// Reloads only the post header; the comment list is left as it is.
		Api.getPostDetail(mUid, mTid, TieziDetailActivity.this, TieziDetailActivity.this);
	}
	/**发布评论成功事件*/
	@Subscribe
	public void onEventMainThread (ReviewEvent event) {
		// Switches back to page 1 in replace mode. The empty footer is taken off before the reply
		// arrives; taskFinished adds it again if the list is still empty.
		curPage = 1;
		mIsLoadMore = false;
		refreshTask();
		if (lvReview.getFooterViewsCount() > 0) {
			lvReview.removeFooterView(mTvEmpty);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private void initView() {
		setContentView(R.layout.activity_tiezi_detail);
		setTitleBar(R.string.tiezixiangqing);
		ivOther = (ImageView) findViewById(R.id.iv_other);
		ivOther.setVisibility(View.VISIBLE);
		ivOther.setImageResource(R.drawable.c_136);
		ivOther.setOnClickListener(TieziDetailActivity.this);

		// Inflated without a parent and added to the list only after the first post detail reply.
		mHeader = LayoutInflater.from(TieziDetailActivity.this).inflate(R.layout.header_my_tiezi, null);
		mHeader.setBackgroundColor(Color.WHITE);
		mIvEditPopup = (ImageView) mHeader.findViewById(R.id.iv_popup);
		mIvEditPopup.setOnClickListener(TieziDetailActivity.this);
		mIvHead = (ImageView) mHeader.findViewById(R.id.iv_head);
		mTvName = (TextView) mHeader.findViewById(R.id.tv_name);
		mTvTime = (TextView) mHeader.findViewById(R.id.tv_time);
		mTvTitle = (TextView) mHeader.findViewById(R.id.tv_title);
		mTvContent = (TextView) mHeader.findViewById(R.id.tv_content);
		mHeader.findViewById(R.id.ll_zan).setOnClickListener(this);
		mTvZanNum = (TextView) mHeader.findViewById(R.id.tv_zan_num);
		mTvPinglunNum = (TextView) mHeader.findViewById(R.id.tv_pinglun_num);
		mHeader.findViewById(R.id.ll_see_num).setVisibility(View.VISIBLE);
		mTvPingjiaNum = (TextView) mHeader.findViewById(R.id.tv_pingjia_num);
		mTvSeeNum = (TextView) mHeader.findViewById(R.id.tv_see_num);
		// Uses the same id as ivOther, so this is the same view, and its clicks land in the
		// R.id.iv_other case.
		ivShare = (ImageView) findViewById(R.id.iv_other);
		ivShare.setVisibility(View.VISIBLE);
		ivShare.setOnClickListener(this);
		mHeader.findViewById(R.id.ll_pinglun).setOnClickListener(this);

		initListView();
		initPullRefreshLayout();
	}

	private void initListView() {
		lvReview = (ListView) findViewById(R.id.lv_content);
		mReviewDatas = new ArrayList<>();
		mReviewAdapter = new ReviewAdapter(this, mReviewDatas, R.layout.item_tiezi_review);
		lvReview.setAdapter(mReviewAdapter);
	}

	private void initData() {
		mTid = getIntent().getStringExtra("tid");
		mUid = DataLoader.getInstance(this).getLoginInfo().userId;
		refreshTask();
	}

	private void initPullRefreshLayout() {
		mPullRefreshListView = (RefreshLayout) findViewById(R.id.pull_refreshLayout);
		mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
				android.R.color.holo_orange_light, android.R.color.holo_green_light);
		mPullRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {

			@Override
			public void onLoad() {
				// curPage is raised before the request. If the comment request fails, taskFinished
				// lowers it again: with page 2 loaded and page 3 failing, curPage goes back to 2.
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
				// Turns load-more back on, since an earlier short page may have switched it off.
				mPullRefreshListView.setLoadMoreEnable(true);
				refreshTask();
			}
		});
	}

	/**
	 * Both requests go out on every refresh and every load-more, so loading more comments also
	 * reloads the header. The page number is sent as a string.
	 */
	private void refreshTask() {
		Api.getPostDetail(mUid, mTid, TieziDetailActivity.this, TieziDetailActivity.this);
		Api.getComments(mTid, curPage + "", TieziDetailActivity.this, TieziDetailActivity.this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.iv_other:
			// The first click builds and shows the popup; later clicks toggle it between shown and
			// dismissed.
			if (mPopWindow == null) {
				showPopupWindow();
				return;
			}
			if (mPopWindow.isShowing()) {
				mPopWindow.dismiss();
				return;
			}
			// The showAsDropDown overload that takes a gravity argument exists only from API 19,
			// so older devices use the three-argument form.
			if (Build.VERSION.SDK_INT >= 19) {
				mPopWindow.showAsDropDown(ivOther, 0, 0, 5);
			} else {
				mPopWindow.showAsDropDown(ivOther, 0, 0);
			}
			break;
		case R.id.iv_popup:
			if (mPopEditWindow == null) {
				showEditPopupWindow();
				return;
			}
			if (mPopEditWindow.isShowing()) {
				mPopEditWindow.dismiss();
				return;
			}
			if (Build.VERSION.SDK_INT >= 19) {
				mPopEditWindow.showAsDropDown(mIvEditPopup, 0, 0, 5);
			} else {
				mPopEditWindow.showAsDropDown(mIvEditPopup, 0, 0);
			}
			break;
		case R.id.jubao:
			// Opens the report screen for this post, tagged with type "bbs".
			intent = new Intent(mActivity, JubaoActivity.class);
			intent.putExtra("tid", mTid);
			intent.putExtra("type", "bbs");
			mPopWindow.dismiss();
			break;
		case R.id.share:
			// The share dialog is built from the title and photo in dataJson, so nothing happens
			// before the post detail has loaded.
			if (dataJson == null) {
				return;
			}
			showShareDialog();
			mPopWindow.dismiss();
			break;
		case R.id.fav:
			Api.favPost(mTid, mUid, this,this);
			mPopWindow.dismiss();
			break;
		case R.id.ll_zan: // 点赞
			if (isSelfZan) {
				Api.qxZanPost(mTid, mUid, this, this);
			} else {
				Api.zanPost(mTid, mUid, this, this);
			}
			break;
		case R.id.edit:
			// Sends the title and content as currently displayed. The content is the HTML-rendered
			// text, not the raw content string. A successful edit comes back as
			// EditPostSuccessEvent.
			mPopEditWindow.dismiss();
			intent=new Intent(mActivity,PostTieziActivity.class);
			intent.putExtra("isEdit", true);
			intent.putExtra("tid", mTid);
			intent.putExtra("qid", mQid);
			intent.putExtra("content", mTvContent.getText().toString());
			intent.putExtra("title", mTvTitle.getText().toString());
			break;
		case R.id.del:
			mPopEditWindow.dismiss();
			// The delete happens only after confirmation. Its result is handled in taskFinished
			// under TaskType_Bbs_delMyPost.
			DialogUtils.showDialog(mActivity, "确定删除帖子吗？", "确认", "取消", 2, 0.8f, 1, 150, true, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Api.delMyPost(mUid, mTid, mActivity, TieziDetailActivity.this);
					DialogUtils.hideDialog();
				}
			}, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					DialogUtils.hideDialog();
				}
			});
			break;
		case R.id.ll_pinglun: // 评论
			intent = new Intent(mActivity, ReviewActivity.class);
			intent.putExtra("pid", mTid);
			break;
		}
		// Only the cases that set an intent start a new screen.
		if (intent != null) {
			startActivity(intent);
		}
	}

	private void showEditPopupWindow() {
		if (mPopEditWindow == null) {
			// Built once. Its edit and delete items route clicks back to onClick.
			View view = inflater.inflate(R.layout.popup_edit_post, null);
			view.findViewById(R.id.edit).setOnClickListener(this);
			view.findViewById(R.id.del).setOnClickListener(this);
			mPopEditWindow = new PopupWindow(view);
			mPopEditWindow.setWidth(DensityUtils.dp2px(mActivity, 110f));
			mPopEditWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			// 获取focus，这样点击外面才会消失
			mPopEditWindow.setFocusable(true);
			mPopEditWindow.setOutsideTouchable(true);
			// Setting a background drawable together with outside-touchable lets a tap outside
			// dismiss the popup.
			mPopEditWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopEditWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				public void onDismiss() {
				}
			});
			if (Build.VERSION.SDK_INT >= 19) {
				mPopEditWindow.showAsDropDown(mIvEditPopup, 0, 0, 5);
			} else {
				mPopEditWindow.showAsDropDown(mIvEditPopup, 0, 0);
			}
		}
	}
	private void showPopupWindow() {
		if (mPopWindow == null) {
			// Built once. The report item and its separator are made visible here, and the report,
			// share and favorite items route clicks back to onClick.
			View view = inflater.inflate(R.layout.popup_share_fav, null);
			view.findViewById(R.id.jubao).setOnClickListener(this);
			view.findViewById(R.id.jubao).setVisibility(View.VISIBLE);
			view.findViewById(R.id.view_jubao).setVisibility(View.VISIBLE);
			view.findViewById(R.id.share).setOnClickListener(this);
			view.findViewById(R.id.fav).setOnClickListener(this);
			mPopWindow = new PopupWindow(view);
			mPopWindow.setWidth(DensityUtils.dp2px(mActivity, 110f));
			mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			// 获取focus，这样点击外面才会消失
			mPopWindow.setFocusable(true);
			mPopWindow.setOutsideTouchable(true);
			mPopWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				public void onDismiss() {
				}
			});
			if (Build.VERSION.SDK_INT >= 19) {
				mPopWindow.showAsDropDown(ivOther, 0, 0, 5);
			} else {
				mPopWindow.showAsDropDown(ivOther, 0, 0);
			}
		}
	}
	/**
	 * 显示分享对话框
	 */
	private void showShareDialog() {
		// Built once, from dataJson as it is at the first share. Later header reloads do not
		// change the title or photo it shares.
		if (mThirdPartShareDialog == null) {
			mThirdPartShareDialog = new ThirdPartShareDialog(ThirdPartShareDialog.mIcons,
					getResources().getStringArray(R.array.share_mianban), this, dataJson.optString("title"), "",
					dataJson.optString("photo"), mTid, 0);
		}
		mThirdPartShareDialog.show(mThirdPartShareDialog.dialog);
	}

	@Override
	public void taskFinished(TaskType type, Object data) {
		// The base class handles the result first; nothing below runs for a null result.
		super.taskFinished(type, data);
		if (data == null) {
			return;
		}
		// When a load-more request fails, the loading indicator is stopped and curPage is rolled
		// back. Every failure, including a post detail failure, then shows its message in a tips
		// dialog.
		if (data instanceof Error) {
			if (type == TaskType.TaskType_bbs_getComments && mIsLoadMore) {
				mPullRefreshListView.setLoading(false);
				mIsLoadMore = false;
				curPage--;
			}
			showTipsDialog(null, ((Error) data).getMessage());
			return;
		}
		switch (type) {
		case TaskType_bbs_postDetail:
			if (data instanceof JSONObject) {
				// If the reply has no "data" object, the header keeps whatever it showed before.
				dataJson = ((JSONObject) data).optJSONObject("data");
				if (dataJson == null) {
					return;
				}
				mQid = dataJson.optString("qid");
				mTvContent.setText(dataJson.optString("content"));
				mTvName.setText(dataJson.optString("nickname"));
				mTvPinglunNum.setText(dataJson.optString("replyNum"));
				mTvZanNum.setText(dataJson.optString("zanNum"));
				mTvContent.setText(Html.fromHtml(dataJson.optString("content"))); // 帖子内容
				mTvTime.setText(dataJson.optString("addtime"));
				mTvTitle.setText(dataJson.optString("title")); // 帖子标题
				mTvSeeNum.setText(dataJson.optString("viewNum"));
				// A plain string comparison of uids decides ownership, which sets whether the edit
				// icon is shown.
				mIsSelfTiezi = dataJson.optString("uid").equals(mUid);
				mIvEditPopup.setVisibility(mIsSelfTiezi ? View.VISIBLE : View.GONE);
				// A selfZan value of 1 means the current user has already liked the post, so the
				// filled heart is shown.
				if (dataJson.optInt("selfZan") == 1) { // 自己是否已点赞
					isSelfZan = true;
					((ImageView) mHeader.findViewById(R.id.iv_heart)).setImageResource(R.drawable.b_heart_6);
				} else {
					isSelfZan = false;
				}
				ImageConfig.displayImage(dataJson.optString("photo"), mIvHead); // 头像
				initImages(dataJson.optJSONArray("image")); // 帖子图片
				// Puts the reply count in the comment section title, for example 3 becomes
				// "评价（3）".
				mTvPingjiaNum.setText("评价（" + dataJson.optString("replyNum") + "）");
				// The header is added only once; later replies update its views in place.
				if (lvReview.getHeaderViewsCount() == 0) {
					lvReview.addHeaderView(mHeader);
				}
			}
			break;
		case TaskType_bbs_getComments:
			if (data instanceof JSONObject) {
				JSONArray array = ((JSONObject) data).optJSONArray("data"); // 评论
				// A full page of 10 keeps load-more on, while a shorter page turns it off.
				if (array.length() < pageSize) { // 没有更多加载了,隐藏加载更多提示
					mPullRefreshListView.setLoadMoreEnable(false);
				}
				// A refresh replaces the list, while a load-more appends to it and stops the
				// loading indicator.
				if (!mIsLoadMore) { // 刷新的话，清空数据，重新加载
					mReviewDatas.clear();
				} else {
					mPullRefreshListView.setLoading(false);
				}
				ArrayList<JSONObject> list = new ArrayList<JSONObject>();
				JsonUtils.transJsonArray2JsonObjects(array, list);
				mReviewDatas.addAll(list); // 将所有解析成JSONObject的数据添加到集合中
				// The footer is added when there are no comments and no footer exists yet, and
				// removed once comments exist.
				if (mReviewDatas.size() == 0 && lvReview.getFooterViewsCount() == 0) {
					mTvEmpty = inflater.inflate(R.layout.footview_no_evaluate, null);
					lvReview.addFooterView(mTvEmpty);
				} else if (mReviewDatas.size() > 0 && lvReview.getFooterViewsCount() > 0) {
					lvReview.removeFooterView(mTvEmpty);
				}
				mReviewAdapter.notifyDataSetChanged();
			}
			break;
		// After the user deletes their own reply, page 1 of the comments is reloaded. The header
		// and its reply count are not requested again here.
		case TaskType_Bbs_delMyReply:
			if(data instanceof JSONObject){
				showToast(((JSONObject) data).optString("msg"));
				curPage = 1;
				mIsLoadMore = false;
				Api.getComments(mTid, "1", mActivity, this);
			}
			break;
		case TaskType_bbs_favPost:
			if(data instanceof JSONObject){
				showToast(((JSONObject) data).optString("msg"));
			}
			break;
		case TaskType_Bbs_delMyPost:
			if (data instanceof JSONObject) {
				showToast(((JSONObject)data).optString("msg"));
				// Tells other screens that the post is gone, then closes this one. The return
				// skips the rest of the method.
				EventBus.getDefault().post(new DelPostEvent());
				finish();
				return;
			}
			break;
		case TaskType_bbs_zanPost:
			if(data instanceof JSONObject){
				isSelfZan = true;
				((ImageView) mHeader.findViewById(R.id.iv_heart)).setImageResource(R.drawable.b_heart_6);;
				TextView tView = (TextView) mHeader.findViewById(R.id.tv_zan_num);
				// Adds one to the count shown on screen instead of fetching it again; "12" becomes
				// "13".
				tView.setText("" + (Integer.parseInt(tView.getText().toString()) + 1));
			}
			break;
		case TaskType_Bbs_qxZanPost:
			if(data instanceof JSONObject){
				isSelfZan = false;
				((ImageView)mHeader.findViewById(R.id.iv_heart)).setImageResource(R.drawable.b_230);
				TextView textView = (TextView)mHeader.findViewById(R.id.tv_zan_num);
				int num = Integer.parseInt(textView.getText().toString());
				// The shown count never goes below zero, so "0" stays "0".
				if (num > 0) {
					textView.setText(""+(num-1));
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Collects the "image" field of each array entry. A missing or empty array leaves the grid
	 * untouched.
	 */
	private void initImages(JSONArray array) {
		if (array == null || array.length() < 1) {
			return;
		}
		List<String> stringList = new ArrayList<String>();
		for (int i = 0; i < array.length(); i++) {
			stringList.add(array.optJSONObject(i).optString("image"));
		}
		GridView gridView = (GridView) mHeader.findViewById(R.id.gv);
		gridView.setAdapter(new PhotoAdapter(stringList));
	}

	/**
	 * 帖子图片
	 */
	class PhotoAdapter extends BaseAdapter {

		private List<String> mDatas;

		public PhotoAdapter(List<String> datas) {
			mDatas = datas;
		}

		@Override
		public int getCount() {
			return mDatas.size();
		}

		@Override
		public String getItem(int position) {
			return mDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call builds a new ImageView, cropped to fill a fixed row height of 70dp.
			ImageView iv = new ImageView(mActivity);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			iv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(mActivity, 70f)));
			ImageConfig.displayImage(mDatas.get(position), iv);
			return iv;
		}
	}

	/**
	 * Binds comment JSON objects into item_tiezi_review rows through CommonAdapter's convert
	 * callback.
	 */
	class ReviewAdapter extends CommonAdapter<JSONObject> {
		public ReviewAdapter(Context context, List<JSONObject> datas, int layoutId) {
			super(context, datas, layoutId);
		}

		@Override
		public void convert(ViewHolder holder, JSONObject item, int position) {
			holder.setText(R.id.tv_name, item.optString("nickname"));
			holder.setText(R.id.tv_review_content, item.optString("content"));
			// Overwrites the line above with the HTML-rendered content. Appending "" turns it into
			// a plain String, so any styling is dropped.
			holder.setText(R.id.tv_review_content, Html.fromHtml(item.optString("content")) + "");
			holder.setText(R.id.tv_review_time, item.optString("addtime")); // 可在此处格式化时间

		    // A long press works on the viewer's own comments, and on every comment when the
		    // viewer owns the post.
		    if(item.optString("uid").equals(mUid) || mIsSelfTiezi){
		    	
				holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
					
					@Override
					public boolean onLongClick(View v) {
						DialogUtils.showDialog(mActivity, "确认删除此评论吗？", "确定", "取消", 2, 0.8f, 1, 150, true, new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// Reads the item at this position again and sends the delete only
								// when it is the viewer's own comment. For the post owner on
								// another user's comment, the dialog just closes.
								JSONObject object = mReviewDatas.get(position);
								if(object.optString("uid").equals(mUid)){
									Api.delMyReply(mUid, object.optString("rid"), mActivity, TieziDetailActivity.this);
								}
								DialogUtils.hideDialog();
								
							}
						}, new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								DialogUtils.hideDialog();
							}
						});
						return true;
					}
				});
			} else {
				// Clears the listener because a recycled row view may still carry one from an
				// earlier row.
				holder.getConvertView().setOnLongClickListener(null);
			}

		}
	}

}
