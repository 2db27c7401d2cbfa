/*
 * Shows one course's detail screen and lets the user buy it, add it to the cart, review it, study
 * it, chat with its publisher, share it or mark it as a favourite. refreshTask asks
 * Api.classDetail for the course in mId, with this activity as the callback. taskFinished then
 * stores the "data" object in mDataJson and fills the banner, name, price, description, validity
 * and review list from it. Clicks from the bound views and from the popup's items all go through
 * one onClick, which either starts a screen or sends another Api request. Those replies come back
 * into taskFinished, picked by TaskType. A successful buy, a favourite change or a PaySuccess
 * event calls refreshTask again, so the screen always reflects the latest server reply.
 */
package com.dalvalio.activity.course;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvalio.BoRuiShiApplication;
import com.dalvalio.LoginActivity;
import com.dalvalio.R;
import com.dalvalio.activity.AllReviewActivity;
import com.dalvalio.activity.DagangActivity;
import com.dalvalio.activity.JubaoActivity;
import com.dalvalio.activity.KejianActivity;
import com.dalvalio.activity.LecturerDetailActivity;
import com.dalvalio.activity.TuiJianJiGouDetailActivity;
import com.dalvalio.activity.mine.RattingActivity;
import com.dalvalio.activity.mine.ReviewRattingActivity;
import com.dalvalio.activity.mine.wallet.ChargeActivity;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.Product;
import com.dalvalio.config.ImageConfig;
import com.dalvalio.event.PaySuccess;
import com.dalvalio.im.tencentim.util.controller.ChatActivity;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.DensityUtils;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.util.MathUtils;
import com.dalvalio.util.TUtils;
import com.dalvalio.widget.CustomDialog;
import com.dalvalio.widget.RefreshLayout;
import com.dalvalio.widget.ReviewKCDialog;
import com.dalvalio.widget.ThirdPartShareDialog;
import com.tencent.imsdk.TIMConversationType;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick serves every bound button and the popup's share, report and favourite items; each
 * branch is picked by view id.
 */
public class ReviewKCActivity extends BaseActivity implements View.OnClickListener {

