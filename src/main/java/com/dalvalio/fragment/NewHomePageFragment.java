/*
 * Runs the home screen: a banner, a fixed four-entry shortcut grid, and three recommended lists
 * (courses, teachers, institutions) inside a pull-to-refresh layout. onCreateView wires the
 * widgets and then starts a refresh. Each refresh sends Api requests with this fragment as the
 * listener. Results come back through taskFinished, which picks the target list by TaskType,
 * refills it, notifies its adapter and makes the scroll view visible. The conversation entry logs
 * into Tencent IM with this fragment as the TIMCallBack, so onSuccess opens the conversation
 * screen and onError chooses where to go by error code.
 */
package com.dalvalio.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvalio.R;
import com.dalvalio.activity.CertificateInquiryActivity;
import com.dalvalio.activity.JiGouActivity;
import com.dalvalio.activity.JiangShiActivity;
import com.dalvalio.activity.LoginActivity;
import com.dalvalio.activity.MainActivity;
import com.dalvalio.activity.OnlineCepingActivity;
import com.dalvalio.activity.SearchActivity;
import com.dalvalio.activity.TuiJianJiGouDetailActivity;
import com.dalvalio.activity.TuiJianJiangShiDetailActivity;
import com.dalvalio.activity.ZhiBoKeChengDetailActivity;
import com.dalvalio.activity.newkecheng.NewKeChengDetailActivity;
import com.dalvalio.adapter.TuiJianJiGouAdapter;
import com.dalvalio.adapter.TuiJianJiangshiAdapter;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseFragment;
import com.dalvalio.base.BoRuiShiApplication;
import com.dalvalio.config.ImageConfig;
import com.dalvalio.im.tencentim.util.MessageEvent;
import com.dalvalio.im.tencentim.util.PushUtil;
import com.dalvalio.im.tencentim.util.bean.UserInfo;
import com.dalvalio.im.tencentim.util.controller.ConversationActivity;
import com.dalvalio.mode.CacheHandler;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.view.RoundImageView;
import com.dalvalio.widget.BannerView;
import com.dalvalio.widget.RefreshLayout;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushSettings;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewHomePageFragment extends BaseFragment implements TIMCallBack {
    /**
     * Sent as the string "10" with every course, teacher and institution request, both in
     * initListView and in refreshTask.
     */
    private int loadNum = 10;
    private View mHomePageFragmentView;
    private GridView mGridView;
    private BannerView mBannerView;
    /**
     * Filled by JsonUtils from the banner response's "data" array and then handed whole to the
     * banner view.
     */
    private List<JSONObject> mBannerDatas = new ArrayList<>();
    private LinearLayout ll_conversation;
    private GridView mLvKecheng;
    private GridView mLvTeacher;
    private ListView mLvJigou;
    private TuiJianJiangshiAdapter jsAdapter;
    private TuiJianJiGouAdapter jgAdapter;
    private JingPinKeChengAdapter kcAdapter;
    /**
     * Backing lists given to the three adapters; taskFinished clears and refills them from the
     * server response before calling notifyDataSetChanged.
     */
    private List<JSONObject> kcDatas;
    private List<JSONObject> JsDatas;
    private List<JSONObject> JgDatas;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mHomePageFragmentView = View.inflate(mActivity, R.layout.fragment_new_home_page, null);
        // initView must run first: it assigns mPullRefreshListView in initPullRefreshLayout, which
        // initData uses at once.
        initView();
        initData();
        return mHomePageFragmentView;
    }


    private void initData() {
        // Shows the spinner by hand because the first load is started by code, not by a pull
        // gesture.
        mPullRefreshListView.setRefreshing(true);
        refreshTask();
    }


    private void initView() {
        mBannerView = (BannerView) mHomePageFragmentView.findViewById(R.id.banner);
        ll_conversation = (LinearLayout) mHomePageFragmentView.findViewById(R.id.ll_conversation);
        initGridView();
        initListView();
        initPullRefreshLayout();
        mHomePageFragmentView.findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, SearchActivity.class));
            }
        });
        ll_conversation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoActivity();
            }
        });
    }

    /**
     * If the app reports a logged-in user, the user id and signature come from the cached login
     * info; otherwise they come from the UserInfo singleton.
     */
    private void gotoActivity() {
        if (mApp.isLogin()) {
            loginIm(CacheHandler.getInstance().getLoginInfo(mActivity).userId, CacheHandler.getInstance().getLoginInfo(mActivity).usersig, this);
        } else {
            loginIm(UserInfo.getInstance().getId(), UserInfo.getInstance().getUserSig(), this);
        }
    }

    /**
     * A null identifier or signature means there is nothing to log in with, so the user is sent to
     * LoginActivity and no IM call is made. Otherwise the outcome arrives later on callBack, which
     * here is this fragment.
     */
    public void loginIm(String identifier, final String userSig, TIMCallBack callBack) {
        if (identifier == null || userSig == null) {
            Intent in = new Intent(mActivity, LoginActivity.class);
            mActivity.startActivity(in);
        } else {
            TIMManager.getInstance().login(identifier, userSig, callBack);
        }
    }


    private void initPullRefreshLayout() {
        mPullRefreshListView = (RefreshLayout) mHomePageFragmentView.findViewById(R.id.pull_refreshLayout);
        mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                refreshTask();
            }
        });
        // Only pull-to-refresh is used; the lists are never extended by scrolling.
        mPullRefreshListView.setLoadMoreEnable(false);

    }

    /**
     * The banner is always requested again. Each list is requested only once its adapter exists.
     * By the time initData calls this, initListView has already created all three adapters, so the
     * first refresh asks for all four feeds.
     */
    private void refreshTask() {
        Api.homeAd(mActivity, this);
        if (jsAdapter != null) {
            Api.goodJs(loadNum + "", mActivity, this);
        }
        if (jgAdapter != null) {
            Api.goodJg(loadNum + "", mActivity, this);
        }
        if (kcAdapter != null)
            Api.goodKc(loadNum + "", mActivity, this);
    }

    private void initListView() {
        mLvKecheng = (GridView) mHomePageFragmentView.findViewById(R.id.lv_kecheng);
        kcDatas = new ArrayList<>();
        kcAdapter = new JingPinKeChengAdapter(mActivity, kcDatas, R.layout.item_first_item_view);
        mLvKecheng.setAdapter(kcAdapter);
        mLvKecheng.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only type "1" and type "2" open a detail screen; a course of any other type does
                // nothing on tap. Both screens get the course id under the key "id".
                if (kcDatas.get(position).optString("type").equals("1")) {
                    Intent intent = new Intent(mActivity, NewKeChengDetailActivity.class);
                    intent.putExtra("id", kcDatas.get(position).optString("id"));
                    startActivity(intent);
                } else if (kcDatas.get(position).optString("type").equals("2")) {
                    Intent intent = new Intent(mActivity, ZhiBoKeChengDetailActivity.class);
                    intent.putExtra("id", kcDatas.get(position).optString("id"));
                    startActivity(intent);
                }
            }
        });
        // The course request goes out as soon as its adapter is attached, so the response always
        // has a list and adapter to fill.
        Api.goodKc(loadNum + "", mActivity, this);


        mLvTeacher = (GridView) mHomePageFragmentView.findViewById(R.id.lv_teacher);
        JsDatas = new ArrayList<>();
        jsAdapter = new TuiJianJiangshiAdapter(mActivity, JsDatas, R.layout.item_new_second_item_view);
        mLvTeacher.setAdapter(jsAdapter);
        mLvTeacher.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, TuiJianJiangShiDetailActivity.class);
                // The teacher detail screen reads the id under the key "tid", not "id".
                intent.putExtra("tid", JsDatas.get(position).optString("id"));
                startActivity(intent);
            }
        });
        Api.goodJs(loadNum + "", mActivity, this);


        mLvJigou = (ListView) mHomePageFragmentView.findViewById(R.id.lv_jigou);
        // A null divider removes the line drawn between institution rows.
        mLvJigou.setDivider(null);
        JgDatas = new ArrayList<>();
        jgAdapter = new TuiJianJiGouAdapter(mActivity, JgDatas, R.layout.item_third_item_view);
        mLvJigou.setAdapter(jgAdapter);
        mLvJigou.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Institution details need a login; without one the tap is handed to
                // mApp.appStartActivity and no id is passed.
                if (mApp.isLogin()) {
                    Intent intent = new Intent(mActivity, TuiJianJiGouDetailActivity.class);
                    intent.putExtra("jid", JgDatas.get(position).optString("id"));
                    startActivity(intent);
                } else {
                    mApp.appStartActivity(mActivity);
                }
            }
        });
        Api.goodJg(loadNum + "", mActivity, this);
    }

    /**
     * Called by the IM SDK when the login from loginIm fails. The code i chooses both the message
     * and the next screen.
     */
    @Override
    public void onError(int i, String s) {
        Intent in = null;
        switch (i) {
            // Code 6200 shows the timeout message and sends the user to log in again.
            case 6200:
                Toast.makeText(mActivity, mActivity.getString(R.string.login_error_timeout), Toast.LENGTH_SHORT).show();
                in = new Intent(mActivity, LoginActivity.class);
                break;
            // Code 6208 shows no toast and returns to MainActivity.
            case 6208:
                in = new Intent(mActivity, MainActivity.class);
                break;
            // Any other code shows the generic login error and opens LoginActivity.
            default:
                Toast.makeText(mActivity, mActivity.getString(R.string.login_error), Toast.LENGTH_SHORT).show();
                in = new Intent(mActivity, LoginActivity.class);
                break;
        }
        if (in != null)
            mActivity.startActivity(in);
    }

    /**
     * Called after a successful IM login; listeners and push are set up before the conversation
     * screen opens.
     */
    @Override
    public void onSuccess() {
        // 初始化消息监听
        PushUtil.getInstance();
        // 初始化消息监听
        MessageEvent.getInstance();
        // Turns on offline push for the logged-in IM account before the user enters the
        // conversation screen.
        TIMOfflinePushSettings settings = new TIMOfflinePushSettings();
        settings.setEnabled(true);
        TIMManager.getInstance().setOfflinePushSettings(settings);

        startActivity(new Intent(mActivity, ConversationActivity.class));
    }

    /**
     * Shortcut grid with four fixed entries; the click position alone decides the target screen.
     */
    private void initGridView() {
        mGridView = (GridView) mHomePageFragmentView.findViewById(R.id.gd_home_page_head);
        GridViewAdapter adapter = new GridViewAdapter();
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 and 1 need a login and fall back to LoginActivity; positions 2 and 3
                // open without one. Any other position would do nothing.
                switch (position) {
                    case 0:
                        if (BoRuiShiApplication.getInstance().isLogin()) {
                            mActivity.startActivity(new Intent(mActivity, CertificateInquiryActivity.class));
                        } else {
                            mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                        }
                        break;
                    case 1:
                        if (BoRuiShiApplication.getInstance().isLogin()) {
                            mActivity.startActivity(new Intent(mActivity, OnlineCepingActivity.class));
                        } else {
                            mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                        }
                        break;
                    case 2:
                        mActivity.startActivity(new Intent(mActivity, JiangShiActivity.class));
                        break;

                    case 3:
                        mActivity.startActivity(new Intent(mActivity, JiGouActivity.class));
                        break;

                }
            }
        });
    }

    /**
     * Shared result handler for every Api request started here. super runs first, and a null
     * result is dropped before any UI is touched.
     */
    @Override
    public void taskFinished(TaskType taskType, Object result) {
        super.taskFinished(taskType, result);
        if (result == null) {
            return;
        }
        // A failed request arrives as an Error object; its message goes into a tips dialog and no
        // list is changed.
        if (result instanceof Error) {
            showTipsDialog(null, ((Error) result).getMessage());
        } else {
            JSONArray jsonArray;
            switch (taskType) {
                case TaskType_Ad_homeAd:
                    if (result instanceof JSONObject) {
                        jsonArray = ((JSONObject) result).optJSONArray("data");
                        JsonUtils.transJsonArray2JsonObjects(jsonArray, mBannerDatas);
                        mBannerView.setData(mBannerDatas);
                    }
                    break;
                case TaskType_Ad_GoodKc:
                    if (result instanceof JSONObject) {
                        jsonArray = ((JSONObject) result).optJSONArray("data");
                        // Clearing before adding replaces the whole list on each refresh instead
                        // of appending to it. For example, two refreshes that each return 10
                        // courses leave 10 courses, not 20.
                        kcDatas.clear();
                        // An element that throws JSONException is logged and skipped, so the list
                        // can end up shorter than the array.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                kcDatas.add((JSONObject) jsonArray.get(i));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        kcAdapter.notifyDataSetChanged();

                    }
                    break;
                case TaskType_Ad_GoodJg:
                    if (result instanceof JSONObject) {
                        jsonArray = ((JSONObject) result).optJSONArray("data");
                        JgDatas.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                JgDatas.add((JSONObject) jsonArray.get(i));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        jgAdapter.notifyDataSetChanged();
                    }
                    break;
                case TaskType_Ad_GoodJs:
                    if (result instanceof JSONObject) {
                        jsonArray = ((JSONObject) result).optJSONArray("data");
                        JsDatas.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                JsDatas.add((JSONObject) jsonArray.get(i));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        jsAdapter.notifyDataSetChanged();
                    }
                    break;

            }
            // Runs for every non-error result of any task type, so whichever response comes first
            // reveals the content.
            if(!mHomePageFragmentView.findViewById(R.id.scrollView).isShown()){
                mHomePageFragmentView.findViewById(R.id.scrollView).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Adapter for the shortcut grid. Item i shows images[i] and texts[i], so the string array must
     * hold at least four entries.
     */
    class GridViewAdapter extends BaseAdapter {
        private String[] texts = mActivity.getResources().getStringArray(R.array.main_tabbarview_head);
        private int[] images = new int[]{R.drawable.b_row_4, R.drawable.b_row_5, R.drawable.b_row_3, R.drawable.b_row_2};

        @Override
        public int getCount() {
            // Fixed at four to match the images array and the four cases in the grid's click
            // handler.
            return 4;
        }

        @Override
        public Object getItem(int position) {
            // No data object or id is kept for an item; the click handler works from the position
            // alone.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused and only its image and text are reset, so each row
            // inflates its layout at most once.
            if (convertView == null) {
                convertView = View.inflate(mActivity, R.layout.item_grideview_home_page_hear, null);
            }
            ImageView iv_gd = (ImageView) convertView.findViewById(R.id.iv_gd);
            TextView tv_gd = (TextView) convertView.findViewById(R.id.tv_gd);
            iv_gd.setImageResource(images[position]);
            tv_gd.setText(texts[position]);
            return convertView;
        }
    }

    /**
     * Binds one course JSON object to a grid cell, reading the photo, author, name, disPrice,
     * price and tmlong fields by name.
     */
    class JingPinKeChengAdapter extends CommonAdapter<JSONObject> {

        public JingPinKeChengAdapter(Context context, List<JSONObject> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, JSONObject t, int position) {
            //设置头像
            ImageConfig.displayImage(t.optString("photo"), (RoundImageView) holder.getView(R.id.iv_head));
            // Author names longer than four characters are cut to four plus "..". For example,
            // "abcdefg" shows as "abcd..", while "abcd" shows unchanged.
            if (t.optString("author").length() > 4) {
                holder.setText(R.id.tv_name, t.optString("author").substring(0, 4) + "..");
            } else {
                holder.setText(R.id.tv_name, "" + t.optString("author"));
            }
            holder.setText(R.id.tv_content, t.optString("name"));
            // Only the exact string "0" gets the free label; a value such as "0.00" is shown as it
            // is.
            if (t.optString("disPrice").equals("0")) {
                holder.setText(R.id.tv_menoy, "免费");
            } else {
                holder.setText(R.id.tv_menoy, t.optString("disPrice"));
            }
            // The duration field is shown with the minutes suffix added, e.g. "45" becomes "45分钟".
            holder.setText(R.id.tv_time, t.optString("tmlong") + "分钟");
            TextView tvMoneyNor = (TextView) holder.getView(R.id.tv_money_nor);
            // The struck-through text shows the list price next to the discounted price above.
            tvMoneyNor.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.setText(R.id.tv_money_nor, t.optString("price"));
        }
    }
}
