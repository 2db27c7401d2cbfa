/*
 * Shows the detail screen of one live course and drives buying it, entering its live room, sharing
 * it and marking it as a favourite. The course id is read from the launching intent, and the
 * detail request passes this activity as its callback. `taskFinished` then fills the banner, name,
 * price, description, teacher block, reviews and bottom buttons from the reply's `data` object,
 * which it keeps in `mDataJson`. `onClick` reads `mDataJson` to decide between purchase, entering
 * the room and favouriting. The replies to purchase and favourite requests return through
 * `taskFinished` and trigger a reload, so the screen always reflects the latest server state.
 */
package com.dalvalio.activity.course;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalvalio.BoRuiShiApplication;
import com.dalvalio.LoginActivity;
import com.dalvalio.R;
import com.dalvalio.activity.AllReviewActivity;
import com.dalvalio.activity.JubaoActivity;
import com.dalvalio.activity.LecturerDetailActivity;
import com.dalvalio.activity.ZhiboListActivity;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.api.Api;
import com.dalvalio.api.NewApi;
import com.dalvalio.base.BaseActivity;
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
 * Activity and click listener in one; every request below passes `this` twice, once as the context
 * and once as the callback that receives the reply in `taskFinished`.
 */
public class ZhiBoKeChengDetailActivity extends BaseActivity implements OnClickListener
{
    private ImageView mIvBanner;
    private TextView mTvName;
    private WebView mTvJieshao;
    private TextView mTvPublishJigou;
    private ListView mLvReview;
    private TextView mTvPingjiaNum;
    private ImageView ivOther;
    private PopupWindow mPopWindow;

    private TextView mTvPrice;
    private TextView btBuy;
    private Button bt_zbstatus;
    /**
     * `mId` is the course id taken from the intent. It is sent with every detail, buy, favourite
     * and share call, and it is also the suffix of `roomId`.
     */
    private String mId, cid;
    /**
     * Id of the logged-in user, or null when nobody was logged in at `initView`. It is sent with
     * detail and favourite requests and is compared with `other.id` to detect that the viewer is
     * the course host.
     */
    private String mUid;
    /**
     * True when the screen was opened from a push intent. In that case the id comes from the `uid`
     * extra, and `refreshTask` refuses to load without a login.
     */
    private boolean jpush;
    /**
     * Live room name built from the course id. For example, id `42` gives `esdedu42`, which is
     * handed to both the host and audience live screens.
     */
    private String roomId;