    public static final int TYPE_KECHENG = 1;

    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.tv_publish_jigou)
    TextView tvPublishJigou;
    @BindView(R.id.rl_faburen)
    RelativeLayout rlFaburen;
    @BindView(R.id.tv_kechengjieshao)
    WebView tvKechengjieshao;
    @BindView(R.id.tv_huiyan_free)
    TextView tvHuiyanFree;
    @BindView(R.id.tv_long)
    TextView tvLong;
    @BindView(R.id.tv_youxiaoqi_num)
    TextView tvYouxiaoqiNum;
    @BindView(R.id.bt_buycart)
    Button btBuycart;
    @BindView(R.id.bt_buy)
    Button btBuy;
    @BindView(R.id.ll_buy_bottom)
    LinearLayout llBuyBottom;
    @BindView(R.id.bt_add_review)
    Button btAddReview;
    @BindView(R.id.bt_review)
    Button btReview;
    @BindView(R.id.bt_study)
    Button btStudy;
    @BindView(R.id.ll_review)
    LinearLayout llReview;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_chat)
    ImageView ivChat;
    @BindView(R.id.tv_disPrice)
    TextView tvDisPrice;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_pingjia_num)
    TextView tvPingjiaNum;
    @BindView(R.id.rl_kejian)
    RelativeLayout rlKejian; // 文档
    @BindView(R.id.rl_dagang)
    RelativeLayout rlDagang; // 大纲
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_other)
    ImageView ivOther;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.lv_review)
    ListView lvReview;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.bt_comment)
    Button btComment;
    @BindView(R.id.ll_study)
    LinearLayout llStudy;
    @BindView(R.id.tv_other)
    TextView tvOther;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_titlebar)
    ImageView ivTitlebar;
    @BindView(R.id.bt_tiyan)
    Button btTiyan;
    @BindView(R.id.pull_refreshLayout)
    RefreshLayout pullRefreshLayout;



    /**
     * Backing list for mReviewAdapter. The adapter holds this same list, so each detail load
     * clears and refills it in place instead of replacing it.
     */
    private List<JSONObject> mReviewDatas;
    private ReviewAdapter mReviewAdapter;

    /**
     * The "data" object from the latest class-detail reply. It stays null until the first reply
     * arrives, which is why the chat, trial, share and popup handlers check it first.
     */
    private JSONObject mDataJson;
    /**
     * Course id sent with every course request. It is read from the "uid" extra when the screen is
     * opened from a push, otherwise from "id".
     */
    private String mId;
    /**
     * When true, the validity line shows the package-deadline text instead of the course period.
     */
    private Boolean comeFromPackage;
    /**
     * Id of the logged-in user, passed to the buy and favourite requests. It is set in initData
     * and again in each onResume.
     */
    private String mUid;
    /**
     * Publisher id, copied from the "aid" field on each detail load. It is used for the chat
     * identity and for the publisher detail screens.
     */
    private String mJid = "";
    private TextView tvFav;
    /**
     * Publisher info object from the detail reply. It stays null if the reply has no "jsInfo", and
     * the chat handler allows for that.
     */
    private JSONObject jsInfo;
    /**
     * Only one of the two review-list footers is attached at a time. The other field is null while
     * it is detached.
     */
    private View mMoreReviewFooter;
    private View mNoReviewFooter;
    private int canBuy = 0;
    private int type;
    String totlePrice;

    private CustomDialog customDialog;
    private WindowManager.LayoutParams param;
    private WindowManager mWindowManager;
    private int status = 0;//课程购买状态(0加入购物车，1直接购买)
    private boolean mIsBuyed;

    ArrayList<Product> products = new ArrayList<Product>();
    private ThirdPartShareDialog mThirdPartShareDialog;
    /**
     * Optional extra that is passed on to DagangActivity only when it is not empty.
     */
    private String schedule;
    private PopupWindow mPopWindow;
    /**
     * Chooses which intent extra holds the course id.
     */
    private boolean isJpush = false;

    /**
     * A finished payment reloads the course so the new purchase state is shown.
     */
    @Subscribe
    public void onEventMainThread(PaySuccess event) {
        refreshTask();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife and initView run before initData so the refresh layout field exists when
        // initData calls setRefreshing.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_kecheng_detail);

        ButterKnife.bind(this);

        initView();
        initData();


        initChargeDialog();

    }

    /**
     * Recharge prompt built once in initChargeDialog and reused. taskFinished shows it whenever a
     * request reports an insufficient balance.
     */
    private AlertDialog alertDialog;

    private void initChargeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_tip));
        builder.setMessage(getString(R.string.insufficient_balance_please_recharge_first));
        builder.setCancelable(true).setPositiveButton(getString(R.string.instant_recharge),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is cancelable, so the user can also leave it without choosing
                        // either button.
                        openActivity(ChargeActivity.class);
                    }
                }).setNegativeButton(getString(R.string.temporarily_not_recharge),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                });
        alertDialog = builder.create();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading the user id on every resume means a login done in LoginActivity takes effect
        // for the buy and favourite requests made after returning.
        if (mApp.isLogin()) {
            mUid = DataLoader.getInstance(mActivity).getLoginInfo().userId;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops PaySuccess events from reaching this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        final Intent intent = getIntent();
        comeFromPackage = intent.getBooleanExtra("ComeFromPackage", false);


        isJpush = intent.getBooleanExtra("jpush",false);

        if (isJpush){
            // A push launch carries the course id under "uid" rather than "id".
            mId = intent.getStringExtra("uid");
        }else{
            mId = intent.getStringExtra("id");
        }

        if (mApp.isLogin()){
            mUid = DataLoader.getInstance(mActivity).getLoginInfo().userId;
        }

        schedule = intent.getStringExtra("schedule");

        // Opened from the user's own courses, the whole bottom bar is hidden.
        if (intent.getBooleanExtra("isFromMyKc",false)) {
            //详情里隐藏
            llBottom.setVisibility(View.GONE);
        }

        // When the "isRreview" extra is true, the review bar replaces the buy bar. The two bars
        // are always set to opposite visibility.
        final boolean isReView = intent.getBooleanExtra("isRreview", false);

        if (isReView) {

            llBuyBottom.setVisibility(View.GONE);
            llReview.setVisibility(View.VISIBLE);
        }else{
            llBuyBottom.setVisibility(View.VISIBLE);
            llReview.setVisibility(View.GONE);
        }


        mPullRefreshListView.setRefreshing(true);
        // The first load uses the same path as pull-to-refresh.
        refreshTask();
    }

    private void initView() {


        setTitleBar(R.string.kecheng_detail);

        // ivOther acts as the menu button; its click opens the share and favourite popup.
        ivOther.setVisibility(View.VISIBLE);
        ivOther.setImageResource(R.drawable.c_136);

        setListener();

        initListView();

        // 下拉刷新
        initPullRefreshLayout();

        initDialog();
    }

    private void setListener() {
        ivOther.setOnClickListener(this);
        rlDagang.setOnClickListener(this);
        rlKejian.setOnClickListener(this);
        rlFaburen.setOnClickListener(this);
        btBuycart.setOnClickListener(this);
        btBuy.setOnClickListener(this);
        btTiyan.setOnClickListener(this);
        btStudy.setOnClickListener(this);
        btComment.setOnClickListener(this);
        ivChat.setOnClickListener(this);
        btReview.setOnClickListener(this);
        btAddReview.setOnClickListener(this);
    }

    private void initListView() {
        // The adapter is given this list itself, so clearing or filling it and then calling
        // notifyDataSetChanged updates the ListView.
        mReviewDatas = new ArrayList<JSONObject>();
        mReviewAdapter = new ReviewAdapter(this, mReviewDatas, R.layout.item_tiezi_review);
        lvReview.setAdapter(mReviewAdapter);
    }

    // 下拉刷新
    private void initPullRefreshLayout() {
        // This is the same view as the bound pullRefreshLayout. It is assigned to the field that
        // initData and the refresh listener use.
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
        // Only pull-down refresh is enabled. Reviews are not paged here; the footer opens
        // AllReviewActivity for the full list.
        mPullRefreshListView.setLoadMoreEnable(false);
    }

    private void refreshTask() {
        // The single reload path. Its reply is handled in the class-detail case of taskFinished,
        // which rebuilds every part of the screen.
        Api.classDetail(mId, this, this);
    }

    private double getFinalPrice(JSONObject json) {
        // A logged-in VIP user (vip "1") gets 0 for a course whose vipFree is 1.
        if (DataLoader.getInstance(mActivity).getLoginInfo().vip.equals("1") && json.optInt("vipFree")==1) {
            return 0;
        }else if (TextUtils.isEmpty(json.optString("disPrice"))&&json.optString("disPrice").equals("0")){
            return json.optDouble("免费");
        }
        return json.optDouble("disPrice");
    }

    /**
     * Branches that need another screen set intent, which is started once at the end. Branches
     * that send a request, show a dialog or start chat themselves leave intent null. For example,
     * bt_buy while logged in only sends buyCourse and starts nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {

            case R.id.bt_add_review:
                intent = new Intent(this, ReviewRattingActivity.class);
                intent.putExtra("gid", mId);
                break;
            // Buying and adding to the cart use the same buyCourse request. Only status differs,
            // and it is set before the call: 1 for buy, 0 for cart. A logged-out user is sent to
            // LoginActivity instead.
            case R.id.bt_buy:
                // 直接购买跟加入购物车走一个接口。.直接购买的时候status = 1
                status = 1;
                if (mApp.isLogin()) {
                    Api.buyCourse(mUid, mId, this, this);
                } else {
                    intent = new Intent(mActivity, LoginActivity.class);
                }
                break;
            case R.id.bt_buycart:
                status = 0;
                if (mApp.isLogin()) {
                    Api.buyCourse(mUid, mId, this, this);
                } else {
                    intent = new Intent(mActivity, LoginActivity.class);
                }
                break;
            case R.id.bt_comment:
                intent = new Intent(this, RattingActivity.class);
                intent.putExtra("gid", mId);
                break;
            case R.id.bt_review:
                if (mApp.isLogin()) {

                    // The text typed in the dialog is sent with kcReview. On a reply with code 1,
                    // taskFinished opens the outline screen.
                    new ReviewKCDialog(this, new ReviewKCDialog.OnCloseListener() {
                        @Override
                        public void onOkClick(Dialog dialog, String content) {

                            Api.kcReview(mId, content, ReviewKCActivity.this, ReviewKCActivity.this);

                        }
                    }).show();

                }else {
                    intent = new Intent(mActivity, LoginActivity.class);
                }
                break;
            case R.id.bt_study:

                // Opens the outline screen with the course photo, schedule, eid, course id and the
                // publisher's aid as lectureId.
                intent = new Intent(mActivity, DagangActivity.class);

                if (mDataJson != null){
                    intent.putExtra("icon", mDataJson.optString("photo"));
                }

                if (!TextUtils.isEmpty(schedule)){
                    intent.putExtra("schedule",schedule);
                }

                intent.putExtra("eid",mDataJson.optString("eid"));
                intent.putExtra("id",mId);
                intent.putExtra("lectureId",mDataJson.optString("aid"));

                break;
            case R.id.bt_tiyan:

                // A trial sends the same extras as the study button plus isTiYan true. It does
                // nothing until the detail has loaded, and it asks for login first.
                if (mApp.isLogin()) {
                    if (mDataJson == null) {
                        return;
                    }
                    intent = new Intent(mActivity, DagangActivity.class);

                    if (mDataJson != null){
                        intent.putExtra("icon", mDataJson.optString("photo"));
                    }

                    if (!TextUtils.isEmpty(schedule)){
                        intent.putExtra("schedule",schedule);
                    }


                    intent.putExtra("eid",mDataJson.optString("eid"));
                    intent.putExtra("id",mId);
                    intent.putExtra("lectureId",mDataJson.optString("aid"));
                    intent.putExtra("isTiYan",true);
                } else {
                    intent = new Intent(mActivity, LoginActivity.class);
                }

                break;
            case R.id.fav:
                if (mApp.isLogin()) {
                    // A favid of "0" means not yet a favourite, so the request toggles it. The
                    // popup closes whether or not the user is logged in.
                    if (mDataJson.optString("favid").equals("0")) {
                        Api.favKecheng(mId, mUid, this, this);
                    } else {
                        Api.cancelFavKecheng(mId, mUid, this, this);
                    }
                } else {
                    intent = new Intent(mActivity, LoginActivity.class);
                }
                mPopWindow.dismiss();
                break;
            case R.id.iv_chat:

                if (mDataJson == null) {
                    break;
                }
                // The chat identity is mJid, the publisher name and the photo joined by commas,
                // for example "12,Name,photo-url". The conversation is one-to-one.
                Intent chat = new Intent(mActivity, ChatActivity.class);
                // The chat identity is one comma-joined string: publisher id (aid), publisher
                // name, then the photo from jsInfo (none when it is missing).
                chat.putExtra("identify", mJid+","+mDataJson.optString("aname")+","+(jsInfo == null ? "" : jsInfo.optString("photo")));

                chat.putExtra("type", TIMConversationType.C2C);
                startActivity(chat);

                break;
            case R.id.iv_other:
                // The popup only appears once the detail has loaded.
                showPopupWindow();
                break;
            case R.id.jubao://举报问题
                intent = new Intent(mActivity, JubaoActivity.class);
                intent.putExtra("tid", mId);
                intent.putExtra("type", "kecheng");
                mPopWindow.dismiss();
                break;
            case R.id.rl_dagang:
                // The outline row reuses the review button's handler, so it goes through the same
                // login check and review dialog.
                btReview.callOnClick();
                break;
            case R.id.rl_faburen:
                if (mApp.isLogin()) {
                    String utype = "";
                    try {

                        // If "jsInfo" or "utype" is missing, the exception is logged and utype
                        // stays "". The organisation branch below then handles it.
                        utype = mDataJson.getJSONObject("jsInfo").getString("utype");
                        Log.i("dalvalio:utype=", utype + "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A utype of "2" opens the lecturer detail with mJid as "tid". Any other value
                    // opens the organisation detail with mJid as "jid".
                    if (utype.equals("2")) {
                        // 名师
                        intent = new Intent(mActivity, LecturerDetailActivity.class);

                        intent.putExtra("tid", mJid);
                    } else {
                        intent = new Intent(mActivity, TuiJianJiGouDetailActivity.class);

                        intent.putExtra("jid", mJid);
                    }
                } else {
                    intent = new Intent(mActivity, LoginActivity.class);
                }
                break;
            case R.id.rl_kejian:
                intent = new Intent(mActivity, KejianActivity.class);
                intent.putExtra("id", mId);
                break;
            case R.id.share:
                // Sharing needs the loaded name and description.
                if (mDataJson == null) {
                    return;
                }
                showShareDialog();
                mPopWindow.dismiss();
                break;

        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    private void showShareDialog() {
        // The share dialog is built once, from the name and description in mDataJson at that
        // moment. Later shows reuse it, even after a reload.
        if (mThirdPartShareDialog == null) {
            mThirdPartShareDialog = new ThirdPartShareDialog(ThirdPartShareDialog.mIcons, getResources().getStringArray(R.array.share_mianban), this,mDataJson.optString("name"),mDataJson.optString("desc"),"",mId,0);
        }
        mThirdPartShareDialog.show(mThirdPartShareDialog.dialog);
        mThirdPartShareDialog.dialog.isShowing();
    }

    /**
     * Builds a "buy to view" dialog. Its right button sets status 1 and sends buyCourse, or asks
     * for login; its left button only closes it.
     */
    private void initDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_exam, null);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.Tips));
        TextView tvContent = (TextView) dialogView.findViewById(R.id.tv_content);
        tvContent.setText(getString(R.string.need_to_buy_to_view));

        customDialog = new CustomDialog(this, dialogView);
        TextView tvLeft = (TextView) dialogView.findViewById(R.id.btn_left);
        tvLeft.setText(getString(R.string.cancel));
        tvLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        TextView tvRight = (TextView) dialogView.findViewById(R.id.btn_right);
        tvRight.setText(getString(R.string.buy_now));
        dialogView.findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mApp.isLogin()) {
                    customDialog.dismiss();
                    status = 1;
                    Api.buyCourse(mUid, mId, ReviewKCActivity.this, ReviewKCActivity.this);
                } else {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    // 弹出popwindow
    private void showPopupWindow() {
        if (mDataJson == null) {
            return;
        }
        // The popup is built only once. Its share, report and favourite items route back into
        // onClick, and the report item is hidden.
        if (mPopWindow == null) {
            View popView = inflater.inflate(R.layout.popup_share_fav, null);
            popView.findViewById(R.id.share).setOnClickListener(this);
            popView.findViewById(R.id.jubao).setVisibility(View.GONE);
            popView.findViewById(R.id.jubao).setOnClickListener(this);
            popView.findViewById(R.id.fav).setOnClickListener(this);
            tvFav = (TextView) popView.findViewById(R.id.tv_fav);
            mPopWindow = new PopupWindow(popView);
            mPopWindow.setWidth(DensityUtils.dp2px(mActivity, 110));
            mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopWindow.setFocusable(true);
            mPopWindow.setOutsideTouchable(true);
            // A background drawable together with outside-touchable lets a tap outside the popup
            // close it.
            mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        // The favourite label is recomputed on every show, so it follows the favid from the latest
        // reload.
        if (mDataJson.optString("favid").equals("0")) {
            tvFav.setText("收藏");
        } else {
            tvFav.setText("取消收藏");
        }

        // The overload with a gravity argument needs API 19 or later; older versions use the form
        // without it.
        if (Build.VERSION.SDK_INT >= 19) {
            mPopWindow.showAsDropDown(ivOther, 0, 0, 5);
        } else {
            mPopWindow.showAsDropDown(ivOther, 0, 0);
        }
    }


    /**
     * Handles every request reply. A null result is ignored. An Error whose message contains the
     * insufficient-balance text opens the recharge dialog; any other Error shows its message. Both
     * return before the switch.
     */
    @Override
    public void taskFinished(TaskType taskType, Object obj) {
        super.taskFinished(taskType, obj);
        if (obj == null) {
            return;
        }
        if (obj instanceof Error) {

            Error err = (Error) obj;
            if (((Error) obj).getMessage().contains("余额不足")) {
                //弹出充值对话框
                alertDialog.show();
            } else {
                showTipsDialog(null, err.getMessage());
            }
            return;
        }
        switch (taskType) {
            case TaskType_Kecheng_classDetail:
                Log.i("horusi",""+obj.toString());
                if (obj instanceof JSONObject) {
                    // Each load replaces the stored detail, so the click handlers afterwards read
                    // the newest values.
                    mDataJson = ((JSONObject) obj).optJSONObject("data");
                    mJid = mDataJson.optString("aid");
                    JSONArray jsonArray = mDataJson.optJSONArray("comment");
                    // The reviews and the footer follow the latest load: "no evaluation" without
                    // comments, "more reviews" with some.
                    mReviewDatas.clear();
                    mReviewAdapter.notifyDataSetChanged();
                    // For example, a first load with 3 comments attaches the "more reviews"
                    // footer. A later load with 0 comments removes that footer, finds no footer
                    // left and attaches the "no evaluation" one.
                    if (jsonArray.length() == 0) {
                        if (mMoreReviewFooter != null) {
                            lvReview.removeFooterView(mMoreReviewFooter);
                            mMoreReviewFooter = null;
                        }
                        // Checking the footer count keeps a repeat load with the same kind of
                        // result from adding a second footer.
                        if (lvReview.getFooterViewsCount() == 0) {
                            View footView = inflater.inflate(R.layout.footview_no_evaluate, null);
                            lvReview.addFooterView(footView);
                            mNoReviewFooter = footView;
                        }
                    } else {
                        if (mNoReviewFooter != null) {
                            lvReview.removeFooterView(mNoReviewFooter);
                            mNoReviewFooter = null;
                        }
                        JsonUtils.transJsonArray2JsonObjects(jsonArray, mReviewDatas);
                        mReviewAdapter.notifyDataSetChanged();
                        if (lvReview.getFooterViewsCount() == 0) {
                            View footView = inflater.inflate(R.layout.footview_loadmore_review, null);
                            footView.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(ReviewKCActivity.this, AllReviewActivity.class);
                                    // The footer passes the course's own "id" field to the full
                                    // review list.
                                    intent.putExtra("tid", mDataJson.optString("id"));
                                    startActivity(intent);
                                }
                            });
                            lvReview.addFooterView(footView);
                            mMoreReviewFooter = footView;
                        }
                    }

                    canBuy  = mDataJson.optInt("canBuy");


                    // The VIP-free label is shown only when vipFree is "1". Nothing here hides it
                    // again on a later load.
                    if (mDataJson.optString("vipFree").equals("1")){
                        tvHuiyanFree.setVisibility(View.VISIBLE);
                    }
                    tvName.setText(mDataJson.optString("name"));

                    tvPingjiaNum.setText(getString(R.string.evaluate) +"（" + mDataJson.optString("cmtNum") + "）");
                    tvPublishJigou.setText(getString(R.string.publish) + "：" + mDataJson.optString("aname"));
                    String desc = mDataJson.optString("desc");
                    // 设置物品介绍
                    tvKechengjieshao.getSettings().setJavaScriptEnabled(false);
                    String css = "<style> span{font-size: 1.00em;color: #333333;line-height: 1.25em;}img{width: 100%;}</style>";

                    tvKechengjieshao.loadDataWithBaseURL("", css + desc, "text/html", "utf-8", null);

                    // A disPrice of 0 shows the free label and hides the original price. A
                    // non-empty disPrice shows it with the original price struck through, for
                    // example disPrice 19.9 beside price 39. When disPrice is missing, optDouble
                    // returns NaN, which fails the first test, and only the plain price is shown.
                    if (mDataJson.optDouble("disPrice") == 0) {
                        tvPrice.setText(getString(R.string.free));
                        tvDisPrice.setVisibility(View.GONE);
                    } else if (!TextUtils.isEmpty(mDataJson.optString("disPrice"))) {
                        tvPrice.setText(MathUtils.remain2String2(mDataJson.optDouble("disPrice")));
                        tvDisPrice.setVisibility(View.VISIBLE);
                        tvDisPrice.setText(MathUtils.remain2String2(mDataJson.optDouble("price")));
                        tvDisPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        tvPrice.setText(MathUtils.remain2String2(mDataJson.optDouble("price")));
                    }

                    if (comeFromPackage) {
                        tvYouxiaoqiNum.setText(getString(R.string.consistent_with_the_package_deadline));
                    } else {
                        // The validity line is the whole number from "period" followed by the hour
                        // label.
                        tvYouxiaoqiNum.setText(mDataJson.optInt("period") + getString(R.string.hour));
                    }
                    ImageConfig.displayImage( mDataJson.optString("photo"), ivBanner);
                    // The scroll to the top is posted so it runs after the refreshed content is
                    // laid out; without that, a reload could leave the view scrolled down.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.scrollTo(0, 0);
                        }
                    });
                    scrollView.setVisibility(View.VISIBLE);
                    try {
                        // If "jsInfo" is missing, jsInfo keeps its value from the previous load.
                        jsInfo = mDataJson.getJSONObject("jsInfo");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case TaskType_Kecheng_favKecheng:
                if (obj instanceof JSONObject) {
                    // Shows the server's message, then reloads to get the new favid for the popup
                    // label.
                    showToast(((JSONObject) obj).optString("msg"));
                    refreshTask();
                }
                break;
            case TaskType_UCenter_addCart:
            // The cart and buy replies are handled together. Code 1 is treated as success, which
            // shows a toast and reloads. Any other code opens the recharge dialog, whatever the
            // reason.
            case TASK_TYPE_BUYCOURSE:
                if (obj instanceof JSONObject) {
                    if (((JSONObject) obj).optInt("code") == 1) {
                        showToast(getString(R.string.purchase_success));
                        refreshTask();

                    } else {
                        //弹出充值对话框
                        alertDialog.show();

                    }
                } else {
                    Error e = (Error) obj;
                    TUtils.showShort(mActivity, e.getMessage());
                }
                break;
            case TASK_TYPE_KCREVIEW:


                if (obj instanceof JSONObject) {

                    // A review reply with code 1 opens the outline screen with the same extras as
                    // the study button.
                    if ( ((JSONObject) obj).optInt("code") == 1) {

                        Intent intent = new Intent(mActivity, DagangActivity.class);

                        if (mDataJson != null){
                            intent.putExtra("icon", mDataJson.optString("photo"));
                        }

                        if (!TextUtils.isEmpty(schedule)){
                            intent.putExtra("schedule",schedule);
                        }

                        intent.putExtra("eid",mDataJson.optString("eid"));
                        intent.putExtra("id",mId);
                        intent.putExtra("lectureId",mDataJson.optString("aid"));
                        startActivity(intent);
                    }
                }

                break;
            default:
                break;
        }
    }




    /**
     * Fills one review row from each comment object: the author, message, star rating and date.
     */
    class ReviewAdapter extends CommonAdapter<JSONObject> {

        public ReviewAdapter(Context context, List<JSONObject> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(ViewHolder helper, JSONObject json, int position) {
            helper.setText(R.id.tv_name, json.optString("author"));
            // Literal backslash-n pairs in the message are turned into real line breaks before
            // display.
            helper.setText(R.id.tv_review_content, json.optString("msg").replace("\\n", "\n"));
            helper.setRating(R.id.rt_bar, json.optInt("star"));
            helper.setText(R.id.tv_review_time, json.optString("date"));
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to UMShareAPI so that share flows started from the share dialog can
        // finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void showView(String photo, String obj, String value) {


        if (mWindowManager == null) {
            mWindowManager = (WindowManager) getApplicationContext().getSystemService(
                    Context.WINDOW_SERVICE);
        }


        // Fills the application's shared overlay LayoutParams. The window is a non-focusable
        // system alert that still gets outside-touch events and may extend past the screen bounds.
        param = ((BoRuiShiApplication) getApplication()).getMywmParams();
        param.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        param.format = PixelFormat.RGBA_8888; // 背景透明
        param.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        param.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        param.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        param.alpha = 1.0f;
        param.gravity = Gravity.LEFT | Gravity.TOP; // 调整悬浮窗显示的停靠位置为左侧置顶
        // Places a 150 by 150 pixel window at x 700, y 950, measured from the top-left corner of
        // the screen.
        param.x = 700; // 以屏幕左上角为原点，设置x、y初始值
        param.y = 950;
        param.width = 150;
        param.height = 150;

    }
}
