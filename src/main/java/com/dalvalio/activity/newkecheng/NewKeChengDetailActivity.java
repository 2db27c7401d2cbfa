/*
 * Shows the detail screen for one course. It loads the course by id with the class-detail request,
 * and taskFinished fills the banner, name, HTML description, price, validity text and review list
 * from the response's "data" object. That object is kept in mDataJson for later clicks, so it is
 * null until the first load succeeds. onClick reads it, together with login state, VIP status,
 * price, canBuy and deadline, to open the outline, courseware, publisher or login screen, or to
 * buy the course with beans. Every request reports back through taskFinished, which branches on
 * task type and, for cart requests, on status; EventBus payment and order events trigger a reload.
 */
package com.dalvalio.activity.newkecheng;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalvalio.BoRuiShiApplication;
import com.dalvalio.LoginActivity;
import com.dalvalio.R;
import com.dalvalio.activity.AllReviewActivity;
import com.dalvalio.activity.DagangActivity;
import com.dalvalio.activity.JubaoActivity;
import com.dalvalio.activity.KejianActivity;
import com.dalvalio.activity.LecturerDetailActivity;
import com.dalvalio.activity.SubmitOrderActivity;
import com.dalvalio.activity.TuiJianJiGouDetailActivity;
import com.dalvalio.activity.mine.MyOrderActivity;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.api.Api;
import com.dalvalio.api.NewApi;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.Product;
import com.dalvalio.config.ImageConfig;
import com.dalvalio.event.PaySuccess;
import com.dalvalio.event.RefreshOrderDetail;
import com.dalvalio.event.ShouChangSuccessEvent;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.DensityUtils;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.util.MathUtils;
import com.dalvalio.util.TUtils;
import com.dalvalio.view.FloatView;
import com.dalvalio.widget.CustomDialog;
import com.dalvalio.widget.RefreshLayout;
import com.dalvalio.widget.ThirdPartShareDialog;
import com.umeng.socialize.UMShareAPI;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the header icon, the outline, courseware and
 * publisher rows, the banner and the popup's share, report and favorite items. It is also the
 * callback for every request it starts, so onClick and taskFinished are the two dispatch points
 * for user actions and server results.
 */
