/*
 * Runs the profile tab: it shows the login details cached by DataLoader, keeps them in step with
 * the server and handles VIP purchase. changeLoginUI draws from the cached LoginInfo, and a user
 * id of "-1" switches the screen to its logged-out look. User-info replies overwrite that cached
 * LoginInfo, save it and redraw, and three of the EventBus events only trigger a fresh user-info
 * request. VIP purchase runs as a chain: fees are fetched on each logged-in redraw, showVipDialog
 * lists them, a chosen row opens a password dialog, and the buy reply marks the user as VIP and
 * refetches user info.
 */
package com.dalvalio.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvalio.R;
import com.dalvalio.activity.mine.FillInfoActivity;
import com.dalvalio.LoginActivity;
import com.dalvalio.activity.mine.MyCollectionActivity;
import com.dalvalio.activity.mine.MyExamActivity;
import com.dalvalio.activity.mine.MyFoucusActivity;
import com.dalvalio.activity.MyJubaoActivity;
import com.dalvalio.activity.mine.MyKechengActivity;
import com.dalvalio.activity.mine.MyOrderActivity;
import com.dalvalio.activity.MyTieziActivity;
import com.dalvalio.activity.mine.wallet.MyWalletActivity;
import com.dalvalio.activity.NoticeActivity;
import com.dalvalio.activity.RecommendActivity;
import com.dalvalio.activity.mine.set.SettingActivity;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseFragment;
import com.dalvalio.BoRuiShiApplication;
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
import com.dalvalio.util.EncryptUtil;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.util.TUtils;
import com.dalvalio.widget.PasswordDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

public class MeFragment extends BaseFragment implements View.OnClickListener {

    private View mView;
    private ImageView mIvHead;
    private TextView mTvName;
    private TextView mTvScore;
    private TextView mTvCollect;
    private LoginInfo mLoginInfo;
    private String mUid;
    /**
     * Set from the cached vip field equal to "1", and set true after a successful purchase. On the
     * VIP row it chooses between the end-date dialog and the fee list.
     */
    private boolean mIsVip;
    /**
     * Fee rows for the VIP dialog. They are recreated empty on each logged-in redraw and filled
     * only when the fee reply arrives, so the list can be empty when the row is tapped.
     */
    private List<JSONObject> mVipFeeArray;
    /**
     * Kept as a field so the buy reply can hide the dialog that sent the request.
     */
    private PasswordDialog passwordDialog;
    private RelativeLayout loginRl;

    @Override
    public View initView(LayoutInflater inflater) {
        mView = View.inflate(mActivity, R.layout.fragment_me, null);
        // Registered here without a check and released in onDestroy. The subscribers below use
        // mUid, which is set only after a logged-in state has been seen.
        EventBus.getDefault().register(this);
        initView();
        return mView;
    }

    /**
     * Left empty; views are looked up in the private initView instead.
     */
    @Override
    protected void initFindViewById(View view) {
    }

    public void initData() {
        changeLoginUI();
        // changeLoginUI runs first so the cached details show at once. The user-info request then
        // refreshes them from the server.
        if (mApp.isLogin()) {
            mUid = DataLoader.getInstance(mActivity).getLoginInfo().userId;
            Api.getUserInfo(mUid, mActivity, this);
        }
    }

