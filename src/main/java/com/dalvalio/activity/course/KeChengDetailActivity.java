/*
 * Shows one course's detail page, fetched by the id taken from the launching intent and rendered
 * once the response arrives. refreshTask sends the classDetail request; taskFinished stores the
 * response's "data" object in mDataJson and uses canBuy, disPrice, vipFree, sort and
 * comeFromPackage to pick which bottom bar, study button, price and validity text are shown. Click
 * handlers read that stored mDataJson either to open other screens or to send buy, favourite and
 * review requests. Those requests come back through taskFinished too, and successful ones call
 * refreshTask again, as does a PaySuccess event from EventBus, so the page redraws from fresh
 * server data.
 */
package com.dalvalio.activity.course;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
 * 类说明：课程介绍页面
 *
 */
public class KeChengDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Same view that initPullRefreshLayout looks up again into the inherited mPullRefreshListView
     * field; every refresh call in this class goes through that field, not this one.
     */
    @BindView(R.id.pull_refreshLayout)
    RefreshLayout pullRefreshLayout;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_other)
    ImageView ivOther;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_titlebar)
    ImageView ivTitlebar;
    @BindView(R.id.tv_other)
    TextView tvOther;

    /**
     * Despite the TextView-style name, this is a WebView that renders the course's HTML "desc"
     * field.
     */
    @BindView(R.id.tv_kechengjieshao)
    WebView tvKechengjieshao;
    @BindView(R.id.iv_chat)
    ImageView ivChat;
    @BindView(R.id.tv_publish_jigou)
    TextView tvPublishJigou;
    /**
     * Row for the publisher; clicking it opens either a lecturer page or an institution page,
     * chosen by jsInfo's utype.
     */
    @BindView(R.id.rl_faburen)
    RelativeLayout rlFaburen;
    @BindView(R.id.tv_pingjia_num)
    TextView tvPingjiaNum;
    @BindView(R.id.lv_review)
    ListView lvReview;
    /**
     * Study button, made visible in taskFinished when the course is bought, free, VIP-free for a
     * VIP user, or opened from a package.
     */
    @BindView(R.id.bt_study)
    Button btStudy;
    @BindView(R.id.bt_review)
    Button btReview;
    @BindView(R.id.bt_add_review)
    Button btAddReview;
    /**
     * Review bar, shown in place of llBuyBottom for courses whose sort is the review value or when
     * the intent sets isRreview.
     */
    @BindView(R.id.ll_review)
    LinearLayout llReview;
    /**
     * Validity text: the package note, the purchase deadline or the period in hours, chosen in
     * taskFinished.
     */
    @BindView(R.id.tv_youxiaoqi_num)
    TextView tvYouxiaoqiNum;
    @BindView(R.id.rl_youxiaoqi)
    RelativeLayout rlYouxiaoqi;
    @BindView(R.id.rl_dagang)
    RelativeLayout rlDagang;
    @BindView(R.id.rl_kejian)
    RelativeLayout rlKejian;
    @BindView(R.id.bt_comment)
    Button btComment;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.bt_buycart)
    Button btBuycart;
    @BindView(R.id.bt_buy)
    Button btBuy;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_study)
    LinearLayout llStudy;
    @BindView(R.id.tv_long)
    TextView tvLong;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_disPrice)
    TextView tvDisPrice;
    /**
     * Buy / add-to-cart bar; hidden whenever the user already has access to the course.
     */
    @BindView(R.id.ll_buy_bottom)
    LinearLayout llBuyBottom;
    @BindView(R.id.tv_huiyan_free)
    TextView tvHuiyanFree;
    @BindView(R.id.bt_tiyan)
    Button btTiyan;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_banner)
    ImageView ivBanner;

    /**
     * mId is the course id from the intent and keys every request here; mUid is the logged-in
     * user's id, reread in onResume and sent with buy and favourite requests.
     */
    private String mId, mUid;
    /**
     * "data" object of the latest classDetail response; it stays null until the first response,
     * and the click handlers read it.
     */
    private JSONObject mDataJson;

    /**
     * Built lazily on the first tap of ivOther and reused afterwards.
     */
    private PopupWindow mPopWindow;

    private ThirdPartShareDialog mThirdPartShareDialog;
    private int type;
    /**
     * Set to the course's "aid" on each detail response; passed to the lecturer or institution
     * page and used first in the chat identity.
     */
    private String mJid = "";
    /**
     * "jsInfo" object from the last detail response; keeps its previous value when a response
     * lacks the key.
     */
    private JSONObject jsInfo;
    /**
     * At most one of these two footers is tracked as attached; each detail response swaps in the
     * one that matches the comment count.
     */
    private View mMoreReviewFooter;
    private View mNoReviewFooter;
    private ReviewAdapter mReviewAdapter;
    private List<JSONObject> mReviewDatas;
    static public final int TYPE_KECHENG = 1;
    /**
     * Filled from getBooleanExtra with a false default; true means the course was opened from a
     * bought package, which grants access without checking canBuy.
     */
    private Boolean comeFromPackage;
    private CustomDialog customDialog;
    /**
     * Recharge prompt; shown when an error mentions the balance literal checked in taskFinished,
     * or when a buy response has a code other than 1.
     */
    private AlertDialog alertDialog;
    private boolean mIsBuyed;
