/*
 * Builds the home tab: a banner, a four-entry shortcut grid, a list of featured courses and a list
 * of recommended lecturers, all refreshable by pulling down. Data flows out through Api request
 * methods that receive this fragment as listener, and comes back into taskFinished. That method
 * fills the JSONObject lists shared with the adapters and notifies them. Alongside, the fragment
 * logs the user into the messaging SDK with either cached or singleton credentials. As that SDK's
 * callback, it routes login failures to other screens and sets up push and the nickname on
 * success. It registers on EventBus in initData and unregisters in onDestroy.
 */
package com.dalvalio.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.dalvalio.BoRuiShiApplication;
import com.dalvalio.LoginActivity;
import com.dalvalio.MainActivity;
import com.dalvalio.R;
import com.dalvalio.activity.JiGouActivity;
import com.dalvalio.activity.LecturerDetailActivity;
import com.dalvalio.activity.SearchActivity;
import com.dalvalio.activity.course.KeChengDetailActivity;
import com.dalvalio.activity.course.ZhiBoKeChengDetailActivity;
import com.dalvalio.activity.find.JiangShiActivity;
import com.dalvalio.activity.home.CertificateInquiryActivity;
import com.dalvalio.activity.home.OnlineCepingActivity;
import com.dalvalio.adapter.TuiJianJiGouAdapter;
import com.dalvalio.adapter.TuiJianJiangshiAdapter;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseFragment;
import com.dalvalio.config.ImageConfig;
import com.dalvalio.event.LoginEvent;
import com.dalvalio.im.tencentim.util.MessageEvent;
import com.dalvalio.im.tencentim.util.PushUtil;
import com.dalvalio.im.tencentim.util.bean.UserInfo;
import com.dalvalio.im.tencentim.util.controller.ConversationActivity;
import com.dalvalio.mode.CacheHandler;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.util.Utility;
import com.dalvalio.view.RoundImageView;
import com.dalvalio.widget.BannerView;
import com.dalvalio.widget.RefreshLayout;
import com.dalvalio.widget.StaticGridView;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushSettings;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TIMCallBack so that this instance itself is the callback that gotoActivity passes to
 * loginIm.
 */
