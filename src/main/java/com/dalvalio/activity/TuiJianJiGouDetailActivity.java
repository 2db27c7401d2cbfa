/*
 * Shows one entry's details, identified by the jid extra, along with its courses, and handles
 * follow, join and leave actions for the user id read from CacheHandler. initData must run after
 * initView because it uses the refresh layout set up there. refreshTask sends two separate
 * requests, jgDetail and getKcByAuthor, and taskFinished handles each result by its TaskType. The
 * mIsJoin and mIsfollow fields hold flags from the detail response and decide what the action
 * buttons send and show. A bottom dialog, built on demand, collects name, phone and department for
 * a join request, and this activity is the click listener for both the page and that dialog.
 */
package com.dalvalio.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalvalio.LoginActivity;
import com.dalvalio.R;
import com.dalvalio.activity.course.KeChengDetailActivity;
import com.dalvalio.adapter.JiGouKeChengAdapter;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.config.ImageConfig;
import com.dalvalio.mode.CacheHandler;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.util.TUtils;
import com.dalvalio.util.Validator;
import com.dalvalio.widget.MsgDialog;
import com.dalvalio.widget.RefreshLayout;
import com.dalvalio.widget.StaticListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TuiJianJiGouDetailActivity extends BaseActivity {

	private TextView mTvKechengNum;
	private TextView mTvGuanzhuNum;
	private TextView mTvJiarujigouNum;
    private TextView mTvGongsiGuimo;
    private TextView mTvStudentNum;
    private WebView mTvContent;
    private TextView mTvJiangshiNum;
    private TextView mTvJigouName;
    /**
     * The join dialog's form panel, and the result panel shown after a successful join; both stay
     * null until initDialog runs.
     */
    private LinearLayout llDialogContent, llDialogResult;
	private TextView mTvFocus,mTvAddJigou;
	private ImageView mIvJigou;
	private GridView mTeacherGridView;
	private ListView mLvJigouKecheng;
	
	private String mJid, mUid;
	private List<JSONObject> mTeacherDatas;
	private TeacherGcAdapter mTeacherAdapter;
	private List<JSONObject> mKechengList;
	private JiGouKeChengAdapter mKeChengAdapter;
	
	/**
	 * isJoin flag from the last detail response. A value of 1 sends a tv_other click to the leave
	 * confirmation, and any other value opens the join dialog, so before the first response
	 * arrives the join dialog opens.
	 */
	private int mIsJoin = 0;
	/**
	 * isfollow flag from the detail response, flipped locally after each successful focusJg call.
	 */
	private int mIsfollow;

	private Dialog dialog;
	/**
	 * Form fields of the join dialog. They are assigned in initDialog, so isFillAllData and the
	 * bt_right branch rely on that dialog having been built, and its layout is where bt_right is
	 * inflated.
	 */
	private EditText etRealName,etPhone,etDepartment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tueijianjigou_detail);
		initView();
		initData();
	}

	private void initView() {
		setTitleBar(R.string.jigouxianqin);
		mTvJigouName = (TextView) findViewById(R.id.tv_jigou_name);
		mTvKechengNum = (TextView) findViewById(R.id.tv_kechng_num);
		mTvGuanzhuNum = (TextView) findViewById(R.id.tv_kechng_guanzhu_num);
		mTvJiarujigouNum = (TextView) findViewById(R.id.tv_jiaru_jigou_num);
        mTvStudentNum = (TextView) findViewById(R.id.tv_student_num);
        mTvGongsiGuimo = (TextView) findViewById(R.id.tv_gongsi_gueimo);
        mTvContent = (WebView) findViewById(R.id.tv_content);
        mIvJigou = (ImageView) findViewById(R.id.iv_jigou);
        mTvJiangshiNum = (TextView) findViewById(R.id.tv_jianshi_num);
        mTvFocus = (TextView) findViewById(R.id.tv_focus);
        mTvFocus.setOnClickListener(this);
        mTvAddJigou = (TextView) findViewById(R.id.tv_other);
		mTvAddJigou.setVisibility(View.VISIBLE);
		mTvAddJigou.setOnClickListener(this);
        findViewById(R.id.tv_jiangshi).setOnClickListener(this);
        
        initGridView();
        initListView();
        initPullRefreshLayout();
	}

	private void initListView() {
		mLvJigouKecheng = (StaticListView) findViewById(R.id.lv_jigoukecheng);
		mLvJigouKecheng.setDivider(null);
		mKechengList = new ArrayList<>();
		mKeChengAdapter = new JiGouKeChengAdapter(this, mKechengList, R.layout.item_jigoukechen);
		mLvJigouKecheng.setAdapter(mKeChengAdapter);
		mLvJigouKecheng.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mActivity, KeChengDetailActivity.class);
				// Course rows pass their id under the key id, not jid.
				intent.putExtra("id", mKechengList.get(position).optString("id"));
				startActivity(intent);
			}
		});
	}

	private void initGridView() {
		mTeacherDatas = new ArrayList<>();
		mTeacherAdapter = new TeacherGcAdapter(this, mTeacherDatas, R.layout.item_teacher_gv);
		mTeacherGridView = (GridView) findViewById(R.id.gv_jianshi);
		mTeacherGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mActivity, LecturerDetailActivity.class);
				// Teacher cells open LecturerDetailActivity with the teacher's id under tid.
				intent.putExtra("tid", mTeacherDatas.get(position).optString("id"));
				startActivity(intent);
			}
		});
		mTeacherGridView.setAdapter(mTeacherAdapter);
	}

	private void initPullRefreshLayout() {
		mPullRefreshListView = (RefreshLayout) findViewById(R.id.pull_refreshLayout);
		mPullRefreshListView.setColorSchemeResources(
				android.R.color.holo_blue_light, android.R.color.holo_red_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_green_light);
		mPullRefreshListView.setLoadMoreEnable(false);
		mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshTask();
			}
		});
	}
	
	private void refreshTask() {
		// The detail call also sends mUid, and its response supplies the isJoin and isfollow flags
		// read in taskFinished.
		Api.jgDetail(mJid, mUid, this, this);
		// This result is handled on its own under TaskType_getKcByAuthor, so either section may
		// update first.
		Api.getKcByAuthor(mJid, "1", "", this, this);
	}

	private void initData() {
		mJid = getIntent().getStringExtra("jid");
		mUid = CacheHandler.getInstance().getLoginInfo(this).userId;
		// Shows the spinner for the first load, since no pull gesture started it.
		mPullRefreshListView.setRefreshing(true);
		refreshTask();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			// bt_left in the join dialog only dismisses it.
			case R.id.bt_left:
				if (dialog != null) {
					dialog.dismiss();
				}
				break;
			case R.id.bt_right:
				// The fields are checked first, and nothing is sent if a check fails.
				if (isFillAllData()){
					String realName = etRealName.getText().toString().trim();
					String phone = etPhone.getText().toString().trim();
					String department = etDepartment.getText().toString().trim();
					Api.joinJg(mUid,mJid,realName,phone,department,this,this);
				}
				break;
			case R.id.ll_result:
				if (dialog != null) {
					dialog.dismiss();
				}
				break;
			case R.id.tv_focus:
				if (mApp.isLogin()) {
					// Sends the opposite of the current flag: with mIsfollow 1 it sends "0", with
					// 0 it sends "1". The local flag changes only when the response code is 1.
					Api.focusJg(mJid, mUid,mIsfollow == 1 ? "0" : "1", this, this);
				}else {
					startActivity(new Intent(mActivity, LoginActivity.class));
				}
				break;
			case R.id.tv_other:
				// With mIsJoin 1, a confirmation dialog is prepared whose left button sends
				// cancleJoin and whose right button dismisses it; otherwise a new join dialog is
				// built and shown.
				if (mIsJoin == 1){
					final MsgDialog msgDialog = new MsgDialog(mActivity, "", "确认", "取消","确认取消加入机构吗？");
					msgDialog.setLeftBtnClickListener(new MsgDialog.LeftBtnClickListener() {
						@Override
						public void onClick() {
							Api.cancleJoin(mJid, mUid, mActivity, TuiJianJiGouDetailActivity.this);
						}
					});
					msgDialog.setRightClickListener(new MsgDialog.RightBtnClickListener() {
						@Override
						public void onClick() {
							msgDialog.dismiss();
						}
					});
				}else {
					initDialog();
				}
				break;
			case R.id.tv_jiangshi:
				Intent jsIntent = new Intent(this, JiangShiListActivity.class);
				jsIntent.putExtra("jid", mJid);
				startActivity(jsIntent);
				break;
		}
	}

	/**
	 * Checks run in order: name, phone not empty, phone format via Validator.isMobile, then
	 * department. The first failing check shows its toast and returns false, so one tap shows at
	 * most one message. For example, an empty name together with a bad phone shows only the name
	 * message.
	 */
	private boolean isFillAllData() {
		if (TextUtils.isEmpty(etRealName.getText().toString().trim())){
			TUtils.showShort(mActivity,"姓名不可为空");
			return false;
		}
		if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
			TUtils.showShort(mActivity, getString(R.string.toast_phonenum_no_null));
			return false;
		}
		if (!Validator.isMobile(etPhone.getText().toString().trim())) {
			TUtils.showShort(mActivity, getString(R.string.true_phonenum));
			return false;
		}
		if (TextUtils.isEmpty(etDepartment.getText().toString().trim())) {
			TUtils.showShort(mActivity, getString(R.string.toast_department_no_null));
			return false;
		}
		return true;
	}

	private void initDialog() {
		// A new Dialog and form are created on each call, so the fields start blank and dialog,
		// llDialogContent, llDialogResult and the EditTexts all point at the latest one.
		dialog = new Dialog(this, R.style.bottom_list_dialog);
		View view = View.inflate(this, R.layout.dialog_add_jigou, null);
		Button btLeft = (Button) view.findViewById(R.id.bt_left);
		Button btRight = (Button) view.findViewById(R.id.bt_right);
		llDialogContent = (LinearLayout) view.findViewById(R.id.ll_content);
		llDialogResult = (LinearLayout) view.findViewById(R.id.ll_result);
		// The result panel is clickable, so tapping it after a join closes the dialog through
		// onClick.
		llDialogResult.setOnClickListener(this);
		etPhone = (EditText) view.findViewById(R.id.et_phone);
		etRealName = (EditText) view.findViewById(R.id.et_real_name);
		etDepartment = (EditText) view.findViewById(R.id.et_department);
		btLeft.setOnClickListener(this);
		btRight.setOnClickListener(this);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.bottom_list_animstyle);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		// The width spans the screen, the height wraps the form and y is set to the full display
		// height; onWindowAttributesChanged then applies these values to the dialog window.
		lp.y = getWindowManager().getDefaultDisplay().getHeight();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	@Override
	public void taskFinished(TaskType taskType, Object result) {
		super.taskFinished(taskType, result);

		// A null result returns here, before the scroll view is revealed at the end.
		if (null == result) {
			return;
		}

		if (result instanceof Error) {
			showTipsDialog(null, ((Error) result).getMessage());
		} else {
			switch (taskType) {
				case TaskType_jg_detail:
					if(result instanceof JSONObject){
						JSONObject data = ((JSONObject)result).optJSONObject("data");
						// A detail response without a data object leaves every field as it was.
						if (data == null) {
							break;
						}
						ImageConfig.displayImage(data.optString("photo"),mIvJigou);
						// Names longer than 7 characters are cut to 7 followed by "...", so a
						// 10-character name shows its first 7 characters and the dots. Length
						// counts UTF-16 units.
						if (data.optString("name").length() > 7) {
							mTvJigouName.setText(data.optString("name").substring(0, 7) + "...");
                        } else {
							mTvJigouName.setText(data.optString("name"));
						}
						mTvGuanzhuNum.setText("关注量：" + data.optString("gz_num") + "人");
						mTvJiarujigouNum.setText("已加入机构：" + data.optString("gz_num") + "人");
						// optString turns a JSON null into the text "null", which is shown as 0,
						// while a missing key gives an empty string that is shown as is. gs_num,
						// js_num and xy_num below follow the same rule.
						if (data.optString("kc_num") == null || data.optString("kc_num").equals("null")) {
							mTvKechengNum.setText("课程数：0");
                        } else {
							mTvKechengNum.setText("课程数：" + data.optString("kc_num"));
						}
						if (data.optString("gs_num") == null || data.optString("gs_num").equals("null")) {
							mTvGongsiGuimo.setText("公司规模：0人");
                        } else {
							mTvGongsiGuimo.setText("公司规模：" + data.optString("gs_num") + "人");
						}
                        if (data.optString("js_num") == null || data.optString("js_num").equals("null")) {
							mTvJiangshiNum.setText("讲师数：0人");
                        } else {
							mTvJiangshiNum.setText("讲师数：" + data.optString("js_num") + "人");
						}
                        if (data.optString("xy_num") == null || data.optString("xy_num").equals("null")) {
							mTvStudentNum.setText("学生数：0人");
                        } else {
							mTvStudentNum.setText("学生数：" + data.optString("xy_num") + "人");
						}
                        String content = data.optString("desc");
                        // The description HTML from the response is rendered with JavaScript off.
                        // A style block is prepended so span text gets a fixed size, colour and
                        // line height and images scale to the view width.
                        mTvContent.getSettings().setJavaScriptEnabled(false);
                        String head = "<style> span{font-size: 1.00em;color: #333333;line-height: 1.25em;}img{width: 100%;}</style>";
                        mTvContent.loadDataWithBaseURL("",head + content, "text/html", "utf-8",null);
                        // optInt yields 0 for a missing or non-numeric value, which counts as not
                        // joined; isfollow below is read the same way.
                        mIsJoin = data.optInt("isJoin");
						if (mIsJoin == 1){
							mTvAddJigou.setText("退出机构");
						}else {
							mTvAddJigou.setText("加入机构");
						}
						mIsfollow = data.optInt("isfollow");
						if (mIsfollow == 1) {
							mTvFocus.setText("已关注");
                        } else {
							mTvFocus.setText("关注");
						}
						// The list is cleared before refilling so a refresh replaces the teachers
						// instead of appending to them.
						mTeacherDatas.clear();
						JsonUtils.transJsonArray2JsonObjects(data.optJSONArray("goodTeacher"), mTeacherDatas);
						// The teacher heading, the grid and two divider views are shown or hidden
						// together, depending on whether goodTeacher had any entries.
						if (!mTeacherDatas.isEmpty()) {
							findViewById(R.id.rl_youxiujiangshi).setVisibility(View.VISIBLE);
							findViewById(R.id.gv_jianshi).setVisibility(View.VISIBLE);
							findViewById(R.id.view_1).setVisibility(View.VISIBLE);
							findViewById(R.id.view_2).setVisibility(View.VISIBLE);
							mTeacherAdapter.notifyDataSetChanged();
						} else {
							findViewById(R.id.rl_youxiujiangshi).setVisibility(View.GONE);
							findViewById(R.id.gv_jianshi).setVisibility(View.GONE);
							findViewById(R.id.view_1).setVisibility(View.GONE);
							findViewById(R.id.view_2).setVisibility(View.GONE);
						}
					}
					break;
				case TaskType_focusJg:
					// Only a code of 1 flips the local flag and the label; any other response
					// leaves both as they were.
					if (result instanceof JSONObject && ((JSONObject)result).optInt("code") == 1){
						if (mIsfollow == 1) {
							mIsfollow = 0;
							mTvFocus.setText("关注");
							showToast("取消成功");
						} else {
							mIsfollow = 1;
							mTvFocus.setText("已关注");
							showToast("关注成功");
						}
					}
					break;
				case TaskType_Jigou_joinJg:
					if (result instanceof JSONObject) {
						JSONObject joinJg = (JSONObject) result;
						// On success the dialog switches from the form to the result panel, which
						// the user taps to close; mIsJoin keeps its value until the next detail
						// load.
						if(joinJg.optInt("code") == 1){
							showToast(joinJg.optString("msg"));
							llDialogContent.setVisibility(View.GONE);
							llDialogResult.setVisibility(View.VISIBLE);
						}
					}
					
					break;
				case TaskType_cancleJoin:
					if (result instanceof JSONObject) {
						JSONObject cancleJoin = (JSONObject) result;
						// A code of 1 shows the msg text from the response.
						if (cancleJoin.optInt("code") == 1){
							showToast(cancleJoin.optString("msg"));
						}
					}
					break;
				case TaskType_getKcByAuthor:
					if (result instanceof JSONObject) {
						JSONObject kcAuthorObj = (JSONObject) result;
						// Only a code of 1 replaces the course list; when the new list is empty,
						// the no-data text takes the place of the section heading.
						if (kcAuthorObj.optInt("code") == 1){
							mKechengList.clear();
							JsonUtils.transJsonArray2JsonObjects(kcAuthorObj.optJSONArray("data"), mKechengList);
							if (!mKechengList.isEmpty()){
								mKeChengAdapter.notifyDataSetChanged();
								findViewById(R.id.tv_no_data).setVisibility(View.GONE);
								findViewById(R.id.tv_jigoukecheng).setVisibility(View.VISIBLE);
							}else {
								findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
								findViewById(R.id.tv_jigoukecheng).setVisibility(View.GONE);
							}
						}
					}
					break;
			}
		}

		// This runs after every non-null result, errors included, so whichever response arrives
		// first reveals the scroll view.
		if (!findViewById(R.id.scrollView).isShown()) {
			findViewById(R.id.scrollView).setVisibility(View.VISIBLE);
		}

	}
	
	/**
	 * Grid adapter for teachers: each cell shows the name and loads the photo with the round image
	 * type.
	 */
	class TeacherGcAdapter extends CommonAdapter<JSONObject> {

		public TeacherGcAdapter(Context context, List<JSONObject> mDatas, int layoutId) {
			super(context, mDatas, layoutId);
		}

		@Override
		public void convert(ViewHolder holder, JSONObject jsonObject, int position) {
			holder.setText(R.id.tv_name,jsonObject.optString("name"));
			ImageConfig.displayImage(jsonObject.optString("photo"), (ImageView) holder.getView(R.id.iv_head), ImageConfig.TYPE_ROUND);
		}
	}
}