    /**
     * The `data` object of the latest detail reply. It stays null until the first reply arrives,
     * and `onClick`, the popup and the share dialog all read from it.
     */
    private JSONObject mDataJson;
    private ReviewAdapter mReviewAdapter;
    /**
     * Backing list owned by `mReviewAdapter`. It is cleared and refilled in place so the adapter
     * sees each new set of comments after `notifyDataSetChanged`.
     */
    private List<JSONObject> mReviewDatas;
    private TextView mTvEmpty;
    /**
     * Holds the "see all reviews" footer while it is attached, otherwise null. At most one of this
     * and `mNoReviewFooter` is attached at a time.
     */
    private View mMoreReviewFooter;
    private View mNoReviewFooter;
    private boolean mIsVipFree; // 是否vip可免费学习
    private TextView mTvPriceName;
    /**
     * Lecturer id copied from the detail's `aid` field and passed as `tid` to the lecturer screen.
     * It is empty until the first reply.
     */
    private String mJid = "";
    private int status = 0;
    private ArrayList<Product> mProduct = new ArrayList<Product>();
    private TextView tvFav;
    private View vline;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhibo_kecheng_detail);
        initView();
        // `initView` must run first, because `initData` calls `setRefreshing` on the layout that
        // `initPullRefreshLayout` looks up.
        initData();

    }

    private void initData()
    {
        Intent intent = getIntent();
        jpush = intent.getBooleanExtra("jpush", false);
        // Push-launched intents carry the course id under `uid`, normal launches under `id`. Both
        // end up in `mId`.
        if (jpush)
            mId = intent.getStringExtra("uid");
        else
            mId = intent.getStringExtra("id");

        roomId = "esdedu" + mId;
        // Shows the spinner for the first load, since the request below is started without a user
        // pull.
        mPullRefreshListView.setRefreshing(true);
        refreshTask();
    }

    private void initView()
    {
        TextView tvTitle = (TextView) findViewById(R.id.layout_title).findViewById(R.id.tv_title);
        btBuy = (TextView) findViewById(R.id.bt_buy);
        bt_zbstatus = (Button) findViewById(R.id.bt_zbstatus);
        vline = findViewById(R.id.vline);
        tvTitle.setText(getString(R.string.course_details));
        findViewById(R.id.layout_title).findViewById(R.id.iv_back).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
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


        // The user id is captured once here. Afterwards only the push branch of `refreshTask`
        // re-reads it.
        if (mApp.isLogin())
        {
            mUid = DataLoader.getInstance(mActivity).getLoginInfo().userId;
        }
        setListener();
        initListView();
        initPullRefreshLayout();
    }

    /**
     * 设置监听事件
     */
    private void setListener()
    {
        ivOther.setOnClickListener(this);
        findViewById(R.id.rl_faburen).setOnClickListener(this);
        findViewById(R.id.rl_other).setOnClickListener(this);
        btBuy.setOnClickListener(this);
    }

    /**
     * The adapter is bound to `mReviewDatas` here, so later code must mutate that same list rather
     * than replace it.
     */
    private void initListView()
    {
        mLvReview = (ListView) findViewById(R.id.lv_review);

        mReviewDatas = new ArrayList<JSONObject>();
        mReviewAdapter = new ReviewAdapter(this, mReviewDatas, R.layout.item_tiezi_review);
        mLvReview.setAdapter(mReviewAdapter);

    }

    private void initPullRefreshLayout()
    {
        mPullRefreshListView = (RefreshLayout) findViewById(R.id.pull_refreshLayout);
        mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                refreshTask();
            }
        });
        // Only pull-to-refresh is enabled. Each pull reruns `refreshTask`, which reloads the whole
        // detail rather than paging reviews.
        mPullRefreshListView.setLoadMoreEnable(false);
    }

    /**
     * Starts the detail request. For push launches it first requires a login: it refreshes `mUid`
     * from the stored login info, or opens the login screen and sends no request. Normal launches
     * always send the request, with `mUid` possibly null.
     */
    private void refreshTask()
    {
        if (jpush)
        {
            if (mApp.isLogin())
            {
                mUid = DataLoader.getInstance(mActivity).getLoginInfo().userId;
                Api.zhiboClassDetail(mId, mUid, this, this);
            }
            else
            {
                Intent login = new Intent(mActivity, LoginActivity.class);
                startActivity(login);
            }
        }
        else
        {
            Api.zhiboClassDetail(mId, mUid, this, this);
        }

    }

    /**
     * Single click dispatcher for the bottom buttons, the title icon and the popup items. Branches
     * that only build an `intent` have it started at the end, while the other branches act
     * directly and may `return` early.
     */
    @Override
    public void onClick(View v)
    {
        Intent intent = null;
        switch (v.getId())
        {
            // A host whose course is not yet over (`zbStatus` 0 or 1) goes to the preparation
            // screen with the course id and room. Anyone else who has not bought a paid course is
            // sent through the buy flow. For example, `canBuy` 0 with `disPrice` 9.9 triggers a
            // buy, while `canBuy` 0 with `disPrice` 0 enters the room as audience using the `v3`
            // value.
            case R.id.bt_zbstatus: //进入直播

                JSONObject other = mDataJson.optJSONObject("other");
                if (other != null && other.optString("id").equals(mUid) && mDataJson.optInt("zbStatus") <= 1)
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", mId);
                    bundle.putString("roomId", roomId);
                    openActivity(LiveReadyActivity.class, bundle);
                    return;
                }
                // `performClick` reuses the whole buy branch below, including its login and seat
                // checks, instead of repeating them here.
                if (mDataJson.optInt("canBuy") != 1 && mDataJson.optDouble("disPrice") != 0)
                {
                    btBuy.performClick();
                }
                else
                {
                    LiveRoomActivity.startAudience(this, roomId, mDataJson.optString("v3"), true);
                }
                break;
            case R.id.bt_buy:
                status = 1;

                if (mApp.isLogin())
                {
                    // Seats are full when the quota equals the sign-up count; for example, `limit`
                    // 50 and `bm` 50. The buy button is then greyed and made unclickable, the live
                    // button is hidden, a toast is shown and no purchase request is sent.
                    if (mDataJson.optInt("limit") == mDataJson.optInt("bm"))
                    {
                        btBuy.setBackgroundColor(mActivity.getResources().getColor(R.color.gray));
                        btBuy.setClickable(false);
                        btBuy.setTextColor(Color.WHITE);
                        vline.setVisibility(View.GONE);
                        bt_zbstatus.setVisibility(View.GONE);
                        showToast(getString(R.string.the_number_is_full));
                        break;
                    }
                    else
                    {
                        // Purchase request using the stored login id, not `mUid`. Its reply is
                        // handled under the buy-by-beans task type.
                        NewApi.buyClassbyBeans(DataLoader.getInstance(mActivity).getLoginInfo().userId, mId, this, this);
                    }
                }
                else
                {
                    intent = new Intent(mActivity, LoginActivity.class);
                }
                break;
            case R.id.iv_other:
                // The popup reads `favid` from the detail, so taps before the first reply are
                // ignored.
                if (mDataJson == null)
                {
                    return;
                }

                showPopupWindow();
                break;
            case R.id.rl_faburen:
                if (mApp.isLogin())
                {
                    intent = new Intent(this, LecturerDetailActivity.class);
                    // `mJid` is the lecturer id from the detail's `aid`; it is an empty string if
                    // no detail has loaded yet.
                    intent.putExtra("tid", mJid);
                }
                else
                {
                    mApp.appStartActivity(this);
                }
                break;
            case R.id.rl_other:
                if (mApp.isLogin())
                {
                    intent = new Intent(mActivity, ZhiboListActivity.class);

                }
                else
                {
                    intent = new Intent(mActivity, LoginActivity.class);
                }
                break;
            // These three ids live inside the popup's content view, so their clicks only occur
            // after `showPopupWindow` has created `mPopWindow`.
            case R.id.share:
                showShareDialog();
                mPopWindow.dismiss();
                break;
            case R.id.fav:
                if (mApp.isLogin())
                {
                    // A `favid` of `0` means the course is not yet a favourite, so the tap adds
                    // it; any other value removes it. The reply's refresh then brings back the new
                    // `favid` for the next popup label.
                    if (mDataJson.optString("favid").equals("0"))
                        Api.favKecheng(mId, mUid, this, this);
                    else
                        Api.cancelFavKecheng(mId, mUid, this, this);
                }
                else
                {
                    mApp.appStartActivity(this);
                }
                mPopWindow.dismiss();
                break;
            // This item is hidden when the popup is built, but its listener is still attached and
            // it would open the report screen for this course.
            case R.id.jubao:
                intent = new Intent(mActivity, JubaoActivity.class);
                intent.putExtra("tid", mId);
                intent.putExtra("type", "kecheng");
                mPopWindow.dismiss();
                break;
        }

        if (intent != null)
        {
            startActivity(intent);
        }

    }

    private double getFinalPrice(JSONObject data)
    {
        // A logged-in VIP (`vip` equal to `1`) on a course with `vipFree` 1 gets a price of 0.
        // Otherwise the result comes from the detail's price fields.
        if (DataLoader.getInstance(mActivity).getLoginInfo().vip.equals("1") && data.optInt("vipFree") == 1)
        {
            return 0;
        }

        else
        {
            if (TextUtils.isEmpty(data.optString("disPrice")) && data.optString("disPrice").equals("0"))
            {
                return data.optDouble("免费");
            }
            else
            {
                return data.optDouble("disPrice");
            }
        }
    }

    /**
     * Created lazily on the first share with the course name, photo and id as they were at that
     * moment. Later refreshes do not rebuild it.
     */
    private ThirdPartShareDialog mThirdPartShareDialog;

    private void showShareDialog()
    {
        if (mThirdPartShareDialog == null)
        {
            // The final argument `1` and the empty second text are passed through as-is to the
            // dialog.
            mThirdPartShareDialog = new ThirdPartShareDialog(ThirdPartShareDialog.mIcons,
                    getResources().getStringArray(R.array.share_mianban), this, mDataJson.optString("name"), "",
                    mDataJson.optString("photo"), mId, 1);
        }
        mThirdPartShareDialog.show(mThirdPartShareDialog.dialog);
    }

    /**
     * 显示popupWindow
     */
    private void showPopupWindow()
    {
        // The popup is built once and reused. Later calls skip straight to updating the favourite
        // label and showing it.
        if (mPopWindow == null)
        {
            View mContentView = inflater.inflate(R.layout.popup_share_fav, null);
            mContentView.findViewById(R.id.share).setOnClickListener(this);
            // The report entry is hidden, so the popup offers only share and favourite.
            mContentView.findViewById(R.id.jubao).setVisibility(View.GONE);
            mContentView.findViewById(R.id.jubao).setOnClickListener(this);
            mContentView.findViewById(R.id.fav).setOnClickListener(this);
            tvFav = (TextView) mContentView.findViewById(R.id.tv_fav);

            mPopWindow = new PopupWindow(mContentView);
            mPopWindow.setWidth(DensityUtils.dp2px(mActivity, 110));
            mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopWindow.setFocusable(true);
            mPopWindow.setOutsideTouchable(true);
            // Focusable, outside-touchable and a background drawable together make a tap outside
            // the popup or the back key dismiss it.
            mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        }

        // The label is refreshed on every show, because `favid` changes after each favourite reply
        // reloads `mDataJson`.
        if (mDataJson.optString("favid").equals("0"))
        {
            tvFav.setText("收藏");
        }
        else
        {
            tvFav.setText("取消收藏");
        }
        // 展示popupWindow
        if (Build.VERSION.SDK_INT >= 19)
        {
            mPopWindow.showAsDropDown(ivOther, 0, 0, 5);
        }
        else
        {
            mPopWindow.showAsDropDown(ivOther, 0, 0);
        }
    }

    /**
     * Binds one comment object from the detail's `comment` array to a review row.
     */
    class ReviewAdapter extends CommonAdapter<JSONObject>
    {

        public ReviewAdapter(Context context, List<JSONObject> data, int layoutId)
        {
            super(context, data, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, JSONObject jObject, int position)
        {
            holder.setText(R.id.tv_name, jObject.optString("author"));
            // Escaped newlines in the message text are turned into real line breaks. For example,
            // the text `a\nb`, sent as a backslash and an `n`, shows as two lines.
            holder.setText(R.id.tv_review_content, jObject.optString("msg").replace("\\n", "\n"));
            // The star value is read as an int, so fractional ratings are dropped before reaching
            // the rating bar.
            holder.setRating(R.id.rt_bar, jObject.optInt("star"));
            holder.setText(R.id.tv_review_time, jObject.optString("date"));
        }
    }

    /**
     * Common reply handler for every request started here. A null result is ignored and an `Error`
     * result is shown in a dialog. Other results are routed by task type, and each case still
     * checks for a `JSONObject` before using it.
     */
    @Override
    public void taskFinished(TaskType requestType, Object resultObj1)
    {
        super.taskFinished(requestType, resultObj1);
        if (resultObj1 == null)
        {
            return;
        }
        if (resultObj1 instanceof Error)
        {
            showTipsDialog(null, ((Error) resultObj1).getMessage());
            return;
        }
        switch (requestType)
        {
            case TaskType_Zhibo_classDetail:
                if (resultObj1 instanceof JSONObject)
                {
                    // The new `data` object replaces the previous detail, and all later steps and
                    // clicks read from it.
                    mDataJson = ((JSONObject) resultObj1).optJSONObject("data");
                    mJid = mDataJson.optString("aid");
                    mTvPublishJigou.setText(getString(R.string.publish) + "：" + mDataJson.optString("aname"));
                    mTvName.setText(mDataJson.optString("name"));
                    // The `other` object describes the course's teacher and host. When it is
                    // absent, the teacher views keep their previous content and the host override
                    // further down is skipped.
                    JSONObject otherObject = mDataJson.optJSONObject("other");
                    if (otherObject != null)
                    {
                        ImageView ivHead = (ImageView) findViewById(R.id.iv_head); // 头像
                        ImageConfig.displayImage(otherObject.optString("photo"), ivHead);// 头像
                        TextView tvTeacher = (TextView) findViewById(R.id.tv_teacher); // 老师的昵称
                        tvTeacher.setText(otherObject.optString("nickname")); // 老师的昵称
                        RatingBar rtStar = (RatingBar) findViewById(R.id.rt_star); // 评分
                        rtStar.setRating((float) otherObject.optDouble("star"));
                    }


                    JSONArray commentDatas = mDataJson.optJSONArray("comment");
                    // The title shows the number of comments in this reply. For example, three
                    // comments gives the evaluate label followed by `（3）`.
                    mTvPingjiaNum.setText(getString(R.string.evaluate) + "（" + commentDatas.length() + "）");
                    // Footer swap that keeps at most one footer attached across refreshes. With
                    // comments, the "none" footer is removed, the list is refilled and a "see all"
                    // footer is added once. Without comments, the list is emptied, the "see all"
                    // footer is removed and a "none" footer is added once.
                    if (commentDatas.length() != 0)
                    {
                        if (mNoReviewFooter != null)
                        {
                            mLvReview.removeFooterView(mNoReviewFooter);
                            mNoReviewFooter = null;
                        }
                        mReviewDatas.clear();
                        JsonUtils.transJsonArray2JsonObjects(commentDatas, mReviewDatas);
                        mReviewAdapter.notifyDataSetChanged();
                        // The count check stops repeated refreshes from stacking a second "see
                        // all" footer.
                        if (mLvReview.getFooterViewsCount() == 0)
                        {

                            View v = inflater.inflate(R.layout.footview_loadmore_review, null);
                            v.setOnClickListener(new OnClickListener()
                            {
                                @Override
                                public void onClick(View v) // 跳到所有评论展示界面
                                {
                                    Intent intent = new Intent(ZhiBoKeChengDetailActivity.this, AllReviewActivity.class);
                                    // The id is read from `mDataJson` when the footer is tapped,
                                    // so it always uses the latest detail.
                                    intent.putExtra("tid", mDataJson.optString("id"));
                                    startActivity(intent);

                                }
                            });
                            mLvReview.addFooterView(v);
                            mMoreReviewFooter = v;
                        }
                    }
                    else
                    {
                        mReviewDatas.clear();
                        mReviewAdapter.notifyDataSetChanged();
                        if (mMoreReviewFooter != null)
                        {
                            mLvReview.removeFooterView(mMoreReviewFooter);
                            mMoreReviewFooter = null;
                        }
                        if (mLvReview.getFooterViewsCount() == 0)
                        {
                            View v = inflater.inflate(R.layout.footview_no_evaluate, null);
                            mLvReview.addFooterView(v);
                            mNoReviewFooter = v;
                        }
                    }

                    TextView tvDiscountPrice = (TextView) findViewById(R.id.tv_disPrice);
                    // `optDouble` gives NaN for a missing or empty `disPrice`, and NaN never
                    // equals 0, so such courses fall through. With `disPrice` 0 the price shows as
                    // free. With `disPrice` 19.9 and `price` 29.9, 19.9 is shown and 29.9 is
                    // struck through. With an empty `disPrice`, only `price` is shown.
                    if (mDataJson.optDouble("disPrice") == 0)
                    {
                        mTvPrice.setText(getString(R.string.free));
                        tvDiscountPrice.setVisibility(View.GONE);
                    }
                    else if (!TextUtils.isEmpty(mDataJson.optString("disPrice")))
                    {
                        mTvPrice.setText(MathUtils.remain2String2(mDataJson.optDouble("disPrice")));
                        tvDiscountPrice.setVisibility(View.VISIBLE);
                        tvDiscountPrice.setText(MathUtils.remain2String2(mDataJson.optDouble("price")));
                        // `setFlags` replaces all paint flags with the strike-through flag alone,
                        // rather than adding it to the existing ones.
                        tvDiscountPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 中划线
                    }
                    else
                    {
                        mTvPrice.setText(MathUtils.remain2String2(mDataJson.optDouble("price")));
                    }
                    ImageConfig.displayImage(mDataJson.optString("photo"), mIvBanner);
                    String desc = mDataJson.optString("desc");
                    mTvJieshao.getSettings().setJavaScriptEnabled(true);
                    // The style block is prepended so description text gets a fixed size, colour
                    // and line height, and images are scaled to the WebView's width.
                    String text = "<style> span{font-size: 1.00em;color: #333333;line-height: 1.25em;}" + "img{width: 100%;}" + "</style>";
                    // The HTML is loaded with an empty base URL, so any relative links in the
                    // description have no host to resolve against.
                    mTvJieshao.loadDataWithBaseURL("", text + desc, "text/html", "utf-8", null);

                    int people = mDataJson.optInt("limit");
                    int sign = mDataJson.optInt("bm");
                    TextView tvPeople = (TextView) findViewById(R.id.tv_minge);
                    // The text combines the seat quota (`limit`) and the count already signed up
                    // (`bm`), the same two values the buy click compares.
                    tvPeople.setText(getString(R.string.quota_of_people) + people + getString(R.string.people_registered) + sign + getString(R.string.ren) + "）");
                    TextView textDetailTime = (TextView) findViewById(R.id.tv_time_detail);
                    textDetailTime.setText(getString(R.string.zhibotime)+ "\n" + mDataJson.optString("zhibotm") + " - " + mDataJson.optString("endtm"));
                    TextView period = (TextView) findViewById(R.id.tv_long);// 时长
                    // The `period` field is an int passed to `TimeUtil` for formatting into the
                    // duration text.
                    period.setText(getString(R.string.duration) + TimeUtil.getSurplusTime(mDataJson.optInt("period")));
                    mIsVipFree = mDataJson.optInt("vipFree") == 1;
                    findViewById(R.id.tv_huiyan_free).setVisibility(mIsVipFree ? View.VISIBLE : View.GONE);
                    // When opened from the user's own course list, the buy button is hidden and
                    // the live button depends only on `zbStatus`. State 0 shows not started and
                    // disabled, 1 shows enter and is clickable, and 2 shows ended and disabled.
                    // Only state 1 attaches the click listener.
                    if (this.getIntent().getBooleanExtra("isFromMyKc", false))
                    {
                        switch (mDataJson.optInt("zbStatus"))
                        {
                            case 0: // 未开始
                                bt_zbstatus.setText(getString(R.string.live_broadcast_has_not_started));
                                bt_zbstatus.setEnabled(false);
                                bt_zbstatus.setBackgroundColor(mActivity.getResources().getColor(R.color.gray));
                                break;
                            case 1: // 直播中
                                bt_zbstatus.setText(getString(R.string.enter_the_live_stream));
                                bt_zbstatus.setOnClickListener(this);
                                bt_zbstatus.setBackgroundColor(Color.parseColor("#8D2037"));
                                break;
                            case 2:
                                bt_zbstatus.setBackgroundColor(mActivity.getResources().getColor(R.color.gray));
                                bt_zbstatus.setText(getString(R.string.live_broadcast_is_over));
                                bt_zbstatus.setEnabled(false);
                                break;
                        }
                        bt_zbstatus.setVisibility(View.VISIBLE);
                        btBuy.setVisibility(View.GONE);
                        vline.setVisibility(View.GONE);
                    }
                    else
                    {
                        // For other launches, the button state needs a login. Access counts as
                        // granted when the user has bought the course (`canBuy` 1) or when it is
                        // free (`disPrice` 0).
                        if (mApp.isLogin())
                        {
                            int canBuy = mDataJson.optInt("canBuy");
                            switch (mDataJson.optInt("zbStatus"))
                            {
                                case 0: // 未开始

                                    if (canBuy == 1 || mDataJson.optDouble("disPrice") == 0)
                                    {
                                        bt_zbstatus.setVisibility(View.VISIBLE);
                                        bt_zbstatus.setBackgroundColor(mActivity.getResources().getColor(R.color.gray));
                                        bt_zbstatus.setText(getString(R.string.live_broadcast_has_not_started));
                                        bt_zbstatus.setTextColor(mActivity.getResources().getColor(R.color.white));
                                        btBuy.setVisibility(View.GONE);
                                        vline.setVisibility(View.GONE);
                                    }
                                    else
                                    {
                                        // An active VIP on a vip-free course is treated like a
                                        // buyer before the start and sees the grey "not started"
                                        // button instead of buy.
                                        if ("1".equals(BoRuiShiApplication.getInstance().vipStatus)&&mIsVipFree)
                                        {
                                            bt_zbstatus.setVisibility(View.VISIBLE);
                                            bt_zbstatus.setBackgroundColor(mActivity.getResources().getColor(R.color.gray));
                                            bt_zbstatus.setTextColor(mActivity.getResources().getColor(R.color.white));
                                            bt_zbstatus.setText(getString(R.string.live_broadcast_has_not_started));
                                            btBuy.setVisibility(View.GONE);
                                            vline.setVisibility(View.GONE);
                                        }
                                        else
                                        {
                                            bt_zbstatus.setVisibility(View.GONE);
                                            btBuy.setBackgroundColor(Color.parseColor("#8D2037"));
                                            btBuy.setTextColor(mActivity.getResources().getColor(R.color.white));
                                            btBuy.setVisibility(View.VISIBLE);
                                            vline.setVisibility(View.GONE);
                                        }
                                    }
                                    break;
                                // Once the stream is live, a user with access gets the enter
                                // button with the click listener attached. `onClick` then sends
                                // them to the audience room.
                                case 1: // 直播中
                                    if (canBuy == 1 || mDataJson.optDouble("disPrice") == 0)
                                    {
                                        btBuy.setVisibility(View.GONE);
                                        vline.setVisibility(View.GONE);
                                        bt_zbstatus.setTextColor(mActivity.getResources().getColor(R.color.white));
                                        bt_zbstatus.setText(getString(R.string.enter_the_live_stream));
                                        bt_zbstatus.setOnClickListener(this);
                                    }
                                    else
                                    {
                                        bt_zbstatus.setVisibility(View.GONE);
                                        btBuy.setBackgroundColor(Color.parseColor("#8D2037"));
                                        btBuy.setTextColor(mActivity.getResources().getColor(R.color.white));
                                        btBuy.setVisibility(View.VISIBLE);
                                        vline.setVisibility(View.GONE);
                                    }
                                    break;
                                // After the stream ends, only the live button's look and text
                                // change and the buy button is hidden. No listener is attached in
                                // this branch.
                                case 2:
                                    bt_zbstatus.setBackgroundColor(mActivity.getResources().getColor(R.color.gray));
                                    bt_zbstatus.setTextColor(mActivity.getResources().getColor(R.color.white));
                                    bt_zbstatus.setText(getString(R.string.live_broadcast_is_over));
                                    btBuy.setVisibility(View.GONE);
                                    vline.setVisibility(View.GONE);
                                    break;
                            }
                        }
                        else
                        {
                            // Without a login the buttons keep their layout state and the login
                            // screen is opened on top.
                            Intent login = new Intent(mActivity, LoginActivity.class);
                            startActivity(login);
                        }
                    }
                    // Runs after all branches above so that, for the host with the course not yet
                    // ended, it overrides their button state. The host always gets the start-live
                    // button, which `onClick` routes to the preparation screen.
                    if (otherObject != null && otherObject.optString("id").equals(mUid) && mDataJson.optInt("zbStatus") <= 1)
                    {
                        bt_zbstatus.setBackgroundColor(mActivity.getResources().getColor(R.color.color_title_bar));
                        bt_zbstatus.setTextColor(mActivity.getResources().getColor(R.color.white));
                        bt_zbstatus.setText(getString(R.string.startLive));
                        bt_zbstatus.setOnClickListener(this);
                        bt_zbstatus.setVisibility(View.VISIBLE);
                        btBuy.setVisibility(View.GONE);
                        vline.setVisibility(View.GONE);
                    }

                    final ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
                    scrollView.setVisibility(View.VISIBLE);
                    // The scroll to the top is posted so it runs after the newly filled content
                    // has been laid out. Without the post, the view may stay at a lower position.
                    scrollView.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            scrollView.scrollTo(0, 0);
                        }
                    });
                    // The bottom bar becomes visible only once a detail has been rendered, so the
                    // buttons are not shown before `mDataJson` exists.
                    findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
                }
                break;
            // After a favourite change, the server message is shown and the detail is reloaded so
            // `favid` and the popup label update. An event is posted for any other screen
            // subscribed to favourite changes.
            case TaskType_Kecheng_favKecheng:
                if (resultObj1 instanceof JSONObject)
                {
                    showToast(((JSONObject) resultObj1).optString("msg"));
                    refreshTask();
                    EventBus.getDefault().post(new ShouChangSuccessEvent());
                }
                break;

            case TASK_TYPE_Buy_KeCheng_Bybeans:
                if (resultObj1 instanceof JSONObject)
                {
                    JSONObject mJson = (JSONObject) resultObj1;
                    // Only a `code` of `1` counts as a successful purchase; any other code shows
                    // the server message and leaves the screen as it is.
                    if (mJson.optString("code").equals("1"))
                    {
                        showToast(getString(R.string.successful_course_purchase));
                        EventBus.getDefault().post(new ShouChangSuccessEvent());
                        Api.zhiboClassDetail(mId, mUid, this, this);
                        // `recreate` restarts the activity, and `onCreate` then loads the detail
                        // again from the original intent, so the new purchase state drives the
                        // buttons.
                        recreate();
                    }
                    else
                        showToast(mJson.optString("msg"));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the share library so a share started from
        // `ThirdPartShareDialog` can finish its callback when returning from the target app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
