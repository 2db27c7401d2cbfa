/*
 * Runs the app's home screen: it builds the shortcut grid and five content lists (new courses,
 * recommended courses, coupon promotions, packages and lecturers), each backed by its own list and
 * adapter, then fires five API requests. Their results come back through taskFinished, keyed by
 * TaskType, which fills the matching list and refreshes its adapter or rebuilds the banner.
 * Pull-to-refresh simply repeats those requests. Setup and every LoginEvent except one carrying 2
 * also log the user into the Tencent IM SDK, and the fragment, as the TIMCallBack, handles that
 * login's outcome.
 */
package com.dalvalio.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.dalvalio.LoginActivity;
import com.dalvalio.MainActivity;
import com.dalvalio.R;
import com.dalvalio.activity.LecturerDetailActivity;
import com.dalvalio.activity.SearchActivity;
import com.dalvalio.activity.WebViewActivity;
import com.dalvalio.activity.course.AllDbCourseActivity;
import com.dalvalio.activity.course.KeChengDetailActivity;
import com.dalvalio.activity.course.ZhiBoKeChengDetailActivity;
import com.dalvalio.activity.doings.DoingsActivity;
import com.dalvalio.activity.find.JiangShiActivity;
import com.dalvalio.activity.home.CertificateInquiryActivity;
import com.dalvalio.activity.home.OnlineCepingActivity;
import com.dalvalio.activity.home.PackOrderListActivity;
import com.dalvalio.activity.home.QRCodeActivity;
import com.dalvalio.activity.home.RecBookActivity;
import com.dalvalio.activity.mine.CouponManageActivity;
import com.dalvalio.activity.mine.PackListDetailActivity;
import com.dalvalio.activity.mine.wallet.ChargeActivity;
import com.dalvalio.activity.questionnaire.QuestionnaireActivity;
import com.dalvalio.activity.vote.VoteActivity;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseV4Fragment;
import com.dalvalio.bean.HTopBtnBean;
import com.dalvalio.config.ImageConfig;
import com.dalvalio.event.CEvent;
import com.dalvalio.event.LoginEvent;
import com.dalvalio.im.tencentim.util.MessageEvent;
import com.dalvalio.im.tencentim.util.PushUtil;
import com.dalvalio.im.tencentim.util.bean.UserInfo;
import com.dalvalio.im.tencentim.util.controller.ConversationActivity;
import com.dalvalio.mode.CacheHandler;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.util.MathUtils;
import com.dalvalio.util.Utility;
import com.dalvalio.widget.RefreshLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushSettings;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives API results through the inherited taskFinished and IM login results through its own
 * onSuccess and onError. It is registered on EventBus from initFindViewById until onDestroy.
 */