public class NewKeChengDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Course id sent to the detail, favorite, cart and report requests. It comes from the
     * launching intent's "uid" extra for push launches and from "id" otherwise.
     */
    private String mId;
    /**
     * The "data" object of the latest successful detail response. It is replaced on every reload,
     * and most click paths read price, deadline and flags from it.
     */
    private JSONObject mDataJson;
    private ImageView mIvBanner;
    private TextView mTvName, mTvPrice,mTvYouxiaoqiNum, mTvHuiyuanFree;
    private WebView mTvJieshao;
    private TextView mTvPublishJigou, mTvPingjiaNum;
    private ImageView ivOther;
    private ReviewAdapter mReviewAdapter;
    private List<JSONObject> mReviewDatas;
    private ListView mLvReview;
    /**
     * Built on the first share and reused after that, so it keeps the name, description and photo
     * from the data loaded at that moment.
     */
    private ThirdPartShareDialog mThirdPartShareDialog;
    private TextView mTvPriceName;
    private TextView tv_youxiaoqi;
    private Button btLiving;
    private CustomDialog customDialog;
    private PopupWindow mPopWindow;
    /**
     * Price text from MathUtils.remain2String2, parsed back with Double.valueOf when an order
     * product is built.
     */
    String totlePrice;
    private String cid;
    /**
     * Publisher id copied from the detail's "aid". It stays empty until a detail load and is
     * passed to the lecturer or institution page.
     */
    private String mJid = "";
    /**
     * Product list handed to SubmitOrderActivity; it is cleared before each add, so it holds a
     * single entry.
     */
    ArrayList<Product> products = new ArrayList<>();

    public static final int TYPE_KECHENG = 1;
    private int type;
    /**
     * Set only when a user is logged in at startup; otherwise it stays null.
     */
    private String mUid;
    private boolean mIsBuyed;

    /**
     * The floating overlay view and its window manager are created lazily by showView and reused
     * on later calls.
     */
    private FloatView mLayout;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams param;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_kecheng_detail);

        // Registration here pairs with the unregister in onDestroy, so the subscriber methods
        // below receive events only between those two calls.
        EventBus.getDefault().register(this);
        // initView must run before initData, because it assigns mPullRefreshListView, which
        // initData uses to show the refresh spinner.
        initView();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(PaySuccess event) {
        // A finished payment can change what the user may access, so the detail is fetched again
        // to update canBuy, deadline and price.
        refreshTask();
    }

    @Subscribe
    public void onEventMainThread(RefreshOrderDetail event) {
        // Clearing isAddView stops showView from adding the floating overlay from now on, because
        // nothing in this class sets the flag back to true.
        isAddView = false;
        refreshTask();
    }

    /**
     * 从Jpush跳转过来的
     */
    private boolean isJpush = false;

    private void initData() {
        Intent intent = getIntent();
        // Push launches carry the course id under "uid", ordinary launches under "id"; either way
        // it ends up in mId.
        isJpush = intent.getBooleanExtra("jpush", false);
        if (isJpush) {
            mId = intent.getStringExtra("uid");
        } else {
            mId = intent.getStringExtra("id");
        }

        if (mApp.isLogin()) {
            // Read only for a logged-in user, so mUid stays null for guests.
            mUid = DataLoader.getInstance(mActivity).getLoginInfo().userId;
        }

        // The spinner is shown before the first request, so the screen gives feedback while
        // classDetail runs.
        mPullRefreshListView.setRefreshing(true);
        refreshTask();
    }

    private void initView() {
        setTitleBar(R.string.kecheng_detail);

        ivOther = (ImageView) findViewById(R.id.iv_other);
        ivOther.setVisibility(View.VISIBLE);
        ivOther.setImageResource(R.drawable.c_136);

        mIvBanner = (ImageView) findViewById(R.id.iv_banner);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvPrice = (TextView) findViewById(R.id.tv_price);
        mTvHuiyuanFree = (TextView) findViewById(R.id.tv_huiyan_free);
        mTvYouxiaoqiNum = (TextView) findViewById(R.id.tv_youxiaoqi_num);
        mTvPublishJigou = (TextView) findViewById(R.id.tv_publish_jigou);
        mTvJieshao = (WebView) findViewById(R.id.tv_kechengjieshao);
        mTvPingjiaNum = (TextView) findViewById(R.id.tv_pingjia_num);
        mTvPriceName = (TextView) findViewById(R.id.tv_price_name);
        tv_youxiaoqi = (TextView) findViewById(R.id.tv_youxiaoqi);

        // The popup's share, report and favorite items get their listeners later, in
        // showPopupWindow, because that view does not exist yet.
        setListener();
        initListView();
        initPullRefreshLayout();
    }

    private void setListener() {
        ivOther.setOnClickListener(this);
        findViewById(R.id.rl_dagang).setOnClickListener(this);
        findViewById(R.id.rl_kejian).setOnClickListener(this);
        findViewById(R.id.rl_faburen).setOnClickListener(this);
        mIvBanner.setOnClickListener(this);
    }

    private void initListView() {
        mLvReview = (ListView) findViewById(R.id.lv_review);
        mReviewDatas = new ArrayList<>();
        // The adapter wraps mReviewDatas directly, so taskFinished only has to fill that list and
        // call notifyDataSetChanged.
        mReviewAdapter = new ReviewAdapter(this, mReviewDatas, R.layout.item_tiezi_review);
        mLvReview.setAdapter(mReviewAdapter);
    }

    private void initPullRefreshLayout() {
        mPullRefreshListView = (RefreshLayout) findViewById(R.id.pull_refreshLayout);
        mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshTask();
            }
        });
        // Load-more stays off because this page shows only the comments that come with the detail
        // response; the full list opens from the footer.
        mPullRefreshListView.setLoadMoreEnable(false);

    }

    private void refreshTask() {
        // Every reload path (first open, pull-to-refresh, payment and order events) goes through
        // this one request. Its result arrives in taskFinished under TaskType_Kecheng_classDetail.
        Api.classDetail(mId, this, this);
    }

    /**
     * Computes the price placed on an order product. It is 0 when a VIP user opens a VIP-free
     * course, 0 when disPrice is empty or exactly "0", and otherwise disPrice as a number; for
     * example disPrice "19.9" for a non-VIP returns 19.9.
     */
    private double getFinalPrice(JSONObject json) {
        // This reads the "vip" field of the stored login info. Example: vip "1" with vipFree 1
        // returns 0 whatever disPrice holds.
        if (DataLoader.getInstance(mActivity).getLoginInfo().vip.equals("1") && json.optInt("vipFree") == 1) {
            return 0;
        }
        if (TextUtils.isEmpty(json.optString("disPrice")) || json.optString("disPrice").equals("0")) {
            return 0;
        } else {
            return json.optDouble("disPrice");
        }
    }

    /**
     * Copied from the detail's "canBuy" on each load. For a paid course, only the value 1 opens
     * the outline and courseware screens.
     */
    private int canBuy = 0;
    /**
     * Chooses how an add-to-cart result is handled: 0 opens the order list, and 1, set by the
     * buy-now dialog, leads to order submission.
     */
    private int status = 0;

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.iv_other:
                // The first tap creates and shows the popup; later taps toggle it between shown
                // and dismissed.
                if (mPopWindow == null) {
                    showPopupWindow();
                } else {
                    if (mPopWindow.isShowing()) {
                        mPopWindow.dismiss();
                    } else {
                        // The showAsDropDown overload that takes a gravity argument exists only
                        // from API 19, so older devices use the three-argument form.
                        if (Build.VERSION.SDK_INT >= 19) {
                            mPopWindow.showAsDropDown(ivOther, 0, 0, 5);
                        } else {
                            mPopWindow.showAsDropDown(ivOther, 0, 0);
                        }
                    }
                }
                break;
            case R.id.iv_banner:
                // An empty or "0" disPrice counts as free here and goes straight to gotoShowVideo
                // at the bottom of this case.
                if (!TextUtils.isEmpty(mDataJson.optString("disPrice")) && !mDataJson.optString("disPrice").equals("0")) {
                    if (mApp.isLogin()) {
                        // A VIP account (vipStatus "1") watches a VIP-free course directly and
                        // goes through buyKeCheng for any other course.
                        if ("1".equals(DataLoader.getInstance(mActivity).getLoginInfo().vipStatus)) {
                            if (mDataJson.optString("vipFree").equals("1")) {
                                gotoShowVideo();
                            } else {
                                if (mDataJson != null) {
                                    buyKeCheng();
                                }
                            }
                        } else {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date curDate = new Date(System.currentTimeMillis());
                            Date enDate = null;

                            try {
                                if (mDataJson != null) {
                                    // With no deadline the course is bought with beans right away;
                                    // with one, the hour rule below decides.
                                    if (TextUtils.isEmpty(mDataJson.optString("deadline"))) {
                                        NewApi.buyClassbyBeans(DataLoader.getInstance(mActivity).getLoginInfo().userId, mDataJson.optString("id"), this, this);
                                    } else {
                                        enDate = sdf1.parse(mDataJson.optString("deadline"));
                                        // num is the whole number of hours since the deadline,
                                        // truncated. A deadline 30 hours ago gives 30 and buys
                                        // again, one 10 hours ago gives 10 and plays, and a future
                                        // deadline gives a negative count and plays.
                                        long num = (curDate.getTime() - enDate.getTime()) / (1000 * 60 * 60);
                                        if (num > 24){
                                            NewApi.buyClassbyBeans(DataLoader.getInstance(mActivity).getLoginInfo().userId, mDataJson.optString("id"), this, this);
                                        } else{
                                            gotoShowVideo();
                                        }
                                    }
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Guests are sent to login; the intent starts at the end of onClick.
                        intent = new Intent(mActivity, LoginActivity.class);
                    }
                } else {
                    gotoShowVideo();
                }

                break;
            case R.id.rl_dagang:
                if (mApp.isLogin()) {
                    // Only the exact string "0" counts as free here. An empty disPrice takes the
                    // paid branch and needs canBuy to be 1.
                    if (!mDataJson.optString("disPrice").equals("0")) {
                        if (canBuy == 1) {
                            intent = new Intent(mActivity, DagangActivity.class);
                            if (mDataJson != null) {
                                intent.putExtra("icon", "" + mDataJson.optString("photo"));
                            } else {
                                showToast(getString(R.string.no_outline_content));
                            }
                            // The outline screen receives the course id and, when data is loaded,
                            // the course photo as "icon".
                            intent.putExtra("id", "" + mId);
                        } else {
                            showToast(getString(R.string.need_to_buy_to_view_the_outline_content));
                            return;
                        }
                    } else {
                        intent = new Intent(mActivity, DagangActivity.class);
                        if (mDataJson != null) {
                            intent.putExtra("icon", "" + mDataJson.optString("photo"));
                        } else {
                            showToast(getString(R.string.no_outline_content));
                        }
                        intent.putExtra("id", "" + mId);
                    }

                } else {
                    intent = new Intent(mActivity, LoginActivity.class);
                }
                break;
            case R.id.rl_kejian:
                if (mApp.isLogin()) {
                    // The courseware row uses the same free-or-canBuy gate as the outline row
                    // above.
                    if (!mDataJson.optString("disPrice").equals("0")) {
                        if (canBuy == 1) {
                            intent = new Intent(mActivity, KejianActivity.class);
                            intent.putExtra("id", mId);
                            if (mDataJson == null) {
                                showToast(getString(R.string.no_outline_content));
                            }
                        } else {
                            showToast(getString(R.string.you_need_to_buy_to_view_the_courseware_content));
                            return;
                        }
                    } else {
                        // For a free course the courseware screen opens only after a detail load,
                        // otherwise a toast is shown and nothing starts.
                        if (mDataJson == null) {
                            showToast(getString(R.string.no_outline_content));
                            return;
                        }
                        intent = new Intent(mActivity, KejianActivity.class);
                        intent.putExtra("id", mId);
                    }
                } else {
                    intent = new Intent(mActivity, LoginActivity.class);
                }
                break;
            case R.id.rl_faburen:
                if (mApp.isLogin()) {
                    String utype = "";
                    try {
                        // If jsInfo or utype is missing, the exception is logged and utype stays
                        // "", which leads to the institution page below.
                        utype = mDataJson.getJSONObject("jsInfo").getString("utype");//1为机构，2为老师
                        Log.i("dalvalio:utype=", "" + utype);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Only "2" opens the lecturer page. The same publisher id mJid is sent as
                    // "tid" there and as "jid" to the institution page.
                    if (utype.equals("2")) {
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
            case R.id.share:
                // Sharing needs the loaded name, description and photo, so it does nothing before
                // the first detail load.
                if (mDataJson == null) {
                    return;
                }
                showShareDialog();
                // Share, report and favorite live inside the popup, so mPopWindow exists whenever
                // these cases run, and each one closes it.
                mPopWindow.dismiss();
                break;
            case R.id.jubao:
                // The report screen gets the course id plus the fixed type "kecheng".
                intent = new Intent(mActivity, JubaoActivity.class);
                intent.putExtra("tid", mId);
                intent.putExtra("type", "kecheng");
                mPopWindow.dismiss();
                break;
            case R.id.fav:
                if (mApp.isLogin()) {
                    // The favorite result is handled in taskFinished, which shows the server's
                    // message and posts a ShouChangSuccessEvent.
                    Api.favKecheng(mId, DataLoader.getInstance(mActivity).getLoginInfo().userId, this, this);
                } else {
                    intent = new Intent(mActivity, LoginActivity.class);
                }
                mPopWindow.dismiss();
                break;
            default:
                break;
        }
        // Cases that only set an intent start it here, in one place; cases that return early skip
        // this step.
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Buys the course with beans when there is no deadline. Otherwise it uses the same rule as the
     * banner click: more than 24 whole hours past the deadline buys again, anything else plays the
     * video.
     */
    private void buyKeCheng() {
        if (TextUtils.isEmpty(mDataJson.optString("deadline"))) {
            NewApi.buyClassbyBeans(DataLoader.getInstance(mActivity).getLoginInfo().userId, mDataJson.optString("id"), this, this);
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date curDate = new Date(System.currentTimeMillis());
            Date enDate = null;
            try {
                // The deadline must match the "yyyy-MM-dd HH:mm:ss" pattern for the comparison
                // below.
                enDate = sdf1.parse(mDataJson.optString("deadline"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Dividing by 3,600,000 ms gives whole hours, truncated, so 24 hours and 59 minutes
            // past still counts as 24 and plays.
            long num = (curDate.getTime() - enDate.getTime()) / (1000 * 60 * 60);
            if (num > 24) {
                NewApi.buyClassbyBeans(DataLoader.getInstance(mActivity).getLoginInfo().userId, mDataJson.optString("id"), this, this);
            } else {
                gotoShowVideo();
            }
        }


    }


    /**
     * Does not open a player here. It only posts a ShouChangSuccessEvent for any subscriber when
     * the course has a "video" value, and shows a toast otherwise.
     */
    private void gotoShowVideo() {
        if (!TextUtils.isEmpty(mDataJson.optString("video")) && mDataJson.optString("video") != null) {
            EventBus.getDefault().post(new ShouChangSuccessEvent());
        } else {
            showToast(getString(R.string.video_cannot_be_played));
        }
    }

    private void showShareDialog() {
        if (mThirdPartShareDialog == null) {
            // The dialog gets the course name, description, photo and id, plus a fixed 0 as its
            // last argument.
            mThirdPartShareDialog = new ThirdPartShareDialog(ThirdPartShareDialog.mIcons,
                    getResources().getStringArray(R.array.share_mianban),
                    this, mDataJson.optString("name"), mDataJson.optString("desc"), mDataJson.optString
                    ("photo"), mId, 0);
        }
        mThirdPartShareDialog.show(mThirdPartShareDialog.dialog);
        mThirdPartShareDialog.dialog.isShowing();
    }

    /**
     * Builds the "buy before viewing" dialog. Cancel closes it. Buy now, for a logged-in user,
     * sets status to 1, requests add-to-cart and opens SubmitOrderActivity with one product made
     * from "sort" and totlePrice; a guest goes to login.
     */
    private void initDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_exam, null);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        title.setText(getString(R.string.Tips));
        TextView content = (TextView) view.findViewById(R.id.tv_content);
        content.setText(getString(R.string.need_to_buy_before_you_can_view_it));
        customDialog = new CustomDialog(this, view) {
        };
        TextView left = (TextView) view.findViewById(R.id.btn_left);
        left.setText(getString(R.string.cancel));
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();


            }
        });
        TextView right = (TextView) view.findViewById(R.id.btn_right);
        right.setText(getString(R.string.buy_now));
        view.findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mApp.isLogin()) {
                    customDialog.dismiss();
                    // status must be 1 before the cart request, so its result in taskFinished
                    // takes the order-submission branch.
                    status = 1;
                    Api.addCart(DataLoader.getInstance(mActivity).getLoginInfo().userId, mId, NewKeChengDetailActivity.this, NewKeChengDetailActivity.this);
                    products.clear();
                    // Double.valueOf needs totlePrice to hold text, and totlePrice is only set by
                    // a detail load of a paid course.
                    Product product = new Product(mDataJson.optString("sort"), Double.valueOf(totlePrice));
                    products.add(product);
                    Intent intent = new Intent(NewKeChengDetailActivity.this, SubmitOrderActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("cid", mDataJson.optString("id"));
                    bundle.putSerializable("products", products);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }


    private void showPopupWindow() {
        // This request is sent every time the method runs, before the popup is built.
        Api.kcGetSoFilter(this, this);
        if (mPopWindow == null) {
            // inflater is inherited from BaseActivity; the popup layout holds the share, report
            // and favorite items.
            View contentView = inflater.inflate(R.layout.popup_share_fav, null);
            contentView.findViewById(R.id.share).setOnClickListener(this);
            contentView.findViewById(R.id.jubao).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.jubao).setOnClickListener(this);
            contentView.findViewById(R.id.fav).setOnClickListener(this);

            mPopWindow = new PopupWindow(contentView);
            // The width is fixed at 110 dp, converted to pixels; the height follows the content.
            mPopWindow.setWidth(DensityUtils.dp2px(mActivity, 110.0f));
            mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            // A focusable, outside-touchable popup with a background drawable closes on a touch
            // outside it or on the back key.
            mPopWindow.setFocusable(true);
            mPopWindow.setOutsideTouchable(true);
            mPopWindow.setBackgroundDrawable(new BitmapDrawable());

            if (Build.VERSION.SDK_INT >= 19) {
                mPopWindow.showAsDropDown(ivOther, 0, 0, 5);
            } else {
                mPopWindow.showAsDropDown(ivOther, 0, 0);
            }
        }

    }

    @SuppressWarnings("unchecked")
    @Override
    public void taskFinished(TaskType taskType, Object content) {
        // The base class sees every result first, before the null and error filtering below.
        super.taskFinished(taskType, content);
        if (content == null) {
            return;
        } else if (content instanceof Error) {
            switch (taskType) {
                case TaskType_UCenter_addCart: {
                    switch (status) {
                        case 0:
                            // With status 0, a failed add-to-cart shows the error message in a
                            // tips dialog.
                            showTipsDialog(null, ((Error) content).getMessage());
                            break;
                        case 1:
                            if (content instanceof JSONObject) {
                                JSONObject json = (JSONObject) content;
                                int code = json.optInt("code");
                                String msg = json.optString("msg");
                                // Codes 1 and 3 still go on to order submission with the sort
                                // label and totlePrice; any other code shows the server's "msg".
                                switch (code) {
                                    case 1:
                                    case 3:

                                        products.clear();
                                        Product product = new Product(mDataJson.optString("sort"), Double.valueOf(totlePrice));
                                        products.add(product);
                                        Intent intent = new Intent(this, SubmitOrderActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("cid", mDataJson.optString("id"));
                                        bundle.putSerializable("products", products);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        break;
                                    default:
                                        TUtils.showLong(mActivity, msg);
                                        break;
                                }
                            } else {
                                TUtils.showShort(mActivity, ((Error) content).getMessage());
                            }
                            break;
                    }
                }
                break;
                default:
                    showToast(((Error) content).getMessage());
                    break;
            }
            return;
        }

        switch (taskType) {
            case TaskType_UCenter_addCart:

                switch (status) {
                    case 0:
                        // With status 0, a successful add-to-cart opens the user's order list.
                        Intent intent = new Intent(mActivity, MyOrderActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        if (content instanceof JSONObject) {
                            JSONObject json = (JSONObject) content;
                            try {
                                // The cart id comes from the response's "data" string; a missing
                                // key throws and is only logged, so no screen opens.
                                cid = json.getString("data");
                                intent = new Intent(mActivity, SubmitOrderActivity.class);
                                Bundle bundle = new Bundle();
                                ArrayList<Product> list = new ArrayList<>();
                                if (mDataJson == null) {
                                    return;
                                }
                                // The product uses the course name and getFinalPrice, so a
                                // VIP-free course bought by a VIP goes to submission at 0.
                                list.add(new Product(mDataJson.optString("name"), getFinalPrice(mDataJson)));
                                bundle.putSerializable("products", list);
                                bundle.putString("cid", cid + "");
                                intent.putExtras(bundle);
                                startActivity(intent);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                }
                break;
            case TaskType_Kecheng_classDetail:
                Log.i("horusi", "" + content.toString());
                if (content instanceof JSONObject) {
                    // The cached object is replaced on each load, so later clicks read the newest
                    // price, deadline and canBuy.
                    mDataJson = ((JSONObject) content).optJSONObject("data");
                    mJid = mDataJson.optString("aid");
                    final JSONArray jsonArray = mDataJson.optJSONArray("comment");

                    // An empty comment array gets the "no evaluation" footer; a non-empty one gets
                    // the load-more footer.
                    if (jsonArray.length() == 0) {
                        // The footer count check allows at most one footer, so after the first
                        // load the footer chosen then stays, even if a reload changes the comment
                        // count.
                        if (mLvReview.getFooterViewsCount() == 0) {
                            View footerView = inflater.inflate(R.layout.footview_no_evaluate, null);
                            mLvReview.addFooterView(footerView);
                        }
                    } else {
                        // Converts the array's items into the adapter's backing list, and the
                        // adapter is then told to redraw.
                        JsonUtils.transJsonArray2JsonObjects(jsonArray, mReviewDatas);
                        mReviewAdapter.notifyDataSetChanged();

                        if (mLvReview.getFooterViewsCount() == 0) {
                            View footerView = inflater.inflate(R.layout.footview_loadmore_review, null);
                            footerView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(NewKeChengDetailActivity.this, AllReviewActivity.class);
                                    // The full review list gets the course id from mDataJson at
                                    // tap time, not at the time the footer is created.
                                    intent.putExtra("tid", mDataJson.optString("id"));
                                    startActivity(intent);
                                }
                            });
                            mLvReview.addFooterView(footerView);
                        }
                    }

                    canBuy = mDataJson.optInt("canBuy");
                    // The VIP-free badge is only ever made visible here; nothing in this class
                    // hides it again.
                    if (mDataJson.optString("vipFree").equals("1")) {
                        mTvHuiyuanFree.setVisibility(View.VISIBLE);
                    }
                    // 标题与内容
                    mTvName.setText(mDataJson.optString("name"));
                    mTvPingjiaNum.setText(getString(R.string.evaluate) + "（" + mDataJson.optString("cmtNum") + "）");
                    mTvPublishJigou.setText(getString(R.string.publish) + "：" + mDataJson.optString("aname"));
                    String desc = mDataJson.optString("desc");
                    // JavaScript is off and the HTML is loaded directly, so the description is
                    // static markup only.
                    mTvJieshao.getSettings().setJavaScriptEnabled(false);
                    // The style block sets span text size, color and line height and stretches
                    // images to full width; the base URL is empty and there is no history URL.
                    mTvJieshao.loadDataWithBaseURL("", "<style> span{font-size: 1.00em;color: #333333;line-height: 1.25em;}img{width: 100%;}</style>" + desc, "text/html", "utf-8", null);
                    // The price is shown from optDouble, so a fractional "disPrice" keeps its
                    // fraction. totlePrice is set only in this paid branch.
                    if (!TextUtils.isEmpty(mDataJson.optString("disPrice")) && !mDataJson.optString("disPrice").equals("0")) {
                        totlePrice = MathUtils.remain2String2(mDataJson.optDouble("disPrice"));
                        mTvPrice.setText(MathUtils.remain2String2(mDataJson.optDouble("disPrice")));
                    } else {
                        mTvPrice.setText(getString(R.string.free));
                        mTvPriceName.setText(getString(R.string.price));
                        mTvPriceName.setTextColor(Color.parseColor("#333333"));
                    }

                    // 有效期显示
                    if ("1".equals(BoRuiShiApplication.getInstance().vipStatus)) {
                        if (mDataJson.optString("vipFree").equals("1")) {
                            mTvYouxiaoqiNum.setText(getString(R.string.members_are_free_forever));
                        } else if (!TextUtils.isEmpty(mDataJson.optString("deadline")) && mDataJson.optString("deadline") != null) {
                            mTvYouxiaoqiNum.setText(mDataJson.optString("deadline"));
                            tv_youxiaoqi.setText(getString(R.string.effective_deadline));
                        } else {

                            // With no deadline, a paid course shows "24 hours" and a free one
                            // shows "permanent".
                            if (!TextUtils.isEmpty(mDataJson.optString("disPrice")) && !mDataJson.optString("disPrice").equals("0")) {
                                mTvYouxiaoqiNum.setText(getString(R.string._24_hours));
                                tv_youxiaoqi.setText(getString(R.string.youxiaoqi));
                            }
                            else {
                                mTvYouxiaoqiNum.setText(getString(R.string.permanent));
                            }
                            tv_youxiaoqi.setText(getString(R.string.youxiaoqi));
                        }
                    } else {
                        // Non-VIP users follow the same deadline, paid and free order, without the
                        // VIP-free case.
                        if (!TextUtils.isEmpty(mDataJson.optString("deadline")) && mDataJson.optString("deadline") != null) {
                            mTvYouxiaoqiNum.setText(mDataJson.optString("deadline"));
                            tv_youxiaoqi.setText(getString(R.string.effective_deadline));
                        } else {
                            if (!TextUtils.isEmpty(mDataJson.optString("disPrice")) && !mDataJson.optString("disPrice").equals("0")) {
                                mTvYouxiaoqiNum.setText(getString(R.string._24_hours));
                            }
                            else{
                                mTvYouxiaoqiNum.setText(getString(R.string.permanent));
                            }
                            tv_youxiaoqi.setText(getString(R.string.youxiaoqi));
                        }
                    }
                    // Loads the course photo into the banner, which also serves as the play or buy
                    // button.
                    ImageConfig.displayImage(mDataJson.optString("photo"), mIvBanner);
                    final ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
                    // The scroll is posted so it runs after the new content is laid out, which
                    // puts the page back at the top.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.scrollTo(0, 0);
                        }
                    });
                    // The scroll view becomes visible only after all fields above are filled.
                    scrollView.setVisibility(View.VISIBLE);

                    try {
                        JSONObject jsInfo = mDataJson.getJSONObject("jsInfo");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                break;
            case TaskType_Kecheng_favKecheng:
                if (content instanceof JSONObject) {
                    // Shows the server's own message, whether the favorite was added or not.
                    showToast(((JSONObject) content).optString("msg"));
                    EventBus.getDefault().post(new ShouChangSuccessEvent());
                }
                break;
            case TASK_TYPE_Buy_KeCheng_Bybeans:
                if (content instanceof JSONObject) {
                    JSONObject json = (JSONObject) content;
                    // Success is the code string "1". On success the course's video decides
                    // between posting the event and showing the toast, as in gotoShowVideo.
                    if(json.optString("code").equals("1")){
                        if (!TextUtils.isEmpty(mDataJson.optString("video")) && mDataJson.optString("video") != null) {
                            EventBus.getDefault().post(new ShouChangSuccessEvent());
                    } else {
                        showToast(getString(R.string.video_cannot_be_played));
                    }
                    }else{
                        // On failure the server's "msg" is shown, and nothing else changes.
                        showToast(json.optString("msg"));
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * 调取UMShare时需要在调出页面的OnActivityResult方法加上如下代码：
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded so the UMShare SDK receives the result of a share started from
        // this screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Starts true; cleared by the RefreshOrderDetail event, after which showView no longer adds
     * the overlay.
     */
    boolean isAddView = true;

    /**
     * Creates the floating view once with the given icon path and ids, then sets up a
     * top-left-anchored overlay window and adds the view when that is allowed.
     */
    private void showView(String iconPath, String aid, String id) {
        if (mLayout == null) {
            mLayout = new FloatView(getApplicationContext(), iconPath, aid, id);
        }
        mLayout.setBackgroundResource(R.drawable.online_zixuan_icon);

        if (mWindowManager == null) {
            mWindowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        }
        param = ((BoRuiShiApplication) getApplication()).getMywmParams();
        // A system-alert type window is drawn above other windows, outside this activity's layout.
        param.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        param.format = PixelFormat.RGBA_8888;
        // The overlay is not focusable, so key input stays with the window underneath, while
        // outside touches are still reported to it.
        param.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        param.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        param.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        param.alpha = 1.0f;
        param.gravity = Gravity.LEFT | Gravity.TOP;
        // The position and size are raw pixel values, not density-scaled, so they land in
        // different places on different screens.
        param.x = 700;
        param.y = 950;
        param.width = 150;
        param.height = 150;

        // isShown stops the same view from being added to the window manager twice, and isAddView
        // can block adding it at all.
        if (!mLayout.isShown() && isAddView) {
            mWindowManager.addView(mLayout, param);
        }
    }

    /**
     * Adapter for the comment objects from the detail response; each row uses item_tiezi_review.
     */
    class ReviewAdapter extends CommonAdapter<JSONObject> {

        public ReviewAdapter(Context context, List<JSONObject> mDatas, final int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder helper, JSONObject item, int position) {
            //姓名
            helper.setText(R.id.tv_name, item.optString("author"));
            //内容
            helper.setText(R.id.tv_review_content, item.optString("msg"));
            //星级
            helper.setRating(R.id.rt_bar, item.optInt("star"));
            //时间
            helper.setText(R.id.tv_review_time, item.optString("date"));


        }
    }
}
