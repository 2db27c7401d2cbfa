/*
 * Drives the account tab: it shows either a logged-in header (avatar, nickname, balance, favourite
 * count) or a login prompt, and routes each menu entry to its screen. Each Api request passes this
 * fragment as its callback, and every reply comes back through taskFinished, which updates the
 * shared login info and caches it. Some replies then send further requests: the user-info reply
 * repaints the header, shows the teacher or company card by account type, and fetches lecturer or
 * company details. The jsPass and companyPass flags are set from those later replies, and onClick
 * checks them before it opens any teacher or company management screen. EventBus events and
 * un-hiding the fragment trigger the same user and company refresh.
 */
package com.dalvalio.fragment.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.dalvalio.BoRuiShiApplication;
import com.dalvalio.LoginActivity;
import com.dalvalio.R;
import com.dalvalio.activity.MyJubaoActivity;
import com.dalvalio.activity.MyTieziActivity;
import com.dalvalio.activity.NoticeActivity;
import com.dalvalio.activity.PaymentOrderActivity;
import com.dalvalio.activity.RecommendActivity;
import com.dalvalio.activity.WebViewActivity;
import com.dalvalio.activity.course.CInternalActivity;
import com.dalvalio.activity.mine.CompanyExamActivity;
import com.dalvalio.activity.mine.CouponManageActivity;
import com.dalvalio.activity.mine.CourseManageActivity;
import com.dalvalio.activity.mine.ExamManageActivity;
import com.dalvalio.activity.mine.FillInfoActivity;
import com.dalvalio.activity.mine.HistoryActivity;
import com.dalvalio.activity.mine.MyCollectionActivity;
import com.dalvalio.activity.mine.MyECertActivity;
import com.dalvalio.activity.mine.MyExamV2Activity;
import com.dalvalio.activity.mine.MyFoucusActivity;
import com.dalvalio.activity.mine.MyKechengActivity;
import com.dalvalio.activity.mine.MyOrderActivity;
import com.dalvalio.activity.mine.OrderManageActivity;
import com.dalvalio.activity.mine.PackageManageActivity;
import com.dalvalio.activity.mine.PackageOrderActivity;
import com.dalvalio.activity.mine.PersonnelReviewActivity;
import com.dalvalio.activity.mine.set.ContactUsActivity;
import com.dalvalio.activity.mine.set.SettingActivity;
import com.dalvalio.activity.mine.wallet.MyWalletActivity;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseV4Fragment;
import com.dalvalio.bean.LoginInfo;
import com.dalvalio.config.ImageConfig;
import com.dalvalio.event.ChargeSuccessEvent;
import com.dalvalio.event.FillInfoSuccessEvent;
import com.dalvalio.event.LoginEvent;
import com.dalvalio.event.ShouChangSuccessEvent;
import com.dalvalio.mode.CacheHandler;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.DialogUtils;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.util.TUtils;
import com.dalvalio.util.Utility;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends BaseV4Fragment implements View.OnClickListener {
    @BindView(R.id.ll_history)
    LinearLayout llHistory;
    //已登陆，显示昵称及基本信息
    @BindView(R.id.ll_logined)
    LinearLayout llLogined;
    //未登陆，显示登陆注册
    @BindView(R.id.tv_unlogin)
    TextView tvUnlogin;
    @BindView(R.id.ll_shoucan)
    LinearLayout llShoucan;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.ll_wodekechen)
    LinearLayout llWodekechen;
    @BindView(R.id.ll_wodedingdan)
    LinearLayout llWodedingdan;
    @BindView(R.id.ll_wodekaoshi)
    LinearLayout llWodekaoshi;
    @BindView(R.id.ll_wodeguanzhu)
    LinearLayout llWodeguanzhu;
    @BindView(R.id.ll_yinsizhengc)
    LinearLayout llYinsizhengc;
    @BindView(R.id.ll_shezhi)
    LinearLayout llShezhi;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.ll_jifen)
    LinearLayout llJifen;
    @BindView(R.id.tv_my_course)
    TextView tvMyCourse;
    @BindView(R.id.tv_my_order)
    TextView tvMyOrder;
    @BindView(R.id.tv_history)
    TextView tvHistory;
    @BindView(R.id.tv_my_wallet)
    TextView tvMyWallet;
    @BindView(R.id.tv_guanzhu)
    TextView tvGuanzhu;
    @BindView(R.id.tv_certificate)
    TextView tvCertificate;
    @BindView(R.id.lianxiwomen)
    LinearLayout lianxiwomen;
    @BindView(R.id.ll_tueijian)
    LinearLayout llTueijian;
    @BindView(R.id.ll_wodeqianbao)
    LinearLayout llWodeqianbao;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rl_login)
    RelativeLayout rlLogin;
    @BindView(R.id.ll_certificate)
    LinearLayout llCertificate;
    @BindView(R.id.ll_course_management)
    LinearLayout llCourseManagement;
    @BindView(R.id.ll_examination_management)
    LinearLayout llExaminationManagement;
    @BindView(R.id.ll_order_management)
    LinearLayout llOrderManagement;
    @BindView(R.id.tv_internal_courses)
    TextView tvInternalCourses;
    @BindView(R.id.ll_internal_courses)
    LinearLayout llInternalCourses;
    @BindView(R.id.ll_business_package_order)
    LinearLayout llBusinessPackageOrder;
    @BindView(R.id.ll_enterprise_package_management)
    LinearLayout llEnterprisePackageManagement;
    @BindView(R.id.ll_corporate_exam_management)
    LinearLayout llCorporateExamManagement;
    @BindView(R.id.ll_enterprise_personnel_management)
    LinearLayout llEnterprisePersonnelManagement;
    @BindView(R.id.ll_coupon_management)
    LinearLayout llCouponManagement;
    @BindView(R.id.view_top)
    View viewTop;
    /**
     * Working copy of the user's login info. Most response handlers reload it from DataLoader
     * before writing fields and then save it through CacheHandler. The Error branch and the
     * TASK_TYPE_GETCOMPANYINFO handler edit the copy already held here.
     */
    private LoginInfo mLoginInfo;
    /**
     * Starts false. It is set by the TASK_TYPE_GETAUTH response, where only status 1 makes it
     * true, and is cleared on logout.
     */
    private boolean jsPass;    //true:表示讲师审核通过；false:未审核通过
    /**
     * Starts false. It is set by the TASK_TYPE_GETCOMPANY response, where only state 1 makes it
     * true, and is cleared on logout.
     */
    private boolean companyPass; //true:企业审核通过；false:未审核通过

    /**
     * Assigned in initData, changeLoginUI, the login event and the VIP purchase reply. Every Api
     * call here sends it, so onHiddenChanged and the refresh events reuse whatever value was
     * stored last.
     */
    private String mUid;    //用户uid

    /**
     * A new list is created on each logged-in changeLoginUI call, just before getVipFee is
     * requested. The TaskType_vip_getVipFee reply then appends the fee objects from its data array
     * to it.
     */
    private List<JSONObject> mVipFeeArray;
    /**
     * Sent as extras, together with year, when a VIP order reply opens the payment screen.
     */
    private double amount;
    private String year;
    /**
     * Shown only when the user-info reply has type "2". cvCompany below is shown only for type
     * "4".
     */
    @BindView(R.id.cv_teacher)
    CardView cvTeacher;
    @BindView(R.id.cv_company)
    CardView cvCompany;

    /**
     * Registers for EventBus events before anything else; onDestroy unregisters. The UI is drawn
     * from cached login info first, so the header appears before the network replies arrive. When
     * logged in, the user-info and company requests then refresh it through taskFinished.
     */
    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        changeLoginUI();
        if (mApp.isLogin()) {
            mUid = DataLoader.getInstance(mActivity).getLoginInfo().userId;

            Api.getUserInfo(mUid, mActivity, this);
            Api.CompanyManage(mUid, mActivity, this);

        }
    }

    /**
     * Un-hiding the tab re-requests user and company data so the header and cards stay current. It
     * uses the mUid stored earlier, and when logged out it does nothing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (mApp.isLogin()) {

                Api.getUserInfo(mUid, mActivity, this);
                Api.CompanyManage(mUid, mActivity, this);
            }
        }
    }


    @Override
    public View initView(LayoutInflater inflater) {
        // Inflates with no parent. Layout params from the layout root are therefore not applied,
        // and the base class attaches the view.
        return inflater.inflate(R.layout.fragment_mine, null);
    }

    @Override
    protected void initFindViewById(View view) {
        // Sets the top spacer's height to the status bar height so the header content starts below
        // the status bar.
        viewTop.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utility.getStateBarHeight(getActivity())));

        // Every menu entry, the header row and the message icon share one listener, and onClick
        // tells them apart by view id.
        llHistory.setOnClickListener(this);
        llWodedingdan.setOnClickListener(this);
        llWodekechen.setOnClickListener(this);
        llWodekaoshi.setOnClickListener(this);
        llWodeqianbao.setOnClickListener(this);
        llCertificate.setOnClickListener(this);
        llWodeguanzhu.setOnClickListener(this);
        llShezhi.setOnClickListener(this);
        llYinsizhengc.setOnClickListener(this);
        lianxiwomen.setOnClickListener(this);
        llTueijian.setOnClickListener(this);
        rlLogin.setOnClickListener(this);
        llShoucan.setOnClickListener(this);
        llJifen.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        llCourseManagement.setOnClickListener(this);
        llExaminationManagement.setOnClickListener(this);
        llOrderManagement.setOnClickListener(this);
        llInternalCourses.setOnClickListener(this);
        llBusinessPackageOrder.setOnClickListener(this);
        llEnterprisePackageManagement.setOnClickListener(this);
        llCorporateExamManagement.setOnClickListener(this);
        llEnterprisePersonnelManagement.setOnClickListener(this);
        llCouponManagement.setOnClickListener(this);
    }


    /**
     * 更改登陆和未登陆状态的UI
     */
    private void changeLoginUI() {

        // Rebuilds the header from the stored login info. When logged in, it also starts a fresh
        // VIP fee request, so each call from a user-info reply triggers one more getVipFee round
        // trip.
        mLoginInfo = DataLoader.getInstance(mActivity).getLoginInfo();

        // A userId of "-1" marks the logged-out state. Any other value is treated as a logged-in
        // user, and its id is copied into mUid.
        if (!mLoginInfo.userId.equals("-1")) {//已登陆
            mUid = mLoginInfo.userId;

            ImageConfig.displayImage(mLoginInfo.photo, ivHead, ImageConfig.TYPE_ROUND);
            // Stores the photo URL on the application object as well, so other code can read it
            // through BoRuiShiApplication.
            BoRuiShiApplication.getInstance().imageUrl = mLoginInfo.photo;

            llLogined.setVisibility(View.VISIBLE);
            tvUnlogin.setVisibility(View.GONE);
            // The server may send the literal text "null" rather than omitting the field. Both
            // cases show the please-improve-information prompt instead of a name.
            if (mLoginInfo.nickname == null || mLoginInfo.nickname.equals("null")) {
                tvName.setText(getString(R.string.please_improve_the_information));
            } else {
                tvName.setText(mLoginInfo.nickname);
            }
            // The score label shows the money field, not the score field. Both values are plain
            // server strings set directly on the TextViews.
            tvScore.setText(mLoginInfo.money);
            tvCollect.setText(mLoginInfo.favNum);
            mVipFeeArray = new ArrayList<>();
            Api.getVipFee(mUid, mActivity, this);

        } else {
            // Logged out: the login prompt replaces the info block, and both counters are reset to
            // "0" so the previous user's numbers do not stay on screen.
            llLogined.setVisibility(View.GONE);
            tvUnlogin.setVisibility(View.VISIBLE);
            tvScore.setText("0");
            tvCollect.setText("0");

            ImageConfig.displayImage(null, ivHead, ImageConfig.TYPE_ROUND);
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData. Without it, EventBus would keep delivering
        // events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(FillInfoSuccessEvent event) {
        // A completed profile edit changes the name, photo and account type, so both user info and
        // company data are requested again.
        Api.getUserInfo(mUid, mActivity, this);
        Api.CompanyManage(mUid, mActivity, this);
    }

    @Subscribe
    public void onEventMainThread(ShouChangSuccessEvent event) {
        // A favourite change alters favNum, which the header shows, so user info is refetched
        // together with company data.
        Api.getUserInfo(mUid, mActivity, this);
        Api.CompanyManage(mUid, mActivity, this);
    }

    @Subscribe
    public void onEventMainThread(ChargeSuccessEvent event) {
        // A completed charge changes the money balance shown in the header, so the same pair of
        // refreshes runs.
        Api.getUserInfo(mUid, mActivity, this);
        Api.CompanyManage(mUid, mActivity, this);
    }

    /**
     * 描述 ：登陆发生变化
     */
    @Subscribe
    public void onEventMainThread(LoginEvent event) {
        // A message value of 2 means logout. Both approval flags are cleared so no management
        // screen stays reachable, and changeLoginUI switches to the logged-out view. Any other
        // value is treated as a login: the new uid is read and fresh data requested, and the
        // header is repainted when the user-info reply arrives.
        if (event.getMsg() == 2) {//退出登录
            companyPass = false;
            jsPass = false;
            changeLoginUI();
        } else {//登录
            mUid = DataLoader.getInstance(mActivity).getLoginInfo().userId;
            Api.getUserInfo(mUid, mActivity, this);
            Api.CompanyManage(mUid, mActivity, this);
        }


    }


    private void getLecturerInfo() {
        // Issues two independent requests. The instructor reply fills profile fields, and the auth
        // reply sets jsPass from its status. Either may finish first.
        Api.getInstructorInfo(mUid, mActivity, this);
        Api.getAuth(mUid, mActivity, this);

    }

    private void getCompanyIfo() {
        // Only reached for account type "4", from the user-info reply.
        Api.getCompanyInfo(mUid, mActivity, this);
    }

    @Override
    public void onClick(View view) {
        // Every entry requires a login. A logged-out tap opens the login screen and nothing else
        // happens.
        if (!BoRuiShiApplication.getInstance().isLogin()) {
            startActivity(new Intent(mActivity, LoginActivity.class));
            return;
        }

        // Builds a small list of the company-only entry ids on each click and checks membership.
        // These ids appear in no case of the general switch below, so for them that switch leaves
        // intent null.
        if (new ArrayList<Integer>() {{
            add(R.id.ll_internal_courses);
            add(R.id.ll_business_package_order);
            add(R.id.ll_enterprise_package_management);
            add(R.id.ll_corporate_exam_management);
            add(R.id.ll_enterprise_personnel_management);
            add(R.id.ll_coupon_management);
        }}.contains(view.getId())) {
            // companyPass is false until a TASK_TYPE_GETCOMPANY reply reports state 1. A tap that
            // comes before that reply arrives gets the "not approved" toast, even for an approved
            // company.
            if (companyPass) {
                switch (view.getId()) {
                    case R.id.ll_internal_courses:
                        openActivity(CInternalActivity.class);

                        break;
                    case R.id.ll_business_package_order:
                        openActivity(PackageOrderActivity.class);
                        break;
                    case R.id.ll_enterprise_package_management:
                        openActivity(PackageManageActivity.class);

                        break;
                    case R.id.ll_corporate_exam_management:
                        openActivity(CompanyExamActivity.class);

                        break;
                    case R.id.ll_enterprise_personnel_management:
                        openActivity(PersonnelReviewActivity.class);
                        break;
                    case R.id.ll_coupon_management:
                        openActivity(CouponManageActivity.class);

                        break;
                    default:
                        break;
                }

            } else {
                // Shown when the company account has not passed review, so the screen is not
                // opened.
                Toast.makeText(mActivity, "企业账号未通过审核无法访问", Toast.LENGTH_SHORT).show();
            }
        }
        // Same membership check for the lecturer-only entries, gated by jsPass. jsPass is only set
        // by the auth reply that follows a type "2" user-info reply.
        if (new ArrayList<Integer>() {{
            add(R.id.ll_course_management);
            add(R.id.ll_examination_management);
            add(R.id.ll_order_management);
            add(R.id.ll_financial_management);
        }}.contains(view.getId())) {
            if (jsPass) {
                switch (view.getId()) {
                    case R.id.ll_course_management:

                        openActivity(CourseManageActivity.class);
                        break;
                    case R.id.ll_examination_management:
                        openActivity(ExamManageActivity.class);
                        break;
                    case R.id.ll_order_management:
                        openActivity(OrderManageActivity.class);

                        break;
                    case R.id.ll_financial_management:

                        break;
                    default:
                        break;
                }


            } else {
                // Shown when the lecturer profile has not passed review.
                Toast.makeText(mActivity, "讲师资料未通过审核无法访问", Toast.LENGTH_SHORT).show();
            }
        }


        // Ordinary entries build an Intent here and open it at the end. A case that leaves intent
        // null, or an id not listed, opens nothing.
        Intent intent = null;
        switch (view.getId()) {

            case R.id.ll_wodedingdan://我的订单
                intent = new Intent(getActivity(), MyOrderActivity.class);
                break;
            case R.id.ll_wodekechen:
                intent = new Intent(getActivity(), MyKechengActivity.class);
                break;
            case R.id.ll_wodekaoshi://我的考试
                intent = new Intent(getActivity(), MyExamV2Activity.class);

                break;
            case R.id.ll_wodeqianbao:
                intent = new Intent(getActivity(), MyWalletActivity.class);
                break;

            case R.id.ll_history:
                intent = new Intent(getActivity(), HistoryActivity.class);
                break;
            case R.id.ll_tueijian:
                intent = new Intent(getActivity(), RecommendActivity.class);
                break;
            case R.id.ll_shoucan:
                intent = new Intent(getActivity(), MyCollectionActivity.class);

                break;
            case R.id.ll_wodeguanzhu:
                intent = new Intent(getActivity(), MyFoucusActivity.class);
                break;
            case R.id.ll_yinsizhengc:
                intent = new Intent(getActivity(), WebViewActivity.class);
                // Passes a site-relative path, so WebViewActivity is the one that resolves it
                // against a host.
                intent.putExtra("URL", "/register/privacyPolicy.html");
                break;
            case R.id.lianxiwomen:
                intent = new Intent(getActivity(), ContactUsActivity.class);
                break;
            case R.id.ll_shezhi:
                intent = new Intent(getActivity(), SettingActivity.class);
                break;
            case R.id.ll_jifen:
                // The points row and the wallet row both open the wallet screen.
                intent = new Intent(getActivity(), MyWalletActivity.class);
                break;
            case R.id.iv_right://消息
                intent = new Intent(getActivity(), NoticeActivity.class);
                break;
            case R.id.rl_login:
                // Tapping the logged-in header row opens the profile form. Saving there posts
                // FillInfoSuccessEvent, which refreshes this screen.
                intent = new Intent(mActivity, FillInfoActivity.class);
                break;
            case R.id.cancelBtn:
                DialogUtils.hideDialog();
                break;
            case R.id.ll_certificate:
                intent = new Intent(getActivity(), MyECertActivity.class);
                // The certificate screen gets the ID card number read fresh from DataLoader. That
                // value is filled from the cardId field of the user-info reply.
                intent.putExtra("idNumber", DataLoader.getInstance(mActivity).getLoginInfo().idCard);
                break;
            case R.id.ll_jubao:
                intent = new Intent(getActivity(), MyJubaoActivity.class);
                break;
            case R.id.ll_wodetiezi:
                intent = new Intent(getActivity(), MyTieziActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }


    @Override
    public void taskFinished(TaskType type, Object result) {
        // Lets the base class handle the result first, then ignores null results.
        super.taskFinished(type, result);

        if (result == null) {
            return;
        }
        // Errors arrive as Error objects, not JSON.
        if (result instanceof Error) {
            // The message here means the user is in no company or is not approved. For the
            // joined-company request this is treated as a normal state, not a failure: the
            // joined-company fields are cleared, hadJg is set false, the info is saved, and no
            // dialog is shown.
            if (type == TaskType.TASK_TYPE_GETCOMPANYINFO && "未加入公司或未审核通过".equals(((Error) result).getMessage())) {
                mLoginInfo.identity = "";
                mLoginInfo.dep = "";
                mLoginInfo.company_name = "";
                mLoginInfo.hadJg = false;
                CacheHandler.getInstance().saveLoginInfo(mActivity, mLoginInfo);
                return;
            }
            // Any other error shows its message in a tips dialog, and the reply is not processed
            // further.
            showTipsDialog(null, ((Error) result).getMessage());
            return;
        }

        switch (type) {
            case TaskType_UCenter_addVipOrder: //购买VIP
                try {
                    // The order id is read from data.orderId. If data is missing or not an object,
                    // the cast or get throws, the trace is printed, and no payment screen opens.
                    JSONObject jsonObject = (JSONObject) result;
                    JSONObject jsonObject1 = (JSONObject) jsonObject.get("data");
                    Intent intent = new Intent(mActivity, PaymentOrderActivity.class);
                    intent.putExtra("amount", amount);
                    intent.putExtra("year", year);
                    intent.putExtra("oid", jsonObject1.optString("orderId"));
                    // Payment type 3 is sent together with the amount and year fields held by this
                    // fragment.
                    intent.putExtra("type", 3);
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case TaskType_UCenter_getUserInfo: //个人用户信息获取
                if (result instanceof JSONObject) {
                    DialogUtils.hideDialog();
                    JSONObject json = (JSONObject) result;
                    JSONObject jsonObject = json.optJSONObject("data");
                    // Reloads the login info and copies every profile field from the data object.
                    // Missing keys become empty strings through optString. Note that the server's
                    // cardId is stored as idCard.
                    mLoginInfo = DataLoader.getInstance(mActivity).getLoginInfo();
                    mLoginInfo.vip = jsonObject.optString("vip");
                    mLoginInfo.money = jsonObject.optString("money");
                    mLoginInfo.nickname = jsonObject.optString("nickname");
                    mLoginInfo.favNum = jsonObject.optString("favNum");
                    mLoginInfo.score = jsonObject.optString("score");
                    mLoginInfo.userId = jsonObject.optString("id");
                    mLoginInfo.telphone = jsonObject.optString("telphone");
                    mLoginInfo.bagPwd = jsonObject.optString("bagPwd");
                    mLoginInfo.birth = jsonObject.optString("birth");
                    mLoginInfo.photo = jsonObject.optString("photo");
                    mLoginInfo.sex = jsonObject.optString("sex");
                    mLoginInfo.address = jsonObject.optString("address");
                    mLoginInfo.company = jsonObject.optString("company");
                    mLoginInfo.job = jsonObject.optString("job");
                    mLoginInfo.vipEndtm = jsonObject.optString("vipEndtm");
                    mLoginInfo.idCard = jsonObject.optString("cardId");
                    mLoginInfo.type = jsonObject.optString("type");


                    // The account type decides which cards show. Type "1" hides both management
                    // cards, "2" shows the teacher card, and "4" shows the company card and hides
                    // the exam entry. Any other value leaves visibility as it was. For example,
                    // type "2" makes the teacher card visible and the company card hidden.
                    if(jsonObject.optString("type").equals("1")){
                        cvTeacher.setVisibility(View.GONE);
                        cvCompany.setVisibility(View.GONE);
                        llWodekaoshi.setVisibility(View.VISIBLE);
                    }
                    if(jsonObject.optString("type").equals("2")){
                        cvTeacher.setVisibility(View.VISIBLE);
                        cvCompany.setVisibility(View.GONE);
                        llWodekaoshi.setVisibility(View.VISIBLE);
                    }
                    if(jsonObject.optString("type").equals("4")){
                        // Only type "4" sets hadJg here. Other types keep the value they had.
                        mLoginInfo.hadJg = true;
                        cvTeacher.setVisibility(View.GONE);
                        cvCompany.setVisibility(View.VISIBLE);
                        llWodekaoshi.setVisibility(View.GONE);
                    }
                    // Saves before changeLoginUI, which reloads login info from DataLoader and
                    // then repaints the header from it.
                    CacheHandler.getInstance().saveLoginInfo(mActivity, mLoginInfo);
                    changeLoginUI();
                    // Starts the follow-up requests. Type "2" fetches lecturer data and the auth
                    // status that sets jsPass. Type "4" fetches company info. Other types trigger
                    // nothing more.
                    if (mLoginInfo.type.equals("2")) {
                        getLecturerInfo();
                    }
                    if (mLoginInfo.type.equals("4")) {
                        getCompanyIfo();
                    }

                }

                break;
            case TaskType_vip_getVipFee:    //获取vip价格信息
                if (result instanceof JSONObject) {
                    JSONObject json = (JSONObject) result;
                    // Appends each object in the data array to the list that changeLoginUI just
                    // created.
                    JsonUtils.transJsonArray2JsonObjects(json.optJSONArray("data"), mVipFeeArray);
                }
                break;
            case TaskType_vip_buyVip:
                if (result instanceof JSONObject) {
                    JSONObject json = (JSONObject) result;
                    TUtils.showShort(mActivity, json.optString("msg"));
                    // Marks the user as VIP locally and saves through DataLoader, then refetches
                    // user info so the server's VIP data, including vipEndtm, replaces the local
                    // guess.
                    mLoginInfo.vip = "1";
                    DataLoader.getInstance(mActivity).saveLoginInfo(mLoginInfo);

                    if (mApp.isLogin()) {
                        mUid = DataLoader.getInstance(mActivity).getLoginInfo().userId;
                        Api.getUserInfo(mUid, mActivity, this);
                    }


                }


                break;

            case TASK_TYPE_GETINSTRUCTORINFO://讲师资料
                if (result instanceof JSONObject) {
                    JSONObject json = (JSONObject) result;
                    JSONObject jsonObject = json.optJSONObject("data");
                    mLoginInfo = DataLoader.getInstance(mActivity).getLoginInfo();
                    mLoginInfo.prov = jsonObject.optString("prov");
                    mLoginInfo.city = jsonObject.optString("city");
                    mLoginInfo.area = jsonObject.optString("area");
                    mLoginInfo.mail = jsonObject.optString("mail");
                    mLoginInfo.xueli = jsonObject.optString("xueli");
                    // An empty info field becomes the "temporarily none" string. Escaped newlines
                    // are turned into real ones: text holding a backslash followed by n, as in
                    // a\nb, becomes two lines, a and b. The work field gets the same newline
                    // handling but no placeholder.
                    mLoginInfo.info = TextUtils.isEmpty(jsonObject.optString("info")) ? getString(R.string.temporarily_no) : jsonObject.optString("info").replace("\\n", "\n");
                    mLoginInfo.work = jsonObject.optString("work").replace("\\n", "\n");

                    CacheHandler.getInstance().saveLoginInfo(mActivity, mLoginInfo);

                }

                break;
            case TASK_TYPE_GETAUTH://人员认证信息
                if (result instanceof JSONObject) {
                    JSONObject json = (JSONObject) result;
                    JSONObject jsonObject = json.optJSONObject("data");
                    mLoginInfo = DataLoader.getInstance(mActivity).getLoginInfo();
                    mLoginInfo.rname = jsonObject.optString("rname");
                    mLoginInfo.idNum = jsonObject.optString("idNum");
                    mLoginInfo.mobile = jsonObject.optString("mobile");
                    // The status is stored as text in jsStatus and also read as a number. optInt
                    // returns 0 when the key is missing or not numeric, so only a status equal to
                    // 1 sets jsPass to true.
                    mLoginInfo.jsStatus = jsonObject.optString("status");
                    if (jsonObject.optInt("status") == 1) {
                        jsPass = true;
                    } else {
                        jsPass = false;
                    }

                    CacheHandler.getInstance().saveLoginInfo(mActivity, mLoginInfo);
                }

                break;
            case TASK_TYPE_GETCOMPANY://公司信息
                if (result instanceof JSONObject) {
                    JSONObject json = (JSONObject) result;
                    JSONArray jsonArray = json.optJSONArray("data");
                    JSONObject jsonObject = null;
                    try {
                        // Only the first element of the data array is used. If getJSONObject(0)
                        // throws, for example because the array is empty, the handler stops with
                        // nothing saved and companyPass unchanged.
                        jsonObject = jsonArray.getJSONObject(0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (jsonObject == null) {
                        break;
                    }
                    mLoginInfo = DataLoader.getInstance(mActivity).getLoginInfo();
                    mLoginInfo.prov = jsonObject.optString("prov");
                    mLoginInfo.city = jsonObject.optString("city");
                    mLoginInfo.area = jsonObject.optString("area");
                    mLoginInfo.company_principal = jsonObject.optString("company_principal");
                    mLoginInfo.company_principal_phone = jsonObject.optString("company_principal_phone");
                    mLoginInfo.company_uniform_credit_code = jsonObject.optString("company_uniform_credit_code");
                    mLoginInfo.company_address = jsonObject.optString("company_address");
                    mLoginInfo.intro = TextUtils.isEmpty(jsonObject.optString("intro")) ? getString(R.string.temporarily_no) : jsonObject.optString("intro");
                    mLoginInfo.business_license_img = jsonObject.optString("business_license_img");
                    // state equal to 1 means the company passed review. Any other value, or a
                    // missing key read as 0, locks the company entries.
                    if (jsonObject.optInt("state") == 1) {
                        companyPass = true;
                    } else {
                        companyPass = false;

                    }

                    CacheHandler.getInstance().saveLoginInfo(mActivity, mLoginInfo);

                }
                break;
            case TASK_TYPE_GETCOMPANYINFO://加入的公司信息
                if (result instanceof JSONObject) {
                    JSONObject json = (JSONObject) result;
                    JSONArray jsonArray = json.optJSONArray("data");
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = jsonArray.getJSONObject(0);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (jsonObject == null) {
                        break;
                    }
                    // Writes onto the mLoginInfo already held, without reloading it, and marks
                    // hadJg true. The Error branch above resets these same fields when the server
                    // reports no company.
                    mLoginInfo.identity = jsonObject.optString("identity");
                    mLoginInfo.dep = jsonObject.optString("dep");
                    mLoginInfo.company_name = jsonObject.optString("company_name");
                    mLoginInfo.hadJg = true;
                    CacheHandler.getInstance().saveLoginInfo(mActivity, mLoginInfo);

                }

                break;


        }
    }
}