public class HomeFragment extends BaseV4Fragment implements TIMCallBack {
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.pull_refreshLayout)
    RefreshLayout pullRefreshLayout;
    @BindView(R.id.cl_recommend)
    ConstraintLayout clRecommend;
    @BindView(R.id.cl_lecturer)
    ConstraintLayout clLecturer;
    @BindView(R.id.cl_package)
    ConstraintLayout clPackage;
    @BindView(R.id.cl_promotions)
    ConstraintLayout clPromotions;
    @BindView(R.id.rv_lecturer)
    RecyclerView rvLecturer;
    @BindView(R.id.ll_lecturer_top)
    ConstraintLayout llLecturerTop;
    @BindView(R.id.rv_button)
    RecyclerView rvButton;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.rv_new_course)
    RecyclerView rvNewCourse;
    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;
    @BindView(R.id.rv_package)
    RecyclerView rvPackage;
    @BindView(R.id.rv_promotions)
    RecyclerView rvPromotions;
    @BindView(R.id.ll_package_top)
    ConstraintLayout llPackageTop;
    @BindView(R.id.ll_promotions_top)
    ConstraintLayout llPromotionsTop;
    @BindView(R.id.ll_recommend_top)
    ConstraintLayout llRecommendTop;
    @BindView(R.id.tv_more_package)
    TextView tvMorePackage;
    @BindView(R.id.tv_more_promotion)
    TextView tvMorePromotion;
    @BindView(R.id.tv_all_course)
    TextView tvAllCourse;
    @BindView(R.id.tv_all_teacher)
    TextView tvAllTeacher;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.ll_conversation)
    LinearLayout llConversation;
    @BindView(R.id.ll_scan)
    LinearLayout llScan;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.ll_new_course)
    LinearLayout llNewCourse;

    /**
     * The eight fixed shortcut entries, built once in initTopBottom. Their order is the index that
     * the grid's click switch relies on.
     */
    private List<HTopBtnBean> topBtnDatas;
    private BaseQuickAdapter<HTopBtnBean,BaseViewHolder> topBtnAdapter;
    /**
     * Each List<JSONObject> below is the live backing list of the adapter that follows it.
     * taskFinished changes these lists in place and then notifies the adapter, so they must never
     * be reassigned after the adapter is built.
     */
    private List<JSONObject> newCourseDatas;
    private BaseQuickAdapter<JSONObject, BaseViewHolder> newCourseAdapter;
    private List<JSONObject> promotionsDatas;
    private BaseQuickAdapter<JSONObject,BaseViewHolder> promotionAdapter;
    private List<JSONObject> recommendDatas;
    private BaseQuickAdapter<JSONObject,BaseViewHolder> recommendAdapter;
    private List<JSONObject> packageDatas;
    private BaseQuickAdapter<JSONObject,BaseViewHolder> packageAdapter;
    private List<JSONObject> lecturerDatas;
    private BaseQuickAdapter<JSONObject,BaseViewHolder> lecturerAdapter;
    /**
     * Banner entries from the home ad request. The banner's bind callback reads this list by
     * position rather than using the data argument it receives.
     */
    private List<JSONObject> mBannerDatas;

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_home,null);
    }

    @Override
    protected void initFindViewById(View view) {
        // Registration is paired with the unregister in onDestroy and is what lets
        // onEventMainThread receive LoginEvent.
        EventBus.getDefault().register(this);
        // Sets the top spacer to the status bar's height, at full width, so the header content
        // starts below the system status bar.
        viewTop.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, Utility.getStateBarHeight(getActivity())));
        // Every list and adapter is created before networkRequest runs, because taskFinished
        // writes into these lists and would fail on null fields if a response arrived first.
        initBanner();
        initTopBottom();
        initNewCourse();
        initPromotions();
        initRecommend();
        initPackage();
        initLecturer();
        // Starts the first load of all sections. The same method is reused on pull-to-refresh.
        networkRequest();
        // Logs into IM as soon as the view is set up. The result arrives in onSuccess or onError
        // of this fragment.
        gotoActivity();
        initPullRefreshLayout();
    }

    private void initPullRefreshLayout() {
        // Keeps the layout in the inherited mPullRefreshListView field before configuring it, so
        // base-class code that uses that field sees this layout.
        mPullRefreshListView = pullRefreshLayout;
        mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        mPullRefreshListView
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A refresh repeats all five requests, so every section is reloaded, not
                        // just the visible one.
                        networkRequest();
                    }
                });
        // Load-more is off because every section is filled in one response, with no paging.
        mPullRefreshListView.setLoadMoreEnable(false);
    }
    /**
     * Each call passes this fragment as listener, so the five responses come back independently,
     * in any order, through taskFinished with different TaskType values. The coupon call also
     * sends the userId from DataLoader's cached login info.
     */
    private void networkRequest(){
        Api.homeAd(mActivity,this);
        Api.getPlatformCoupon("1",DataLoader.getInstance(mActivity).getLoginInfo().userId,mActivity,this);
        Api.goodKc("5",mActivity,this);
        Api.goodJs("10",mActivity,this);
        Api.getPackageList("1",mActivity,this);
    }
    @Override
    public void initData() {
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, SearchActivity.class));
            }
        });

        llConversation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity,ConversationActivity.class));
            }
        });
        llScan.setOnClickListener(v -> {
            openActivity(QRCodeActivity.class);
        });
    }
    private void initBanner(){
        mBannerDatas = new ArrayList<>();
    }
    /**
     * Eight entries in a 4-column grid give two rows of four. The title strings and icons come
     * from resources, except the last title, which is a literal.
     */
    private void initTopBottom() {
        topBtnDatas = new ArrayList<>();
        topBtnDatas.add(new HTopBtnBean(getString(R.string.business_management),R.drawable.icon_home_qiye));
        topBtnDatas.add(new HTopBtnBean(getString(R.string.online_evaluation),R.drawable.b_row_5));
        topBtnDatas.add(new HTopBtnBean(getString(R.string.certificate_inquiry),R.drawable.b_row_4));
        topBtnDatas.add(new HTopBtnBean(getString(R.string.all_lecturers),R.drawable.icon_home_teacher));
        topBtnDatas.add(new HTopBtnBean(getString(R.string.questionnaire),R.drawable.icon_home_exam));
        topBtnDatas.add(new HTopBtnBean(getString(R.string.vote),R.drawable.icon_home_course));
        topBtnDatas.add(new HTopBtnBean(getString(R.string.activity),R.drawable.icon_home_live));
        topBtnDatas.add(new HTopBtnBean("书籍推荐",R.drawable.icon_home_book));

        // Nested scrolling is off so the grid scrolls with the outer NestedScrollView instead of
        // on its own.
        rvButton.setNestedScrollingEnabled(false);
        GridLayoutManager manager = new GridLayoutManager(mActivity,4);
        rvButton.setLayoutManager(manager);
        topBtnAdapter = new BaseQuickAdapter<HTopBtnBean, BaseViewHolder>(R.layout.item_grideview_home_page_hear,topBtnDatas) {
            @Override
            protected void convert(BaseViewHolder helper, HTopBtnBean item) {
                ImageView iv = helper.getView(R.id.iv_gd);
                iv.setImageResource(item.getRes());
                helper.setText(R.id.tv_gd,item.getTitle());
            }
        };
        rvButton.setAdapter(topBtnAdapter);
        // The position i is the index into topBtnDatas, so reordering or adding entries requires
        // the same change to these cases. Index 0 posts a CEvent.JumpInterface on EventBus instead
        // of opening an activity, and positions past 7 do nothing.
        topBtnAdapter.setOnRecyclerViewItemClickListener((view, i) -> {
            switch (i){
                case 0:
                    EventBus.getDefault().post(new CEvent.JumpInterface("我的"));
                    break;
                case 1:
                    openActivity(OnlineCepingActivity.class);
                    break;
                case 2:
                    openActivity(CertificateInquiryActivity.class);
                    break;
                case 3:
                    openActivity(JiangShiActivity.class);
                    break;
                case 4:
                    openActivity(QuestionnaireActivity.class);
                    break;
                case 5:
                    openActivity(VoteActivity.class);
                    break;
                case 6:
                    openActivity(DoingsActivity.class);
                    break;
                case 7:
                    openActivity(RecBookActivity.class);
                    break;
            }
        });
    }
    /**
     * Vertical list of all courses from the GoodKc response, bound with the same layout and rules
     * as the recommended list.
     */
    private void initNewCourse(){
        newCourseDatas = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false);
        rvNewCourse.setLayoutManager(manager);
        newCourseAdapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.item_home_new_course,newCourseDatas) {
            @Override
            protected void convert(BaseViewHolder helper, JSONObject item) {
                ImageView imageView = helper.getView(R.id.iv_image);
                ImageConfig.displayImage(item.optString("photo"),imageView);
                helper.setText(R.id.tv_name,item.optString("name"));
                // An empty or exactly "0" disPrice shows the free label and hides the struck-out
                // price. Any other value, even "0.00", takes the paid branch: disPrice "19.9" with
                // price "39.9" shows 19.9 as the price and 39.9 struck through.
                if (TextUtils.isEmpty(item.optString("disPrice")) || item.optString("disPrice").equals("0")){
                    helper.setText(R.id.tv_money,getString(R.string.free));
                    helper.setVisible(R.id.tv_disPrice,false);
                }else{
                    helper.setText(R.id.tv_money, MathUtils.remain2String2(item.optDouble("disPrice")));
                    ((TextView)helper.getView(R.id.tv_disPrice)).getPaint().setStrikeThruText(true);
                    helper.setText(R.id.tv_disPrice,MathUtils.remain2String2(item.optDouble("price")));
                    helper.setVisible(R.id.tv_disPrice,true);
                }
                helper.setText(R.id.tv_lecturer,getString(R.string.zhujian)+item.optString("author"));
                helper.setText(R.id.tv_study_num,getString(R.string.people_studed)+item.optString("playNum"));
            }
        };
        rvNewCourse.setAdapter(newCourseAdapter);
        rvNewCourse.setNestedScrollingEnabled(false);
        newCourseAdapter.setOnRecyclerViewItemClickListener((view, i) -> {
            // Type "1" opens KeChengDetailActivity and type "2" opens ZhiBoKeChengDetailActivity,
            // each with the item's id as the "id" extra. Any other type, including a missing one,
            // ignores the click.
            if (newCourseDatas.get(i).optString("type").equals("1")){
                Intent intent = new Intent(mActivity,KeChengDetailActivity.class);
                intent.putExtra("id",newCourseDatas.get(i).optString("id"));
                startActivity(intent);
            }else if (newCourseDatas.get(i).optString("type").equals("2")){
                Intent intent = new Intent(mActivity,ZhiBoKeChengDetailActivity.class);
                intent.putExtra("id",newCourseDatas.get(i).optString("id"));
                startActivity(intent);

                }
        });
    }
    /**
     * Horizontal strip of coupon images filled from the platform coupon response's "list" array.
     * Only the "img" field of each item is used.
     */
    private void initPromotions(){
        promotionsDatas = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(mActivity,LinearLayoutManager.HORIZONTAL,false);
        rvPromotions.setLayoutManager(manager);
        promotionAdapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.item_home_promotion,promotionsDatas) {
            @Override
            protected void convert(BaseViewHolder helper, JSONObject item) {
                ImageView imageView = helper.getView(R.id.iv_image);
                Glide.with(mActivity)
                        .load(item.optString("img"))
                        .into(imageView);
            }
        };
        // Tapping any promotion, whatever the item, goes to coupon management when logged in and
        // to the login screen otherwise. The "more" link below does the same.
        promotionAdapter.setOnRecyclerViewItemClickListener((view, i) -> {
            if (mApp.isLogin()){
                openActivity(CouponManageActivity.class);
            }else {
                openActivity(LoginActivity.class);
            }
        });
        rvPromotions.setAdapter(promotionAdapter);
        tvMorePromotion.setOnClickListener(v -> {
            if (mApp.isLogin()){
                openActivity(CouponManageActivity.class);
            }else {
                openActivity(LoginActivity.class);
            }
        });
    }
    /**
     * Holds at most five courses, because taskFinished copies only indices 0 to 4 of the GoodKc
     * array into recommendDatas.
     */
    private void initRecommend(){
        recommendDatas = new ArrayList<>();
        rvRecommend.setNestedScrollingEnabled(false);
        rvRecommend.setLayoutManager(new LinearLayoutManager(mActivity));
        recommendAdapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.item_home_course,recommendDatas) {
            @Override
            protected void convert(BaseViewHolder helper, JSONObject item) {
                ImageView imageView = helper.getView(R.id.iv_image);
                ImageConfig.displayImage(item.optString("photo"),imageView);
                helper.setText(R.id.tv_name,item.optString("name"));
                if (TextUtils.isEmpty(item.optString("disPrice")) || item.optString("disPrice").equals("0")){
                    helper.setText(R.id.tv_money,getString(R.string.free));
                    helper.setVisible(R.id.tv_disPrice,false);
                }else{
                    helper.setText(R.id.tv_money, MathUtils.remain2String2(item.optDouble("disPrice")));
                    ((TextView)helper.getView(R.id.tv_disPrice)).getPaint().setStrikeThruText(true);
                    helper.setText(R.id.tv_disPrice,MathUtils.remain2String2(item.optDouble("price")));
                    helper.setVisible(R.id.tv_disPrice,true);
                }
                helper.setText(R.id.tv_lecturer,getString(R.string.zhujian)+item.optString("author"));
                helper.setText(R.id.tv_study_num,getString(R.string.people_studed)+item.optString("playNum"));

            }
        };
        rvRecommend.setAdapter(recommendAdapter);
        recommendAdapter.setOnRecyclerViewItemClickListener((view, i) -> {
            // Same type routing as the new-course list: only "1" and "2" open a detail screen, and
            // the id is passed as "id".
            if (recommendDatas.get(i).optString("type").equals("1")){
                Intent intent = new Intent(mActivity,KeChengDetailActivity.class);
                intent.putExtra("id",recommendDatas.get(i).optString("id"));
                startActivity(intent);
            }else if (recommendDatas.get(i).optString("type").equals("2")){
                Intent intent = new Intent(mActivity,ZhiBoKeChengDetailActivity.class);
                intent.putExtra("id",recommendDatas.get(i).optString("id"));
                startActivity(intent);

            }
        });

        tvAllCourse.setOnClickListener(v -> {
            openActivity(AllDbCourseActivity.class);
        });
    }

    /**
     * Horizontal strip of packages showing each item's image and "meal_name".
     */
    private void initPackage(){
        packageDatas = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(mActivity,LinearLayoutManager.HORIZONTAL,false);
        rvPackage.setLayoutManager(manager);
        packageAdapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.item_home_package,packageDatas) {
            @Override
            protected void convert(BaseViewHolder helper, JSONObject item) {
                ImageView imageView = helper.getView(R.id.iv_image);
                Glide.with(mActivity)
                        .load(item.optString("img"))
                        .into(imageView);
                helper.setText(R.id.tv_title,item.optString("meal_name"));
            }
        };
        rvPackage.setAdapter(packageAdapter);
        // Logged-in users get PackListDetailActivity with the item's "meal_id" under the key "id".
        // Others are sent to login without the selected package being kept.
        packageAdapter.setOnRecyclerViewItemClickListener((view, i) -> {
            if (mApp.isLogin()){
                Bundle bundle=new Bundle();
                bundle.putString("id", packageDatas.get(i).optString("meal_id"));
                openActivity(PackListDetailActivity.class,bundle);
            }else {
                openActivity(LoginActivity.class);
            }
        });
        // The "more" link opens the package order list, again behind the login check.
        tvMorePackage.setOnClickListener(v -> {
            if (mApp.isLogin()){
                openActivity(PackOrderListActivity.class);
            }else {
                openActivity(LoginActivity.class);
            }

        });
    }
    /**
     * Lecturer cards filled from the GoodJs response. All array items are shown, not a capped
     * subset.
     */
    private void initLecturer(){
        lecturerDatas = new ArrayList<>();
        rvLecturer.setNestedScrollingEnabled(false);
        // Two spans with horizontal orientation lay the cards out as two rows that scroll
        // sideways, filled column by column: items 0 and 1 form the first column.
        rvLecturer.setLayoutManager(new GridLayoutManager(mActivity,2,LinearLayoutManager.HORIZONTAL,false));
        lecturerAdapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.item_home_lecturer,lecturerDatas) {
            @Override
            protected void convert(BaseViewHolder helper, JSONObject item) {
                ImageView imageView = helper.getView(R.id.iv_head);
                Glide.with(mActivity)
                        .load(item.optString("photo"))
                        .apply(new RequestOptions().circleCrop())
                        .into(imageView);
                helper.setText(R.id.tv_name,item.optString("name"));
                // Student and course counts are appended as raw strings after their labels. A
                // missing field yields an empty string, so only the label is shown.
                helper.setText(R.id.tv_study_num,getString(R.string.student)+item.optString("member"));
                helper.setText(R.id.tv_course_num,getString(R.string.course)+item.optString("kc_num"));
            }
        };
        rvLecturer.setAdapter(lecturerAdapter);
        lecturerAdapter.setOnRecyclerViewItemClickListener((view, i) -> {
            Intent intent = new Intent(mActivity, LecturerDetailActivity.class);
            // The lecturer detail screen takes the id under "tid", not "id", which matches the
            // banner's lecturer route.
            intent.putExtra("tid",lecturerDatas.get(i).optString("id"));
            startActivity(intent);
        });

        tvAllTeacher.setOnClickListener(v -> openActivity(JiangShiActivity.class));
    }
    /**
     * If either credential is null, nothing is sent to the SDK: the login screen opens and back is
     * never called. Otherwise TIMManager reports the outcome to back.
     */
    public void loginIm(String identifier, String userSig, TIMCallBack back) {
        if (identifier == null || userSig == null) {
            Intent intent = new Intent(mActivity, LoginActivity.class);
            mActivity.startActivity(intent);
            return;
        }
        /**
         *  登录并设置回调
         */
        TIMManager.getInstance().login(identifier, userSig, back);
    }


    /**
     * A logged-in user's credentials come from CacheHandler's cached login info. Otherwise the
     * UserInfo singleton's id and sig are used, and if either is null loginIm sends the user to
     * the login screen. This fragment is always the callback.
     */
    private void gotoActivity() {
        String userSign = "";
        if (mApp.isLogin()){
            userSign = CacheHandler.getInstance().getLoginInfo(mActivity).usersig;

            loginIm(CacheHandler.getInstance().getLoginInfo(mActivity).userId,userSign,this);
        }else {
            loginIm(UserInfo.getInstance().getId(), UserInfo.getInstance().getUserSig(),this);
        }

    }


    @Subscribe
    public void onEventMainThread(LoginEvent event) {
        // Every LoginEvent whose message is not 2 repeats the IM login with whatever credentials
        // are current.
        if (event.getMsg() != 2)
            gotoActivity();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here balances the register in initFindViewById, so EventBus stops
        // delivering LoginEvent to this fragment.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void taskFinished(TaskType taskType, Object result) {
        super.taskFinished(taskType, result);
        if (result == null){
            return;
        }
        if (result instanceof Error){
            showTipsDialog(null,((Error) result).getMessage());
            return;
        }
        switch (taskType){
            case TaskType_Ad_homeAd:
                if (result instanceof JSONObject){
                    // Each home ad response builds a new banner adapter over mBannerDatas, which
                    // JsonUtils fills from the "data" array.
                    JSONArray array = ((JSONObject) result).optJSONArray("data");
                    JsonUtils.transJsonArray2JsonObjects(array,mBannerDatas);
                    banner.setAdapter(new BannerImageAdapter<JSONObject>(mBannerDatas) {
                        @Override
                        public void onBindView(BannerImageHolder holder, JSONObject data, int position, int size) {
                            String img = mBannerDatas.get(position).optString("img");
                            // A null "img" in the JSON is returned by optString as the text "null"
                            // and a missing key as "", so both cases, like an empty value, fall
                            // back to the item's "image" field.
                            String pic_url = (img == null || img.equals("null") || img.equals("")) ? mBannerDatas.get(position).optString("image"):img;
                            // Images are stretched to fill the slot and drawn with a 10-pixel
                            // corner radius.
                            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            Glide.with(holder.itemView)
                                    .load(pic_url)
                                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)))
                                    .into(holder.imageView);
                        }

                    }).setBannerGalleryEffect(15, 10)
                            .addBannerLifecycleObserver(this)
                            .setIndicator(new CircleIndicator(mActivity))
                            .setOnBannerListener((data, position) -> {
                                // Routing reads the clicked item's own type, url and app fields.
                                JSONObject object = (JSONObject) data;
                                String bannerType = object.optString("type");
                                String bannerUrl = object.optString("url");
                                String bannerApp = object.optString("app");
                                // A banner with an empty "app" is not clickable at all, even for
                                // the link type, which only needs "url".
                                if (TextUtils.isEmpty(bannerApp)){
                                    return;
                                }
                                Intent intent = null;
                                // The type is matched against fixed labels: on-demand course, live
                                // course, link, lecturer and recharge page. Any other label leaves
                                // intent null, so the click is ignored.
                                if (!TextUtils.isEmpty(bannerType)){
                                    if (bannerType.equals("点播课程")){
                                        intent = new Intent(mActivity,KeChengDetailActivity.class);
                                        intent.putExtra("id",bannerApp);
                                }else if (bannerType.equals("直播课程")){
                                        intent = new Intent(mActivity,ZhiBoKeChengDetailActivity.class);
                                        intent.putExtra("id",bannerApp);
                                    }else if (bannerType.equals("链接")){
                                        intent = new Intent(mActivity,WebViewActivity.class);
                                        intent.putExtra("URL",bannerUrl);
                                    }else if (bannerType.equals("讲师")){
                                        intent = new Intent(mActivity,LecturerDetailActivity.class);
                                        intent.putExtra("tid",bannerApp);
                                    }else if (bannerType.equals("跳转充值页面")){
                                        // A userId of "-1" is treated as not logged in, which
                                        // sends the user to login instead of the recharge screen.
                                        if (DataLoader.getInstance(mActivity).getLoginInfo().userId.equals("-1")){
                                            intent = new Intent(mActivity, LoginActivity.class);
                                        }else {
                                            intent = new Intent(mActivity, ChargeActivity.class);
                                        }
                                    }
                                }

                                if (intent != null){
                                    startActivity(intent);
                                }

                            });
                }
                break;
            // A single course response feeds two sections: the first five items go to the
            // recommended list and the whole array goes to the new-course list.
            case TaskType_Ad_GoodKc:
                if (result instanceof JSONObject){
                    JSONArray array = ((JSONObject) result).optJSONArray("data");
                    if (array == null){
                        return;
                    }
                    // Clearing first makes a refresh replace the recommended items instead of
                    // adding to them. Example: a 7-item array leaves indices 0 to 4, which is five
                    // entries.
                    recommendDatas.clear();
                    for (int i=0;i<array.length();i++){
                        if (i <= 4){
                            try {
                                recommendDatas.add((JSONObject) array.get(i));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                    recommendAdapter.notifyDataSetChanged();
                    JsonUtils.transJsonArray2JsonObjects(array,newCourseDatas);
                    newCourseAdapter.notifyDataSetChanged();
                }
                break;
            case TaskType_Ad_GoodJs:
                if (result instanceof JSONObject){
                    JSONArray array = ((JSONObject) result).optJSONArray("data");
                    if (array == null){
                        return;
                    }
                    // The lecturer list is cleared and refilled with every item, so its size
                    // tracks the latest response.
                    lecturerDatas.clear();
                    for (int i=0;i<array.length();i++){
                        try {
                            lecturerDatas.add((JSONObject) array.get(i));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    lecturerAdapter.notifyDataSetChanged();
                }
                break;
            case TASK_TYPE_PACKAGELIST:
                if (result instanceof JSONObject){
                    JSONArray array = ((JSONObject) result).optJSONArray("data");
                    if (array == null){
                        return;
                    }
                    JsonUtils.transJsonArray2JsonObjects(array,packageDatas);
                    packageAdapter.notifyDataSetChanged();
                }
                break;
            case TASK_TYPE_GETPLATFORMCOUPON:
                if (result instanceof JSONObject){
                    // Unlike the other responses, the coupon data sits under "list", not "data". A
                    // response without it leaves the strip unchanged.
                    JSONArray array = ((JSONObject) result).optJSONArray("list");
                    if (array == null){
                        return;
                    }
                    JsonUtils.transJsonArray2JsonObjects(array,promotionsDatas);
                    promotionAdapter.notifyDataSetChanged();
                }
                break;
        }

    }

    @Override
    public void onError(int i, String s) {
        Log.d("EMClient","onError: " + i + s);

        Intent intent = null;
        switch (i) {
            case 6208: {// 已经在别处登录
                intent = new Intent(mActivity, MainActivity.class);

            }
            break;

            case 6200: {// 连接超时
                Toast.makeText(mActivity, mActivity.getString(R.string.login_error_timeout), Toast.LENGTH_SHORT).show();
                intent = new Intent(mActivity, LoginActivity.class);
            }
            break;

            default:
                Log.e("EMClient","onError: "+mActivity.getString(R.string.login_error)+ i);
                break;
        }
        if (intent != null)
            mActivity.startActivity(intent);
    }

    @Override
    public void onSuccess() {
        PushUtil.getInstance();
        /**
         *  登录之后初始化消息监听
         */
        MessageEvent.getInstance();
        /**
         *  离线推送的时候需要
         */
        TIMOfflinePushSettings timOfflinePushSettings = new TIMOfflinePushSettings();
        timOfflinePushSettings.setEnabled(true);
        TIMManager.getInstance().setOfflinePushSettings(timOfflinePushSettings);
        /**
         * 设置用户昵称
         */
        TIMFriendshipManager.ModifyUserProfileParam param = new TIMFriendshipManager.ModifyUserProfileParam();
        param.setNickname(CacheHandler.getInstance().getLoginInfo(mActivity).nickname);
        TIMFriendshipManager.getInstance().modifyProfile(param, new TIMCallBack() {
            @Override
            public void onError(int code, String msg) {
                Log.e("EMClient","onError: " + code + msg);
            }

            @Override
            public void onSuccess() {
            }
        });
    }
}
