/*
 * Shows one record fetched by Api.classDetail, including banner, name, price, validity, publisher,
 * an HTML description, reviews and a floating publisher badge, and lets the user buy it, add it to
 * the cart, open related screens, share, report or favorite it. Every request passes the activity
 * as its callback, so all answers come back to taskFinished, which branches on the TaskType and,
 * for cart requests, on the status field set just before the request. The loaded data object,
 * mDataJson, is the shared state most click handlers read, and it stays null until the first
 * detail answer arrives. A PaySuccess event, a pull to refresh and the first start all call
 * refreshTask.
 */
package com.dalvalio.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalvalio.R;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.base.BoRuiShiApplication;
import com.dalvalio.bean.Product;
import com.dalvalio.config.ImageConfig;
import com.dalvalio.event.PaySuccess;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One activity is the click listener for the page buttons and the popup entries, and it is also
 * the callback for every Api request.
 */
public class KeChengDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBanner;
    private TextView mTvName, mTvPrice, mTvHuiyuanFree, mTvYouxiaoqiNum, mTvPublishJigou;
    private WebView mTvJieshao;
    private Button btLiving;

    private ListView mLvReview;
    private ReviewAdapter mReviewAdapter;
    /**
     * This is the list the review adapter reads, so it is filled in place and then
     * notifyDataSetChanged is called.
     */
    private List<JSONObject> mReviewDatas;

    public static final int TYPE_KECHENG = 1;
    /**
     * This holds the "data" object from the latest classDetail answer and is replaced on each
     * refresh. It is null until the first answer.
     */
    private JSONObject mDataJson;
    private ImageView ivOther;
    private PopupWindow mPopWindow;
    /**
     * This is set only when the user is logged in at initData; otherwise it stays null.
     */
    private String mUid;
    private TextView mTvPingjiaNum;
    private WindowManager mWindowManager;
    /**
     * This comes from the application object in showView and is overwritten there on each call.
     */
    private WindowManager.LayoutParams param;
    private boolean mIsBuyed;
    /**
     * This is read from the starting intent and sent with every request about this record.
     */
    private String mId;
    /**
     * This is copied from "aid" in the detail data and handed to the publisher screens. It stays
     * empty until the detail loads.
     */
    private String mJid = "";
    private CustomDialog customDialog;
    /**
     * This lives in its own WindowManager window rather than in this activity's layout. It is
     * hidden on pause and whenever another screen is started, shown on resume, and removed on
     * destroy.
     */
    private FloatView mLayout;
    /**
     * This is copied from "canBuy" in the detail data. Only the value 1 opens rl_kejian and
     * rl_dagang; the value is 0 before loading, so those two show the purchase dialog.
     */
    private int canBuy = 0;
    private TextView mTvPriceName;
    private ThirdPartShareDialog mThirdPartShareDialog;

    /**
     * After a payment succeeds, this reloads the detail so that canBuy and the bottom buttons
     * reflect the purchase.
     */
    @Subscribe
    public void onEventMainThread(PaySuccess event) {
        refreshTask();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order is needed: initView creates mPullRefreshListView and the list, which initData
        // then uses to show the spinner and start the request.
        setContentView(R.layout.activity_kecheng_detail);
        initView();
        initData();
        initDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The floating view is a separate window, so the activity going to the background does not
        // hide it; this hides it explicitly.
        if (mLayout != null) {
            mLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mLayout != null) {
            mLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mLayout != null) {
            // mWindowManager is set in showView before mLayout is added, so it is non-null
            // whenever mLayout exists.
            mWindowManager.removeView(mLayout);
        }
    }

    private boolean isJpush = false;

    private void initData() {
        Intent intent = getIntent();
        isJpush = intent.getBooleanExtra("jpush", false);
        // When the screen is opened from a push ("jpush"), the record id is read from the "uid"
        // extra instead of "id".
        if (isJpush) {
            mId = intent.getStringExtra("uid");
        } else {
            mId = intent.getStringExtra("id");
        }
        if (mApp.isLogin()) {
            mUid = DataLoader.getInstance(mActivity).getLoginInfo().userId;
        }
        boolean isFromMyKc = intent.getBooleanExtra("isFromMyKc", false);
        // When the screen is opened from the user's own list, the whole bottom bar is hidden.
        if (isFromMyKc) {
            findViewById(R.id.ll_bottom).setVisibility(View.GONE);
        }
        // The spinner is shown by hand, because a programmatic refresh does not fire onRefresh.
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

        setListener();
        initListView();
        initPullRefreshLayout();
    }

    private void setListener() {
        ivOther.setOnClickListener(this);
        findViewById(R.id.rl_dagang).setOnClickListener(this);
        findViewById(R.id.rl_kejian).setOnClickListener(this);
        findViewById(R.id.rl_faburen).setOnClickListener(this);
        findViewById(R.id.bt_buycart).setOnClickListener(this);
        findViewById(R.id.bt_buy).setOnClickListener(this);
        findViewById(R.id.bt_tiyan).setOnClickListener(this);
        findViewById(R.id.bt_study).setOnClickListener(this);
    }

    private void initListView() {
        mLvReview = (ListView) findViewById(R.id.lv_review);
        mReviewDatas = new ArrayList<>();
        mReviewAdapter = new ReviewAdapter(this, mReviewDatas, R.layout.item_tiezi_review);
        mLvReview.setAdapter(mReviewAdapter);
    }

    private void initPullRefreshLayout() {
        mPullRefreshListView = (RefreshLayout) findViewById(R.id.pull_refreshLayout);
        mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshTask();
            }
        });
        // The screen holds a single record, so there is nothing to page and load-more is turned
        // off.
        mPullRefreshListView.setLoadMoreEnable(false);
    }

    private void refreshTask() {
        // The answer arrives in taskFinished as TaskType_Kecheng_classDetail.
        Api.classDetail(mId, this, this);
    }

    /**
     * This returns 0 when the stored vip flag is "1" and vipFree is 1. Otherwise it returns 0 for
     * an empty or "0" disPrice, and the parsed disPrice in every other case. For example, vip "0"
     * with disPrice "99.5" gives 99.5, while vip "1", vipFree 1 and disPrice "99.5" give 0.
     */
    private double getFinalPrice(JSONObject object) {

        String isVip = DataLoader.getInstance(mActivity).getLoginInfo().vip;
        int vipfree = object.optInt("vipFree");
        if (isVip.equals("1") && vipfree == 1) {
            return 0;
        } else {
            if (TextUtils.isEmpty(object.optString("disPrice")) || object.optString("disPrice").equals("0")) {
                return 0;
            } else {
                return object.optDouble("disPrice");
            }
        }
    }

    /**
     * This records which cart flow is waiting for its addCart answer: 0 for the cart button, 1 for
     * buy now, 2 for the purchase dialog. Each flow sets it before the request so that
     * taskFinished can route the answer.
     */
    private int status = 0;//0-加入购物车,1-立即支付

    @Override
    public void onClick(View v) {
        // Each branch only chooses an intent; the shared block at the end starts it and hides the
        // floating view.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rl_kejian:
                // A user who is not logged in goes to login first. A logged-in user without canBuy
                // 1 gets the purchase dialog instead.
                if (mApp.isLogin()) {
                    if (canBuy == 1) {
                        intent = new Intent(mActivity, KejianActivity.class);
                        intent.putExtra("id", mId);
                    } else {
                        customDialog.show();
                    }
                } else {
                    intent = new Intent(mActivity, LoginActivity.class);
                }
                break;
            case R.id.rl_dagang:
                if (mApp.isLogin()) {
                    if (canBuy == 1) {
                        intent = new Intent(mActivity, DagangActivity.class);
                        // The photo is passed only if the detail has loaded; the id is always
                        // known from the intent.
                        if (mDataJson != null) {
                            intent.putExtra("icon", mDataJson.optString("photo"));//课程图片
                        }
                        intent.putExtra("id", mId);//课程id
                    } else {
                        customDialog.show();
                    }
                } else {
                    intent = new Intent(mActivity, LoginActivity.class);
                }
                break;
            case R.id.bt_buy://立即购买
                // The status is set before addCart, because taskFinished reads it when the answer
                // comes back.
                status = 1;
                if (mApp.isLogin()) {
                    Api.addCart(mUid, mId, this, this);
                } else {
                    intent = new Intent(mActivity, LoginActivity.class);
                }
                break;
            case R.id.bt_buycart://加入购物车
                status = 0;
                if (mApp.isLogin()) {
                    Api.addCart(mUid, mId, this, this);
                } else {
                    intent = new Intent(mActivity, LoginActivity.class);
                }
                break;

            // This opens the same screen as rl_dagang but adds isTiYan. It needs only a login, not
            // canBuy.
            case R.id.bt_tiyan:
                if (mApp.isLogin()) {
                    intent = new Intent(mActivity, DagangActivity.class);
                    if (mDataJson != null) {
                        intent.putExtra("icon", mDataJson.optString("photo"));//课程图片
                    }
                    intent.putExtra("id", mId);//课程id
                    intent.putExtra("isTiYan", true);
                } else {
                    intent = new Intent(mActivity, LoginActivity.class);
                }
                break;
            // There is no login check here; this button is made visible only in taskFinished, when
            // canBuy is 1 or a vip user has vipFree 1.
            case R.id.bt_study://开始学习
                intent = new Intent(mActivity, DagangActivity.class);
                if (mDataJson != null) {
                    intent.putExtra("icon", mDataJson.optString("photo"));//课程图片
                }
                intent.putExtra("id", mId);//课程id
                break;
            case R.id.rl_faburen:
                if (mApp.isLogin()) {
                    String utype = "";
                    try {
                        // If jsInfo or utype is missing, the JSONException is caught and utype
                        // stays "", so the else branch opens the TuiJianJiGouDetailActivity
                        // screen.
                        utype = mDataJson.getJSONObject("jsInfo").getString("utype");
                        Log.i("dalvalio:utype=", "" + utype);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //utype    int    类型：1-机构 2-讲师
                    if (utype.equals("2")) {
                        intent = new Intent(mActivity, TuiJianJiangShiDetailActivity.class);
                        intent.putExtra("tid", mJid);
                    } else {
                        intent = new Intent(mActivity, TuiJianJiGouDetailActivity.class);
                        intent.putExtra("jid", mJid);
                    }
                } else {
                    intent = new Intent(mActivity, LoginActivity.class);
                }
                break;
            case R.id.iv_other:
                // The first tap builds and shows the popup. Later taps dismiss it if it is
                // showing, or show it again if it is not.
                if (mPopWindow == null) {
                    showPopupWindow();
                } else if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                } else {
                    // The showAsDropDown overload that takes a gravity argument exists only from
                    // API 19 (KITKAT).
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        mPopWindow.showAsDropDown(ivOther, 0, 0, 5);
                    } else {
                        mPopWindow.showAsDropDown(ivOther, 0, 0);
                    }
                }
                break;
            // jubao, fav and share are views inside the popup, which also use this listener.
            case R.id.jubao://举报
                intent = new Intent(mActivity, JubaoActivity.class);
                intent.putExtra("tid", mId);
                intent.putExtra("type", "kecheng");
                mPopWindow.dismiss();
                break;
            case R.id.fav://收藏
                if (mApp.isLogin()) {
                    Api.favKecheng(mId, mUid, this, this);
                } else {
                    intent = new Intent(mActivity, LoginActivity.class);
                }
                mPopWindow.dismiss();
                break;
            // Before the detail loads, tapping share does nothing, and the popup stays open.
            case R.id.share://分享
                if (mDataJson != null) {
                    showShareDialog();
                    mPopWindow.dismiss();
                } else {
                    return;
                }
                break;
        }
        // The floating view is hidden so that it does not cover the screen just started.
        if (intent != null) {
            startActivity(intent);
            if (mLayout != null)
                mLayout.setVisibility(View.GONE);
        }
    }

    private void showShareDialog() {
        // The dialog is built once, from the data loaded at the time of the first share. Later
        // refreshes do not change what it shares.
        if (mThirdPartShareDialog == null) {
            mThirdPartShareDialog = new ThirdPartShareDialog(
                    ThirdPartShareDialog.mIcons,
                    getResources().getStringArray(R.array.share_mianban),
                    this,
                    mDataJson.optString("name"),
                    mDataJson.optString("desc"),
                    mDataJson.optString("photo"),
                    mId,
                    0
            );
        }
        mThirdPartShareDialog.show(mThirdPartShareDialog.dialog);
        // The floating view is hidden only if the dialog actually appeared.
        if (mThirdPartShareDialog.dialog.isShowing())
            if (mLayout != null)
                mLayout.setVisibility(View.GONE);
    }

    /**
     * 初始化Dialog
     */
    private void initDialog() {
        // The dialog is shown when a logged-in user taps rl_kejian or rl_dagang without canBuy 1.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_exam, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText("温馨提示");
        ((TextView) view.findViewById(R.id.tv_content)).setText("需要购买后才能查看哦");
        // The dialog wraps the inflated view, so the button listeners below are set on that same
        // view.
        customDialog = new CustomDialog(this, view);
        TextView button_left = (TextView) view.findViewById(R.id.btn_left);
        button_left.setText("取消");
        button_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });
        ((TextView) view.findViewById(R.id.btn_right)).setText("立即购买");
        //立即购买
        view.findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mApp.isLogin()) {
                    customDialog.dismiss();
                    // status 2 keeps the addCart result from opening a second order screen, since
                    // this dialog opens it below.
                    status = 2;
                    Api.addCart(mUid, mId, KeChengDetailActivity.this, KeChengDetailActivity.this);
                    // products is a shared field, cleared so that it holds exactly this one item.
                    // Here the item is named from "sort" and priced by getFinalPrice.
                    products.clear();
                    Product p = new Product(mDataJson.optString("sort"), getFinalPrice(mDataJson));
                    products.add(p);
                    Intent in = new Intent(KeChengDetailActivity.this, SubmitOrderActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("cid", mDataJson.optString("id"));
                    bundle.putSerializable("products", products);
                    in.putExtras(bundle);
                    startActivity(in);
                } else {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    startActivity(intent);
                }
                if (mLayout != null) {
                    mLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Each call also sends Api.kcGetSoFilter. The caller runs this only while mPopWindow is null,
     * so the popup is built and shown once here.
     */
    private void showPopupWindow() {
        Api.kcGetSoFilter(this, this);
        if (mPopWindow == null) {
            View popupView = inflater.inflate(R.layout.popup_share_fav, null);
            popupView.findViewById(R.id.share).setOnClickListener(this);
            popupView.findViewById(R.id.jubao).setVisibility(View.VISIBLE);
            popupView.findViewById(R.id.jubao).setOnClickListener(this);
            popupView.findViewById(R.id.fav).setOnClickListener(this);
            mPopWindow = new PopupWindow(popupView);
            // 110 dp is converted to pixels for the current screen density.
            mPopWindow.setWidth(DensityUtils.dp2px(mActivity, 110));
            mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopWindow.setFocusable(true);
            mPopWindow.setOutsideTouchable(true);
            // A background drawable is set together with outside-touchable, which lets the popup
            // close on a tap outside it on older platform versions.
            mPopWindow.setBackgroundDrawable(new BitmapDrawable());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mPopWindow.showAsDropDown(ivOther, 0, 0, 5);
            } else {
                mPopWindow.showAsDropDown(ivOther, 0, 0);
            }
        }

    }

    /**
     * Binds each review JSON object to one row: "author", "msg", "star" as the rating and "date".
     */
    class ReviewAdapter extends CommonAdapter<JSONObject> {

        public ReviewAdapter(Context context, List<JSONObject> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, JSONObject t, int position) {
            holder.setText(R.id.tv_name, t.optString("author"));
            holder.setText(R.id.tv_review_content, t.optString("msg"));
            // optInt gives 0 for a missing or non-numeric star, which shows as an empty rating.
            holder.setRating(R.id.rt_bar, t.optInt("star"));
            holder.setText(R.id.tv_review_time, t.optString("date"));
        }
    }

    /**
     * This is the disPrice formatted by MathUtils.remain2String2. It is set only when the price is
     * non-empty and not "0", and null before that.
     */
    String totlePrice;
    /**
     * This is the "data" value from a successful buy-now addCart answer, passed on as "cid".
     */
    private String cid;

    @Override
    public void taskFinished(TaskType type, final Object result) {
        super.taskFinished(type, result);
        // A null result is ignored for every task type.
        if (null == result) return;
        if (result instanceof Error) {
            switch (type) {
                // For a cart error with status 0, the error message is shown in a tips dialog.
                case TaskType_UCenter_addCart://加入购物车
                    switch (status) {
                        case 0:
                            showTipsDialog(null, ((Error) result).getMessage());
                            break;
                        case 1:
                            if (result instanceof JSONObject) {
                                JSONObject jsonObject = (JSONObject) result;
                                int code = jsonObject.optInt("code");
                                String msg = jsonObject.optString("msg");
                                if (code == 1 || code == 3) {
                                    products.clear();
                                    Product p = new Product(mDataJson.optString("sort"), Double.valueOf(totlePrice));
                                    products.add(p);
                                    Intent in = new Intent(this, SubmitOrderActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("cid", mDataJson.optString("id"));
                                    bundle.putSerializable("products", products);
                                    in.putExtras(bundle);
                                    startActivity(in);
                                } else {
                                    TUtils.showLong(mActivity, msg);
                                }
                            } else {
                                TUtils.showShort(mActivity, ((Error) result).getMessage());
                            }
                            break;
                    }
                    break;
                default:
                    // Errors from every other task type show their message in a tips dialog.
                    showTipsDialog(null, ((Error) result).getMessage());
                    break;
            }
        } else {
            switch (type) {
                case TaskType_UCenter_addCart://加入购物车
                    switch (status) {
                        case 0:
                            // After a successful add to the cart, the floating view is hidden and
                            // MyOrderActivity is opened.
                            if (mLayout != null) {
                                mLayout.setVisibility(View.GONE);
                            }
                            startActivity(new Intent(mActivity, MyOrderActivity.class));
                            break;
                        case 1:
                            if (result instanceof JSONObject) {
                                JSONObject jsonObject = (JSONObject) result;
                                try {
                                    // If the answer has no "data", getString throws, the exception
                                    // is caught, and no order screen opens.
                                    cid = jsonObject.getString("data");
                                    Intent submitIntent = new Intent(mActivity, SubmitOrderActivity.class);
                                    Bundle bundle = new Bundle();
                                    // This local list shadows the products field. The item is
                                    // named from "name", whereas the dialog flow uses "sort".
                                    ArrayList<Product> products = new ArrayList<>();
                                    if (mDataJson != null) {
                                        products.add(new Product(mDataJson.optString("name"), getFinalPrice(mDataJson)));
                                        bundle.putSerializable("products", products);
                                        bundle.putString("cid", "" + cid);
                                        submitIntent.putExtras(bundle);
                                        startActivity(submitIntent);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                    }
                    break;
                case TaskType_Kecheng_classDetail:
                    Log.i("horusi", "" + result.toString());
                    if (result instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) result;
                        // Each refresh replaces the data that every handler reads.
                        mDataJson = jsonObject.optJSONObject("data");
                        mJid = mDataJson.optString("aid");
                        JSONArray commentArray = mDataJson.optJSONArray("comment");
                        // The footer is added only while the list has none, so the first kind
                        // added stays for good. With no comments, the footer says there are no
                        // reviews. With comments, it is a clickable footer that opens
                        // AllReviewActivity.
                        if (commentArray.length() == 0) {
                            if (mLvReview.getFooterViewsCount() == 0) {
                                View footView = inflater.inflate(R.layout.footview_no_evaluate, null);
                                mLvReview.addFooterView(footView);
                            }
                        } else {
                            // The "comment" entries are copied into mReviewDatas, the list behind
                            // the adapter.
                            JsonUtils.transJsonArray2JsonObjects(commentArray, mReviewDatas);
                            mReviewAdapter.notifyDataSetChanged();
                            if (mLvReview.getFooterViewsCount() == 0) {
                                View footView = inflater.inflate(R.layout.footview_loadmore_review, null);
                                footView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(KeChengDetailActivity.this, AllReviewActivity.class);
                                        intent.putExtra("tid", mDataJson.optString("id"));
                                        startActivity(intent);
                                    }
                                });
                                mLvReview.addFooterView(footView);
                            }
                        }
                        // canBuy 1 hides the buy bar and shows bt_study. Otherwise the same swap
                        // happens only for a logged-in user whose vip is "1" on a record with
                        // vipFree 1. For example, canBuy 0, vip "1" and vipFree 0 keep the buy
                        // bar.
                        canBuy = mDataJson.optInt("canBuy");
                        if (canBuy == 1) {
                            findViewById(R.id.ll_buy_bottom).setVisibility(View.GONE);
                            findViewById(R.id.bt_study).setVisibility(View.VISIBLE);
                        } else {
                            if (mApp.isLogin()) {
                                if (DataLoader.getInstance(mActivity).getLoginInfo().vip.equals("1")) {//是vip
                                    if (mDataJson.optInt("vipFree") == 1) {//vip免费
                                        findViewById(R.id.ll_buy_bottom).setVisibility(View.GONE);
                                        findViewById(R.id.bt_study).setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                        // This reads vipFree as a string, whereas the check above reads it with
                        // optInt; both match the value 1.
                        if (mDataJson.optString("vipFree").equals("1")) {//vip免费1
                            mTvHuiyuanFree.setVisibility(View.VISIBLE);
                        }
                        mTvName.setText(mDataJson.optString("name"));
                        mTvPingjiaNum.setText("评价（" + mDataJson.optString("cmtNum") + "）");
                        mTvPublishJigou.setText("发布：" + mDataJson.optString("aname"));
                        String desc = mDataJson.optString("desc");
                        WebSettings settings = mTvJieshao.getSettings();
                        // JavaScript is off, and the CSS block is prepended so spans use the set
                        // font and colour and images fit the width.
                        settings.setJavaScriptEnabled(false);
                        String CSS_STYLE = "<style> span{font-size: 1.00em;color: #333333;line-height: 1.25em;}img{width: 100%;}</style>";
                        mTvJieshao.loadDataWithBaseURL("", CSS_STYLE + desc, "text/html", "utf-8", null);
                        // An empty or "0" disPrice shows the free label and leaves totlePrice
                        // unset. Any other value is formatted once for both totlePrice and the
                        // price view.
                        if (TextUtils.isEmpty(mDataJson.optString("disPrice")) || (mDataJson.optString("disPrice").equals("0"))) {
                            mTvPrice.setText("免费");
                            mTvPriceName.setText("价格");
                            mTvPriceName.setTextColor(Color.parseColor("#333333"));
                        } else {
                            totlePrice = MathUtils.remain2String2(mDataJson.optDouble("disPrice"));
                            mTvPrice.setText(MathUtils.remain2String2(mDataJson.optDouble("disPrice")));//disPrice    string    现价
                        }
                        mTvYouxiaoqiNum.setText(mDataJson.optInt("period") + "个月");//期限   period    int    课程开通月限
                        ImageConfig.displayImage(mDataJson.optString("photo"), mIvBanner);
                        final ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
                        // The scroll is posted so that it runs after the new content is laid out;
                        // otherwise the new content could leave the view scrolled down.
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.scrollTo(0, 0);
                            }
                        });
                        scrollView.setVisibility(View.VISIBLE);

                        // If jsInfo is missing, the exception is caught and the floating badge is
                        // not shown for this load.
                        try {
                            JSONObject jsInfo = mDataJson.getJSONObject("jsInfo");
                            showView(mDataJson.optString("aname"), mDataJson.optString("aid"), jsInfo.optString("photo"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case TaskType_Kecheng_favKecheng:
                    if (result instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) result;
                        showToast(jsonObject.optString("msg"));
                    }
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to UMShareAPI so that shares started from the share dialog can
        // finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    //显示发布者悬浮窗
    private void showView(String jiangshiName, String aid, String photo) {
        // The view is created once, with the name, aid and photo of the first load. Later calls
        // reuse it unchanged.
        if (mLayout == null) {
            mLayout = new FloatView(getApplicationContext(), jiangshiName, aid, photo);
        }
        mLayout.setBackgroundResource(R.drawable.online_zixuan_icon);
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        }
        // The params object comes from the application and has its fields overwritten on every
        // call.
        param = ((BoRuiShiApplication) getApplication()).getMywmParams();
        // TYPE_SYSTEM_ALERT places the view in a window above the application windows instead of
        // inside this activity.
        param.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        param.format = 1;
        // Not focusable means key input still goes to the activity. No limits lets the window sit
        // partly outside the screen.
        param.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        param.flags = param.flags | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        param.flags = param.flags | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        param.alpha = 1.0f;
        param.gravity = Gravity.LEFT | Gravity.TOP;
        // With LEFT|TOP gravity, x and y are pixel offsets from the top-left corner, and the
        // window is 150 by 150 pixels.
        param.x = 700;
        param.y = 950;
        param.width = 150;
        param.height = 150;
        // Adding a view that is already attached to the WindowManager throws, so it is added only
        // while not attached.
        if (mLayout.getParent() == null) {
            mWindowManager.addView(mLayout, param);
        }
    }


    /**
     * The purchase dialog and the buy-now error path share this list. Each clears it before adding
     * one item, and it is passed through putSerializable to SubmitOrderActivity.
     */
    ArrayList<Product> products = new ArrayList<>();
}