    private void changeLoginUI() {
        mLoginInfo = DataLoader.getInstance(mActivity).getLoginInfo();
        // An id of "-1" marks no logged-in user; any other id takes the logged-in branch.
        if (!mLoginInfo.userId.equals("-1")) {
            mUid = mLoginInfo.userId;
            ImageConfig.displayImage(mLoginInfo.photo, mIvHead, ImageConfig.TYPE_ROUND);
            BoRuiShiApplication.getInstance().imageUrl = mLoginInfo.photo;
            mView.findViewById(R.id.ll_logined).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.tv_unlogin).setVisibility(View.GONE);
            // Falls back to a prompt text when the nickname is null or is the literal text "null".
            if (mLoginInfo.nickname != null && !mLoginInfo.nickname.equals("null")) {
                mTvName.setText(mLoginInfo.nickname);
            } else {
                mTvName.setText("请完善资料");
            }
            mTvScore.setText(mLoginInfo.money);
            mTvCollect.setText(mLoginInfo.favNum);
            // Only the exact value "1" counts as VIP; any other value, including an empty string,
            // does not.
            mIsVip = mLoginInfo.vip.equals("1");
            setVipUi();
            // The list is replaced before each fee request, so each fee reply fills a fresh list
            // and rows do not pile up across redraws.
            mVipFeeArray = new ArrayList<>();
            Api.getVipFee(mUid, mActivity, this);
        } else {
            // Logged-out look: it shows the unlogin text, sets both counters to "0" and passes a
            // null url to ImageConfig for the head.
            mView.findViewById(R.id.ll_logined).setVisibility(View.GONE);
            mView.findViewById(R.id.tv_unlogin).setVisibility(View.VISIBLE);
            mTvScore.setText("0");
            mTvCollect.setText("0");
            ImageConfig.displayImage(null, mIvHead, ImageConfig.TYPE_ROUND);
        }
    }

    private void setVipUi() {
        // Changes the icon and label only when mIsVip is true. With false, the row keeps whatever
        // it shows.
        if (mIsVip) {
            ((ImageView) mView.findViewById(R.id.iv_vip)).setImageResource(R.drawable.e_icon_member_25);
            ((TextView) mView.findViewById(R.id.tv_vip)).setText("续费");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void onEventMainThread(FillInfoSuccessEvent event) {
        // This event and the two below only refetch user info for the current mUid. The reply then
        // updates the cache and redraws through taskFinished.
        Api.getUserInfo(mUid, mActivity, this);
    }

    @Subscribe
    public void onEventMainThread(ShouChangSuccessEvent event) {
        Api.getUserInfo(mUid, mActivity, this);
    }

    @Subscribe
    public void onEventMainThread(ChargeSuccessEvent event) {
        Api.getUserInfo(mUid, mActivity, this);
    }

    @Subscribe
    public void onEventMainThread(LoginEvent event) {
        // A message of 2 only redraws from the cached login info. Any other message re-reads the
        // user id from the cache and fetches fresh info.
        if (event.getMsg() == 2) {
            changeLoginUI();
        } else {
            mUid = DataLoader.getInstance(mActivity).getLoginInfo().userId;
            Api.getUserInfo(mUid, mActivity, this);
        }
    }

    private void initView() {
        // The title bar's iv_other image is made visible and used as the notice button.
        ImageView ivNotice = (ImageView) mView.findViewById(R.id.iv_other);
        ivNotice.setVisibility(View.VISIBLE);
        ivNotice.setImageResource(R.drawable.e_notice);
        ivNotice.setOnClickListener(this);
        mView.findViewById(R.id.iv_back).setVisibility(View.INVISIBLE);
        ((TextView) mView.findViewById(R.id.tv_title)).setText(getString(R.string.wode));
        // These rows, the title image and the fee dialog's cancel button all share onClick below.
        mView.findViewById(R.id.ll_wodedingdan).setOnClickListener(this);
        mView.findViewById(R.id.ll_wodekechen).setOnClickListener(this);
        mView.findViewById(R.id.ll_wodekaoshi).setOnClickListener(this);
        mView.findViewById(R.id.ll_wodeqianbao).setOnClickListener(this);
        mView.findViewById(R.id.ll_wodetiezi).setOnClickListener(this);
        mView.findViewById(R.id.ll_wodeguanzhu).setOnClickListener(this);
        mView.findViewById(R.id.ll_shezhi).setOnClickListener(this);
        mView.findViewById(R.id.ll_tueijian).setOnClickListener(this);
        mView.findViewById(R.id.rl_login).setOnClickListener(this);
        mView.findViewById(R.id.rl_collection).setOnClickListener(this);
        mView.findViewById(R.id.ll_vip).setOnClickListener(this);
        mView.findViewById(R.id.ll_jubao).setOnClickListener(this);

        mTvName = (TextView) mView.findViewById(R.id.tv_name);
        mTvScore = (TextView) mView.findViewById(R.id.tv_score);
        mTvCollect = (TextView) mView.findViewById(R.id.tv_collect);
        mIvHead = (ImageView) mView.findViewById(R.id.iv_head);
    }

    @Override
    public void onClick(View v) {
        // Every click, including the fee dialog's cancel button, checks login first. A logged-out
        // user is sent to LoginActivity and the click does nothing else.
        if (!BoRuiShiApplication.getInstance().isLogin()) {
            startActivity(new Intent(mActivity, LoginActivity.class));
            return;
        }
        Intent intent = null;
        int requestCode = -1;
        switch (v.getId()) {
            case R.id.iv_other:
                intent = new Intent(getActivity(), NoticeActivity.class);
                break;
            case R.id.ll_wodedingdan:
                intent = new Intent(getActivity(), MyOrderActivity.class);
                break;
            case R.id.ll_wodekechen:
                intent = new Intent(getActivity(), MyKechengActivity.class);
                break;
            case R.id.ll_wodekaoshi:
                intent = new Intent(getActivity(), MyExamActivity.class);
                break;
            case R.id.ll_wodeqianbao:
                intent = new Intent(getActivity(), MyWalletActivity.class);
                break;
            case R.id.ll_wodetiezi:
                intent = new Intent(getActivity(), MyTieziActivity.class);
                break;
            case R.id.ll_wodeguanzhu:
                intent = new Intent(getActivity(), MyFoucusActivity.class);
                break;
            case R.id.ll_shezhi:
                intent = new Intent(getActivity(), SettingActivity.class);
                break;
            case R.id.ll_tueijian:
                intent = new Intent(getActivity(), RecommendActivity.class);
                break;
            case R.id.rl_login:
                intent = new Intent(mActivity, FillInfoActivity.class);
                break;
            case R.id.rl_collection:
                intent = new Intent(getActivity(), MyCollectionActivity.class);
                break;
            case R.id.ll_vip:
                // A VIP user first sees the end date with a renew option, while a non-VIP user
                // goes straight to the fee list.
                if (mIsVip) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        // vipEndtm must match yyyy-MM-dd. If it cannot be parsed, the stack trace
                        // is printed and no dialog appears. On success the same formatter switches
                        // to a pattern with year, month and day characters for display.
                        Date date = format.parse(mLoginInfo.vipEndtm);
                        format.applyPattern("yyyy年MM月dd日");
                        String vipEndtm = format.format(date);
                        DialogUtils.showDialog(mActivity, "会员有效期至：\n" + vipEndtm, "续费", "取消", 2, 0.8f, 1, 185, true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The end-date dialog is hidden before showVipDialog opens the fee
                                // list through the same DialogUtils.
                                DialogUtils.hideDialog();
                                showVipDialog();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.hideDialog();
                            }
                        });
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    showVipDialog();
                }
                break;
            case R.id.ll_jubao:
                intent = new Intent(getActivity(), MyJubaoActivity.class);
                break;
            // showVipDialog wires the fee dialog's cancel button to this listener, so its click
            // lands here and hides the dialog.
            case R.id.cancelBtn:
                DialogUtils.hideDialog();
                break;
        }

        // The VIP and cancel cases leave intent null, so nothing is started for them.
        if (intent != null) {
            if (requestCode != -1) {
                startActivityForResult(intent, requestCode);
            } else {
                startActivity(intent);
            }
        }
    }

    private void showVipDialog() {
        // With no fee rows yet, this only requests them. The fee reply fills the list but does not
        // open the dialog, so the user has to tap the row again.
        if (mVipFeeArray.isEmpty()) {
            Api.getVipFee(mUid, mActivity, this);
        } else {
            View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_choose_vip, null);
            ListView lvContent = (ListView) dialogView.findViewById(R.id.lv_content);
            lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes mVipFeeArray directly, because the adapter below shows that
                    // same list in the same order.
                    final JSONObject jsonObject = mVipFeeArray.get(position);
                    showPwdDialog(jsonObject);
                    DialogUtils.hideDialog();
                }
            });
            lvContent.setDivider(null);
            VipFeeAdapter vipFeeAdapter = new VipFeeAdapter(mActivity, mVipFeeArray, R.layout.item_vip_fee);
            lvContent.setAdapter(vipFeeAdapter);
            DialogUtils.showCustomViewDialog(mActivity,dialogView, 2, 0.8f, 0, 0, true);
            // The cancel button is looked up on the dialog's own view and routed to onClick.
            dialogView.findViewById(R.id.cancelBtn).setOnClickListener(this);
        }
    }

    private void showPwdDialog(final JSONObject jsonObject) {
        passwordDialog = new PasswordDialog(getActivity());
        passwordDialog.setOnEnterPwdListener(new PasswordDialog.onEnterPwdListener() {
            @Override
            public void onEnterPwd(String s) {
                // The entered password goes through EncryptUtil.encryption before sending, and the
                // year comes from the chosen fee row. The reply arrives as TaskType_vip_buyVip.
                Api.buyVip(mUid, jsonObject.optString("year"), EncryptUtil.encryption(s.toString()), mActivity, MeFragment.this);
            }
        });
        passwordDialog.show();
    }

    @Override
    public void taskFinished(TaskType type, Object result) {
        super.taskFinished(type, result);
        if (result != null) {
            if (result instanceof Error) {
                // A failed task of any type only shows its message. No state is rolled back, and
                // an open password dialog stays open.
                showTipsDialog(null, ((Error) result).getMessage());
            } else {
                switch (type) {
                    case TaskType_UCenter_getUserInfo:
                        if (result instanceof JSONObject) {
                            // Hides any dialog DialogUtils is showing once fresh info arrives.
                            DialogUtils.hideDialog();
                            JSONObject data = ((JSONObject) result).optJSONObject("data");
                            // The cached LoginInfo is updated field by field and then saved, so
                            // the redraw and later cache reads see the server's values. A missing
                            // key comes through optString as an empty string.
                            mLoginInfo = DataLoader.getInstance(mActivity).getLoginInfo();
                            mLoginInfo.vip = data.optString("vip");
                            mLoginInfo.money = data.optString("money");
                            mLoginInfo.nickname = data.optString("nickname");
                            mLoginInfo.favNum = data.optString("favNum");
                            mLoginInfo.score = data.optString("score");
                            mLoginInfo.userId = data.optString("id");
                            mLoginInfo.telphone = data.optString("telphone");
                            // hadJg arrives as a number and is stored as true only when it equals
                            // 1.
                            mLoginInfo.hadJg = data.optInt("hadJg") == 1;
                            mLoginInfo.bagPwd = data.optString("bagPwd");
                            mLoginInfo.birth = data.optString("birth");
                            mLoginInfo.photo = data.optString("photo");
                            mLoginInfo.sex = data.optString("sex");
                            mLoginInfo.address = data.optString("address");
                            mLoginInfo.company = data.optString("company");
                            mLoginInfo.job = data.optString("job");
                            mLoginInfo.vipEndtm = data.optString("vipEndtm");
                            CacheHandler.getInstance().saveLoginInfo(mActivity, mLoginInfo);
                            // Redrawing also resets the fee list and requests the fees again.
                            changeLoginUI();
                        }
                        break;
                    case TaskType_vip_getVipFee:
                        if (result instanceof JSONObject) {
                            JSONArray jsonArray = ((JSONObject) result).optJSONArray("data");
                            // Fills the list created in changeLoginUI. The dialog itself is built
                            // only when the user taps the VIP row.
                            JsonUtils.transJsonArray2JsonObjects(jsonArray, mVipFeeArray);
                        }
                        break;
                    case TaskType_vip_buyVip:
                        if (result instanceof JSONObject) {
                            passwordDialog.hide();
                            JSONObject jsonObject = (JSONObject) result;
                            TUtils.showShort(mActivity, jsonObject.optString("msg"));
                            // The VIP flag is set locally so the row changes at once. The
                            // user-info request that follows brings the end date and other fields
                            // from the server.
                            mLoginInfo.vip = "1";
                            mIsVip = true;
                            // This path saves through DataLoader, while the user-info path saves
                            // through CacheHandler.
                            DataLoader.getInstance(mActivity).saveLoginInfo(mLoginInfo);
                            setVipUi();
                            if (mApp.isLogin()) {
                                mUid = DataLoader.getInstance(mActivity).getLoginInfo().userId;
                                Api.getUserInfo(mUid, mActivity, this);
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * Binds fee rows in the VIP dialog. Each row shows a label for its year count and the money
     * field after a ¥ sign.
     */
    class VipFeeAdapter extends CommonAdapter<JSONObject> {

        public VipFeeAdapter(Context context, List<JSONObject> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, JSONObject t, int position) {
            int year = t.optInt("year");
            String yearStr = "";
            // Year 0 gets the permanent-member label, and 1 to 5 get their year labels. A missing
            // year reads as 0 through optInt and also gets the permanent label. A value above 5
            // leaves the label empty.
            if (year == 0) {
                yearStr = "永久会员";
            } else if (year == 1) {
                yearStr = "一年";
            } else if (year == 2) {
                yearStr = "二年";
            } else if (year == 3) {
                yearStr = "三年";
            } else if (year == 4) {
                yearStr = "四年";
            } else if (year == 5) {
                yearStr = "五年";
            }
            holder.setText(R.id.name, yearStr);
            holder.setText(R.id.value, "¥" + t.optString("money"));
        }
    }
}