/**
 * "canBuy" from the latest detail response; 1 is treated as already purchased and unlocks the
 * outline, courseware and deadline text.
 */
private int canBuy=0;
    private TextView tvFav;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams param;

    /**
     * Set just before each buyCourse call so the buy and cart buttons can be told apart.
     */
    int status = 0;//判断是购买还是加入购物车0加入购物车，1购买
ArrayList<Product> products = new ArrayList<>();
    String totlePrice;

    /**
     * A payment finished elsewhere triggers a refetch, so the bars and validity update without
     * reopening the page; the registration happens in onCreate and is undone in onDestroy.
     */
    @Subscribe
    public void onEventMainThread(PaySuccess paySuccess) {
        refreshTask();
    }

    private boolean isJpush = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kecheng_detail);
        // Binding must come before initView, because initView and initData touch the bound views.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        // initView must run before initData: it assigns mPullRefreshListView, which initData calls
        // setRefreshing on.
        initView();
        initData();
        initChargeDialog();

    }

    /**
     * Builds the recharge dialog once; the positive button opens the charge screen and the
     * negative one just dismisses it.
     */
    private void initChargeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_tip));
        builder.setMessage(getString(R.string.insufficient_balance_please_recharge_first));
        builder.setCancelable(true).setPositiveButton(getString(R.string.instant_recharge), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openActivity(ChargeActivity.class);
            }
        }).setNegativeButton(getString(R.string.temporarily_not_recharge), new DialogInterface.OnClickListener() {
            @Override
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
        // Re-reading the id here means that after a login finished in LoginActivity, later buy and
        // favourite requests carry the new user without refetching the page.
        if (mApp.isLogin()) {
            mUid = DataLoader.getInstance(mActivity).getLoginInfo().userId;
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads the launch extras, adjusts the bottom bars and starts the first detail fetch with the
     * spinner showing.
     */
    private void initData() {
        Intent intent = getIntent();
        comeFromPackage = intent.getBooleanExtra("ComeFromPackage", false);
        isJpush = intent.getBooleanExtra("jpush", false);
        // Push-notification launches carry the course id under "uid", not "id".
        if (isJpush) {
            mId = intent.getStringExtra("uid");
        } else {
            mId = intent.getStringExtra("id");
        }
        if (mApp.isLogin()) {
            mUid = DataLoader.getInstance(mActivity).getLoginInfo().userId;
        }
        // Launches from the user's own course list hide the whole bottom area.
        if (intent.getBooleanExtra("isFromMyKc", false)) {
            llBottom.setVisibility(View.GONE);
        }
        if (intent.getBooleanExtra("isRreview", false)) {
            llBuyBottom.setVisibility(View.GONE);
            llReview.setVisibility(View.VISIBLE);
        } else {
            llBuyBottom.setVisibility(View.VISIBLE);
            llReview.setVisibility(View.GONE);
        }

        // Shows the spinner at once, because this first fetch is not started by a pull gesture.
        mPullRefreshListView.setRefreshing(true);
        refreshTask();
    }

    private void initView() {

        setTitleBar(R.string.kecheng_detail);

        ivOther.setVisibility(View.VISIBLE);
        ivOther.setImageResource(R.drawable.c_136);

        setListener();
        initListView();
        initPullRefreshLayout();

        initDialog();
    }

    /**
     * The popup's share, report and favourite items are wired in showPopupWindow instead, since
     * they live in the popup's own view.
     */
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
        mReviewDatas = new ArrayList<>();
        // The adapter holds mReviewDatas itself, so taskFinished refills this same list and calls
        // notifyDataSetChanged rather than making a new adapter.
        mReviewAdapter = new ReviewAdapter(KeChengDetailActivity.this, mReviewDatas, R.layout.item_tiezi_review);
        lvReview.setAdapter(mReviewAdapter);
    }

    private void initPullRefreshLayout() {
        mPullRefreshListView = (RefreshLayout) findViewById(R.id.pull_refreshLayout);

        // 设置下拉刷新时的颜色值
        mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                refreshTask();
            }
        });
        // Only pull-to-refresh is used; all reviews are reached through the load-more footer
        // instead.
        mPullRefreshListView.setLoadMoreEnable(false);
    }

    /**
     * The one detail request; the response is handled in taskFinished under
     * TaskType_Kecheng_classDetail.
     */
    private void refreshTask() {
        Api.classDetail(mId, this, this);
    }

    //计算最终价格
    private double getFinalPrice(JSONObject jsonObject) {
        //如果是vip并且价格免费
        if (DataLoader.getInstance(mActivity).getLoginInfo().vip.equals("1") && jsonObject.optInt("vipFree") == 1) {
            // A VIP user (vip "1") on a course with vipFree 1 pays nothing, whatever the listed
            // price.
            return 0;
        }
        if (TextUtils.isEmpty(jsonObject.optString("disPrice")) && jsonObject.optString("disPrice").equals("0")) {
            return jsonObject.optDouble("免费");
        }

        // Otherwise the discounted price; org.json's optDouble yields NaN when the key is absent
        // or not numeric.
        return jsonObject.optDouble("disPrice");
    }

    @Override
    public void onClick(View v) {
        // Each case either fills intent, sends a request or shows a dialog; an intent left null
        // means no navigation at the single startActivity at the end.
        Intent intent = null;
        switch (v.getId()) {
            // The popup reads favid from mDataJson, so it opens only after the first detail
            // response.
            case R.id.iv_other:
                if (mDataJson != null) {
                    showPopupWindow();
                }
                break;
            case R.id.rl_dagang:
                if (mApp.isLogin()) {
                    // For courses of the review sort, the outline first asks for a review; a
                    // kcReview response with code 1 then opens the outline from taskFinished.
                    if (mDataJson.optString("sort").equals("课件评审")) {
                        new ReviewKCDialog(KeChengDetailActivity.this, new ReviewKCDialog.OnCloseListener() {
                            @Override
                            public void onOkClick(Dialog dialog, String result) {
                                Api.kcReview(mId, result, KeChengDetailActivity.this, KeChengDetailActivity.this);
                            }
                        }).show();
                    } else {
                        // Access rule: purchased, zero discount price, or opened from a package.
                        // Example: canBuy 0, disPrice 19.9, no package gives the purchase prompt;
                        // a missing disPrice gives NaN, which never equals 0, so it stays locked
                        // too.
                        if (canBuy==1 || mDataJson.optDouble("disPrice") == 0 || comeFromPackage) {
                            intent = new Intent(mActivity, DagangActivity.class);
                            if (mDataJson != null) {
                                intent.putExtra("icon", mDataJson.optString("photo"));
                            }
                            intent.putExtra("eid", mDataJson.optString("eid"));
                            intent.putExtra("id", mId);
                            intent.putExtra("lectureId", mDataJson.optString("aid"));
                        } else {
                            customDialog.show();
                        }
                    }
                } else {
                    intent = new Intent(mActivity, LoginActivity.class);
                }
                break;
            case R.id.rl_kejian:
                if (mApp.isLogin()) {
                    if (mDataJson == null) {
                        return;
                    }
                    // Review-sort courses open the courseware directly, with no purchase check.
                    if (mDataJson.optString("sort").equals("课件评审")) {
                        intent = new Intent(mActivity, KejianActivity.class);
                        intent.putExtra("id", mId);
                    } else {
                        if (canBuy==1||mDataJson.optDouble("disPrice") == 0 || comeFromPackage) {
                            intent = new Intent(mActivity, KejianActivity.class);
                            intent.putExtra("id", mId);
                        } else {
                            customDialog.show();
                        }
                    }

                } else {
                    intent = new Intent(mActivity, LoginActivity.class);
                }
                break;
            case R.id.rl_faburen:
                if (mApp.isLogin()) {
                    String utype = "";
                    try {
                        // If jsInfo or utype is missing, the JSONException is logged and utype
                        // stays "", which leads to the institution page.
                        utype = mDataJson.getJSONObject("jsInfo").getString("utype");
                        Log.i("dalvalio:utype=", "" + utype);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // utype "2" opens the lecturer page with mJid as "tid"; any other value opens
                    // the institution page with mJid as "jid".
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
            case R.id.bt_add_review:
                // Both rating screens receive the course id under the "gid" key.
                intent = new Intent(KeChengDetailActivity.this, ReviewRattingActivity.class);
                intent.putExtra("gid", mId);
                break;
            case R.id.bt_comment:
                intent = new Intent(KeChengDetailActivity.this, RattingActivity.class);
                intent.putExtra("gid", mId);
                break;
            case R.id.bt_study:
                // Opens the outline with the same extras as the rl_dagang path, but with no access
                // or login check here.
                intent = new Intent(mActivity, DagangActivity.class);
                if (mDataJson != null) {
                    intent.putExtra("icon", mDataJson.optString("photo"));
                }
                intent.putExtra("eid", mDataJson.optString("eid"));
                intent.putExtra("id", mId);
                intent.putExtra("lectureId", mDataJson.optString("aid"));
                break;
            case R.id.bt_tiyan:
                if (mApp.isLogin()) {
                    if (mDataJson == null) {
                        return;
                    }
                    intent = new Intent(mActivity, DagangActivity.class);
                    if (mDataJson != null) {
                        intent.putExtra("icon", mDataJson.optString("photo"));
                    }
                    intent.putExtra("eid", mDataJson.optString("eid"));
                    intent.putExtra("id", mId);
                    intent.putExtra("lectureId", mDataJson.optString("aid"));
                    // Marks this outline launch as the trial entry.
                    intent.putExtra("isTiYan", true);
                } else {
                    intent = new Intent(mActivity, LoginActivity.class);
                }
                break;
            case R.id.bt_buycart:
                // Cart and buy both send the same buyCourse request and differ only in status; the
                // reply is handled under TASK_TYPE_BUYCOURSE.
                status = 0;
                if (mApp.isLogin()) {
                    Api.buyCourse(mUid, mId, this, this);
                } else {
                    intent = new Intent(mActivity, LoginActivity.class);
                }
                break;
            case R.id.bt_buy:
                status = 1;
                if (mApp.isLogin()) {
                    Api.buyCourse(mUid, mId, this, this);
                } else {
                    intent = new Intent(mActivity, LoginActivity.class);
                }
                break;
            case R.id.bt_review:
                if (mApp.isLogin()) {
                    // Same review dialog as the review-sort outline path; success opens the
                    // outline from taskFinished.
                    new ReviewKCDialog(KeChengDetailActivity.this, new ReviewKCDialog.OnCloseListener() {
                        @Override
                        public void onOkClick(Dialog dialog, String result) {
                            Api.kcReview(mId, result, KeChengDetailActivity.this, KeChengDetailActivity.this);
                        }
                    }).show();
                } else {
                    intent = new Intent(mActivity, LoginActivity.class);
                }
                break;
            case R.id.iv_chat:
                if (mDataJson == null) {
                    return;
                }
                // Chat opens without a login check; the peer is the course's aid (mJid).
                Intent chat = new Intent(mActivity, ChatActivity.class);
                // The chat identity is one comma-joined string, "aid,aname,photo", and it reads
                // jsInfo from the last detail response (no photo when it has none).
                chat.putExtra("identify", mJid + "," + mDataJson.optString("aname") + "," + (jsInfo == null ? "" : jsInfo.optString("photo")));
                chat.putExtra("type", TIMConversationType.C2C);
                startActivity(chat);
                break;

            case R.id.fav:
                if (mApp.isLogin()) {
                    // A favid of "0" means not yet favourited, so the tap toggles; the reply
                    // refetches the detail, which updates favid and the popup label.
                    if (mDataJson.optString("favid").equals("0")) {
                        Api.favKecheng(mId, mUid, this, this);
                    } else {
                        Api.cancelFavKecheng(mId, mUid, this, this);
                    }
                } else {
                    intent = new Intent(mActivity, LoginActivity.class);
                }
                // The popup closes even when the tap is sent to login instead.
                mPopWindow.dismiss();
                break;
            case R.id.share:
                if (mDataJson == null) {
                    return;
                }
                showShareDialog();

                mPopWindow.dismiss();
                break;
            case R.id.jubao:
                intent = new Intent(mActivity, JubaoActivity.class);
                // The report screen receives the course id as "tid", with "kecheng" as the content
                // type.
                intent.putExtra("tid", mId);
                intent.putExtra("type", "kecheng");
                mPopWindow.dismiss();
                break;
            default:
                break;
        }
        if (intent != null)
            startActivity(intent);
    }

    /**
     * Created once with the name and description current at that time; later refreshes do not
     * rebuild it.
     */
    private void showShareDialog() {
        if (mThirdPartShareDialog == null) {
            mThirdPartShareDialog = new ThirdPartShareDialog(ThirdPartShareDialog.mIcons, getResources().getStringArray(R.array.share_mianban), this, mDataJson.optString("name"), mDataJson.optString("desc"), "", mId, 0);
        }
        mThirdPartShareDialog.show(mThirdPartShareDialog.dialog);
        mThirdPartShareDialog.dialog.isShowing();
    }

    /**
     * Purchase prompt shown when a locked outline or courseware is opened; its right button buys
     * the course directly, or sends the user to login.
     */
    private void initDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_exam, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText(getString(R.string.Tips));
        ((TextView) view.findViewById(R.id.tv_content)).setText(getString(R.string.need_to_buy_to_view));
        customDialog = new CustomDialog(this, view);
        TextView cancel = (TextView) view.findViewById(R.id.btn_left);
        cancel.setText(getString(R.string.cancel));
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        ((TextView) view.findViewById(R.id.btn_right)).setText(getString(R.string.buy_now));
        view.findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mApp.isLogin()) {
                    customDialog.dismiss();
                    // Same as bt_buy: status 1, then a buyCourse request answered in taskFinished.
                    status = 1;
                    Api.buyCourse(mUid, mId, KeChengDetailActivity.this, KeChengDetailActivity.this);
                } else {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Builds the popup on first use; every call then resets the favourite label from the current
     * favid before showing it.
     */
    private void showPopupWindow() {
        if (mPopWindow == null) {
            View view = inflater.inflate(R.layout.popup_share_fav, null);
            view.findViewById(R.id.share).setOnClickListener(this);
            view.findViewById(R.id.jubao).setOnClickListener(this);
            view.findViewById(R.id.fav).setOnClickListener(this);
            tvFav = (TextView) view.findViewById(R.id.tv_fav);
            mPopWindow = new PopupWindow(view);
            mPopWindow.setWidth(DensityUtils.dp2px(mActivity, 110));
            mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopWindow.setFocusable(true);
            mPopWindow.setOutsideTouchable(true);
            // A non-null background is what lets outside touches and back dismiss a PopupWindow on
            // older platform versions.
            mPopWindow.setBackgroundDrawable(new BitmapDrawable());

        }
        if (mDataJson.optString("favid").equals("0")) {
            tvFav.setText("收藏");
        } else {
            tvFav.setText("取消收藏");
        }
        // The showAsDropDown overload that takes a gravity argument exists only from API 19 on.
        if (Build.VERSION.SDK_INT >= 19) {
            mPopWindow.showAsDropDown(ivOther, 0, 0, 5);
        } else {
            mPopWindow.showAsDropDown(ivOther, 0, 0);
        }
    }

    /**
     * Handles replies to every request sent here: null results are ignored, Error results show
     * either the recharge dialog or a tips dialog, and JSON results go to the case for their task.
     */
    @Override
    public void taskFinished(TaskType taskType, Object result) {
        super.taskFinished(taskType, result);
        if (result == null) {
            return;
        }
        if (result instanceof Error) {
            Error error = (Error) result;
            // An error whose message contains this balance literal opens the recharge dialog
            // instead of the generic tips dialog.
            if (error.getMessage().contains("余额不足")) {
                alertDialog.show();
                return;
            }
            showTipsDialog(null, ((Error) result).getMessage());
            return;
        }
        switch (taskType) {
            case TaskType_Kecheng_classDetail:
            Log.i("horusi",""+result.toString());
                if (result instanceof JSONObject) {
                    // Replaces the stored course data; every later click reads this newest object.
                    mDataJson = ((JSONObject) result).optJSONObject("data");
                    mJid = mDataJson.optString("aid");
                    JSONArray array = mDataJson.optJSONArray("comment");
                    // The footer follows the latest detail response: an empty comment array shows
                    // the "no evaluation" footer, comments the "load more" one.
                    if (array.length() == 0) {
                        mReviewDatas.clear();
                        mReviewAdapter.notifyDataSetChanged();
                        if (mMoreReviewFooter != null) {
                            lvReview.removeFooterView(mMoreReviewFooter);
                            mMoreReviewFooter = null;
                        }
                        // Adds a footer only when none is attached, so repeated refreshes never
                        // stack footers.
                        if (lvReview.getFooterViewsCount() == 0) {
                            View view = inflater.inflate(R.layout.footview_no_evaluate, null);
                            lvReview.addFooterView(view);
                            mNoReviewFooter = view;
                        }
                    } else {
                        if (mNoReviewFooter != null) {
                            lvReview.removeFooterView(mNoReviewFooter);
                            mNoReviewFooter = null;
                        }
                        mReviewDatas.clear();
                        // The old items are cleared first, so each refresh shows exactly the
                        // comments in this response.
                        JsonUtils.transJsonArray2JsonObjects(array, mReviewDatas);
                        mReviewAdapter.notifyDataSetChanged();
                        if (lvReview.getFooterViewsCount() == 0) {
                            View view = inflater.inflate(R.layout.footview_loadmore_review, null);
                            view.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(KeChengDetailActivity.this, AllReviewActivity.class);
                                    // Reads mDataJson at click time, so the footer opens the
                                    // reviews of the latest response.
                                    intent.putExtra("tid", mDataJson.optString("id"));
                                    startActivity(intent);
                                }
                            });
                            lvReview.addFooterView(view);
                            mMoreReviewFooter = view;
                        }
                    }
                    canBuy = mDataJson.optInt("canBuy");
                    // Review-sort courses swap the buy bar for the review bar and hide the
                    // validity row.
                    if (mDataJson.optString("sort").equals("课件评审")) {
                        llBuyBottom.setVisibility(View.GONE);
                        llReview.setVisibility(View.VISIBLE);
                        rlYouxiaoqi.setVisibility(View.GONE);
                    } else {
                        // 如果没有买,而且不免费
                        if (!(canBuy==1||mDataJson.optDouble("disPrice") == 0)) {
                            if (mApp.isLogin()) {
                                // 如果是会员并且价格免费
                                if (DataLoader.getInstance(mActivity).getLoginInfo().vip.equals("1") && mDataJson.optInt("vipFree") == 1) {
                                    llBuyBottom.setVisibility(View.GONE);
                                    btStudy.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {// 已经购买或者免费
                            llBuyBottom.setVisibility(View.GONE);
                            btStudy.setVisibility(View.VISIBLE);
                        }

                        // 来源套餐,(直接显示就行,看到套餐已经是买过套餐了)
                        if (comeFromPackage) {
                            llBuyBottom.setVisibility(View.GONE);
                            btStudy.setVisibility(View.VISIBLE);
                            btComment.setVisibility(View.VISIBLE);
                        }
                    }
                    // The "Member free" tag depends only on the course flag, not on whether the
                    // user is a VIP.
                    if (mDataJson.optString("vipFree").equals("1")) {// 会员免费
                        tvHuiyanFree.setVisibility(View.VISIBLE);
                    }
                    tvName.setText(mDataJson.optString("name"));
                    tvPingjiaNum.setText(getString(R.string.evaluate) + "（" + mDataJson.optString("cmtNum") + "）");
                    tvPublishJigou.setText("授课讲师：" + mDataJson.optString("aname"));
                    String desc = mDataJson.optString("desc");
                    // desc is an HTML fragment; the prepended style sets the span text and scales
                    // images to the view's width.
                    tvKechengjieshao.getSettings().setJavaScriptEnabled(true);
                    tvKechengjieshao.loadDataWithBaseURL("", "<style> span{font-size: 1.00em;color: #333333;line-height: 1.25em;}"
                            + "img{width: 100%;}</style>" + desc, "text/html", "utf-8", null);
                    // Price display: a disPrice of 0 shows "free"; a non-empty disPrice is shown
                    // with the original price struck through (e.g. 49 next to a struck 99);
                    // otherwise only price is shown.
                    if (mDataJson.optDouble("disPrice") == 0) {
                        tvPrice.setText(getString(R.string.free));
                        tvDisPrice.setVisibility(View.GONE);
                    } else {
                        if (!TextUtils.isEmpty(mDataJson.optString("disPrice"))) {
                            tvPrice.setText(MathUtils.remain2String2(mDataJson.optDouble("disPrice")));
                            tvDisPrice.setVisibility(View.VISIBLE);
                            tvDisPrice.setText(MathUtils.remain2String2(mDataJson.optDouble("price")));
                            tvDisPrice.getPaint().setFlags(
                                    Paint.STRIKE_THRU_TEXT_FLAG);
                        } else {
                            tvPrice.setText(MathUtils.remain2String2(mDataJson.optDouble("price")));
                        }
                    }
                    //来自套餐的课程套餐的有效期和课程有效期同步
                    if (comeFromPackage){
                        tvYouxiaoqiNum.setText(getString(R.string.consistent_with_the_package_deadline));
                    }else if (canBuy==1){
                        tvYouxiaoqiNum.setText(mDataJson.optString("deadline"));
}else {
                        tvYouxiaoqiNum.setText(mDataJson.optInt("period") + getString(R.string.hour));
                    }

                    ImageConfig.displayImage(mDataJson.optString("photo"), ivBanner);//加载图片
                    // 滚动回顶部
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.scrollTo(0, 0);
                        }
                    });
                    scrollView.setVisibility(View.VISIBLE);
                    try {
                        // jsInfo is read last; if it is missing, the exception leaves the previous
                        // value in place.
                        jsInfo = mDataJson.getJSONObject("jsInfo");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case TaskType_Kecheng_favKecheng:
                // Both favourite and unfavourite replies land here; the refetch updates favid.
                if (result instanceof JSONObject) {
                    showToast(((JSONObject) result).optString("msg"));
                    refreshTask();
                }
                break;
            // Cart and buy replies share one handler: code 1 shows success and refetches, while
            // any other code opens the recharge dialog.
            case TaskType_UCenter_addCart:
            case TASK_TYPE_BUYCOURSE:
                if (result instanceof JSONObject) {
                    if (((JSONObject) result).optInt("code") == 1) {
                        showToast(getString(R.string.purchase_success));
                        refreshTask();
                    } else {
                        alertDialog.show();
                    }
                } else {
                    TUtils.showShort(mActivity, ((Error) result).getMessage());
                }
                break;
            case TASK_TYPE_KCREVIEW:
                if (result instanceof JSONObject) {
                    // After a successful review, the outline opens with the same extras as a
                    // direct launch.
                    if (((JSONObject) result).optInt("code") == 1) {
                        Intent intent = new Intent(mActivity, DagangActivity.class);
                        if (mDataJson != null) {
                            intent.putExtra("icon", mDataJson.optString("photo"));
                        }
                        intent.putExtra("eid", mDataJson.optString("eid"));
                        intent.putExtra("id", mId);
                        intent.putExtra("lectureId", mDataJson.optString("aid"));
                        startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 适配器
     */
    class ReviewAdapter extends CommonAdapter<JSONObject> {

        /**
         * Binds each comment object to one review row, using the shared mReviewDatas list.
         */
        public ReviewAdapter(Context context, List<JSONObject> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder viewHolder, JSONObject item, int position) {
            viewHolder.setText(R.id.tv_name, item.optString("author"));
            // Literal backslash-n pairs in the message become real line breaks before display.
            viewHolder.setText(R.id.tv_review_content, item.optString("msg").replace("\\n", "\n"));
            viewHolder.setRating(R.id.rt_bar, item.optInt("star"));
            viewHolder.setText(R.id.tv_review_time, item.optString("date"));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK needs this result to finish its third-party share flows.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