public class NewHomePageFragment extends BaseFragment implements TIMCallBack {

    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.ll_conversation)
    LinearLayout llConversation;
    @BindView(R.id.banner)
    BannerView banner;
    @BindView(R.id.gd_home_page_head)
    GridView gdHomePageHead;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_teacher)
    StaticGridView lvTeacher;
    @BindView(R.id.lv_kecheng)
    StaticGridView lvKecheng;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.pull_refreshLayout)
    RefreshLayout pullRefreshLayout;

    private JingPinKeChengAdapter kcAdapter;
    private TuiJianJiangshiAdapter jsAdapter;
    private TuiJianJiGouAdapter jgAdapter;
    /**
     * Banner items, created in the constructor unlike the other lists, so the list exists before
     * any view setup runs.
     */
    private List<JSONObject> mBannerDatas;
    /**
     * Page size sent to the course and lecturer requests, turned into the string "10" by
     * concatenation with an empty string.
     */
    private int                 loadNum = 10;
    /**
     * kcDatas and JsDatas are the very list objects handed to their adapters in initListView, so
     * taskFinished mutates them in place and then only needs notifyDataSetChanged.
     */
    private List<JSONObject>    kcDatas;
    private List<JSONObject>    JsDatas;
    private List<JSONObject>    JgDatas;


    public NewHomePageFragment() {
        mBannerDatas = new ArrayList<JSONObject>();
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        // Sizes the top spacer to the status bar height so the page content starts below the bar.
        viewTop.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utility.getStateBarHeight(getActivity())));
        // Uses mPullRefreshListView, which initPullRefreshLayout assigns, so the view setup must
        // already have run; the spinner shows before the first refresh.
        mPullRefreshListView.setRefreshing(true);
        refreshTask();
    }


    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_new_home_page, null);
    }

    @Override
    protected void initFindViewById(View view) {
        initGridView();
        initListView();
        initPullRefreshLayout();

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mActivity, SearchActivity.class));
            }
        });
        llConversation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mActivity, ConversationActivity.class));
            }
        });
        // Starts the messaging login as soon as the views are ready; a later LoginEvent can repeat
        // it.
        gotoActivity();
    }

    @Subscribe
    public void onEventMainThread(LoginEvent loginEvent) {
        if (loginEvent.getMsg() != 2) {
            gotoActivity();
        }
    }

    /**
     * Picks credentials: cached login info when the app reports a logged-in user, otherwise the
     * UserInfo singleton; either pair goes to loginIm with this fragment as callback.
     */
    private void gotoActivity() {
        if (mApp.isLogin()) {
            String usersig = CacheHandler.getInstance().getLoginInfo(mActivity).usersig;

            loginIm(CacheHandler.getInstance().getLoginInfo(mActivity).userId, usersig, this);

        } else {
            loginIm(UserInfo.getInstance().getId(), UserInfo.getInstance().getUserSig(), this);

        }
    }

    /**
     * With a null id or signature it opens the login screen instead of calling the SDK; otherwise
     * the outcome arrives at onError or onSuccess of back.
     */
    public void loginIm(String userId, String usersig, TIMCallBack back) {
        // 用户登录
        if (userId == null || usersig == null) {
            Intent intent = new Intent(mActivity, LoginActivity.class);
            mActivity.startActivity(intent);

        } else {
            TIMManager.getInstance().login(userId, usersig, back);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initData; without it the bus would keep delivering
        // LoginEvents to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化下拉刷新
     */
    private void initPullRefreshLayout() {
        // Stores the bound layout in the inherited field that initData and the refresh code use.
        mPullRefreshListView = pullRefreshLayout;
        mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // 下拉刷新
        mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                refreshTask();
            }
        });
        // Only pull-to-refresh is wanted; each list is fetched as one fixed page of loadNum items.
        mPullRefreshListView.setLoadMoreEnable(false);
    }

    private void refreshTask() {
        // The banner is always requested; the two list requests depend on their adapters, which
        // initListView creates, so a refresh before that point only reloads the banner.
        Api.homeAd(mActivity, this);
        if (jsAdapter != null)
            Api.goodJs(loadNum + "", mActivity, this);
        if (kcAdapter != null)
            Api.goodKc(loadNum + "", mActivity, this);

    }

    /**
     * 加载数据
     */
    private void initListView() {
        kcDatas = new ArrayList<JSONObject>();
        kcAdapter = new JingPinKeChengAdapter(mActivity, kcDatas, R.layout.item_first_item_view);
        lvKecheng.setAdapter(kcAdapter);
        lvKecheng.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Type "1" opens the course detail and "2" the live course detail, both passing
                // the item's id under "id"; any other type does nothing on click.
                if (kcDatas.get(position).optString("type").equals("1")) {
                    Intent intent = new Intent(mActivity, KeChengDetailActivity.class);
                    intent.putExtra("id", kcDatas.get(position).optString("id"));
                    startActivity(intent);
                } else if (kcDatas.get(position).optString("type").equals("2")) {
                    Intent intent = new Intent(mActivity, ZhiBoKeChengDetailActivity.class);
                    intent.putExtra("id", kcDatas.get(position).optString("id"));
                    startActivity(intent);
                }
            }
        });
        // Each list issues its first request right after its adapter is attached; the reply lands
        // in taskFinished under TaskType_Ad_GoodKc or TaskType_Ad_GoodJs.
        Api.goodKc(loadNum + "", mActivity, NewHomePageFragment.this);

        JsDatas = new ArrayList<JSONObject>();
        jsAdapter = new TuiJianJiangshiAdapter(mActivity, JsDatas, R.layout.item_new_second_item_view);
        lvTeacher.setAdapter(jsAdapter);
        lvTeacher.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, LecturerDetailActivity.class);
                // The lecturer screen receives the id under the key "tid", not "id".
                intent.putExtra("tid", JsDatas.get(position).optString("id"));
                startActivity(intent);
            }
        });
        Api.goodJs((loadNum + ""), mActivity, NewHomePageFragment.this);
    }


    /**
     * Messaging login failure: code 6200 shows the login_error_timeout text and opens login, 6208
     * opens MainActivity with no message, and any other code shows the generic login_error text
     * and opens login.
     */
    @Override
    public void onError(int code, String msg) {
        Log.d("tim_login_error", "onError: " + code + msg);

        Intent intent;
        switch (code) {
            case 6200:
                Toast.makeText(mActivity, mActivity.getString(R.string.login_error_timeout), Toast.LENGTH_SHORT).show();
                intent = new Intent(mActivity, LoginActivity.class);
                break;
            case 6208:
                intent = new Intent(mActivity, MainActivity.class);
                break;
            default:
                Toast.makeText(mActivity, mActivity.getString(R.string.login_error), Toast.LENGTH_SHORT).show();
                intent = new Intent(mActivity, LoginActivity.class);
                break;
        }
        mActivity.startActivity(intent);
    }

    @Override
    public void onSuccess() {

        // 初始化 PushSDK
        PushUtil.getInstance();

        MessageEvent.getInstance();

        TIMOfflinePushSettings settings = new TIMOfflinePushSettings();
        //开启推送
        settings.setEnabled(true);
        // Turns offline push on for the account that just logged in.
        TIMManager.getInstance().setOfflinePushSettings(settings);

        // 为当前用户设置昵称
        final TIMFriendshipManager.ModifyUserProfileParam param = new TIMFriendshipManager.ModifyUserProfileParam();
        // The nickname always comes from cached login info, even when gotoActivity logged in with
        // the UserInfo credentials.
        param.setNickname(CacheHandler.getInstance().getLoginInfo(mActivity).nickname);
        // A failed profile update is only logged; success needs no action.
        TIMFriendshipManager.getInstance().modifyProfile(param, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.e("EMClient", "onError: " + code + desc);
            }

            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * 加载GridView
     */
    private void initGridView() {
        gdHomePageHead.setAdapter(new GridViewAdapter());
        gdHomePageHead.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Positions follow the order of the grid adapter's texts and images: 0 and 1 need
                // a logged-in user and otherwise open login, 2 and 3 open directly, and any other
                // position is ignored.
                switch (position) {
                    case 0://证书查询
                        if (BoRuiShiApplication.getInstance().isLogin()) {
                            mActivity.startActivity(new Intent(mActivity, CertificateInquiryActivity.class));
                        } else {
                            mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                        }
                        break;
                    case 1://在线测评
                        if (BoRuiShiApplication.getInstance().isLogin()) {
                            mActivity.startActivity(new Intent(mActivity, OnlineCepingActivity.class));
                        } else {
                            mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                        }
                        break;
                    case 2://名师讲堂
                        mActivity.startActivity(new Intent(mActivity, JiangShiActivity.class));
                        break;
                    case 3://品牌机构
                        mActivity.startActivity(new Intent(mActivity, JiGouActivity.class));
                        break;

                }
            }
        });
    }


    @Override
    public void taskFinished(TaskType taskType, Object obj) {
        super.taskFinished(taskType, obj);
        // A null result is ignored and an Error result is shown in a dialog; both return before
        // the scroll view is revealed.
        if (obj == null)
            return;
        if (obj instanceof Error) {
            showTipsDialog(null, ((Error) obj).getMessage());
            return;
        }
        switch (taskType) {
            case TaskType_Ad_homeAd:
                if (obj instanceof JSONObject) {
                    JSONArray jarr = ((JSONObject) obj).optJSONArray("data");
                    // Banner data goes into mBannerDatas via JsonUtils, and the whole list is then
                    // handed to the banner view.
                    JsonUtils.transJsonArray2JsonObjects(jarr, mBannerDatas);
                    banner.setData(mBannerDatas);

                }
                break;
            case TaskType_Ad_GoodKc:
                if (obj instanceof JSONObject) {
                    JSONArray jarr = ((JSONObject) obj).optJSONArray("data");
                    // Clearing first makes each reply replace the list; a missing "data" array
                    // leaves it empty, yet the adapter is still notified.
                    kcDatas.clear();
                    // The jarr null check sits in the loop condition, so a missing array ends the
                    // loop before length is called.
                    for (int i = 0; jarr != null && i < jarr.length(); i++) {
                        try {
                            kcDatas.add((JSONObject) jarr.get(i));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // One notification after the whole batch, not one per added item.
                    kcAdapter.notifyDataSetChanged();
                }
                break;
            case TaskType_Ad_GoodJs:
                if (obj instanceof JSONObject) {
                    JSONArray jarr = ((JSONObject) obj).optJSONArray("data");
                    JsDatas.clear();
                    for (int i = 0; jarr != null && i < jarr.length(); i++) {
                        try {
                            JsDatas.add((JSONObject) jarr.get(i));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    jsAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
        // The scroll view becomes visible after the first usable reply of any type, even while
        // other requests are still pending.
        if (!scrollView.isShown()) {
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * grideView适配器
     */
    class GridViewAdapter extends BaseAdapter {
        /**
         * Labels from main_tabbarview_head; their count sets the grid size, so the array must not
         * hold more entries than images (four) or getView indexes past its end.
         */
        private String[] texts;

        public GridViewAdapter() {
            // Resources are read through mActivity, so the adapter can only be built once the
            // fragment has its activity.
            texts = mActivity.getResources().getStringArray(R.array.main_tabbarview_head);
            // texts中的信息与images中的图片对应
        }

        private int[] images = new int[]{R.drawable.b_row_4, R.drawable.b_row_5, R.drawable.b_row_3, R.drawable.b_row_2};

        @Override
        public int getCount() {
            return texts.length;
        }

        @Override
        public Object getItem(int position) {
            // No item objects or ids are exposed; the click listener works from the position
            // alone.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell when one is given; icon and label are both reset on every
            // call, so stale content never carries over.
            if (convertView == null) {
                convertView = View.inflate(mActivity, R.layout.item_grideview_home_page_hear, null);
            }
            ImageView iv_gd = convertView.findViewById(R.id.iv_gd);
            iv_gd.setImageResource(images[position]);
            TextView tv_gd = convertView.findViewById(R.id.tv_gd);
            tv_gd.setText(texts[position]);
            return convertView;
        }
    }

    /**
     * Binds featured-course JSON fields to cells of item_first_item_view through CommonAdapter's
     * ViewHolder.
     */
    class JingPinKeChengAdapter extends CommonAdapter<JSONObject> {

        public JingPinKeChengAdapter(Context context, List<JSONObject> datas,
                                     int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder helper, JSONObject item, int position) {
            ImageConfig.displayImage(
                    item.optString("photo"),
                    (RoundImageView) helper.getView(R.id.iv_head));
            // Authors longer than four characters are cut to four plus "..": "ABCDEFG" shows as
            // "ABCD..", while "ABCD" stays whole.
            if (item.optString("author").length() > 4) {
                helper.setText(R.id.tv_name, item.optString("author").substring(0,4)+"..");

            } else {
                helper.setText(R.id.tv_name, item.optString("author") + "");

            }
            helper.setText(R.id.tv_content, item.optString("name"));
            // A discounted price of exactly "0" shows the free label; anything else, including an
            // empty string, is shown as given.
            if(item.optString("disPrice").equals("0"))
            {
                helper.setText(R.id.tv_menoy, "免费");
            }else {
                helper.setText(R.id.tv_menoy, item.optString("disPrice"));
            }
            // Duration is shown in minutes by appending 分钟 to the tmlong value.
            helper.setText(R.id.tv_time, item.optString("tmlong") + "分钟");
            TextView tv_price=helper.getView(R.id.tv_money_nor);
            // ORs the strike-through flag into the existing paint flags, so reapplying it on a
            // recycled cell changes nothing and any other flags are kept.
            tv_price.getPaint().setFlags(tv_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            helper.setText(R.id.tv_money_nor, item.optString("price"));

        }

    }
}
